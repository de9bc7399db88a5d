/*
 * Receives the replies of the tasks started by LanviMexMode and applies them to the fragment. Each
 * reply carries the number its request was given. A reply is applied only if that number still
 * equals the fragment's static sSelectionCount or sChangeCount, so answers from superseded
 * requests are dropped. Errors are logged and the progress bar is hidden.
 */
package lanvimex;

import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import app.asset.Asset;
import app.command.CommandResponsibleAssetEntry;
import app.logging.AppLogger;
import app.network2.OperationException;
import app.onboarding.DialogClickListener;

import com.jaltetec.didgah.mobileassetcollector.R;
import com.google.android.gms.internal.measurement.TrackerCallback;

import java.util.ArrayList;
import java.util.List;

public final class LanviMexTrackerCallback extends TrackerCallback {

  public final LanviMexFragment fragment;

  public LanviMexTrackerCallback(LanviMexFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onItemsLoaded(int i, List list) {
    if (i == LanviMexFragment.sSelectionCount) {
      LanviMexFragment lanviMexFragment = this.fragment;
      lanviMexFragment.setSearchAndAddEnabled(true);
      // A null result is shown as an empty list instead of failing in the adapter.
      if (list == null) {
        list = new ArrayList();
      }
      // The second argument tells the adapter whether the list view is the active mode.
      lanviMexFragment.mAdapter.setItems(
          list, LanviMexFragment.TrackingMode.LIST == lanviMexFragment.mScanMode);
      lanviMexFragment.updateTabTitles();
      // Hands the list to the controller, which caches it for later runInBackground calls.
      lanviMexFragment.mController.fillItems(
          lanviMexFragment.mObjectList, list);
    }
  }

  @Override
  public final void onBarcodeResults(int i, ArrayList arrayList) {
    LanviMexFragment lanviMexFragment = this.fragment;
    // Replies that arrive after the fragment is detached, or that belong to an older lookup, are
    // ignored.
    if (lanviMexFragment.getActivity() != null && i == LanviMexFragment.sChangeCount) {
      if (lanviMexFragment.mScanMode == LanviMexFragment.TrackingMode.BARCODE_READER) {
        lanviMexFragment.mBarcodeResultReceived = true;
      }
      if (arrayList == null || arrayList.isEmpty()) {
        Toast toast = Toast.makeText(
                lanviMexFragment.getActivity(),
                R.string.fragment_asset_tracking__error_barcode_not_found,
                Toast.LENGTH_SHORT);
        // Centers the toast on screen so the not-found message is easy to notice.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        return;
      }
      TrackedItem trackedItem = (TrackedItem) arrayList.get(0);
      // Only the first result's type is checked. A single result, or a first result that is
      // neither an asset entry nor an asset, is selected directly. Otherwise the user chooses from
      // a dialog.
      if (arrayList.size() == 1
          || !(trackedItem instanceof CommandResponsibleAssetEntry) && !(trackedItem instanceof Asset)) {
        lanviMexFragment.onTrackableSelected(trackedItem);
        return;
      }
      if (lanviMexFragment.getActivity() != null) {
        androidx.appcompat.app.AlertDialog.Builder
            builder =
            new androidx.appcompat.app.AlertDialog.Builder(
                lanviMexFragment.getActivity());
        // The list shows each result's string form, and the click listener gets the same list so
        // it can find the chosen item.
        builder.setAdapter(
            new ArrayAdapter<>(
                lanviMexFragment.getActivity(),
                android.R.layout.simple_list_item_1,
                arrayList),
            new DialogClickListener(5, lanviMexFragment, arrayList));
        builder.show();
      }
    }
  }

  @Override
  public final void onExceptionOccurred(int i, OperationException operationException) {
    AppLogger.getInstance().logException(
        "LanviMexFragment.$ObjectTrackerCallback.onExceptionOccurred():"
            + i,
        operationException);
    this.fragment.mProgressBar.hide();
  }
}
