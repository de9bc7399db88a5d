package consent;

/** Declaration only: where a consent value came from, with its one-character code. */
public enum ConsentSource {
    UNSET('0'), API('1'), MANIFEST('2'), INITIALIZATION('3'), TCF('4');

    private final char code;

    ConsentSource(char code) {
        this.code = code;
    }

    public char code() {
        return code;
    }
}
