package androidx.appcompat.widget;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public class m_2 {
    public k.MenuPresenterCallback s;
    public k.MenuBuilder q;
    public int M;
}
