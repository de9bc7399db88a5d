package k;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public class b0_2 extends k_2 {
    public k_2 z;
    public b0_2 A;
    public int a;
}
