package resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.jaltetec.didgah.mobileassetcollector.R;

/** Resource ids of the app's R.drawable under the names the code uses. */
public final class Drawables {
    public static final int ic_subscription_type_base = R.drawable.ic_subscription_type_base;
    public static final int ic_subscription_type_standard = R.drawable.ic_subscription_type_standard;

    public static Drawable get(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
