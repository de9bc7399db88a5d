/*
 * AsyncOperation whose constructor picks one of three modes. Mode 0 decodes an image file for an
 * ImageViewerActivity, mode 1 looks up titles for an Asset's four references, and mode 2 does the
 * same for a CommandResponsibleAssetEntry. runInBackground stores the bitmap or title array in
 * result, and onPostExecute reads it on the handler to update the activity or an
 * AssetResultFragment. The fields target, argument and view hold different types in each mode and
 * are cast back in each branch. Mode 1 ends by starting a mode 2 load for the fragment's command,
 * so the two run one after the other.
 */
package viewer;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import app.asset.Asset;
import app.asset.AssetGroup;
import app.asset.CostCenter;
import app.asset.Location;
import app.asset.Responsible;
import app.command.CommandResponsibleAssetEntry;
import app.coordinator.ListenerAdapter;
import app.logging.AppLogger;
import app.network2.AsyncOperation;
import app.network2.ExceptionListener;
import app.service.BarcodeHelper;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.didgahfile.view.ImageViewerActivity;
import com.jaltetec.didgah.didgahfile.view.WatermarkView;
import com.jaltetec.didgah.mobileassetcollector.tracking.AssetResultFragment;

import image.ImagePresenter;

import java.io.File;
import java.util.ArrayList;

public final class LoadOperation extends AsyncOperation {
    /**
     * Set to 0, 1 or 2 by the constructor used; the matching error codes passed to the base class
     * are 0, 5 and 6.
     */
    public final int mode;
    public final Object target;
    public final Object argument;
    public final Object view;
    /**
     * Written on the executor thread by runInBackground and read by onPostExecute after the
     * handler post; it stays null when nothing was loaded.
     */
    public Object result;

    public LoadOperation(ImageViewerActivity activity, BaseApplication application, ExceptionListener listener, String path, WatermarkView watermarkView) {
        super(application, listener, 0);
        this.mode = 0;
        this.target = activity;
        this.argument = path;
        this.view = watermarkView;
    }

    public LoadOperation(Asset asset, BaseApplication application, ExceptionListener listener, Application context, ListenerAdapter adapter) {
        super(application, listener, 5);
        this.mode = 1;
        this.target = asset;
        this.argument = context;
        this.view = adapter;
    }

    public LoadOperation(CommandResponsibleAssetEntry command, BaseApplication application, ExceptionListener listener, Application context, ListenerAdapter adapter) {
        super(application, listener, 6);
        this.mode = 2;
        this.target = command;
        this.argument = context;
        this.view = adapter;
    }

    @Override
    public final void runInBackground() throws Exception {
        switch(this.mode) {
            case 0: {
                ImageViewerActivity activity = (ImageViewerActivity)this.target;
                String path = (String)this.argument;
                try {
                    File file = new File(path);
                    // A missing file, or a path without one of these substrings anywhere in it,
                    // returns with result still null.
                    if(file.exists() && (path.contains("jpg") || path.contains("jpeg") || path.contains("png") || path.contains("gif"))) {
                        ArrayList list = ImageViewerActivity.supportedExtensions;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The first decode reads only the dimensions into options, without
                        // allocating pixels.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(file.getPath(), options);
                        int height = options.outHeight;
                        int width = options.outWidth;
                        int sampleSize;
                        // Double the sample size until both dimensions fit within 4000 px
                        for(sampleSize = 1; height > 4000 || width > 4000; sampleSize *= 2) {
                            height /= 2;
                            width /= 2;
                        }
                        // For 9000 x 3000 the loop runs twice, giving 4500 x 1500 and then 2250 x
                        // 750, so the sample size is 4 and each side is decoded at a quarter.
                        options.inSampleSize = sampleSize;
                        options.inJustDecodeBounds = false;
                        this.result = BitmapFactory.decodeFile(file.getPath(), options);
                    }
                    return;
                }
                catch(OutOfMemoryError outOfMemoryError) {
                    activity.isOutOfMemory = true;
                    AppLogger.getInstance().logException("tag_image_viewer_activity", outOfMemoryError);
                    throw new Exception(outOfMemoryError);
                }
            }
            case 1: {
                Application application = (Application)this.argument;
                Asset asset = (Asset)this.target;
                // Each reference's rowId is read directly here, so location, responsible, asset
                // group and cost center must all be non-null.
                this.result = BarcodeHelper.getTitles(application, asset.location.rowId, asset.responsible.rowId, asset.assetGroup.rowId, asset.costCenter.rowId);
                return;
            }
            default: {
                Application application = (Application)this.argument;
                CommandResponsibleAssetEntry command = (CommandResponsibleAssetEntry)this.target;
                // A missing location, responsible, asset group or cost center is passed as id 0.
                long locationId = command.location != null ? command.location.rowId : 0L;
                Responsible responsible = command.responsible;
                long responsibleId;
                if(responsible == null) {
                    responsibleId = 0L;
                }
                else {
                    responsibleId = responsible.rowId;
                }
                AssetGroup assetGroup = command.assetGroup;
                long assetGroupId;
                if(assetGroup == null) {
                    assetGroupId = 0L;
                }
                else {
                    assetGroupId = assetGroup.rowId;
                }
                CostCenter costCenter = command.costCenter;
                long costCenterId;
                if(costCenter == null) {
                    costCenterId = 0L;
                }
                else {
                    costCenterId = costCenter.rowId;
                }
                this.result = BarcodeHelper.getTitles(application, locationId, responsibleId, assetGroupId, costCenterId);
            }
        }
    }

