package t0;

/** Declaration only: the accessibility node provider of API 26 and above. */
public class AccessibilityNodeProviderApi26 {
    public AccessibilityNodeProviderApi26(Object owner) {
    }
}
