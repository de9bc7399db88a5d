package j0;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public final class c_2 {
    public static final c_2 e = new c_2();
    public int a;
    public int b;
    public int c;
    public int d;
}
