package t0;

/** Declaration only: the accessibility node provider below API 26. */
public class AccessibilityNodeProviderApi19 {
    public AccessibilityNodeProviderApi19(Object owner) {
    }
}
