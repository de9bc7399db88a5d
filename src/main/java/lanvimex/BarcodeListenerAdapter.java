package lanvimex;

import app.picker.TextEntryListener;

public final class BarcodeListenerAdapter implements com.google.android.material.navigation.l_2, TextEntryListener {
  public final LanviMexFragment fragment;

  public BarcodeListenerAdapter(LanviMexFragment lanviMexFragmentVar) {
    this.fragment = lanviMexFragmentVar;
  }

  /**
   * Typed text goes through the same handler as a read barcode.
   */
  @Override
  public void onTextEntered(String str) {
    this.fragment.onBarcodeRead(str);
  }
}
