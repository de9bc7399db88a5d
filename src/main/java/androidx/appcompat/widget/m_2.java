package androidx.appcompat.widget;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public class m_2 {
    public k.u_2 s;
    public k.k_2 q;
    public int M;
}
