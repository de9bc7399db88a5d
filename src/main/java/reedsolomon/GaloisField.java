package reedsolomon;

/** Declaration only: the members of a Galois field that the copied Reed-Solomon code uses. */
public final class GaloisField {
    public int[] expTable;
    public int[] logTable;
    public int size;
    public int generatorBase;
    public android.support.v4.media.GaloisPolynomial zero;
    public android.support.v4.media.GaloisPolynomial one;

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    public int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        return expTable[size - logTable[a] - 1];
    }
}
