/*
 * Fills the barcode text field from a hardware scanner broadcast, but only while the fragment is
 * in barcode reader mode. The scan manager's decode result is read, and its string form becomes
 * the field text.
 */
package lanvimex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import device.common.DecodeResult;

public final class BarcodeReceiver extends BroadcastReceiver {
  public final LanviMexFragment fragment;

  public BarcodeReceiver(LanviMexFragment lanviMexFragmentVar) {
    this.fragment = lanviMexFragmentVar;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    LanviMexFragment lanviMexFragment = this.fragment;
    if (LanviMexFragment.TrackingMode.BARCODE_READER
        == lanviMexFragment.mScanMode) {
      try {
        DecodeResult decodeResult = new DecodeResult();
        // Fills the new result object from the scan manager. Any exception here or while updating
        // the field is caught and ignored.
        lanviMexFragment.mScanManager.aDecodeGetResult(decodeResult);
        EditText editText =
            lanviMexFragment.mBarcodeEditText;
        editText.setSelection(editText.getText().length());
        lanviMexFragment.mBarcodeEditText.setText(
            decodeResult.toString());
        EditText editText2 = lanviMexFragment.mBarcodeEditText;
        // Moves the cursor to the end of the newly written text.
        editText2.setSelection(editText2.getText().length());
      } catch (Exception unused) {
      }
    }
  }
}
