package android.support.v4.media;

import android.widget.EditText;

import reedsolomon.GaloisField;

/**
 * Declaration only: a polynomial over a Galois field (field {@code p}, coefficients {@code q_3},
 * highest degree first), as the copied Reed-Solomon code in ListenerAdapter uses it; also holds an
 * edit text for another copied role.
 */
public final class GaloisPolynomial {
    public final Object p;
    public final Object q_3;

    public GaloisPolynomial(GaloisField field, int[] coefficients) {
        this.p = field;
        this.q_3 = coefficients;
    }

    public GaloisPolynomial(EditText editText) {
        this.p = editText;
        this.q_3 = null;
    }

    private int[] c() {
        return (int[]) q_3;
    }

    /** Degree. */
    public int y() {
        return c().length - 1;
    }

    /** Is zero. */
    public boolean B() {
        return c()[0] == 0;
    }

    /** Coefficient of x^degree. */
    public int x(int degree) {
        return c()[c().length - 1 - degree];
    }

    /** Value at a point. */
    public int s(int a) {
        int result = 0;
        for (int coefficient : c()) {
            result = ((GaloisField) p).multiply(a, result) ^ coefficient;
        }
        return result;
    }

    /** Sum (XOR). */
    public GaloisPolynomial m(GaloisPolynomial other) {
        int[] small = c();
        int[] large = other.c();
        if (small.length > large.length) {
            int[] temp = small;
            small = large;
            large = temp;
        }
        int[] sum = large.clone();
        int diff = large.length - small.length;
        for (int i = 0; i < small.length; i++) {
            sum[diff + i] ^= small[i];
        }
        return new GaloisPolynomial((GaloisField) p, sum);
    }

    /** Product with a scalar. */
    public GaloisPolynomial E(int scalar) {
        int[] product = new int[c().length];
        for (int i = 0; i < product.length; i++) {
            product[i] = ((GaloisField) p).multiply(c()[i], scalar);
        }
        return new GaloisPolynomial((GaloisField) p, product);
    }
}
