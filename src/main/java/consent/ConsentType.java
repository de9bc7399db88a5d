package consent;

/** Declaration only: the consent types of a library copy, in declaration order. */
public enum ConsentType {
    AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION
}
