package app.asset;

import com.jaltetec.didgah.mobileassetcollector.baseinformation.model.BaseInformationCountModel;

/**
 * Record counts of the base information to import, used to page the downloads and report progress.
 */
public final class LoaderState {

    public final int itemCount;
    public final int locationCount;
    public final int responsibleCount;
    public final int assetCount;
    public final int assetGroupCount;
    public final int costCenterCount;
    public final int assetGuardianCount;

    public LoaderState(BaseInformationCountModel model) {
        itemCount = model.Item;
        locationCount = model.Location;
        responsibleCount = model.Responsible;
        assetCount = model.Asset;
        assetGroupCount = model.AssetGroup;
        costCenterCount = model.CostCenter;
        assetGuardianCount = model.AssetGuardian;
    }
}
