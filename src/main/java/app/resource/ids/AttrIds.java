/*
 * Holds integer attribute resource identifiers as named constants for resource lookups.
 */
package app.resource.ids;

public abstract class AttrIds {
    public static final int alpha = 2130968629;
    public static final int drawerLayoutStyle;
    public static final int elevation = 2130969070;
    public static final int font = 2130969193;
    public static final int fontProviderAuthority = 2130969195;
    public static final int fontProviderCerts = 2130969196;
    public static final int fontProviderFetchStrategy = 2130969197;
    public static final int fontProviderFetchTimeout = 2130969198;
    public static final int fontProviderPackage = 2130969199;
    public static final int fontProviderQuery = 2130969200;
    public static final int fontStyle = 2130969202;
    public static final int fontVariationSettings = 2130969203;
    public static final int fontWeight = 2130969204;
    public static final int ttcIndex = 2130970081;

    static {
        // Because this field is assigned in a static block, it is not a compile-time constant, so
        // other classes read it at run time instead of inlining the number.
        drawerLayoutStyle = 2130969059;
    }
}
