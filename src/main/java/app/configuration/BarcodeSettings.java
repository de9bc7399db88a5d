/*
 * A mutable holder for barcode prefixes and the considerZeros flag, stored as JSON by
 * BarcodeSettingsLoader.
 */
package app.configuration;

public final class BarcodeSettings {

    public String locationPrefix;
    public String responsiblePrefix;
    public boolean considerZeros;

    public BarcodeSettings() {
    }

}
