package app.prirolia;

/**
 * The two search values of a voucher field search; which one is the operation center depends on
 * the request kind.
 */
public final class SearchParams {
    public String first;
    public String second;
}
