package lanvimex;

import android.view.MenuItem;

import app.misc.TaggedCallback;
import app.picker.TextEntryListener;

import com.google.android.material.navigation.NavigationBarView;

public final class BarcodeListenerAdapter implements NavigationBarView.OnItemSelectedListener, TextEntryListener {
  public final LanviMexFragment fragment;

  public BarcodeListenerAdapter(LanviMexFragment lanviMexFragmentVar) {
    this.fragment = lanviMexFragmentVar;
  }

  /**
   * Bottom navigation: camera, list or barcode reader mode. Case 28 answers as the menu callback
   * (false lets the item be checked), so the answer is negated here.
   */
  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    return !new TaggedCallback(28, this).onMenuItemSelected(null, item);
  }

  /**
   * Typed text goes through the same handler as a read barcode.
   */
  @Override
  public void onTextEntered(String str) {
    this.fragment.onBarcodeRead(str);
  }
}
