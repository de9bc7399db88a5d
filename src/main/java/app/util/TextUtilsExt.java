package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.chipsview.TitleClickSpan;
import com.jaltetec.didgah.mobileassetcollector.MainActivity;

import app.logging.AppLogger;
import app.permission.ConfirmDialog;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.res.StringResources;

/**
 * Static helpers. Most return null or 0, or do nothing, when the context or input is null, instead
 * of throwing.
 */
public abstract class TextUtilsExt {
    /**
     * table of Persian digits from zero to nine (in zero-based indexing)
     */
    public static final char[] persianDigits = {'۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹'};

    /**
     * A {@link Typeface} instance, shared across the application
     */
    public static Typeface appTypeface;

    /**
     * Returns whether the two specified string are equal ignoring the case of characters, or both
     * are {@code null}.
     *
     * @param cs1 this char sequence to compare
     * @param cs2 char sequence to compare to
     * @return {@code true}, if the two strings are {@code null} or equal, ignoring case, {@code
     * false} otherwise
     */
    public static boolean equalsIgnoreCase(String cs1, String cs2) {
        return (cs1 == null && cs2 == null) || (cs1 != null && cs2 != null && cs1.equalsIgnoreCase(cs2));
    }

    /**
     * @param exchangers           The input list containing the exchanger objects
     * @param additionalParameters The additional parameters required for the conversion of the
     *                             entity
     * @return a list consists all non-null exchanged entries
     */
    public static ArrayList exchangeAll(List exchangers, Object... additionalParameters) {
        // A null list gives null, not an empty list, so callers must check.
        if (exchangers == null) return null;

        // Capacity is the input size; the result can be shorter because null results are skipped.
        ArrayList exchanged = new ArrayList(exchangers.size());
        for (Object exchanger : exchangers) {
            // Every element must implement Exchanger or this throws ClassCastException; a null
            // element throws NullPointerException.
            Object res = ((Exchanger) exchanger).exchange(additionalParameters);
            if (res != null) exchanged.add(res);
        }
        return exchanged;
    }

    /**
     * @param exchangers           The input array containing the exchanger objects
     * @param additionalParameters The additional parameters required for the conversion of the
     *                             entity
     * @return a list consists all non-null exchanged entries
     */
    public static ArrayList exchangeAllArray(Exchanger[] exchangers, Object... additionalParameters) {
        if (exchangers == null) return null;

        ArrayList exchanged = new ArrayList(exchangers.length);
        for (Exchanger exchanger : exchangers) {
            // A null array element throws NullPointerException.
            Object res = exchanger.exchange(additionalParameters);
            if (res != null) exchanged.add(res);
        }
        return exchanged;
    }

    /** Same as {@link #exchangeAllArray}, without additional parameters. */
    public static ArrayList toList(Exchanger[] exchangers) {
        return exchangeAllArray(exchangers);
    }

    /** Same as {@link #exchangeAllArray}, without additional parameters. */
    public static ArrayList asList(Exchanger[] exchangers) {
        return exchangeAllArray(exchangers);
    }

    /** Release models exchanged with the installed version code as their parameter. */
    public static ArrayList toReleases(Exchanger[] releases, int baseVersionCode) {
        return exchangeAllArray(releases, baseVersionCode);
    }

    public static ArrayList toDownloads(Exchanger[] downloads) {
        return exchangeAllArray(downloads);
    }

    /**
     * Gets color value that's associated with the attribute
     *
     * @param context       Current activity context
     * @param attributeName Name of the attribute
     * @return Color int associated with the attribute, -1 if it has none, or 0 if the context is
     * {@code null}
     */
    public static int getColorFromAttr(Context context, int attributeName) {
        // 0 for a null context is distinct from the -1 returned when the attribute has no color.
        if (context == null) return 0;
        TypedValue colorValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(attributeName, colorValue, true);

        TypedArray styledAttributes = context.obtainStyledAttributes(colorValue.data, new int[]{attributeName});
        int color = styledAttributes.getColor(0, -1);
        // Recycled only after the value has been read; the TypedArray must not be used after this.
        styledAttributes.recycle();
        return color;
    }

