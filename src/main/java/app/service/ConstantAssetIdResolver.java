package app.service;

import android.content.Context;

/**
 * Resolver that always returns the given value from {@link #resolve} and 0 from
 * {@link #resolveWithFlag}.
 */
public final class ConstantAssetIdResolver implements AssetIdResolver {

    public final int value;

    public ConstantAssetIdResolver(int value) {
        this.value = value;
    }

    @Override
    public int resolve(Context context, String locationId) {
        // context and locationId are ignored.
        return value;
    }

    @Override
    public int resolveWithFlag(Context context, String locationId, boolean forCommand) {
        // Returns 0 regardless of value, locationId and the flag.
        return 0;
    }
}
