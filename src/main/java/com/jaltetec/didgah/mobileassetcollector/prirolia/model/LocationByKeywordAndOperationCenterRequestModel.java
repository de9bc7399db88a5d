/*
 * Holds a title and an operation-center GUID as public fields.
 */
package com.jaltetec.didgah.mobileassetcollector.prirolia.model;

public class LocationByKeywordAndOperationCenterRequestModel {

    public String Title;
    public String OperationCenterGuid;

}