    /**
     * Gets {@link ColorStateList} value that's associated with the attribute
     *
     * @param context       The application environment
     * @param attributeName Name of the attribute
     * @return {@link ColorStateList} associated with the attribute, or {@code null} if the context
     * is {@code null}
     */
    public static ColorStateList getColorStateListFromAttr(Context context, int attributeName) {
        if (context == null) return null;
        TypedValue colorValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(attributeName, colorValue, true);

        TypedArray styledAttributes = context.obtainStyledAttributes(colorValue.data, new int[]{attributeName});
        // Null if the attribute has no value, as well as for a null context.
        ColorStateList colorStateList = styledAttributes.getColorStateList(0);
        styledAttributes.recycle();
        return colorStateList;
    }

    /**
     * Makes a new clickable {@link SpannableString} instance from the specified text
     *
     * @param context the current activity context
     * @param title   clickable text
     * @return clickable {@link SpannableString}
     */
    public static SpannableString makeClickableSpannable(Context context, String title) {
        // A null context or title gives null, not an empty spannable.
        if (context == null || title == null) return null;
        SpannableString spannableString = new SpannableString(title);
        // The span covers the whole title. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either
        // end outside the span.
        spannableString.setSpan(
            new TitleClickSpan(context),
            0,
            spannableString.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Returns a clickable {@link SpannableString} instance from the specified string resource
     *
     * @param context          the current fragment activity
     * @param stringResourceId the string resource ID
     * @return clickable {@link SpannableString}
     */
    public static SpannableString getClickableSpannable(FragmentActivity context, int stringResourceId) {
        if (context == null) return null;
        // An unknown resource id throws Resources.NotFoundException.
        String title = context.getString(stringResourceId);
        return makeClickableSpannable(context, title);
    }

    /**
     * Wraps the given object in a new mutable list.
     *
     * @param stuff the only element inside the list
     * @return new list that holds only the specified object, or {@code null} if it is {@code null}
     */
    public static ArrayList singletonList(Serializable stuff) {
        if (stuff == null)
            return null;

        ArrayList arrayList = new ArrayList();
        arrayList.add(stuff);

        return arrayList;
    }

    /** Same as {@link #singletonList}. */
    public static ArrayList listOf(Serializable stuff) {
        return singletonList(stuff);
    }

    /** The string of the resource, or {@code null} for a null context. */
    public static String getString(Context context, int stringResourceId) {
        if (context == null) return null;
        return context.getString(stringResourceId);
    }

    /**
     * Gets date-time in format 'yyyy-MM-dd'T'HH:mm:ss' and returns milliseconds of parsed date and
     * time. Returns -1, if there is no date or date is invalid.
     *
     * @param date date and time
     * @param tag  take a string to push along the logging process
     * @return milliseconds of parsed date
     */
    public static long parseDateTime(String date, String tag) {
        try {
            // Null or empty input returns -1 without logging; only text that fails to parse is
            // logged.
            if (TextUtils.isEmpty(date)) return -1;
            // Locale.US keeps digit parsing independent of the device locale. The default time
            // zone is used, so the same text can give different millis on devices in different
            // zones. The format is lenient, and parse may stop before the end of the text.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            AppLogger.getInstance().logError(tag, e);
            return -1;
        }
    }

    /**
     * Replaces the digits of the input with Persian digits when the default locale language is
     * Persian ("fa"); otherwise returns the input unchanged.
     */
    public static String toPersianDigits(String input) {
        if (input == null)
            return null;

        // The locale is checked on every call, so a locale change applies without a restart.
        if (Locale.getDefault().getLanguage().equals("fa")) {
            StringBuilder output = new StringBuilder();

            for (char i : input.toCharArray()) {
                // Character.isDigit also accepts non-ASCII digits, and parseInt reads them too.
                // Arabic-Indic digits are therefore converted as well, and Persian digits map to
                // themselves.
                if (Character.isDigit(i)) {
                    // Example: '7' parses to 7 and is replaced by persianDigits[7].
                    int digit = Integer.parseInt("" + i);
                    i = persianDigits[digit];
                }
                output.append(i);
            }

            return output.toString();
        }

        return input;
    }

    /**
     * Creates an {@link Intent} that restarts the application's task
     *
     * @param context The current context
     * @return {@link Intent} to restart the application, or {@code null} if none can be made
     */
    public static Intent createRestartIntent(Context context) {
        // Activity and Application both target MainActivity. Other contexts use the package launch
        // intent, which can be null; then null is returned.
        if (context != null) {
            Intent intent;
            if (context instanceof Activity) {
                intent = new Intent(context, MainActivity.class);
            } else if (context instanceof Application) {
                intent = new Intent(context, MainActivity.class);
            } else {
                intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            }

            if (intent != null) {
                // makeRestartActivityTask clears the existing task and starts the component as its
                // root. CLEAR_TOP and NEW_TASK are added to the flags it sets.
                Intent restartIntent = Intent.makeRestartActivityTask(intent.getComponent());
                restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);

                return restartIntent;
            }
        }

        return null;
    }

    /**
     * The sign-in starts from MainActivity when it finds no account, so the login screen is
     * opened by restarting the application's task.
     */
    public static Intent createLoginIntent(Context context) {
        return createRestartIntent(context);
    }

    /**
     * Formats the time in milliseconds to string in the 'yyyy-MM-dd'T'HH:mm:ss' format, returns
     * null when the time parameter is -1
     *
     * @param time time in milliseconds
     * @return formatted time
     */
    public static String formatDateTime(long time) {
        // -1 is the no-date result of parseDateTime, so absence comes back as null.
        if (time == -1) return null;
        Date date = new Date();
        date.setTime(time);
        // The two literals join into the same pattern as parseDateTime, with the same locale and
        // default zone, so a value round-trips on one device.
        return new SimpleDateFormat("yyyy-MM-dd'T" + "'HH:mm:ss", Locale.US).format(date);
    }

    /**
     * Gets application-wide general typeface
     *
     * @param context The context instance to get assets from
     * @return {@link Typeface} to be shared across the application
     */
    public static Typeface getAppTypeface(Context context) {
        // A null context returns null even when a typeface is already cached.
        if (context == null) return null;
        // The typeface is loaded once and kept in a static field. The application context is used
        // so that no activity is held.
        if (appTypeface == null) {
            appTypeface =
                Typeface.createFromAsset(context
                    .getApplicationContext()
                    .getAssets(), "IRANSansMobile_Light.ttf");
        }

        return appTypeface;
    }

    /**
     * Hides the soft keyboard from the given activity
     *
     * @param activity The current context
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            // Hiding needs the focused view's window token; with nothing focused, nothing happens.
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * Checks whether the {@link Collection} is {@code null} or empty.
     *
     * @param collection to be examined
     * @return {@code true}, if the list is {@code null} or empty, {@code false} otherwise
     */
    public static boolean isNullOrEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    /** Same as {@link #isNullOrEmpty}. */
    public static boolean isEmpty(Collection collection) {
        return isNullOrEmpty(collection);
    }

    /**
     * Shows a confirm dialog.
     *
     * @param activity          current activity.
     * @param messageResId      message resource id.
     * @param yesClickListener  listener for yes button click.
     * @param noClickListener   listener for no button click.
     * @param onDismissListener listener when dialog is dismissed.
     */
    public static void showConfirmDialog(AppCompatActivity activity,
                                         int messageResId,
                                         DialogInterface.OnClickListener yesClickListener,
                                         DialogInterface.OnClickListener noClickListener,
                                         DialogInterface.OnDismissListener onDismissListener) {

        // A null activity shows nothing, and no listener is called.
        if (activity == null) return;

        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.message = activity.getString(messageResId);
        confirmDialog.messageGravity = 0;
        confirmDialog.onDismissListener = onDismissListener;
        confirmDialog.negativeButtonText = activity.getString(StringResources.no);
        confirmDialog.negativeClickListener = noClickListener;
        confirmDialog.positiveButtonText = activity.getString(StringResources.yes);
        confirmDialog.positiveClickListener = yesClickListener;
        confirmDialog.canceledOnTouchOutside = true;
        // Every confirm dialog is shown under this same fragment tag.
        confirmDialog.show(activity.getSupportFragmentManager(), "tag_confirm_dialog");
    }

}
