package app.assets;

import android.app.Application;
import android.text.TextUtils;

import app.service.BarcodeHelper;

import com.jaltetec.didgah.common.version.VersionGroup;

/**
 * Controller class for fixed assets behaviour.
 * <p>
 * Subclasses (such as {@link FixedAssetsV2021Controller} and {@link FixedAssetsV2026Controller})
 * override the methods whose behaviour depends on the fixed assets version.
 * </p>
 */
public class FixedAssetsController {

    /**
     * Creates the {@link FixedAssetsController} that matches the fixed assets version stored for
     * the application.
     *
     * @param context The application.
     *
     * @return A version-specific {@link FixedAssetsController} instance
     *         (e.g., {@link FixedAssetsV2021Controller} or {@link FixedAssetsV2026Controller}),
     *         or a generic {@code FixedAssetsController} if {@code context} is null or the version
     *         is empty, "C" or "S".
     *
     * @throws IllegalArgumentException if no controller exists for the stored version.
     */
    public static FixedAssetsController create(Application context) {
        // A null context gives the generic controller instead of failing.
        if (context == null)
            return new FixedAssetsController();

        final String version = BarcodeHelper.getVersion(context, VersionGroup.FIXED_ASSETS);
        if (TextUtils.isEmpty(version))
            return new FixedAssetsController();

        // Versions must match exactly, including case. "V20231125" gets the V2023 controller,
        // which extends the V2021 one.
        switch (version) {
            case "": return new FixedAssetsController();
            case "V20210210":return new FixedAssetsV2021Controller();
            case "C": return new FixedAssetsController();
            case "S": return new FixedAssetsController();
            case "V20231125":return new FixedAssetsV2023Controller();
            case "V20260328":return new FixedAssetsV2026Controller();
        }
        // Any stored version without a case, including a newer one, throws here rather than
        // falling back to the generic controller; new versions need a case.
        throw new IllegalArgumentException("There is no fixedAssets version controller for version: " + version);
    }

    /**
     * The generic controller reports false; FixedAssetsV2023Controller overrides this to return
     * true.
     */
    public boolean isVersioned() {
        return false;
    }
}
