/*
 * Configures the base application for the asset collector: its name, app type, module and
 * fixed-asset version list, and it closes the database on termination.
 */
package com.jaltetec.didgah.mobileassetcollector;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.version.Versions;
import com.jaltetec.didgah.common.version.VersionGroup;

import app.update.AppType;

import app.common.AppModule;

import app.database.AppDatabase;

import java.util.ArrayList;
import java.util.List;

public class AssetCollectorApplication extends BaseApplication {

    static {
        // Runs once when the class loads, before any instance exists, so the shared versions
        // object already holds the fixed-asset versions by the time getVersions is called.
        List<VersionGroup> versionGroups = new ArrayList<>();
        String[] fixedAssetVersions = new String[]{
                "V20210210",
                "V20231125",
                "V20260328"
        };
        versions.fixedAssetsVersions = fixedAssetVersions;
        versionGroups.add(VersionGroup.FIXED_ASSETS);

        versionGroups.add(VersionGroup.COMMON);
    }

    @Override
    public void setAppName() {
        appName = "Asset Collector";
    }

    @Override
    public AppType getAppType() {
        return AppType.ASSET_COLLECTOR;
    }

    @Override
    public AppModule getAppModule() {
        return AppModule.ASSET_COLLECTOR;
    }

    @Override
    public Versions getVersions() {
        return versions;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        AppDatabase.getInstance(this).close();
    }
}
