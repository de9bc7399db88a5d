package androidx.emoji2.text;

import java.util.Collections;
import java.util.Set;

/**
 * Declaration only: a library-internal holder (component container, queue owner) as the copied
 * library code uses it.
 */
public class y_2 {
    public final Object a = new Object();
    public Object c;
    public Object d;

    public void f(Object record, int event) {
    }

    public Set r(Class type) {
        return Collections.emptySet();
    }
}
