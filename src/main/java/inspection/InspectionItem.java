/*
 * Serializable asset record returned by an inspection lookup, passed as an intent extra and listed
 * in the selection dialog. toString returns label, so list adapters show the label, and a null
 * label gives null.
 */
package inspection;

import java.io.Serializable;

import app.asset.AssetNature;
import app.asset.CostCenter;
import app.asset.Location;
import app.asset.Responsible;
import app.configuration.DepartmentItem;

public final class InspectionItem implements Serializable {
    public String name;
    public String title;
    public String description;
    public String code;
    public boolean flagged;
    public String note;
    public long createdTime;
    public long updatedTime;

    public AssetNature location;
    public CostCenter status;
    public Responsible category;
    public DepartmentItem owner;

    public Location type;
    public String label;

    @Override
    public final String toString() {
        return this.label;
    }
}
