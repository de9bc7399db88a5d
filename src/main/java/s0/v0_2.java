package s0;

import java.util.WeakHashMap;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public final class v0_2 {
    public static WeakHashMap a;
}
