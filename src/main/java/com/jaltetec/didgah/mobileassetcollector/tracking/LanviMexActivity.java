/*
 * Hosts the tracking fragment. On first creation it is built from the launching intent's
 * "key_command", and after recreation it is found again by its tag. The up button goes through
 * onBackPressed. Each back press increments the fragment's two static counters and switches its
 * controller to the alternate type. It then clears the data that belongs to the level being left,
 * pops the previous scan mode from mModeStack and, unless that mode is LIST, reloads items in the
 * background. The activity itself leaves only when there is no fragment, controller or alternate
 * controller to go back to.
 */
package com.jaltetec.didgah.mobileassetcollector.tracking;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import lanvimex.LanviMexFragment;
import lanvimex.LocationInputHandler;
import lanvimex.ResponsibleTracking;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.mobileassetcollector.R;

import app.command.Command2;

/**
 * Hosts LanviMexFragment. Back navigation first walks the fragment back through its tracking
 * levels before leaving.
 */
public class LanviMexActivity extends BaseActivity {

    public LanviMexFragment trackingFragment;

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Above N_MR1 the activity's own configuration is updated; on older versions the
        // application's is updated instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            BaseApplication.updateConfiguration(this,
                    null);
        } else
            BaseApplication.updateConfiguration(this.getApplication(),
                    null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_asset_tracking);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back);
        }
        // On recreation the fragment manager has already restored the fragment, so it is looked up
        // by tag instead of being added twice.
        if (savedInstanceState == null) {
            Command2 command = (Command2) this.getIntent().getSerializableExtra("key_command");
            Bundle args = new Bundle();
            args.putSerializable("key_command", command);
            this.trackingFragment = new LanviMexFragment();
            this.trackingFragment.setArguments(args);
            FragmentManager fm = this.getSupportFragmentManager();
            FragmentTransaction trans = fm.beginTransaction();
            trans.replace(R.id.activity_asset_tracking__content, this.trackingFragment, "tag_asset_tracking_fragment");
            trans.commit();
        } else {
            this.trackingFragment = (LanviMexFragment) this.getSupportFragmentManager().findFragmentByTag("tag_asset_tracking_fragment");
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onBackPressed() {
        if (this.trackingFragment == null || this.trackingFragment.getActivity() == null) {
            super.onBackPressed();
            return;
        }

        // Both counters are bumped on every back press that reaches the fragment, even when the
        // activity then leaves.
        ++LanviMexFragment.sChangeCount;
        ++LanviMexFragment.sSelectionCount;

        if (this.trackingFragment.mController == null) {
            super.onBackPressed();
            return;
        }

        // A null alternate type means there is no earlier level, so the press leaves the activity.
        this.trackingFragment.mController = this.trackingFragment.mController.getAlternateType();
        if (this.trackingFragment.mController == null) {
            super.onBackPressed();
            return;
        }

        this.trackingFragment.mEmptyTextView.setText(this.trackingFragment.mController.getOrder());

        // Which state is cleared depends on the controller being returned to, so that level
        // reloads from scratch.
        if (this.trackingFragment.mController instanceof ResponsibleTracking) {
            this.trackingFragment.mObjectList.items = null;
            this.trackingFragment.mResponsible = null;
        } else if (this.trackingFragment.mController instanceof LocationInputHandler) {
            this.trackingFragment.mLocation = null;
        }

        this.trackingFragment.mAdapter.setItems(null, false);

        // The popped mode must be a TrackingMode, matching the level that the controller now
        // points to.
        this.trackingFragment.mScanMode = (LanviMexFragment.TrackingMode) this.trackingFragment.mModeStack.pop();
        this.trackingFragment.updateBottomNavSelection();

        // In LIST mode nothing is reloaded and search and add are left as they are. Other modes
        // disable search and add and run the controller with the fragment's callback.
        if (this.trackingFragment.mScanMode != LanviMexFragment.TrackingMode.LIST) {
            this.trackingFragment.setSearchAndAddEnabled(false);
            this.trackingFragment.mController.runInBackground(this.trackingFragment.getActivity().getApplication(),
                    this.trackingFragment.mTrackerCallback,
                    this.trackingFragment.mObjectList,
                    this.trackingFragment.mResponsible);
        }

        // The title is refreshed last, after both the controller and the mode have changed.
        this.trackingFragment.updateTitle();
    }
}
