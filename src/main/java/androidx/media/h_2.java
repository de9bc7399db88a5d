package androidx.media;

/**
 * Runnable posted by library-internal code copies (menu popup, remote config); only the shape those
 * lines use.
 */
public final class h_2 implements Runnable {
    public final Object a, b, c, d;
    public final int kind;

    public h_2(Object a, Object b, Object c, Object d, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.kind = kind;
    }

    @Override
    public final void run() {
    }
}
