/*
 * Converts a responsible record into a Responsible, copying Guid, Code and the integer Type,
 * normalizing the title's characters and deriving inCommandDepartment from DepartmentGuid.
 */
package com.jaltetec.didgah.mobileassetcollector.baseinformation.model;

import app.asset.Responsible;

import app.util.Exchanger;

public class ResponsibleModel implements Exchanger<Responsible> {

    public String Guid;
    public String Code;
    public String Title;
    public String DepartmentGuid;
    public int Type;

    @Override
    public Responsible exchange(Object... args) {

        final Responsible entry = new Responsible();

        entry.guid = Guid;
        // Same character swap as ItemModel; a null Title throws NullPointerException here.
        entry.title = Title.replace("ك", "ک").replace("ي", "ی");
        entry.code = Code;
        // False for a null DepartmentGuid and for the constant GUID text, true for any other
        // value.
        entry.inCommandDepartment = DepartmentGuid != null && !"00000000-0000-0000-0000-000000000000".equals(DepartmentGuid);
        entry.type = Type;

        return entry;
    }
}
