/*
 * Holds a search title and an operation-center GUID as public fields.
 */
package com.jaltetec.didgah.mobileassetcollector.prirolia.model;

public class SearchDepartmentByOperationCenterModel {
    public String Title;
    public String OperationCenterGuid;
}