    @Override
    public final void onPostExecute() {
        switch(this.mode) {
            case 0: {
                ImageViewerActivity activity = (ImageViewerActivity)this.target;
                Bitmap bitmap = (Bitmap)this.result;
                // The bitmap can be null when the file was missing or its path did not match; the
                // view is still set and the progress bar still hidden.
                activity.imageView.setImageBitmap(bitmap);
                activity.presenter = new ImagePresenter(activity.imageView);
                activity.mProgressBar.hide();
                // After an out-of-memory failure, the text view is shown instead of the image and
                // watermark.
                if(activity.isOutOfMemory) {
                    activity.textView.setVisibility(View.VISIBLE);
                    return;
                }
                activity.imageView.setVisibility(View.VISIBLE);
                ((WatermarkView)this.view).setVisibility(View.VISIBLE);
                return;
            }
            case 1: {
                // Titles are assigned in the same order as the ids were passed to getTitles; a
                // null array leaves the asset's titles unchanged.
                String[] titles = (String[])this.result;
                if(titles != null) {
                    Asset asset = (Asset)this.target;
                    asset.location.title = titles[0];
                    asset.responsible.title = titles[1];
                    asset.assetGroup.title = titles[2];
                    asset.costCenter.title = titles[3];
                }
                // The adapter's target is cast to AssetResultFragment, and the chained load starts
                // only while that fragment is attached to an activity.
                AssetResultFragment fragment = (AssetResultFragment)((ListenerAdapter)this.view).target;
                if(fragment.getActivity() != null) {
                    CommandResponsibleAssetEntry command = fragment.command;
                    Application application = fragment.getActivity().getApplication();
                    ListenerAdapter saveCallback = fragment.saveCallback;
                    // The fragment's saveCallback serves both as the exception listener and as the
                    // adapter whose target mode 2 later repopulates; the activity's Application
                    // must be a BaseApplication for the cast to succeed.
                    new LoadOperation(command, (BaseApplication)application, saveCallback, application, saveCallback).execute();
                }
                return;
            }
            default: {
                String[] titles = (String[])this.result;
                // With no titles the fragment view is still repopulated, using the command's
                // unchanged titles.
                if(titles == null) {
                    ((AssetResultFragment)((ListenerAdapter)this.view).target).populateView();
                    return;
                }
                CommandResponsibleAssetEntry command = (CommandResponsibleAssetEntry)this.target;
                // Unlike mode 1, each reference here is null-checked, which matches the 0 ids sent
                // for the missing ones.
                Location location = command.location;
                if(location != null) {
                    location.title = titles[0];
                }
                Responsible responsible = command.responsible;
                if(responsible != null) {
                    responsible.title = titles[1];
                }
                AssetGroup assetGroup = command.assetGroup;
                if(assetGroup != null) {
                    assetGroup.title = titles[2];
                }
                CostCenter costCenter = command.costCenter;
                if(costCenter != null) {
                    costCenter.title = titles[3];
                }
                ((AssetResultFragment)((ListenerAdapter)this.view).target).populateView();
            }
        }
    }
}
