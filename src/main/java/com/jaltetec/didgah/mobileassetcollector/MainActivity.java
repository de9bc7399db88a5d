/*
 * Main screen of the app: a navigation drawer plus one content container that holds either the
 * asset-tracking page or the inspection page. The asset-tracking page is an ImportFragment or a
 * CommandFragment, chosen by the stored "key_command_imported" flag. onCreate first checks the
 * close request and first-start onboarding, then builds the drawer, toolbar and header, and
 * creates or restores both fragments by tag. Picking inspection goes through openInspection, which
 * either starts a separate activity or asks for camera permission before swapping fragments.
 * onAccountReady fills the header and update badge, then fetches configuration, refreshes the page
 * or validates cached data, depending on needsSync and pendingFragmentRefresh.
 */
package com.jaltetec.didgah.mobileassetcollector;

import app.configuration.AppConfiguration;
import app.configuration.SettingsHolder;
import app.error.AssetGuardianCallback;
import app.error.ConfigCacheCallback;
import app.error.MainActivityRunnable;
import app.error.ServerErrorDisplay;
import app.error.SettingsClickListener;
import app.prirolia.ConfigurationCallback;
import app.permission.DismissListener;
import permission.PermissionAction;
import app.util.TextUtilsExt;
import app.tasks.TaskRunnable;
import app.misc.TaggedCallback;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.preference.CameraRationaleListener;

import lanvimex.ActionClickListener;
import lanvimex.ImportFragment;
import lanvimex.MainRefreshRunnable;

import cache.CacheKeys;
import cache.CacheValidationListener;

import com.jaltetec.didgah.chipsview.LongClickHandler;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.onboarding.OnBoardingActivity;
import com.jaltetec.didgah.common.onboarding.trial.TrialOnBoardingActivity;
import com.jaltetec.didgah.common.preferences.ClientCachedData;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.common.ui.DidgahHelpActivity;
import com.jaltetec.didgah.common.ui.NavigationDrawerBackgroundLayout;
import com.jaltetec.didgah.common.ui.PermissionFragment;
import com.jaltetec.didgah.mobileassetcollector.inspection.InspectionActivity;
import com.jaltetec.didgah.mobileassetcollector.preferences.AssetCollectorSettingsActivity;
import com.jaltetec.didgah.mobileassetcollector.tracking.CommandFragment;
import com.google.android.material.navigation.NavigationView;

import androidx.core.app.ActivityCompat;

import navigation.NavigationHelper;
import navigation.TrackingAdapter;

import inspection.InspectionFragment;

import java.util.Arrays;

import resources.DimenResources;
import resources.DrawableResources;
import resources.IdResources;
import resources.StringResources;

