/*
 * Covers three routes into the trial onboarding under Robolectric: a base-version start that
 * diverts through it and stores a do-not-show-again flag, a settings route that reads the
 * comparison table and sees the trial refused, and a standard-version request refused by toast
 * before leaving. Helpers move between activities by replaying each started intent, click a
 * settings row by title and rebuild the table from laid-out cells; app, waitFor, find and
 * listDialog come from ServerTestBase.
 */
package app.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.onboarding.trial.TrialOnBoardingActivity;
import com.jaltetec.didgah.mobileassetcollector.MainActivity;
import com.jaltetec.didgah.mobileassetcollector.R;
import com.jaltetec.didgah.mobileassetcollector.ServerTestBase;
import com.jaltetec.didgah.mobileassetcollector.preferences.AssetCollectorSettingsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.AppModule;
import session.AccountUtils;
import session.SubscriptionType;

@RunWith(RobolectricTestRunner.class)
public class TrialOnBoardingTest extends ServerTestBase {

    /** Here the onboarding is what is tested: no "do not show again" is stored beforehand. */
    @Override
    protected void skipTrialOnBoarding() {
    }

    @Test
    public void atStartTheBaseVersionSeesTheOffersOnceUntilTheUserStopsThem() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Signed in with the base version: the onboarding comes before the main screen, not as from the settings.
        Intent opened = shadowOf(main).peekNextStartedActivity();
        assertEquals(TrialOnBoardingActivity.class.getName(), opened.getComponent().getClassName());
        assertFalse(opened.hasExtra("key_from_settings"));
        assertTrue(main.isFinishing());
        TrialOnBoardingActivity onBoarding = (TrialOnBoardingActivity) follow(main);

        // Leaving with "do not show again" ticked stores it and goes on to the main screen.
        onBoarding.findViewById(R.id.fragment_trial_on_boarding__button_return).performClick();
        // The return click opens an AlertDialog; find locates the CheckBox in its decor view,
        // which is ticked before the positive button confirms.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), CheckBox.class).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Finishing can come after the click returns, so it is polled rather than asserted at
        // once.
        waitFor(onBoarding::isFinishing);
        // The flag is read from client_config with default false, so an unwritten key fails the
        // check.
        assertTrue(app.getSharedPreferences("client_config", Context.MODE_PRIVATE).getBoolean("key_trial_on_boarding_canceled", false));
        MainActivity mainScreen = (MainActivity) follow(onBoarding);
        waitFor(() -> listDialog() != null);
        // Nothing further is started from the main screen, so the onboarding does not reappear in
        // this run.
        assertNull(shadowOf(mainScreen).peekNextStartedActivity());

