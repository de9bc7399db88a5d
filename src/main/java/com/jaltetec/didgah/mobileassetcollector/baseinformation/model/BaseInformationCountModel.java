/*
 * Holds one integer count for each of seven base-information categories as plain public fields,
 * with no logic.
 */
package com.jaltetec.didgah.mobileassetcollector.baseinformation.model;

public class BaseInformationCountModel {
    public int Item;
    public int Location;
    public int Responsible;
    public int Asset;
    public int AssetGroup;
    public int CostCenter;
    public int AssetGuardian;
}