import session.AccountUtils;
import session.SubscriptionType;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

  /**
   * The id that confirmDiscardChanges gets from onBackPressed; selectDrawerItem maps 0 to the base
   * back handling.
   */
  public static final int DEFAULT_ACTION = 0;
  /**
   * Matched in onRequestPermissionsResult so that only this screen's camera request is handled
   * there.
   */
  private static final int CAMERA_PERMISSION_REQUEST_CODE = 3;
  public final ServerErrorDisplay serverErrorDisplay = new ServerErrorDisplay();
  /**
   * Callbacks built once with a kind number and this activity, so each use passes the same
   * instance: inspectionAction goes to fetchConfiguration, the two camera actions to the rationale
   * dialog, and settingsAction to the permission-denied dialog.
   */
  public final AssetGuardianCallback lanviMexAction = new AssetGuardianCallback(1, this);
  public final ConfigurationCallback inspectionAction = new ConfigurationCallback(2, this);
  public final PermissionAction cameraDeniedAction = new PermissionAction(3, this);
  public final SettingsClickListener settingsAction = new SettingsClickListener(this, 1);
  public final CameraRationaleListener cameraGrantedAction = new CameraRationaleListener(2, this);
  /**
   * Set in onCreate: a TrackingAdapter of kind 0 on phones, kind 1 on tablets.
   */
  public NavigationHelper navigationHelper;
  /**
   * Typed as Fragment because it holds either an ImportFragment or a CommandFragment; code that
   * needs the concrete type checks with instanceof first.
   */
  public Fragment lanviMexFragment;
  public InspectionFragment inspectionFragment;
  public TextView avatarView;
  public TextView userTitleView;
  public Menu navigationMenu;
  /**
   * Only read in this class, in onAccountReady, where it picks between syncing and validating the
   * cache.
   */
  public boolean needsSync;
  /**
   * Set by refreshCurrentFragment; while true, onAccountReady refreshes the page instead of
   * fetching configuration again.
   */
  public boolean pendingFragmentRefresh;
  /**
   * 0 while the asset-tracking page is shown, 1 while inspection is shown.
   */
  public int currentPage;
  /**
   * Cleared before a direct permission request; while true, a camera denial does not show the
   * denied dialog.
   */
  public boolean cameraRationaleShown;

  /**
   * When null or when operationCenterSet is false, inspection runs in this screen's fragment;
   * otherwise openInspection starts InspectionActivity.
   */
  public SettingsHolder inspectionStatus;

  /**
   * Resets the import page (progress visible, no import running, scrolled to top) and posts a
   * refresh on its scroll view, then runs the chosen action: 0 back, 1 inspection, 2 settings, 3
   * help, any other id nothing.
   */
  public static void selectDrawerItem(final MainActivity activity, final int id) {
    final ImportFragment importFragment = (ImportFragment) activity.lanviMexFragment;
    importFragment.progressVisible = true;
    importFragment.importing = false;
    importFragment.scrollOffset = 0;
    importFragment.progressScrollView.post(new MainRefreshRunnable(importFragment, 0));
    switch (id) {
      case 0:
        // Goes straight to the base back handling, skipping the drawer and discard checks that
        // onBackPressed would run again.
        activity.superOnBackPressed();
        break;
      case 1:
        activity.openInspection();
        break;
      case 2:
        activity.startActivity(new Intent(activity, AssetCollectorSettingsActivity.class));
        break;
      case 3:
        activity.startActivity(new Intent(activity, DidgahHelpActivity.class));
        break;
      default:
        break;
    }
  }

  /**
   * Both drawer items stay visible. The inspection item is checkable only when inspection opens
   * inside this screen; when it starts InspectionActivity, the check mark stays on the page still
   * shown here.
   */
  public static void updateMenuVisibility(final MainActivity activity) {
    activity.navigationMenu.findItem(R.id.menu_navigation_drawer__item_asset_tracking).setVisible(true);
    activity.navigationMenu.findItem(R.id.menu_navigation_drawer__item_inspection).setVisible(true);
    activity.navigationMenu.findItem(R.id.menu_navigation_drawer__item_inspection).setCheckable(
      activity.inspectionStatus == null || !activity.inspectionStatus.operationCenterSet
    );
  }

  /**
   * Returns true when an import is running and the confirm dialog was shown, so the caller must
   * stop its own action. For example, a back press during an import shows the dialog and does not
   * leave the screen. It returns false in every other case, including when the page is a
   * CommandFragment.
   */
  public final boolean confirmDiscardChanges(final int id) {
    if (this.lanviMexFragment instanceof ImportFragment && ((ImportFragment) this.lanviMexFragment).importing) {
      final ActionClickListener action = new ActionClickListener(id, 1, this);
      final SettingsClickListener settingsAction = new SettingsClickListener(this, DEFAULT_ACTION);
      final DismissListener dismissAction = new DismissListener(3, this);
      TextUtilsExt.showConfirmDialog(
        this,
        StringResources.confirm_loosing_data_after_exit_string,
        action,
        settingsAction,
        dismissAction
      );
      return true;
    }
    return false;
  }

  /**
   * Reloads the asset-tracking page only while it is shown. The pending flag is set even when
   * nothing was reloaded, so later account callbacks keep refreshing rather than fetching
   * configuration.
   */
  public final void refreshCurrentFragment() {
    if (this.currentPage == 0) {
      if (this.lanviMexFragment instanceof ImportFragment) {
        ((ImportFragment) this.lanviMexFragment).initViews();
      } else if (this.lanviMexFragment instanceof CommandFragment) {
        ((CommandFragment) this.lanviMexFragment).reload();
      }
    }

    this.pendingFragmentRefresh = true;
  }

  /**
   * Uses the same tag as onCreate so that findFragmentByTag finds this fragment after the activity
   * is recreated. A failed commit, such as one after the state was saved, closes the screen
   * instead of leaving it half-built.
   */
  public final void showLanviMexFragment() {
    this.currentPage = 0;
    try {
      final FragmentManager fragmentManager = this.getSupportFragmentManager();
      final FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.replace(R.id.activity_main_content, this.lanviMexFragment, "tag_fragment_asset_tracking");
      transaction.commit();
    } catch (final Exception ex) {
      this.finish();
    }
  }

  /**
   * Replacing removes the asset-tracking fragment from the manager, which is why onCreate can find
   * it missing after a restore.
   */
  public final void showInspectionFragment() {
    this.navigationMenu.findItem(R.id.menu_navigation_drawer__item_inspection).setChecked(true);
    this.currentPage = 1;
    {
      final FragmentManager fragmentManager = this.getSupportFragmentManager();
      final FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.replace(R.id.activity_main_content, this.inspectionFragment, "tag_fragment_inspection");
      transaction.commit();
    }
  }

  /**
   * Checks in order: the operation-center case needs no camera; an existing grant shows the
   * fragment at once; then the rationale dialog if the system asks for it; otherwise a direct
   * request.
   */
  public final void openInspection() {
    if (this.inspectionStatus != null && this.inspectionStatus.operationCenterSet) {
      this.startActivity(new Intent(this, InspectionActivity.class));
    } else if (
      ActivityCompat.checkSelfPermission(
        this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    ) {
      this.showInspectionFragment();
    } else if (this.shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)) {
      PermissionFragment.showPermissionRationale(
        this,
        TextUtilsExt.singletonList(Manifest.permission.CAMERA),
        this.cameraGrantedAction,
        this.cameraDeniedAction
      );
    } else {
      // The request is made without the in-app rationale, so a denial may go on to show the denied
      // dialog.
      this.cameraRationaleShown = false;
      // The answer arrives in onRequestPermissionsResult under request code 3.
      ActivityCompat.requestPermissions(
        this, new String[]{Manifest.permission.CAMERA},
        CAMERA_PERMISSION_REQUEST_CODE
      );
    }
  }

  @Override
  public final void onBackPressed() {
    // An open drawer is closed first; only when none is open can a running import block leaving
    // the screen.
    if (!this.navigationHelper.closeDrawer() && !this.confirmDiscardChanges(DEFAULT_ACTION)) {
      super.onBackPressed();
    }
  }

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    this.setContentView(R.layout.activity_main);

    final Intent intent = this.getIntent();
    // A launch carrying "key_close_app" only finishes, so it closes the task without building any
    // UI.
    if (intent.getBooleanExtra("key_close_app", false)) {
      this.finish();
      return;
    }

    // The app's first start opens the intro, whose Continue starts this screen again.
    final SharedPreferences clientConfig = this.getSharedPreferences("client_config", Context.MODE_PRIVATE);
    if (!clientConfig.getBoolean("key_on_boarding_shown", false)) {
      // commit writes the flag at once, before finish, so the next start goes past the onboarding.
      clientConfig.edit().putBoolean("key_on_boarding_shown", true).commit();
      this.startActivity(new Intent(this, OnBoardingActivity.class));
      this.finish();
      return;
    }

    // The boolean resource differs by device size and picks the helper's kind.
    this.navigationHelper = !this.getResources().getBoolean(R.bool.device_is_tablet) ?
      new TrackingAdapter(this, 0) :
      new TrackingAdapter(this, 1);

    final Toolbar toolbar = this.findViewById(R.id.toolbar);
    this.setSupportActionBar(toolbar);
    this.navigationHelper.setupToolbar(toolbar);

    final NavigationView navigationView = this.findViewById(R.id.activity_main__nav_view);
    navigationView.setNavigationItemSelectedListener(this);

    if (savedInstanceState == null) {
      // TextUtils.isEmpty(null) is always true, so this always reads the default shared
      // preferences.
      boolean commandImported = (TextUtils.isEmpty(null)
        ? PreferenceManager.getDefaultSharedPreferences(this)
        : this.getSharedPreferences((String) null, 0)).getBoolean("key_command_imported", false);
      if (commandImported) {
        this.lanviMexFragment = new CommandFragment();
        Bundle extras = new Bundle();
        // Both page kinds get the same "key_wait_for_init" argument on a fresh start.
        extras.putBoolean("key_wait_for_init", true);
        this.lanviMexFragment.setArguments(extras);
      } else {
        this.lanviMexFragment = new ImportFragment();
        Bundle extras = new Bundle();
        extras.putBoolean("key_wait_for_init", true);
        this.lanviMexFragment.setArguments(extras);
      }

      this.inspectionFragment = new InspectionFragment();

      this.currentPage = 0;
      final FragmentManager fragmentManager = this.getSupportFragmentManager();
      final FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.replace(R.id.activity_main_content, this.lanviMexFragment, "tag_fragment_asset_tracking");

      transaction.commit();
    } else {
      // After recreation the fragment manager restores its own fragments, so they are looked up by
      // tag rather than created anew; a fragment that was not attached comes back null.
      this.lanviMexFragment = this.getSupportFragmentManager().findFragmentByTag("tag_fragment_asset_tracking");
      this.inspectionFragment = (InspectionFragment) this.getSupportFragmentManager().findFragmentByTag("tag_fragment_inspection");
      if (this.inspectionFragment == null) {
        // The inspection fragment was not attached, so a fresh one is kept ready for when
        // inspection is picked.
        this.inspectionFragment = new InspectionFragment();
      }
      // Likewise the asset tracking fragment, replaced while inspection was shown; a new one shows
      // that page when it is picked again, and until then the drawer marks inspection as shown.
      if (this.lanviMexFragment == null) {
        this.lanviMexFragment = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("key_command_imported", false)
          ? new CommandFragment() : new ImportFragment();
        this.currentPage = 1;
        navigationView.getMenu().findItem(R.id.menu_navigation_drawer__item_inspection).setChecked(true);
      }
    }

    final NavigationDrawerBackgroundLayout headerView = (NavigationDrawerBackgroundLayout) navigationView.getHeaderView(0);
    // Hides the staff title and gives the user title the top padding for a header that shows only
    // the user title.
    headerView.findViewById(IdResources.navigation_drawer_header__text_view_staff_title).setVisibility(View.GONE);
    final View userTitleView = headerView.findViewById(IdResources.navigation_drawer_header__text_view_user_title);
    userTitleView.setPaddingRelative(
      userTitleView.getPaddingStart(),
      headerView.getResources().getDimensionPixelSize(DimenResources.navigation_drawer_header__user_title_only_padding_top),
      userTitleView.getPaddingEnd(),
      userTitleView.getPaddingBottom()
    );

    this.userTitleView = headerView.findViewById(R.id.navigation_drawer_header__text_view_user_title);

    this.avatarView = headerView.findViewById(R.id.navigation_drawer_header__text_view_avatar);
    // Anchors any scaling or rotation of the avatar at the x from this dimension, on its top edge.
    this.avatarView.setPivotX(this.getResources().getDimensionPixelSize(R.dimen.navigation_drawer_header__avatar_pivot_x));
    this.avatarView.setPivotY(0);

    this.userTitleView.setMaxLines(2);
    this.userTitleView.setOnLongClickListener(new LongClickHandler(2, this));

    // Kept for later use; the permission result and onAccountReady check it for null before using
    // it.
    this.navigationMenu = navigationView.getMenu();

  }

  /** The drawer's selection is handled by TaggedCallback's drawer role (its default kind). */
  @Override
  public final boolean onNavigationItemSelected(final MenuItem item) {
    return new TaggedCallback(0, this).onMenuItemSelected(null, item);
  }

  @Override
  public final boolean onOptionsItemSelected(final MenuItem item) {
    final int id = item.getItemId();
    // The toolbar's home button opens or closes the drawer; other items go to the base class.
    if (id == android.R.id.home) {
      this.navigationHelper.toggleDrawer();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
      // An empty result, which a cancelled request can give, counts as a denial. On a grant, a
      // MainActivityRunnable is posted on the main looper after 500 ms.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        final Handler refreshHandler = new Handler(Looper.getMainLooper());
        refreshHandler.postDelayed(new MainActivityRunnable(this, 0), 500);
      } else {
        // On denial, the drawer check goes back to asset tracking, and currentPage is set to 0 to
        // match.
        if (this.navigationMenu != null) {
          this.currentPage = 0;
          this.navigationMenu.findItem(R.id.menu_navigation_drawer__item_asset_tracking).setChecked(true);
        }

        // The denied dialog appears only when the system would not show a rationale and no in-app
        // rationale came first in this flow, which is the case after "don't ask again".
        if (permissions.length > 0 && !this.shouldShowRequestPermissionRationale(permissions[0]) && !this.cameraRationaleShown) {
          PermissionFragment.showPermissionDenied(
            this,
            TextUtilsExt.singletonList(permissions[0]),
            this.settingsAction,
            null
          );
        }
      }
    }
  }

  /**
   * Once per start of the app, a user of the base version who has not chosen "do not show again"
   * sees the trial onboarding first; leaving it starts this screen again.
   */
  private boolean openTrialOnBoarding() {
    final BaseApplication application = (BaseApplication) this.getApplication();
    if (application.trialOnBoardingShown
      || AccountUtils.getSubscriptionType(application, application.getAppModule()) != SubscriptionType.BASE
      || this.getSharedPreferences("client_config", 0).getBoolean("key_trial_on_boarding_canceled", false)) {
      return false;
    }
    // Set on the application before starting the onboarding, so the next MainActivity in this
    // process returns false here and does not loop.
    application.trialOnBoardingShown = true;
    this.startActivity(new Intent(this, TrialOnBoardingActivity.class));
    this.finish();
    return true;
  }

  @Override
  public final void onAccountReady() {
    // When the trial onboarding takes over, this activity is already finishing, so nothing else is
    // set up.
    if (this.openTrialOnBoarding()) {
      return;
    }
    // With no account name, the display name stays null and the avatar text is empty.
    final String accountName = AccountUtils.getAccountName(this);
    final String userDisplayName;
    if (accountName == null) {
      userDisplayName = null;
    } else {
      final Account account = new Account(accountName, "ir.jaltetec.didgah");
      userDisplayName = AccountManager.get(this).getUserData(account, "displayName");
    }

    // The avatar shows the initials of the first and last word of the display name.
    String avatarText = "";
    if (userDisplayName != null) {
      // Splitting on single spaces and joining the first and last words gives, for example, "ab cd
      // ef" → "a.e" and "ab" → "a". A leading space gives an empty first word, so " ab" → ".a".
      // Trailing empty words are dropped by split, so "ab " → "a".
      final String[] nameParts = userDisplayName.split(" ");
      if (nameParts.length == 1) {
        final String firstPart = nameParts[0];
        if (!TextUtils.isEmpty(firstPart)) {
          avatarText = firstPart.substring(0, 1);
        }
      } else if (nameParts.length > 1) {
        final String firstPart = nameParts[0];
        final String lastPart = nameParts[nameParts.length - 1];
        avatarText = (TextUtils.isEmpty(firstPart) ? "" : firstPart.substring(0, 1))
          + "."
          + (TextUtils.isEmpty(lastPart) ? "" : lastPart.substring(0, 1));
      }
    }
    this.avatarView.setText(avatarText);

    this.navigationHelper.refreshHeader();

    if (this.navigationMenu != null) {
      // TextUtils.isEmpty("client_config") is false, so this reads the "client_config"
      // preferences. The default of 0 means no latest version is known, and the badge stays
      // hidden.
      final int latestVersion = (TextUtils.isEmpty("client_config")
        ? PreferenceManager.getDefaultSharedPreferences(this)
        : this.getSharedPreferences("client_config", 0)).getInt("key_latest_version", 0);
      try {
        // Shown only when the stored latest version is above the installed versionCode; for
        // example, stored 12 against installed 10 shows the badge.
        final boolean hasUpdate = latestVersion > 0
          && latestVersion > this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        final MenuItem changesHistory = this.navigationMenu.findItem(IdResources.menu_navigation_drawer__item_changes_history);
        if (changesHistory != null) {
          final ImageView circle = (ImageView) changesHistory.getActionView();
          if (circle != null) {
            circle.setImageResource(DrawableResources.ic_new_version_available);
            // INVISIBLE rather than GONE keeps the action view's space in the menu row.
            circle.setVisibility(hasUpdate ? View.VISIBLE : View.INVISIBLE);
          }
        }
      } catch (final PackageManager.NameNotFoundException ignored) {
      }
    }

    // There are three outcomes: a sync that is not pending fetches configuration with
    // inspectionAction; a pending one refreshes the current page; without a sync, the cache is
    // checked for every key in CacheKeys.keys, with ConfigCacheCallback wrapped in a
    // CacheValidationListener.
    if (this.needsSync) {
      if (!this.pendingFragmentRefresh) {
        AppConfiguration.fetchConfiguration(2, this, this.inspectionAction);
      } else {
        this.refreshCurrentFragment();
      }
    } else {
      final Application application = this.getApplication();
      final ConfigCacheCallback cacheCallback = new ConfigCacheCallback(this);
      final CacheValidationListener validationListener = new CacheValidationListener(application, cacheCallback);
      ClientCachedData.validateCache(
        4,
        application,
        validationListener,
        false,
        Arrays.asList(CacheKeys.keys).toArray(new String[0])
      );
    }
  }

  @Override
  public final boolean requiresLogin() {
    // This screen always declares that it needs a signed-in account.
    return true;
  }

  /**
   * Lets the static selectDrawerItem reach the base back handling without going back through
   * onBackPressed's checks.
   */
  private void superOnBackPressed() {
    super.onBackPressed();
  }
}
