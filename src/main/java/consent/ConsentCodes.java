package consent;

/** Declaration only: reads a one-character consent code. */
public final class ConsentCodes {
    public static ConsentStatus fromChar(char c) {
        switch (c) {
            case '+':
                return ConsentStatus.POLICY;
            case '0':
                return ConsentStatus.DENIED;
            case '1':
                return ConsentStatus.GRANTED;
            default:
                return ConsentStatus.UNINITIALIZED;
        }
    }
}
