/*
 * Holds the only setting kept from the software settings response, stored as JSON.
 */
package app.configuration;

public final class SettingsHolder {

    public boolean operationCenterSet;
}
