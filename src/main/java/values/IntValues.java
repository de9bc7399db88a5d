package values;

/** Declaration only: the int values that the copied library singletons in app/platform read. */
public final class IntValues {
    public static int getValue() {
        return 0;
    }

    public static int getAltValue() {
        return 0;
    }
}
