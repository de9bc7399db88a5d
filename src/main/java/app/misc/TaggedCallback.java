/*
 * Multi-purpose callback whose int kind and untyped target decide what each interface method does.
 * Most callback methods cast target to one fixed type, such as an Activity, a NestedScrollView or
 * a network handler. onMenuItemSelected, onApplyWindowInsets, construct and onMenuModeChange
 * switch on kind. An instance must therefore be built with a target that fits the methods it will
 * receive, or the casts throw ClassCastException. A static helper reports a DownloadManager result
 * as a toast.
 */
package app.misc;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import app.misc.internal.ActionMenuView;
import app.misc.internal.Toolbar;
import androidx.appcompat.widget.ToolbarMenuItemClickListener;
import androidx.appcompat.widget.ActionMenuItemClickListener;
import androidx.appcompat.widget.w0_2;
import androidx.appcompat.widget.QueryTextListener;
import androidx.core.graphics.Insets;
import app.misc.internal.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentMenuProvider;
import androidx.profileinstaller.ProfileInstallReceiver;

import b2.DiagnosticsCallback;

import com.jaltetec.didgah.barcodefragment.BarCodeScannerFragment;
import com.jaltetec.didgah.chipsview.TokenListAdapter;
import com.jaltetec.didgah.chipsview.ChipsFilterTask;
import com.jaltetec.didgah.chipsview.ChipsViewHost;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.common.version.VersionHelper;
import com.jaltetec.didgah.mobileassetcollector.MainActivity;
import com.jaltetec.didgah.mobileassetcollector.R;
import app.misc.internal.AppBarLayout;
import app.misc.internal.CollapsingToolbarLayout;
import app.misc.internal.ScrimInsetsFrameLayout;

import g.DrawerArrowDrawable;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

import lanvimex.ActionClickListener;
import lanvimex.LanviMexFragment;
import lanvimex.BarcodeListenerAdapter;
import lanvimex.ImportFragment;
import lanvimex.ReadableObjectAdapter;
import lanvimex.SideSheetStateListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import k.SubMenuBuilder;
import k.MenuBuilderCallback;
import k.MenuBuilder;
import k.MenuPresenterCallback;

import s0.WindowInsetsCompat;
import s0.OnApplyWindowInsetsListener;

import session.SessionListener;

import app.network2.OperationException;
import app.error.MainActivityRunnable;
import app.tasks.TaskRunnable;
import app.logging.AppLogger;
import app.network.BaseNetworkHandler;
import app.permission.ConfirmDialog;
import app.util.TextUtilsExt;

import app.res.StringResources;

/**
 * One instance serves as whichever listener it is registered as; nothing here checks that kind and
 * target agree with the interface being called.
 */
public class TaggedCallback implements androidx.appcompat.app.DrawerToggleDelegate, MenuPresenterCallback, MenuBuilderCallback, w0_2, s0.DifferentialMotionFlingTarget, DiagnosticsCallback, SessionListener, ObjectConstructor, QueryTextListener, OnApplyWindowInsetsListener, com.google.android.material.button.b_2, com.google.android.material.internal.i_2
{

    /**
     * Shared static slot; volatile makes a write to it visible to other threads that read it.
     */
    public static volatile TaggedCallback instance;
    /**
     * Fixed at construction; the switching methods choose their branch by it, and unmatched values
     * take each switch's default branch.
     */
    public final int kind;
    /**
     * Cast by each callback to the type it needs; only the one-argument constructor gives it a
     * default value.
     */
    public Object target;

    /**
     * Kind 21 starts with AtomicInteger(0), kind 17 leaves target null, and any other kind gets an
     * empty HashSet, which unmodifiableView expects.
     */
    public TaggedCallback(int kind) {
        this.kind = kind;
        switch (kind) {
            default:
                target = new HashSet<>();
                break;
            case 17:
                break;
            case 21:
                target = new AtomicInteger(0);
                break;
        }
    }
    /**
     * Stores the given target unchanged, with no check on its type.
     */
    public TaggedCallback(int kind, Object target){
        this.kind = kind;
        this.target = target;
    }


