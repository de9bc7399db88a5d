/*
 * Holds a single flag telling whether an operation center has been set.
 */
package com.jaltetec.didgah.mobileassetcollector.configuration.model;

public class SoftwareSettingsModel {
    public boolean OperationCenterSet;
}
