/*
 * Carries a title and an operation-center GUID, with no behavior.
 */
package com.jaltetec.didgah.mobileassetcollector.prirolia.model;

public class SearchResponsibleByOperationCenterModel {

    public String Title;
    public String OperationCenterGuid;

}