    public static void showDownloadResult(TaggedCallback taggedCallback, Context context, long downloadId)
    {
        // Starts as STATUS_FAILED, so a null context, null cursor, empty result or missing status
        // column is reported as a failed download.
        int downloadStatus = DownloadManager.STATUS_FAILED;

        if (context != null)
        {
            DownloadManager mgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            // The query is filtered to the one id, so at most the first row is read.
            Cursor cursor = mgr.query(query);
            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {
                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    // getColumnIndex returns -1 when the column is absent; the status then keeps
                    // its failed default.
                    if (columnIndex >= 0)
                    {
                        downloadStatus = cursor.getInt(columnIndex);
                    }
                    cursor.close();
                } else
                {
                    cursor.close();
                }
            }
        }

        // Only the successful and failed states show a toast; pending, running or paused downloads
        // show nothing.
        if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL)
        {
            Toast.makeText(context, StringResources.download_file_finished_successful, Toast.LENGTH_LONG).show();
        } else if (downloadStatus == DownloadManager.STATUS_FAILED)
        {
            Toast.makeText(context, StringResources.download_file_finished_failed, Toast.LENGTH_LONG).show();
        }
    }

    private void ignoreSelection(MenuBuilder guard) {}

    private void ignoreUnselection(MenuBuilder guard) {}

    private void ignoreReselection(MenuBuilder guard) {}


    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // Closing a submenu first closes the root of its parent menu with false.
        if (menu instanceof SubMenuBuilder){
            ((SubMenuBuilder) menu).parentMenu.getRootMenu().close(false);
        }
        androidx.appcompat.widget.m_2 presenter = (androidx.appcompat.widget.m_2) target;
        // Forwards the close to the callback held in the presenter's s field, when one is set.
        MenuPresenterCallback cb = presenter.s;
        if (cb != null) {
            cb.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public void setActionBarUpIndicator(DrawerArrowDrawable drawable, int contentDescRes)
    {
        // target must be an Activity; with no action bar the call does nothing.
        final ActionBar actionBar = ((Activity)target).getActionBar();
        if (actionBar != null)
        {
            actionBar.setHomeAsUpIndicator(drawable);
            actionBar.setHomeActionContentDescription(contentDescRes);
        }
    }

    @Override
    public void c(int value) {
    }

    @Override
    public void onSuccess()
    {
        // target must be a BaseNetworkHandler, and its context decides where the logged-in state
        // is recorded.
        BaseNetworkHandler networkHandler = (BaseNetworkHandler) target;
        Context context = (Context) networkHandler.context;

        if (context != null)
        {
            // Runs before the version check, and only when a context exists.
            BaseApplication.initialize((Application) context.getApplicationContext());
        }

        if (context instanceof Application)
        {
            // An Application context is cast directly to BaseApplication, so the application class
            // must extend it.
            VersionHelper.check((Application) context);
            ((BaseApplication) context).setLoggedIn(true);
        } else if (context instanceof Activity)
        {
            Activity activity = (Activity) context;
            VersionHelper.check(activity.getApplication());
            ((BaseApplication) activity.getApplication()).setLoggedIn(true);
        }

        // A BaseActivity context retries only while isActive() is true; any other context, null
        // included, always retries.
        if (context instanceof BaseActivity)
        {
            BaseActivity baseActivity = (BaseActivity) context;
            if (baseActivity.isActive())
            {
                networkHandler.retry();
            }
        } else
        {
            networkHandler.retry();
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        androidx.appcompat.widget.m_2 presenter = (androidx.appcompat.widget.m_2) target;
        // Returns false without forwarding when the submenu is the presenter's own q menu.
        if (subMenu == presenter.q) {
            return false;
        }

        // Records the id of the item that opened the submenu; the cast requires a SubMenuBuilder.
        presenter.M = ((SubMenuBuilder) subMenu).item.itemId;

        MenuPresenterCallback cb = presenter.s;
        return cb != null ? cb.onOpenSubMenu(subMenu) : false;
    }

    @Override
    public boolean isNavigationVisible()
    {
        final ActionBar actionBar = ((Activity) target).getActionBar();

        // True only when an action bar exists and the DISPLAY_HOME_AS_UP bit is set; for example,
        // DISPLAY_HOME_AS_UP combined with DISPLAY_SHOW_TITLE gives a nonzero mask, so the result
        // is true.
        return actionBar != null && (actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Override
    public boolean startDifferentialMotionFling(float velocityY) {
        // A zero velocity returns false and leaves the scroller alone; otherwise any running
        // scroll is stopped, then a fling starts with the velocity truncated toward zero, so
        // 1234.9 becomes 1234.
        if (velocityY != 0.0f) {
            stopDifferentialMotionFling();
            (( NestedScrollView) target).fling((int) velocityY);
            return true;
        }
        return false;
    }

    @Override
    public void h() {
        // Logs a fixed diagnostic message and ignores any other state.
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        switch (this.kind){
            default: {
                // Default kind: target is the MainActivity, and a null target reports the
                // selection as unhandled.
                Object navigationListener = target;
                if (navigationListener == null) {
                    return false;
                }
                MainActivity activity = (MainActivity) navigationListener;
                // Selecting the item that is already checked skips the page switch but still
                // closes the drawer.
                if (!item.isChecked()) {
                    if (item.getItemId() == R.id.menu_navigation_drawer__item_asset_tracking) {
                        // Only these two ids change the section; any other id leaves
                        // currentPage as it was.
                        activity.currentPage = 0;
                    } else if (item.getItemId() == R.id.menu_navigation_drawer__item_inspection) {
                        activity.currentPage = 1;
                    }
                    Fragment currentFragment = activity.lanviMexFragment;
                    // While an import is running, the item is not checked; a MainActivityRunnable
                    // is posted to the main thread instead.
                    if (currentFragment instanceof ImportFragment && ((ImportFragment) currentFragment).importing) {
                        new Handler(Looper.getMainLooper()).post(new MainActivityRunnable(activity, 2));
                    } else if (item.isCheckable()) {
                        item.setChecked(true);
                    }
                    // The follow-up TaskRunnable for this item runs 700 ms later on the main
                    // thread, whether or not an import was running.
                    new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(27, activity, item), 700L);
                }
                // Returns true whenever target is non-null, so the drawer closes on every
                // selection.
                activity.navigationHelper.closeDrawer();
                return true;
            }
            case 6: {
                // Kind 6: target is an ActionMenuView, and its click listener must be a
                // ToolbarMenuItemClickListener.
                ActionMenuItemClickListener clickListener = ((ActionMenuView)target).onMenuItemClickListener;
                if (clickListener != null) {
                    ToolbarMenuItemClickListener toolbarListener =(ToolbarMenuItemClickListener) clickListener;

                    Toolbar toolbar = toolbarListener.toolbar;
                    // Iterating a CopyOnWriteArrayList walks a snapshot, so providers added or
                    // removed during the loop do not affect it.
                    final CopyOnWriteArrayList providers = (CopyOnWriteArrayList) toolbar.menuHostHelper.menuProviders;
                    boolean handled = false;

                    // The first provider whose check returns true ends the loop; later providers
                    // and the toolbar listener are not asked.
                    for(Object provider : providers) {
                    	if (((FragmentMenuProvider) provider).a.o(item)) {
                    		handled = true;
                    		break;
                    	}
                    }

                    // Falls back to the toolbar's own item-click listener only when no provider
                    // handled the item.
                    if (!handled) {
                        androidx.appcompat.widget.Toolbar.OnMenuItemClickListener listener = toolbar.onMenuItemClickListener;
                        if (listener != null) {
                            handled = listener.onMenuItemClick(item);
                        }
                    }

                    return handled;
                }
                return false;
            }
            case 8: {
                // Kind 8: target is a SideSheetStateListener whose target is the
                // ReadableObjectAdapter and whose position is the chosen row.
                SideSheetStateListener stateListener = (SideSheetStateListener) target;
                if (stateListener != null) {
                    int itemId = item.getItemId();
                    ReadableObjectAdapter adapter = (ReadableObjectAdapter) stateListener.target;
                    int position = stateListener.position;
                    // Needs the delete item, an attached activity context and a position of zero
                    // or more; a position of -1 shows nothing.
                    if (itemId == R.id.menu_readable_object_actions__item_delete
                            && adapter.getActivityContext() != null
                            && position >= 0) {
                        ConfirmDialog dialog = new ConfirmDialog();
                        dialog.message = adapter.getActivityContext().getString(R.string.dialog__message_confirm);
                        dialog.iconResId = 0;
                        String positiveTitle = adapter.getActivityContext().getString(R.string.dialog__positive_button_title_yes);
                        // The yes button gets a listener carrying the row position and the
                        // adapter; the no button gets no listener.
                        ActionClickListener positiveListener = new ActionClickListener(position, 0, adapter);
                        dialog.positiveButtonTitle = positiveTitle;
                        dialog.positiveButtonListener = positiveListener;
                        String negativeTitle = adapter.getActivityContext().getString(R.string.dialog__negative_button_title_no);
                        dialog.negativeButtonTitle = negativeTitle;
                        dialog.negativeButtonListener = null;
                        dialog.show(adapter.getActivityContext().getSupportFragmentManager(), "tag_confirm_dialog");
                    }
                    // Reports true for every item once target is non-null, even when no dialog was
                    // shown.
                    return true;
                }
                return false;
            }
            case 28: {
                Object selectedListener = target;
                if (selectedListener != null) {
                    // Kind 28: target is a BarcodeListenerAdapter, and the fragment's adapter is
                    // read before any mode change.
                    LanviMexFragment fragment = ((BarcodeListenerAdapter) selectedListener).fragment;
                    ReadableObjectAdapter adapter = fragment.mAdapter;
                    int itemId = item.getItemId();
                    if (itemId == R.id.menu_fragment_asset_tracking_bottom_navigation__item_camera) {
                        fragment.switchToCameraMode(true);
                    } else if (itemId == R.id.menu_fragment_asset_tracking_bottom_navigation__item_list) {
                        // The list branch runs only while the fragment is attached to an activity,
                        // because the background load needs its Application.
                        if (fragment.getActivity() != null) {
                            // Leaving camera mode disables the camera item for a while; the mode
                            // changes only after that.
                            if (fragment.mScanMode == LanviMexFragment.TrackingMode.CAMERA) {
                                // Checked before mScanMode is overwritten, because it depends on
                                // the mode being left.
                                fragment.disableMenuItemsTemporarily(R.id.menu_fragment_asset_tracking_bottom_navigation__item_camera);
                            }
                            fragment.mScanMode = LanviMexFragment.TrackingMode.LIST;
                            // The scanner's auto-start is turned off before it is stopped, so it
                            // does not restart by itself.
                            BarCodeScannerFragment scannerFragment = fragment.mBarcodeFragment;
                            if (scannerFragment != null) {
                                scannerFragment.setAutoStart(false);
                                fragment.mBarcodeFragment.stopScan();
                            }
                            // The progress indicator is shown and the empty view hidden while the
                            // list reloads in the background.
                            adapter.progressIndicator.setVisibility(View.VISIBLE);
                            adapter.emptyView.setVisibility(View.GONE);
                            // Search and add are disabled while the list reloads.
                            fragment.setSearchAndAddEnabled(false);
                            // The list reloads with the fragment's current controller, list and
                            // responsible each time this tab is chosen, which needs the activity
                            // checked above.
                            fragment.mController.runInBackground(fragment.getActivity().getApplication(), fragment.mTrackerCallback,
                                    fragment.mObjectList, fragment.mResponsible);
                            // The list and filter tabs are shown and the flash button and barcode
                            // container hidden.
                            fragment.mRecyclerView.setVisibility(View.VISIBLE);
                            fragment.mFilterTabs.setVisibility(View.VISIBLE);
                            fragment.mFlashButton.setVisibility(View.GONE);
                            fragment.mBarcodeContainer.setVisibility(View.GONE);
                            // Menu items can be null, so each one is null-checked before use.
                            MenuItem cameraItem = fragment.mKeyboardMenuItem;
                            if (cameraItem != null) {
                                cameraItem.setVisible(false);
                            }
                            MenuItem searchItem = fragment.mSearchMenuItem;
                            if (searchItem != null) {
                                searchItem.setVisible(true);
                            }
                            MenuItem titleItem = fragment.mAddMenuItem;
                            if (titleItem != null) {
                                titleItem.setVisible(true);
                                // The add item's title is taken from the current controller's
                                // description resource.
                                fragment.mAddMenuItem.setTitle(fragment.mController.getDescriptionResId());
                            }
                        }
                    } else if (itemId == R.id.menu_fragment_asset_tracking_bottom_navigation__item_barcode_reader) {
                        // The barcode-reader branch does not check for an attached activity.
                        if (fragment.mScanMode == LanviMexFragment.TrackingMode.CAMERA) {
                            fragment.disableMenuItemsTemporarily(R.id.menu_fragment_asset_tracking_bottom_navigation__item_camera);
                        }
                        fragment.mScanMode = LanviMexFragment.TrackingMode.BARCODE_READER;
                        fragment.mBarcodeEditText.requestFocus();
                        fragment.mBarcodeEditText.setText("");
                        fragment.mBarcodeContainer.setVisibility(View.VISIBLE);
                        BarCodeScannerFragment scannerFragment = fragment.mBarcodeFragment;
                        if (scannerFragment != null) {
                            scannerFragment.setAutoStart(false);
                            fragment.mBarcodeFragment.stopScan();
                        }
                        // Clears the selection to -1, since the list is hidden in this mode.
                        fragment.mSelectedIndex = -1;
                        fragment.mRecyclerView.setVisibility(View.GONE);
                        // INVISIBLE, unlike the GONE used for the list, keeps the tabs' space in
                        // the layout.
                        fragment.mFilterTabs.setVisibility(View.INVISIBLE);
                        fragment.mFlashButton.setVisibility(View.GONE);
                        MenuItem cameraItem = fragment.mKeyboardMenuItem;
                        if (cameraItem != null) {
                            cameraItem.setVisible(false);
                        }
                        MenuItem searchItem = fragment.mSearchMenuItem;
                        if (searchItem != null) {
                            searchItem.setVisible(false);
                            // Collapsing the action view closes any open search field along with
                            // hiding its item.
                            fragment.mSearchMenuItem.collapseActionView();
                        }
                        MenuItem titleItem = fragment.mAddMenuItem;
                        if (titleItem != null) {
                            titleItem.setVisible(false);
                        }
                        fragment.mEmptyTextView.setVisibility(View.GONE);
                        // Clears the adapter's items with null and false.
                        adapter.setItems(null, false);
                    }
                }
                // Every item gives false for this kind, including the three it acts on.
                return false;
            }
        }
    }

    @Override
    public Drawable getThemeUpIndicator()
    {
        // Reads homeAsUpIndicator through the actionBarStyle default style in the action bar's
        // themed context.
        final TypedArray typedArray = getActionBarThemedContext().obtainStyledAttributes(null, new int[]{android.R.attr.homeAsUpIndicator}, android.R.attr.actionBarStyle, 0);
        // The drawable is read before recycle(), because the TypedArray must not be used after it
        // is recycled.
        final Drawable result = typedArray.getDrawable(0);
        typedArray.recycle();

        return result;
    }

    @Override
    public void setActionBarDescription(int contentDescRes)
    {
        // Sets only the content description; a missing action bar is ignored.
        final ActionBar actionBar = ((Activity) target).getActionBar();
        if (actionBar != null)
        {
            actionBar.setHomeActionContentDescription(contentDescRes);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        switch (this.kind){
            default:
                // Default kind: target is a ScrimInsetsFrameLayout whose inset Rect is created on
                // first use and reused afterwards.
                ScrimInsetsFrameLayout scrimLayout = (ScrimInsetsFrameLayout) target;
                if (scrimLayout.insets == null) {
                    scrimLayout.insets = new Rect();
                }
                // Copies the four system-window insets into the layout before notifying it, so
                // onInsetsChanged sees the new values.
                scrimLayout.insets.set(windowInsets.getSystemWindowInsetLeft(), windowInsets.getSystemWindowInsetTop(), windowInsets.getSystemWindowInsetRight(), windowInsets.getSystemWindowInsetBottom());
                scrimLayout.onInsetsChanged(windowInsets);
                // Drawing stays off when the insets equal Insets.NONE or insetForeground is null.
                scrimLayout.setWillNotDraw(windowInsets.insetsImpl.getSystemWindowInsets().equals(Insets.NONE) || scrimLayout.insetForeground == null);
                // Redraws on the next animation frame, then consumes the system-window insets.
                scrimLayout.postInvalidateOnAnimation();
                return windowInsets.insetsImpl.consumeSystemWindowInsets();
            case 23:
                AppBarLayout appBarLayout = (AppBarLayout) target;
                // Insets are kept only while the view fits system windows; otherwise null is
                // stored.
                WindowInsetsCompat paddingApplied = appBarLayout.getFitsSystemWindows() ? windowInsets : null;
                // Objects.equals treats two nulls as equal, so unchanged insets cause no relayout.
                if (!Objects.equals(appBarLayout.lastInsets, paddingApplied)) {
                    appBarLayout.lastInsets = paddingApplied;
                    // Drawing stays off unless a status-bar foreground is set and the top inset is
                    // positive.
                    appBarLayout.setWillNotDraw(appBarLayout.statusBarForeground == null || appBarLayout.getTopInset() <= 0);
                    appBarLayout.requestLayout();
                }
                // Returned unchanged, unlike the other two kinds, which return windowInsets.insetsImpl.consumeSystemWindowInsets().
                return windowInsets;
            case 24:
                CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) target;
                // Kind 24 stores insets like kind 23 but does not change the drawing flag.
                WindowInsetsCompat paddingApplied2 = toolbarLayout.getFitsSystemWindows() ? windowInsets : null;
                if (!Objects.equals(toolbarLayout.lastInsets, paddingApplied2)) {
                    toolbarLayout.lastInsets = paddingApplied2;
                    toolbarLayout.requestLayout();
                }
                return windowInsets.insetsImpl.consumeSystemWindowInsets();
        }
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // target must be a ChipsViewHost; a null adapter makes the query a no-op.
        TokenListAdapter filter = ((ChipsViewHost) target).tokenListAdapter;
        
        //guards everything inside the following if, recording the last query included
        if (filter != null){
            filter.lastQuery = query;
            // Each query change starts a new ChipsFilterTask.
            new ChipsFilterTask(filter).filter(query);
        }
        // Returns true for every query, including a null adapter.
        return true;
    }

    @Override
    public void onResultReceived(int resultCode, Object data) {
        // Codes with no case, such as 0 or 9, are logged with an empty message.
        String resultCodeString = "";
        switch (resultCode) {
            case 1:
                resultCodeString = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                resultCodeString = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                resultCodeString = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                resultCodeString = "RESULT_NOT_WRITABLE";
                break;
            case 6:
                resultCodeString = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                resultCodeString = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                resultCodeString = "RESULT_PARSE_EXCEPTION";
                break;
            case 5:
                resultCodeString = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 10:
                resultCodeString = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                resultCodeString = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Only codes 6, 7 and 8 log at error level; their data must be a Throwable or null for the
        // cast to succeed.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", resultCodeString, (Throwable) data);
        } else {
            // Other codes log at debug level and ignore data.
            Log.d("ProfileInstaller", resultCodeString);
        }
        (( ProfileInstallReceiver) target).setResultCode(resultCode);
    }

    @Override
    public Context getActionBarThemedContext()
    {
        final Activity activity = (Activity) target;
        final ActionBar actionBar = activity.getActionBar();

        // Falls back to the activity itself when there is no action bar.
        return actionBar != null ? actionBar.getThemedContext() : activity;
    }

    @Override
    public void p(int value) {
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returns false for every submitted query.
        return false;
    }

    @Override
    public float getScaledScrollFactor() {
        // Negates the view's vertical scroll factor.
        return -((NestedScrollView) target).getVerticalScrollFactorCompat();
    }

    @Override
    public Object construct() {
        switch (this.kind){
            default:
                // Default kind: target is the requested Type, which must be a parameterized
                // EnumSet type.
                final Type type = (Type) target;
                // A raw EnumSet with no type argument is rejected here.
                if (!(type instanceof ParameterizedType))
                {
                    throw new JsonIOException("Invalid EnumSet type: " + type.toString());
                }
                final Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
                // A wildcard or type-variable argument is not a Class, so it is rejected as well.
                if (!(elementType instanceof Class))
                {
                    throw new JsonIOException("Invalid EnumSet type: " + type.toString());
                }

                // Returns an empty set; for example, a target of EnumSet<Color> gives
                // EnumSet.noneOf(Color.class).
                return EnumSet.noneOf((Class) elementType);
            case 19:
                // Kind 19: target is a no-argument Constructor, invoked afresh on each call.
                final Constructor<?> c = (Constructor<?>) target;
                try
                {
                    return  c.newInstance();
                } catch (InstantiationException e)
                {
                    // An abstract class yields InstantiationException, which is rethrown as a
                    // RuntimeException naming the constructor.
                    throw new RuntimeException("Failed to invoke " + c + " with no args", e);
                } catch (InvocationTargetException e)
                {
                    // Exception thrown by the called constructor.
                    Throwable targetException = e.getTargetException();
                    throw new RuntimeException("Failed to invoke " + c + " with no args",
                            targetException);
                } catch (IllegalAccessException e)
                {
                    // IllegalAccessException becomes an AssertionError, so the constructor must
                    // already be accessible.
                    throw new AssertionError(e);
                }
        }
    }

    @Override
    public void onError(OperationException operationException){
        // target must be a BaseNetworkHandler; every path either schedules a retry or reports
        // through it.
        BaseNetworkHandler handler = (BaseNetworkHandler) target;
        if (operationException.exceptionType == 2000) {
            final Handler handler2 = new Handler(Looper.getMainLooper());
            // Posts a PostedRunnable holding this callback to the main thread after 10 s, that is
            // 10000 ms, and reports no failure.
            handler2.postDelayed(new androidx.activity.PostedRunnable(5, this), TimeUnit.SECONDS.toMillis(10L));
            AppLogger.getInstance().log("NetworkHandlerAsync.onExceptionOccurred()", "Login is in progress. Wait for 10 seconds.");
        }
        else if (operationException.serverError != null && TextUtilsExt.equalsIgnoreCase(
            operationException.serverError.referenceSoftwareGuid, "00000000-0000-0000-0000-000000000000")) {
            // Reached only when a server error is present and its referenceSoftwareGuid equals the
            // fixed GUID, compared case-insensitively.
            switch (operationException.serverError.referenceCode) {
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 23:
                    // Codes 10 to 14 and 23 hide progress, then call removeAccount(2).
                    handler.hideProgress();
                    handler.removeAccount(2);
                    break;
                case 25:
                    // Code 25 hides progress, then calls removeAccount(0).
                    handler.hideProgress();
                    handler.removeAccount(0);
                    break;
                // Other reference codes fall through to the general failure handler.
                default:
                    handler.handleFailure(operationException);
                    break;
            }
        } else {
            // Also taken when serverError is null.
            handler.handleFailure(operationException);
        }
    }

    @Override
    public void u(int position, float positionOffset) {
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        // Only kind 6 forwards to the view's menu builder callback; every other kind ignores the call.
        switch (this.kind){
            default:
                return;

            case 6:
                MenuBuilderCallback cb = ((ActionMenuView)target).menuBuilderCallback;
                if (cb != null) {
                    cb.onMenuModeChange(menu);
                }
        }
    }

    @Override
    public void stopDifferentialMotionFling() {
        (( NestedScrollView) target).scroller.abortAnimation();
    }

    /**
     * target must be the HashSet set up by the one-argument constructor; any other target throws
     * ClassCastException.
     */
    public Set unmodifiableView() {
        HashSet<Object> set = (HashSet<Object>) target;
        // The lock covers only the wrapping; the returned view is live, so later changes to the
        // set show through it.
        synchronized (set) {
            return Collections.unmodifiableSet((HashSet) target);
        }
    }
}
