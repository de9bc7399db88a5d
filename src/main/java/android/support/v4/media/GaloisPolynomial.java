package android.support.v4.media;

import android.widget.EditText;

import reedsolomon.GaloisField;

/**
 * A polynomial over a Galois field (its field and its coefficients, highest degree first), as the
 * copied Reed-Solomon code in ListenerAdapter uses it; also holds an edit text for another copied
 * role.
 */
public final class GaloisPolynomial {
    public final Object field;
    public final Object coefficients;

    public GaloisPolynomial(GaloisField field, int[] coefficients) {
        this.field = field;
        this.coefficients = coefficients;
    }

    public GaloisPolynomial(EditText editText) {
        this.field = editText;
        this.coefficients = null;
    }

    private int[] c() {
        return (int[]) coefficients;
    }

    /** Degree. */
    public int degree() {
        return c().length - 1;
    }

    /** Is zero. */
    public boolean isZero() {
        return c()[0] == 0;
    }

    /** Coefficient of x^degree. */
    public int coefficient(int degree) {
        return c()[c().length - 1 - degree];
    }

    /** Value at a point. */
    public int evaluateAt(int a) {
        int result = 0;
        for (int coefficient : c()) {
            result = ((GaloisField) field).multiply(a, result) ^ coefficient;
        }
        return result;
    }

    /** Sum (XOR). */
    public GaloisPolynomial addOrSubtract(GaloisPolynomial other) {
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
        return new GaloisPolynomial((GaloisField) field, sum);
    }

    /** Product with a scalar. */
    public GaloisPolynomial multiply(int scalar) {
        int[] product = new int[c().length];
        for (int i = 0; i < product.length; i++) {
            product[i] = ((GaloisField) field).multiply(c()[i], scalar);
        }
        return new GaloisPolynomial((GaloisField) field, product);
    }
}
