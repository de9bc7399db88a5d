/*
 * A fragment that walks the user through a chain of steps, picking a location, then a responsible,
 * then an asset, from barcodes or from a list. Barcodes come from a camera child fragment, the
 * device ScanManager through a broadcast receiver, or a keyboard dialog. mController holds the
 * current step: onBarcodeRead resolves each code through BarcodeHelper and hands it to that
 * controller with mTrackerCallback, and onTrackableSelected advances it with getNextType, pushes
 * the old mode on mModeStack and reloads the list. Picking an asset opens AssetResultActivity
 * (request 0), the add item opens AddObjectActivity (request 1), and onActivityResult writes the
 * returned entry into mObjectList.items and the adapter's all, done and undone lists. onStart and
 * onStop pair the ScanManager decode init and deinit with registering and unregistering
 * mScanReceiver.
 */
package lanvimex;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.InputTextWatcher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.barcodefragment.BarCodeScannerFragment;
import com.jaltetec.didgah.barcodefragment.BarcodeFragment;
import com.jaltetec.didgah.chipsview.TabSelectionListener;
import com.jaltetec.didgah.mobileassetcollector.R;
import com.jaltetec.didgah.mobileassetcollector.tracking.AddObjectActivity;
import com.jaltetec.didgah.mobileassetcollector.tracking.AssetResultActivity;
import com.jaltetec.didgah.common.onboarding.OnboardingClickListener;
import androidx.appcompat.app.ActionBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import app.asset.Asset;
import app.command.Command2;
import app.command.CommandLocation;
import app.command.CommandResponsible;
import app.command.CommandResponsibleAssetEntry;
import app.configuration.BarcodeSettings;
import app.coordinator.ListenerAdapter;
import app.logging.AppLogger;
import app.picker.KeyboardDialogFragment;
import app.receiver.ReceiverUtils;
import app.service.BarcodeHelper;
import app.settings.SettingsHelper;
import app.tasks.TaskRunnable;
import app.util.TextUtilsExt;

