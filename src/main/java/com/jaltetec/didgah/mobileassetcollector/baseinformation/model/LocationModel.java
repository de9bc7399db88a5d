/*
 * Converts a location record into a Location, normalizing the title the same way ItemModel does
 * and deriving inCommandDepartment from DepartmentGuid.
 */
package com.jaltetec.didgah.mobileassetcollector.baseinformation.model;

import app.asset.Location;

import app.util.Exchanger;

public class LocationModel implements Exchanger<Location> {

    public String Guid;
    public String Code;
    public String Title;
    public String DepartmentGuid;

    @Override
    public Location exchange(Object... args) {

        final Location entry = new Location();

        entry.guid = Guid;
        entry.title = Title.replace("ك", "ک").replace("ي", "ی");
        entry.code = Code;
        // True only when DepartmentGuid is non-null and differs from the constant GUID text; a
        // null value and the constant itself both give false.
        entry.inCommandDepartment = DepartmentGuid != null && !"00000000-0000-0000-0000-000000000000".equals(DepartmentGuid);

        return entry;
    }
}
