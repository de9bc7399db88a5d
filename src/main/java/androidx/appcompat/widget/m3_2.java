package androidx.appcompat.widget;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public class m3_2 extends p_2 {
    public app.misc.internal.Toolbar o;
}