import device.sdk.ScanManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class LanviMexFragment extends Fragment implements BarcodeFragment.BarcodeListener {

    /**
     * Static, so shared by every instance of the fragment; onTrackableSelected increments both
     * counters once per selection, counting up from Integer.MIN_VALUE.
     */
    public static int sChangeCount = Integer.MIN_VALUE;
    public static int sSelectionCount = Integer.MIN_VALUE;
    public int mCounter;
    public EditText mBarcodeEditText;
    public RecyclerView mRecyclerView;
    public TabLayout mFilterTabs;
    public BottomNavigationView mBottomNavigation;
    public AppCompatImageView mFlashButton;
    public TrackingMode mScanMode;
    public BarcodeFragment mBarcodeFragment;
    public MenuItem mKeyboardMenuItem;
    public MenuItem mSearchMenuItem;
    public MenuItem mAddMenuItem;
    public AppLogger mObjectList;
    public ScanManager mScanManager;
    public boolean mIsReady;
    public boolean mBarcodeResultReceived;
    public boolean mHasCamera;
    public boolean mIsFlashAvailable;
    public View mBarcodeContainer;
    public CircularProgressIndicator mProgressBar;
    public TextView mEmptyTextView;
    public BarcodeSettings mUserSettings;
    public Command2 mCommand;
    /**
     * The step begins as a LocationInputHandler, and onTrackableSelected replaces it with
     * getNextType. If that returns null, the next request-0 result installs a LanviMexMode,
     * because onBarcodeRead calls methods on this field without a null check.
     */
    public ActionType mController = new LocationInputHandler();
    public CommandLocation mLocation;
    public CommandResponsible mResponsible;
    public CommandResponsibleAssetEntry mSelectedAsset;
    /**
     * -1 means no row position is known; switchToCameraMode resets it, and onActivityResult then
     * finds the position with indexOf.
     */
    public int mSelectedIndex = -1;
    /**
     * Raw stack of the TrackingMode values that were active before each step change;
     * onTrackableSelected pushes onto it.
     */
    public final Stack mModeStack = new Stack<>();

    public final LanviMexTrackerCallback mTrackerCallback = new LanviMexTrackerCallback(this);
    public final ReadableObjectAdapter mAdapter = new ReadableObjectAdapter(this);

    public boolean mIsViewInitialized;
    public final BarcodeReceiver mScanReceiver = new BarcodeReceiver(this);

    /**
     * Disables the given bottom-navigation items, then posts a TaskRunnable with the same ids to
     * run 1500 ms later. switchToCameraMode uses it to block the list and reader items for that
     * period; updateBottomNavSelection enables all three again.
     */
    public final void disableMenuItemsTemporarily(int... menuIds) {
        for (int id : menuIds) {
            mBottomNavigation.getMenu().findItem(id).setEnabled(false);
        }

        // The main looper runs the task on the UI thread, which the menu items must be touched
        // from.
        new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(13, this, menuIds), 1500L);
    }

    /**
     * Request 0 answers the AssetResultActivity started in onTrackableSelected, and request 1 the
     * AddObjectActivity started from the add menu item. Any other request, or request 1 without
     * RESULT_OK, changes nothing.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        int targetIndex = -1;
        ReadableObjectAdapter adapter = mAdapter;
        if (requestCode == 0) {
            // The step is replaced only here and only when it is null, so a finished chain falls
            // back to a LanviMexMode for later scans.
            if (mController == null) {
                mController = new LanviMexMode();
            }

            // The typed barcode is cleared on every request-0 result, whether or not it was
            // cancelled.
            mBarcodeEditText.setText("");

            if (resultCode == Activity.RESULT_OK) {
                mSelectedAsset = (CommandResponsibleAssetEntry)data.getSerializableExtra("key_command_Responsible_asset");
                // The entry is taken only when its responsibility equals the current mResponsible;
                // otherwise the result is dropped and the lists stay as they were.
                if (mSelectedAsset != null && mResponsible != null && mResponsible.equals(mSelectedAsset.responsibility)) {
                    List items = (List)mObjectList.items;
                    if (items != null) {
                        // With no known row, the position comes from equals on the entries; if the
                        // returned entry matches the third item, mSelectedIndex becomes 2.
                        if (mSelectedIndex == -1) {
                            mSelectedIndex = items.indexOf(mSelectedAsset);
                        }

                        if (mSelectedIndex >= 0) {

                            int searchIndex = mSelectedIndex;
                            // mSelectedIndex stays the row position used for the adapter's current
                            // list below. While the search view is expanded or a filter other than
                            // all is active, that row may not match the full list, so the position
                            // in mObjectList.items is looked up again by equality.
                            if (mSearchMenuItem.isActionViewExpanded() || adapter.filterMode != FilterMode.MODE_ALL) {
                                searchIndex = ((List)mObjectList.items).indexOf(mSelectedAsset);
                            }

                            if (searchIndex >= 0) {
                                ((List)mObjectList.items).set(searchIndex, mSelectedAsset);
                            }

                            // Replace the entry in the list shown by the current filter
                            int ordinal = adapter.filterMode.ordinal();
                            // Only the ordinal-0 branch rebuilds the other lists. The other two
                            // branches change one list only, so allItems keeps the old entry until
                            // the next setItems or refresh.
                            if (ordinal == 0) {
                                // The size checks skip the write when the row is past the end. For
                                // example, index 5 in a list of 5 items is ignored rather than
                                // throwing.
                                if (adapter.allItems != null && mSelectedIndex < adapter.allItems.size()) {
                                    adapter.allItems.set(mSelectedIndex, mSelectedAsset);
                                }
                                // The done and undone lists (and so the tab counts) follow allItems.
                                adapter.refreshLists(true, true);
                            } else if (ordinal == 1) {
                                if (adapter.doneItems != null && mSelectedIndex < adapter.doneItems.size()) {
                                    adapter.doneItems.set(mSelectedIndex, mSelectedAsset);
                                }
                            } else if (ordinal == 2) {
                                if (adapter.undoneItems != null && mSelectedIndex < adapter.undoneItems.size()) {
                                    adapter.undoneItems.set(mSelectedIndex, mSelectedAsset);
                                }
                            }
                            // Only that one row is redrawn. The refresh call in the ordinal-0
                            // branch is what updates the filtered lists.
                            adapter.notifyItemChanged(mSelectedIndex);
                        } else {
                            ((List)mObjectList.items).add(mSelectedAsset);
                            targetIndex = ((List)mObjectList.items).size() - 1;
                            // The adapter's lists are built again from that list, so its rows and
                            // the tab counts take the new entry.
                            adapter.setItems((List)mObjectList.items, mScanMode == TrackingMode.LIST);
                        }

                        // The tab titles are recounted after either branch, since an append or a
                        // refresh can change all three counts.
                        updateTabTitles();
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // The returned item is appended to objects, allItems, and to doneItems or undoneItems
            // according to isDone. Each list is created first if it is still null, so this also
            // works before any list was loaded.
            TrackedItem newItem = (TrackedItem)data.getSerializableExtra("key_added_object");

            List objects = adapter.objects;
            if (objects == null) {
                adapter.objects = new ArrayList();
            }
            // Inserting at size() appends at the end, so the new item's position is always the
            // last index of each list.
            adapter.objects.add(adapter.objects.size(), newItem);

            if (adapter.allItems == null) {
                adapter.allItems = new ArrayList();
            }
            adapter.allItems.add(adapter.allItems.size(), newItem);

            if (newItem.isDone()) {
                if (adapter.doneItems == null) {
                    adapter.doneItems = new ArrayList();
                }
                adapter.doneItems.add(adapter.doneItems.size(), newItem);
            } else {
                if (adapter.undoneItems == null) {
                    adapter.undoneItems = new ArrayList();
                }
                adapter.undoneItems.add(adapter.undoneItems.size(), newItem);
            }
            // The empty view is updated after the lists change, so it hides once the first item
            // arrives.
            adapter.updateEmptyView();

            // Notify only if the new item is visible under the current filter
            if (adapter.filterMode == FilterMode.MODE_ALL) {
                // A row is inserted only when the new item belongs to the visible filter. For
                // example, under the undone filter with 2 undone items before the add, the insert
                // and scroll target are position 2. A done item added under the undone filter
                // leaves targetIndex at -1, so nothing scrolls.
                adapter.notifyItemRangeInserted(adapter.allItems.size() - 1, 1);
                targetIndex = adapter.allItems.size() - 1;
            } else if (adapter.filterMode == FilterMode.MODE_DONE && newItem.isDone()) {
                adapter.notifyItemRangeInserted(adapter.doneItems.size() - 1, 1);
                targetIndex = adapter.doneItems.size() - 1;
            } else if (adapter.filterMode == FilterMode.MODE_UNDONE && !newItem.isDone()) {
                adapter.notifyItemRangeInserted(adapter.undoneItems.size() - 1, 1);
                targetIndex = adapter.undoneItems.size() - 1;
            }

            // Only the request-1 branch scrolls, and only when an insert was reported above.
            if (targetIndex >= 0) {
                mRecyclerView.scrollToPosition(targetIndex);
            }

            updateTabTitles();
        }
    }

    @Override
    public final void onBarcodeRead(String code) {
        // A detached fragment ignores the read, because an activity and an application are needed
        // below.
        if (getActivity() == null) {
            return;
        }

        ActionType controller = mController;
        Application app = getActivity().getApplication();
        FragmentActivity activity = getActivity();
        // Surrounding whitespace is trimmed before resolving. A null code would throw here.
        String barcode = code.trim();
        String prefix = mController.describe(mUserSettings);
        boolean considerZeros = mUserSettings.considerZeros;
        ActionType mode = this.mController;
        // The last argument is true only while the controller is an LanviMexMode. The prefix
        // and the zero setting come from the user's barcode settings.
        String resolved = BarcodeHelper.resolveBarcode(activity, barcode, prefix, considerZeros, mode instanceof LanviMexMode);
        // The controller captured at the top receives the resolved code with the application
        // context and mTrackerCallback. mUserSettings is read without a null check, so reads must
        // come after onViewCreated has loaded it.
        controller.exportTo(app, this.mTrackerCallback, resolved);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, so fields such as mController, mObjectList
        // and mScanMode persist. onViewCreated only rebuilds views and the child fragment when
        // saved state exists.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item visibility follows mScanMode: the keyboard item shows only in camera mode, and
        // search and add show only in list mode. switchToCameraMode later changes the same items
        // directly.
        inflater.inflate(R.menu.fragment_asset_tracking, menu);
        mKeyboardMenuItem = menu.findItem(R.id.menu_fragment_asset_tracking__item_keyboard);
        mKeyboardMenuItem.setVisible(mScanMode == TrackingMode.CAMERA);

        mSearchMenuItem = menu.findItem(R.id.menu_fragment_asset_tracking__item_search);
        mSearchMenuItem.setVisible(mScanMode == TrackingMode.LIST);

        mAddMenuItem = menu.findItem(R.id.menu_fragment_asset_tracking__item_add);
        mAddMenuItem.setVisible(mScanMode == TrackingMode.LIST);
        if (mController != null) {
            mAddMenuItem.setTitle(mController.getDescriptionResId());
        }

        // getActionView may return null, so the search view is configured only when present. The
        // expand listener is still set with the possibly null view.
        SearchView searchView = (SearchView)mSearchMenuItem.getActionView();
        if (searchView != null) {
            searchView.setIconifiedByDefault(true);
        }

        mSearchMenuItem.setOnActionExpandListener(new SearchMenuListener(this, searchView));

        if (searchView != null) {
            searchView.setOnQueryTextListener(new ListenerAdapter(12, this));
        }
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_asset_tracking, container, false);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Each branch returns true even when the fragment is detached, so the press counts as
        // handled without opening anything.
        if (itemId == R.id.menu_fragment_asset_tracking__item_keyboard) {
            if (getActivity() == null) {
                return true;
            } else {
                KeyboardDialogFragment keyboardDialog = new KeyboardDialogFragment();
                // Codes typed in the dialog come back through a BarcodeListenerAdapter built on
                // this fragment.
                BarcodeListenerAdapter adapter = new BarcodeListenerAdapter(this);
                keyboardDialog.listener = adapter;
                keyboardDialog.show(getActivity().getSupportFragmentManager(), "tag_keyboard_dialog");
                return true;
            }
        } else if (itemId != R.id.menu_fragment_asset_tracking__item_add) {
            return super.onOptionsItemSelected(item);
        } else {
            if (getActivity() == null) {
                return true;
            } else {
                // The add screen gets the current step, the command and the responsible. Its
                // result comes back as request 1.
                Intent intent = new Intent(getActivity(), AddObjectActivity.class);
                intent.putExtra("key_object_tracker", mController);
                intent.putExtra("key_command", mCommand);
                intent.putExtra("key_command_responsible", mResponsible);
                startActivityForResult(intent, 1);
                return true;
            }
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
        // The camera scan is restarted only in camera mode on a device with a camera, and only if
        // the child fragment already exists.
        if (mScanMode == TrackingMode.CAMERA && mHasCamera) {
            BarCodeScannerFragment fragment = mBarcodeFragment;
            if (fragment != null) {
                fragment.startScan();
            }
        }

        // The receiver and decoder are set up only when a ScanManager was built, matching the same
        // condition onStop uses to undo them.
        if (getActivity() != null && mScanManager != null) {
            IntentFilter filter = new IntentFilter("device.common.USERMSG");
            ReceiverUtils.registerReceiver(getActivity(), mScanReceiver, filter, 4);
            mScanManager.aDecodeAPIInit();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // This mirrors onStart: deinit and unregister happen only when mScanManager exists,
        // keeping registration and unregistration paired.
        if (getActivity() != null) {
            if (mScanManager != null) {
                mScanManager.aDecodeAPIDeinit();
                getActivity().unregisterReceiver(mScanReceiver);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        mFlashButton = view.findViewById(R.id.fragment_asset_tracking__button_flash);
        mRecyclerView = view.findViewById(R.id.fragment_asset_tracking__recycler_view_objects);
        mFilterTabs = view.findViewById(R.id.fragment_asset_tracking__tab_layout_filter);
        mBottomNavigation = view.findViewById(R.id.fragment_asset_tracking__bottom_navigation_view_reader_mode);
        mProgressBar = view.findViewById(R.id.fragment_asset_tracking__progress_bar);
        mEmptyTextView = view.findViewById(R.id.fragment_asset_tracking__text_view_empty);
        mBarcodeContainer = view.findViewById(R.id.fragment_asset_tracking_barcode_reader__container);
        mBarcodeEditText = view.findViewById(R.id.fragment_asset_tracking_barcode_reader__edit_text_barcode);
        // Reset on every view creation, so the setup below runs for each new view hierarchy,
        // including after rotation of this retained instance.
        mIsViewInitialized = false;
        // On a fresh start, the command, barcode settings, camera presence, object list and first
        // scan mode are loaded once. A restored instance keeps those fields, because the instance
        // is retained.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                mCommand = (Command2)this.getArguments().getSerializable("key_command");
            }

            mUserSettings = SettingsHelper.getBarcodeSettings(this.requireActivity());
            mHasCamera = this.requireActivity().getPackageManager().hasSystemFeature("android.hardware.camera.any");
            mObjectList = new AppLogger(11, '\0');
            // The first mode comes from the starting step, so the step decides whether the screen
            // opens on camera, list or reader.
            mScanMode = mController.createDialog(getActivity());
        } else {
            // After restoration the child manager may bring back the old scanner fragment. It is
            // removed and the reference cleared so switchToCameraMode adds a new one with this
            // fragment as listener.
            Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragment_asset_tracking__barcode_fragment);
            if (fragment != null) {
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(fragment);
                ft.commit();
            }

            mBarcodeFragment = null;
        }

        if (getActivity() != null) {
            if (!mIsViewInitialized) {
                // The flash button is shown only if the camera offers a flash mode other than "off"
                boolean isFlashAvailable;
                // A flash counts as available only when the back camera reports a flash mode and
                // lists at least one mode that is not just "off". For example, ["off"] gives false
                // and ["off", "torch"] gives true. The camera is released in each branch that
                // opened it, and any exception counts as no flash.
                if (mHasCamera) {
                    try {
                        Camera camera = Camera.open();
                        if (camera != null) {
                            Camera.Parameters parameters = camera.getParameters();
                            String flashMode = parameters.getFlashMode();
                            if (flashMode == null) {
                                camera.release();
                                isFlashAvailable = false;
                            } else {
                                List supportedFlashModes = parameters.getSupportedFlashModes();
                                if (supportedFlashModes != null && !supportedFlashModes.isEmpty() && (supportedFlashModes.size() != 1 || !((String)supportedFlashModes.get(0)).equals("off"))) {
                                    camera.release();
                                    isFlashAvailable = true;
                                } else {
                                    camera.release();
                                    isFlashAvailable = false;
                                }
                            }
                        } else {
                            isFlashAvailable = false;
                        }
                    } catch (Exception e) {
                        isFlashAvailable = false;
                    }
                } else {
                    isFlashAvailable = false;
                }

                mFlashButton.setVisibility(isFlashAvailable ? View.VISIBLE : View.GONE);
                // Stored so that switchToCameraMode can show the button again after other modes
                // have hidden it.
                mIsFlashAvailable = mFlashButton.getVisibility() == View.VISIBLE;
                mFlashButton.setOnClickListener(new OnboardingClickListener(9, this));
                if (getActivity() != null) {
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    // The adapter gets the progress bar and empty view to show; the empty text is
                    // the current step's prompt from getOrder.
                    mAdapter.progressIndicator = mProgressBar;
                    mEmptyTextView.setText(mController.getOrder());
                    mAdapter.emptyView = mEmptyTextView;
                    mRecyclerView.setAdapter(mAdapter);
                    mFilterTabs.addOnTabSelectedListener(new TabSelectionListener(1, this));
                }

                // The camera item is shown only on devices with a camera, and it starts selected
                // there.
                mBottomNavigation.getMenu().findItem(R.id.menu_fragment_asset_tracking_bottom_navigation__item_camera).setVisible(mHasCamera);
                if (mHasCamera) {
                    mBottomNavigation.setSelectedItemId(R.id.menu_fragment_asset_tracking_bottom_navigation__item_camera);
                }

                mBottomNavigation.setOnItemSelectedListener(new BarcodeListenerAdapter(this));
                mBarcodeEditText.setOnTouchListener(new com.google.android.material.search.FocusOnlyTouchListener(1));
                mBarcodeEditText.addTextChangedListener(new InputTextWatcher(3, this));

                // Any Throwable while building the ScanManager is swallowed, leaving mScanManager
                // null. Each later use checks for null first.
                try {
                    mScanManager = new ScanManager();
                } catch (Throwable e) {
                }

                if (mScanManager != null) {
                    mScanManager.aDecodeSetDecodeEnable(1);
                    mScanManager.aDecodeSetResultType(0);
                    mScanManager.aDecodeSetTriggerMode(0);
                    mScanManager.aDecodeSetBeepEnable(1);
                }

                // Camera mode goes through switchToCameraMode(false), which adds the scanner
                // fragment if needed. Other modes only select their navigation item.
                if (mScanMode != TrackingMode.CAMERA) {
                    updateBottomNavSelection();
                } else {
                    switchToCameraMode(false);
                }

                mIsViewInitialized = true;
            }
        }

        // The title is set again on every view creation, since the activity may have been
        // recreated.
        requireActivity().setTitle(mController.getMenuItemId());
    }

    /**
     * Builds the subtitle as the location title, then the separator string and the responsible
     * title when a responsible is set. With only a responsible, the subtitle starts with the
     * separator.
     */
    public final void updateTitle() {
        if (getActivity() != null) {
            if (mController == null) {
                return;
            }

            getActivity().setTitle(mController.getMenuItemId());
            ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
            if (actionBar != null) {
                String subtitle = getString(R.string.fragment_asset_tracking__subtitle_progress_separator);
                String locationName = "";
                if (mLocation != null) {
                    locationName += mLocation.location.title;
                }

                if (mResponsible != null) {
                    locationName += subtitle;
                    locationName += mResponsible.responsible.title;
                }

                actionBar.setSubtitle(TextUtilsExt.makeClickableSpannable(this.getActivity(), locationName));
            }
        }
    }

    /**
     * The menu items exist only after onCreateOptionsMenu, so each is checked for null.
     */
    public final void setSearchAndAddEnabled(boolean enabled) {
        if (mSearchMenuItem != null) {
            mSearchMenuItem.setEnabled(enabled);
        }

        if (mAddMenuItem != null) {
            mAddMenuItem.setEnabled(enabled);
        }
    }

    /**
     * Stores a picked location or responsible and advances to the next step. A picked asset also
     * opens the result screen. Nothing past the toast runs when mController is null, including the
     * asset branch.
     */
    public final void onTrackableSelected(TrackedItem trackable) {
        if (getActivity() != null) {
            ++sChangeCount;
            ++sSelectionCount;

            if (trackable instanceof CommandLocation) {
                mLocation = (CommandLocation)trackable;
                showSelectedToast(trackable);
            } else if (trackable instanceof CommandResponsible) {
                mResponsible = (CommandResponsible)trackable;
                showSelectedToast(trackable);
            }

            if (mController != null) {
                mController = mController.getNextType();
                updateTitle();
                // For the new step, the list is cleared, the old mode is pushed, and the mode
                // comes from the step. In any mode other than list, search and add are disabled
                // and the step loads data in the background for the current responsible.
                if (mController != null) {
                    mEmptyTextView.setText(mController.getOrder());
                    mAdapter.setItems(null, false);
                    mModeStack.push(mScanMode);
                    mScanMode = mController.createDialog(getActivity());
                    updateBottomNavSelection();
                    if (mScanMode != TrackingMode.LIST) {
                        setSearchAndAddEnabled(false);
                        ActionType controller2 = mController;
                        Application app = getActivity().getApplication();
                        AppLogger objectList = mObjectList;
                        CommandResponsible responsible = this.mResponsible;
                        controller2.runInBackground(app, mTrackerCallback, objectList, responsible);
                    }
                }

                CommandResponsibleAssetEntry user;
                // An Asset is wrapped in a new entry tied to the current responsible; an existing
                // entry is used as is.
                if ((trackable instanceof CommandResponsibleAssetEntry) || (trackable instanceof Asset)) {
                    if (trackable instanceof CommandResponsibleAssetEntry) {
                        user = (CommandResponsibleAssetEntry)trackable;
                    } else {
                        user = new CommandResponsibleAssetEntry();
                        user.asset = (Asset)trackable;
                        user.responsibility = mResponsible;
                    }

                    // An unassigned entry takes the current responsible and location. Both
                    // mResponsible and mLocation must already be chosen, since they are read
                    // without null checks.
                    if (!user.isAssigned()) {
                        user.responsible = mResponsible.responsible;
                        user.location = mLocation.location;
                    }

                    // Kept so that onActivityResult can match the returned entry. mSelectedIndex
                    // is not reset here, so a row index from an earlier selection still applies.
                    mSelectedAsset = user;
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), AssetResultActivity.class);
                        intent.putExtra("key_mode", 0);
                        intent.putExtra("key_command_Responsible_asset", this.mSelectedAsset);
                        startActivityForResult(intent, 0);
                    }
                }

            }
        }
    }

    /**
     * Tabs 0, 1 and 2 show the counts of allItems, doneItems and undoneItems, using 0 for a null
     * list. For example, 7 done items gives String "7", which is passed through
     * TextUtilsExt.toPersianDigits into the done title.
     */
    public final void updateTabTitles() {
        if (getActivity() == null) {
            return;
        }
        mFilterTabs.getTabAt(0).setText(this.getString(R.string.fragment_asset_tracking__tab_title_all, TextUtilsExt.toPersianDigits(String.valueOf((long)(mAdapter.allItems != null ? mAdapter.allItems.size() : 0)))));
        mFilterTabs.getTabAt(1).setText(this.getString(R.string.fragment_asset_tracking__tab_title_done, TextUtilsExt.toPersianDigits(String.valueOf((long)(mAdapter.doneItems != null ? mAdapter.doneItems.size() : 0)))));
        mFilterTabs.getTabAt(2).setText(this.getString(R.string.fragment_asset_tracking__tab_title_undone, TextUtilsExt.toPersianDigits(String.valueOf((long)(mAdapter.undoneItems != null ? mAdapter.undoneItems.size() : 0)))));
    }

    public final void showSelectedToast(TrackedItem trackable) {
        if (getActivity() != null) {
            // The toast appears only in camera mode, centred on the screen.
            if (mScanMode == TrackingMode.CAMERA) {
                Toast toast = Toast.makeText(getActivity(), getString(R.string.fragment_asset_tracking__item_selected_message, trackable.getTitle()), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * Re-enables all three items, undoing disableMenuItemsTemporarily, then selects the one for
     * mScanMode by ordinal. Any Throwable is swallowed; a null mScanMode, for example, leaves the
     * items enabled but changes no selection.
     */
    public final void updateBottomNavSelection() {
        try {
            mBottomNavigation.getMenu().findItem(R.id.menu_fragment_asset_tracking_bottom_navigation__item_camera).setEnabled(true);
            mBottomNavigation.getMenu().findItem(R.id.menu_fragment_asset_tracking_bottom_navigation__item_list).setEnabled(true);
            mBottomNavigation.getMenu().findItem(R.id.menu_fragment_asset_tracking_bottom_navigation__item_barcode_reader).setEnabled(true);
            switch (mScanMode.ordinal()) {
                case 0:
                    mBottomNavigation.setSelectedItemId(R.id.menu_fragment_asset_tracking_bottom_navigation__item_camera);
                    break;
                case 1:
                    mBottomNavigation.setSelectedItemId(R.id.menu_fragment_asset_tracking_bottom_navigation__item_list);
                    break;
                case 2:
                    mBottomNavigation.setSelectedItemId(R.id.menu_fragment_asset_tracking_bottom_navigation__item_barcode_reader);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Puts the screen into camera scanning: the keyboard is hidden, the list and reader items are
     * blocked for 1500 ms, and the row index is forgotten. The list UI is then hidden and the
     * adapter emptied.
     */
    public final void switchToCameraMode(boolean restart) {
        TextUtilsExt.hideKeyboard(this.getActivity());
        mScanMode = TrackingMode.CAMERA;
        disableMenuItemsTemporarily(R.id.menu_fragment_asset_tracking_bottom_navigation__item_list, R.id.menu_fragment_asset_tracking_bottom_navigation__item_barcode_reader);
        mSelectedIndex = -1;
        // A scanner fragment is added only when none exists and the device has a camera. An
        // existing one is restarted only when restart is true, through a runnable posted 500 ms
        // later.
        if (mBarcodeFragment == null) {
            if (mHasCamera) {
                mBarcodeFragment = new BarcodeFragment();
                mBarcodeFragment.setBarcodeListener(this);
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // replace swaps out whatever fragment the container holds, so at most one scanner
                // fragment lives there.
                ft.replace(R.id.fragment_asset_tracking__barcode_fragment, mBarcodeFragment, (String)null);
                ft.commit();
            }
        } else if (restart) {
            (new Handler(Looper.getMainLooper())).postDelayed(new androidx.activity.PostedRunnable(15, this), 500L);
        }

        mFilterTabs.setVisibility(View.GONE);
        // INVISIBLE, unlike the GONE views around it, keeps the list's space in the layout.
        mRecyclerView.setVisibility(View.INVISIBLE);
        mBarcodeContainer.setVisibility(View.GONE);
        // The flash button is shown only if onViewCreated found a usable flash.
        if (mIsFlashAvailable) {
            mFlashButton.setVisibility(View.VISIBLE);
        }

        if (mKeyboardMenuItem != null) {
            mKeyboardMenuItem.setVisible(true);
        }

        if (mSearchMenuItem != null) {
            mSearchMenuItem.setVisible(false);
            mSearchMenuItem.collapseActionView();
        }

        if (mAddMenuItem != null) {
            mAddMenuItem.setVisible(false);
        }

        mEmptyTextView.setVisibility(View.GONE);
        mAdapter.setItems(null, false);
    }

    /**
     * The constant order matters: updateBottomNavSelection maps ordinals 0, 1 and 2 to the camera,
     * list and reader items, so reordering changes which item is selected.
     */
    public enum TrackingMode {
        CAMERA,
        LIST,
        BARCODE_READER
    }
}
