/*
 * Shows one asset's result through a tagged fragment, in tracking mode (0) or inspection mode (any
 * other value). On a first start onCreate picks the title by mode and passes the fragment either a
 * CommandResponsibleAssetEntry or an InspectionItem, plus a mode of 0 or 1; after recreation it
 * finds the fragment by tag. onViewsReady then loads it: the first tracking load fetches
 * configuration and lets ConfigurationCallback continue, while other cases call populateView
 * directly. Configuration changes reapply the app configuration to the activity or to the
 * application, depending on API level.
 */
package com.jaltetec.didgah.mobileassetcollector.tracking;

import app.configuration.AppConfiguration;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.mobileassetcollector.R;

import inspection.InspectionItem;

import app.util.TextUtilsExt;

import app.command.CommandResponsibleAssetEntry;

import app.prirolia.ConfigurationCallback;

public class AssetResultActivity extends BaseActivity {
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // N_MR1 is API 25, so API 26 and up update the activity itself, while API 25 and below
        // update the application.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
            BaseApplication.updateConfiguration(this, null);
        else
            BaseApplication.updateConfiguration(getApplication(), null);
    }

    public AssetResultFragment assetResultFragment;

    @Override
    public final void onBackPressed() {
        TextUtilsExt.hideKeyboard(this);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_result);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back);
        }
        // A missing extra gives 0, which means tracking.
        int mode = getIntent().getIntExtra("key_mode", 0);
        // setting title
        setTitle(mode == 0 ? R.string.asset_result_activity__title_tracking : R.string.asset_result_activity__title_inspection);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            AssetResultFragment fragment;
            if (mode == 0) {
                CommandResponsibleAssetEntry commandResponsibleAsset =
                        (CommandResponsibleAssetEntry) intent.getSerializableExtra("key_command_Responsible_asset");
                fragment = new AssetResultFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_command_Responsible_asset", commandResponsibleAsset);
                bundle.putInt("key_mode", 0);
                fragment.setArguments(bundle);
            } else {
                InspectionItem asset = (InspectionItem) intent.getSerializableExtra("key_asset");
                fragment = new AssetResultFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_asset", asset);
                // Any non-zero intent mode, for example 5, reaches the fragment as 1.
                bundle.putInt("key_mode", 1);
                fragment.setArguments(bundle);
            }
            assetResultFragment = fragment;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.activity_asset_result__content,
                    assetResultFragment,
                    "tag_asset_result_fragment");
            transaction.commit();
        } else {
            // This stays null if no fragment has the tag, and onViewsReady then returns early.
            assetResultFragment = (AssetResultFragment) getSupportFragmentManager().findFragmentByTag("tag_asset_result_fragment");
        }
    }

    @Override
    public final void onViewsReady() {
        AssetResultFragment fragment = assetResultFragment;
        if (fragment == null || fragment.getActivity() == null)
            return;
        // In mode 0, the first load waits for AppConfiguration.fetchConfiguration(8, ...) to answer through
        // ConfigurationCallback. Other modes call populateView directly.
        if (fragment.mode == 0 && !fragment.loaded) {
            if (fragment.getActivity() != null) {
                AppConfiguration.fetchConfiguration(8, fragment.getActivity(), new ConfigurationCallback(1, fragment));
            }
        } else {
            // An unloaded fragment is populated whatever its view state; a loaded one is
            // repopulated only while it still has a view.
            if (!fragment.loaded) {
                fragment.populateView();
                return;
            }
            if (fragment.getView() != null) {
                fragment.populateView();
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is handled as back, which hides the keyboard first.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }
}
