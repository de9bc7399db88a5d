/*
 * Receives download results for asset lookup lists and hands each list to an ImportTask. Every
 * load method first checks the owning CallbackWrapper and stops when it reports itself enabled for
 * id 0. Instances are created per load request with a kind number; each load method picks its own
 * import mode, while errors and progress go straight back to the parent wrapper. Two of the
 * loaders first insert a "none" placeholder at the front of the list.
 */
package app.configuration;

import android.app.Application;
import android.content.Context;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.mobileassetcollector.R;

import app.asset.AssetGroup;
import app.asset.CallbackWrapper;
import app.asset.CostCenter;
import app.export.ExportDataType;
import app.network2.OperationException;
import download.DownloadCallback;

import java.util.ArrayList;
import java.util.List;

public final class AssetItemsLoader extends DownloadCallback {

    /**
     * Kind chosen by the creator; in the shown methods every branch does the same thing, so it
     * does not change behaviour here.
     */
    public final int kind0;
    public final CallbackWrapper parent;
    /**
     * Must be a BaseApplication, since each load method casts it to one when starting the import;
     * a null value only leaves the placeholder titles unset.
     */
    public final Application context;

    public AssetItemsLoader(CallbackWrapper parent, Application context, int kind) {
        this.kind0 = kind;
        this.parent = parent;
        this.context = context;
    }

    /**
     * Returns whether the parent's delegate reports the given asset group as cancelled, the same
     * for every kind.
     */
    public boolean isEnabled(int assetGroup) {
        switch (this.kind0) {
            case 0:
                return this.parent.delegate.isCancelled(assetGroup);
            case 3:
                return this.parent.delegate.isCancelled(assetGroup);
            default:
                return this.parent.delegate.isCancelled(assetGroup);
        }
    }

    public void loadItems(List data) {
        // When the parent wrapper reports id 0 enabled, no import starts.
        if (this.parent.isEnabled(0)) {
            return;
        }
        new ImportTask((BaseApplication) this.context, this, data, this.context, this, 1).execute();
    }

    public void loadItemsWithNone(List list) {
        if (this.parent.isEnabled(0)) {
            return;
        }
        // A null list becomes an empty one so the placeholder can still be added; a non-null list
        // is changed in place, so the caller sees the extra entry.
        if (list == null) {
            list = new ArrayList<>();
        }
        AssetGroup group = new AssetGroup();
        Context context = this.context;
        if (context != null) {
            group.title = context.getString(R.string.fragment_asset_result__item_none);
        }
        // The placeholder goes first, so items [A, B] reach the import as [none, A, B].
        list.add(0, group);
        new ImportTask((BaseApplication) this.context, this, list, this.context, this, 4).execute();
    }

    public void loadCostCenters(List list) {
        if (this.parent.isEnabled(0)) {
            return;
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        CostCenter costCenter = new CostCenter();
        Context context = this.context;
        if (context != null) {
            costCenter.title = context.getString(R.string.fragment_asset_result__item_none);
        }
        // Same placeholder step as loadItemsWithNone, but with a CostCenter entry and a different
        // import mode.
        list.add(0, costCenter);
        new ImportTask((BaseApplication) this.context, this, list, this.context, this, 9).execute();
    }

    public void loadSecondaryItems(List data) {
        if (this.parent.isEnabled(0)) {
            return;
        }
        new ImportTask((BaseApplication) this.context, this, data, this.context, this, 7).execute();
    }

    public void loadItemRecords(List data) {
        if (this.parent.isEnabled(0)) {
            return;
        }
        new ImportTask((BaseApplication) this.context, this, data, this.context, this, 11).execute();
    }

    @Override
    public final void onExceptionOccurred(int errorCode, OperationException operationException) {
        // Errors reach the parent wrapper with the same code for every kind.
        switch (this.kind0) {
            case 0:
                this.parent.onExceptionOccurred(errorCode, operationException);
                return;
            case 1:
                this.parent.onExceptionOccurred(errorCode, operationException);
                return;
            case 2:
                this.parent.onExceptionOccurred(errorCode, operationException);
                return;
            case 3:
                this.parent.onExceptionOccurred(errorCode, operationException);
                return;
            default:
                this.parent.onExceptionOccurred(errorCode, operationException);
                return;
        }
    }

    public void reportProgress(int event, ExportDataType location, float count) {
        // Progress is forwarded unchanged to the parent for every kind.
        switch (this.kind0) {
            case 0:
                this.parent.reportProgress(event, location, count);
                return;
            case 1:
                this.parent.reportProgress(event, location, count);
                return;
            case 3:
                this.parent.reportProgress(event, location, count);
                return;
            default:
                this.parent.reportProgress(event, location, count);
                return;
        }
    }
}
