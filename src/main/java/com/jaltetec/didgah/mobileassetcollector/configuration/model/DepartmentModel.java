/*
 * Builds a DepartmentItem chip from a record that may name its identity and label fields in two
 * ways, copying the department GUID and title as code and name.
 */
package com.jaltetec.didgah.mobileassetcollector.configuration.model;

import app.configuration.DepartmentItem;

import app.util.Exchanger;

public class DepartmentModel implements Exchanger<DepartmentItem> {
    public String DepartmentGuid;
    public String DepartmentTitle;
    public String Title;
    public String Guid;
    public String Value;
    public String Label;
    public String LogicalDatabaseGuid;

    @Override
    public DepartmentItem exchange(Object... args) {
        final DepartmentItem chipItem = new DepartmentItem();
        chipItem.code = DepartmentGuid;
        chipItem.name = DepartmentTitle;
        // Title wins when non-null, else Label; likewise Guid, else Value. E.g. Title null and
        // Label "Sales" gives title "Sales"; if both are null the result is null.
        chipItem.title = Title == null ? Label : Title;
        chipItem.guid = Guid == null ? Value : Guid;
        return chipItem;
    }
}
