package app.service;

import android.content.Context;

/**
 * Resolves an integer value for a string key.
 */
public interface AssetIdResolver {

    int resolve(Context context, String locationId);

    /**
     * Implementations may ignore the flag; ConstantAssetIdResolver always returns 0.
     */
    int resolveWithFlag(Context context, String locationId, boolean trim);
}
