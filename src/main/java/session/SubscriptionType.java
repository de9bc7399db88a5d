package session;

/**
 * The subscription an account holds for a module.
 */
public enum SubscriptionType {
    BASE,
    STANDARD
}
