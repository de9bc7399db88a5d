/*
 * Converts a flat asset record, in which related entities appear only as GUID strings, into an
 * Asset whose references are new stub objects carrying just a guid. Each optional reference is
 * compared against the same constant GUID text, and only a different value produces a stub;
 * otherwise that Asset field keeps whatever the Asset constructor gave it. Scalar values are
 * copied or converted in the same single pass, and the varargs are ignored.
 */
package com.jaltetec.didgah.mobileassetcollector.baseinformation.model;

import app.asset.Asset;
import app.asset.AssetGroup;
import app.asset.CostCenter;
import app.asset.Location;
import app.asset.Responsible;
import app.asset.SelectionModel;

import app.configuration.AssetGuardian;

import app.util.Exchanger;
import app.util.TextUtilsExt;

public class AssetModel implements Exchanger<Asset> {

    public String Guid;
    public String ItemGuid;
    public String LocationGuid;
    public String ResponsibleGuid;
    public int ResponsibleType;
    public String OldPlaqueNumber;
    public String PlaqueNumber;
    public double Price;
    public String AssetGroupGuid;
    public String CostCenterGuid;
    public int AssetNature;
    public String AssetGuardianGuid;
    public String BeneficiaryDate;

    @Override
    public Asset exchange(final Object... args) {
        final Asset entry = new Asset();

        entry.guid = Guid;

        // The item stub is attached in every case, even for a null ItemGuid, because no constant
        // check guards it.
        final SelectionModel model = new SelectionModel();
        model.guid = ItemGuid;
        entry.model = model;

        // equals is called on the constant, so a null LocationGuid does not throw and still yields
        // a Location built from null; the four checks below behave the same way.
        if (!"00000000-0000-0000-0000-000000000000".equals(LocationGuid))
            entry.location = new Location(LocationGuid);

        if (!"00000000-0000-0000-0000-000000000000".equals(ResponsibleGuid))
            entry.responsible = new Responsible(ResponsibleGuid);

        if (!"00000000-0000-0000-0000-000000000000".equals(AssetGroupGuid)) {
            final AssetGroup assetGroup = new AssetGroup();
            assetGroup.guid = AssetGroupGuid;
            entry.assetGroup = assetGroup;
        }

        if (!"00000000-0000-0000-0000-000000000000".equals(AssetGuardianGuid)) {
            final AssetGuardian guardian = new AssetGuardian();
            guardian.guid = AssetGuardianGuid;
            entry.guardian = guardian;
        }

        if (!"00000000-0000-0000-0000-000000000000".equals(CostCenterGuid)) {
            final CostCenter costCenter = new CostCenter();
            costCenter.guid = CostCenterGuid;
            entry.costCenter = costCenter;
        }

        // Both fields start from the same server value, so originalPlaqueNumber and plaqueNumber
        // are equal right after conversion.
        entry.originalPlaqueNumber = PlaqueNumber;
        entry.plaqueNumber = PlaqueNumber;
        // The cast drops the fraction toward zero, e.g. 1250.99 becomes 1250 and -3.7 becomes -3;
        // values beyond the long range clamp to Long.MAX_VALUE or Long.MIN_VALUE.
        entry.price = (long) Price;
        entry.oldPlaqueNumber = OldPlaqueNumber;
        // The int field AssetNature hides the class of the same name, so the class is qualified
        entry.nature = app.asset.AssetNature.getAssetNature(AssetNature);
        // How a null or malformed BeneficiaryDate is handled is decided by
        // TextUtilsExt.parseDateTime; the second argument is a fixed label passed along with the
        // text.
        entry.beneficiaryDate = TextUtilsExt.parseDateTime(BeneficiaryDate, "Asset.Asset()");
        entry.responsibleType = ResponsibleType;

        return entry;
    }
}
