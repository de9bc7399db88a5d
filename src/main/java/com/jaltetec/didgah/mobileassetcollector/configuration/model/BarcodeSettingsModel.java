/*
 * Plain holder for barcode settings: a zero-handling flag plus responsible and location prefix
 * strings.
 */
package com.jaltetec.didgah.mobileassetcollector.configuration.model;

public class BarcodeSettingsModel {
    public boolean ConsiderZeros;
    public String ResponsiblePrefix;
    public String LocationPrefix;
}
