/*
 * Lists the two asset natures with their numeric model values, maps such a value back to a
 * constant and gives a localized name.
 */
package app.asset;

import android.content.Context;

import com.jaltetec.didgah.mobileassetcollector.R;

import app.text.MessageFormatter;

public enum AssetNature
{
    CAPITAL(1),
    IN_CONSUME(3);

    private final int mModelValue;

    AssetNature(int modelValue)
    {
        mModelValue = modelValue;
    }

    public int getModelValue()
    {
        return mModelValue;
    }

    /**
     * Matches the model value, not the ordinal; a value with no constant, such as 2, throws
     * IllegalArgumentException.
     */
    public static AssetNature getAssetNature(final int modelValue) {
        for (AssetNature nature : AssetNature.values()) {if (nature.getModelValue() == modelValue) return nature;}
        throw new IllegalArgumentException(MessageFormatter.format(modelValue, "Invalid modelValue: "));
    }

    public String getName(final Context context) {

        if (context == null) {
            return "";
        }
        // Only CAPITAL gets its own string; any other constant gets the in-consume name.
        return AssetNature.CAPITAL.getModelValue() == mModelValue ? context.getString(R.string.asset_nature__capital) :
                context.getString(R.string.asset_nature__in_consume);
    }
}