        // The next start of the app goes straight to the main screen.
        ((BaseApplication) app).trialOnBoardingShown = false;
        MainActivity nextStart = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(nextStart).peekNextStartedActivity());
        assertFalse(nextStart.isFinishing());
    }

    @Test
    public void fromSettingsTheUserReadsTheComparisonAndTheServerRefusesTheTrial() throws Exception {
        TrialOnBoardingActivity onBoarding = openFromSettings();

        // The sign-in stand-in's account has the base version; the table tells what the standard adds.
        assertEquals(List.of(
                "Try the standard version",
                " | Base | Standard",
                "Asset counting by command | ic_subscription_type_standard | ic_subscription_type_standard",
                "Asset inspection | ic_subscription_type_base | ic_subscription_type_standard",
                "Moving assets by voucher | ic_subscription_type_base | ic_subscription_type_standard"), table(onBoarding));

        onBoarding.findViewById(R.id.fragment_trial_on_boarding__button_subscribe).performClick();
        // The refusal is not there when the click returns; errorMessage stays null until it is
        // shown.
        waitFor(() -> errorMessage() != null);
        assertEquals("The trial period has expired; this server registers no trials.", errorMessage());
        // Nothing is granted: the account and the app stay on the base version, no restart is offered.
        assertEquals(SubscriptionType.BASE, AccountUtils.getSubscriptionType((BaseApplication) app, AppModule.ASSET_COLLECTOR));
        assertEquals(SubscriptionType.BASE, ((BaseApplication) app).subscriptionType);
        // No fragment under the trial-complete tag means no success dialog was shown.
        assertNull(onBoarding.getSupportFragmentManager().findFragmentByTag("tag_dialog_register_trial_complete"));
        assertFalse(onBoarding.isFinishing());
    }

    @Test
    public void theStandardVersionRequestIsRefusedAndLeavingCanStopTheOffer() throws Exception {
        // Opened to request the standard version, not from the settings.
        TrialOnBoardingActivity onBoarding = Robolectric.buildActivity(TrialOnBoardingActivity.class,
                new Intent(app, TrialOnBoardingActivity.class).putExtra("key_request_standard_version", true)).setup().get();
        onBoarding.findViewById(R.id.fragment_trial_on_boarding__button_subscribe).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.light_version_request_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(onBoarding.isFinishing());
        assertEquals(SubscriptionType.BASE, ((BaseApplication) app).subscriptionType);

        // Return asks whether to go on with the base version, and whether to show this again.
        onBoarding.findViewById(R.id.fragment_trial_on_boarding__button_return).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.dialog__trial_on_boarding_return_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        CheckBox doNotShowAgain = find(dialog.getWindow().getDecorView(), CheckBox.class);
        doNotShowAgain.performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(onBoarding::isFinishing);
        assertTrue(app.getSharedPreferences("client_config", Context.MODE_PRIVATE).getBoolean("key_trial_on_boarding_canceled", false));
        // The positive button's intent must name MainActivity; getNextStartedActivity consumes it.
        assertEquals(MainActivity.class.getName(), shadowOf(onBoarding).getNextStartedActivity().getComponent().getClassName());
    }

    /** Main screen, department chosen, drawer's settings, then the settings' standard-version entry. */
    private TrialOnBoardingActivity openFromSettings() throws Exception {
        // Calls the base class's skipTrialOnBoarding, bypassing the empty override above, so this
        // route reaches the main screen without the onboarding diverting it.
        super.skipTrialOnBoarding();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> listDialog() != null);
        listDialog().getListView().performItemClick(null, 0, 0);
        NavigationView drawer = main.findViewById(R.id.activity_main__nav_view);
        waitFor(() -> drawer.getMenu().findItem(R.id.menu_navigation_drawer__item_inspection).isVisible());
        drawer.getMenu().performIdentifierAction(R.id.menu_navigation_drawer__item_settings, 0);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        AssetCollectorSettingsActivity settings = (AssetCollectorSettingsActivity) follow(main);
        // Matches the row by the resource's trial title, so the lookup follows the app's strings
        // rather than a literal.
        clickRow(settings.settingsFragment.getListView(), app.getString(R.string.preference__trial_title));
        return (TrialOnBoardingActivity) follow(settings);
    }

    /**
     * Builds and sets up the activity named by the next started intent, passing that intent so its
     * extras arrive; throws NullPointerException when nothing was started and ClassCastException
     * when the name is not an Activity.
     */
    private static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    /**
     * Walks adapter positions in order and clicks the first row whose views contain title;
     * FIND_VIEWS_WITH_TEXT matches case-insensitive substrings, so an earlier row containing the
     * title wins.
     */
    private static void clickRow(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = showRow(list, i);
            ArrayList<View> found = new ArrayList<>();
            row.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The comparison as shown: cells that stand side by side make a row, texts and icon names. */
    private static List<String> table(Activity activity) {
        // Only children attached at this moment are read, so rows scrolled out of view would be
        // missing from the result.
        RecyclerView list = activity.findViewById(R.id.fragment_trial_on_boarding__recycler_view);
        // Keyed by each cell's top, and TreeMap sorts keys, so rows come out top to bottom while
        // cells keep child order within a row; cells "", "Base" and "Standard" at one top join to
        // " | Base | Standard".
        Map<Integer, List<String>> rows = new TreeMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View cell = list.getChildAt(i);
            ImageView icon = find(cell, ImageView.class);
            TextView text = find(cell, TextView.class);
            // A cell with a TextView gives its text; otherwise its ImageView gives the entry name
            // of the resource its drawable came from, such as ic_subscription_type_base, and a
            // cell with neither throws NullPointerException.
            rows.computeIfAbsent(cell.getTop(), top -> new ArrayList<>()).add(text != null ? text.getText().toString()
                    : activity.getResources().getResourceEntryName(shadowOf(icon.getDrawable()).getCreatedFromResId()));
        }
        List<String> table = new ArrayList<>();
        rows.values().forEach(cells -> table.add(String.join(" | ", cells)));
        return table;
    }

    /**
     * Scrolls, then measures at the list's current size with EXACTLY specs and lays it out in
     * place, so the holder for position is bound before it is read; without this pass it could
     * still be null.
     */
    private static View showRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
