/*
 * Adjusts the fragment's action bar while the search view opens and closes. Both handlers return
 * true, so the action view always expands and collapses.
 */
package lanvimex;

import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;

public final class SearchMenuListener implements MenuItem.OnActionExpandListener {
  public final LanviMexFragment fragment;

  public final SearchView searchView;

  public SearchMenuListener(
      LanviMexFragment fragment,
      SearchView searchView) {
    this.fragment = fragment;
    this.searchView = searchView;
  }

  @Override
  public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
    LanviMexFragment lanviMexFragment = this.fragment;
    if (lanviMexFragment.getActivity() == null) {
      return true;
    }
    // Rebuilds the options menu once the search view closes.
    lanviMexFragment.getActivity().invalidateOptionsMenu();
    if (LanviMexFragment.TrackingMode.LIST
        != lanviMexFragment.mScanMode) return true;
    // In list mode, a null query clears the adapter's search filter.
    lanviMexFragment.mAdapter.search(null);
    return true;
  }

  @Override
  public final boolean onMenuItemActionExpand(MenuItem menuItem) {
    LanviMexFragment lanviMexFragment = this.fragment;
    if (!(searchView == null || lanviMexFragment.mController == null)) {
      // The hint text is the string resource whose id the controller returns from getSortOrder.
      searchView.setQueryHint(lanviMexFragment.getString(lanviMexFragment.mController.getSortOrder()));
    }
    // Hides the add item while searching.
    lanviMexFragment.mAddMenuItem.setVisible(false);
    return true;
  }
}
