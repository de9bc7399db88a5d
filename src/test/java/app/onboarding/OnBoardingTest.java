/*
 * Follows a first start through the intro: MainActivity finishes and launches OnBoardingActivity,
 * whose three pages must each show their title, and whose continue button starts a MainActivity
 * that stays open and reaches the list dialog; a further start then stays on the main screen.
 */
package app.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.common.onboarding.OnBoardingActivity;
import com.jaltetec.didgah.mobileassetcollector.MainActivity;
import com.jaltetec.didgah.mobileassetcollector.R;
import com.jaltetec.didgah.mobileassetcollector.ServerTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnBoardingTest extends ServerTestBase {

    /** Here the intro is what is tested: a fresh install has not shown it. */
    @Override
    protected void skipOnBoarding() {
    }

    @Test
    public void theFirstStartShowsTheIntroWhoseContinueGoesOnToTheMainScreen() throws Exception {
        // An activity that finishes in onCreate goes no further, as on Android.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(first.isFinishing());
        // getNextStartedActivity removes the intent from the shadow's queue; if nothing was
        // started it is null and getComponent fails.
        Intent intro = shadowOf(first).getNextStartedActivity();
        assertEquals(OnBoardingActivity.class.getName(), intro.getComponent().getClassName());

        OnBoardingActivity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class, intro).setup().get();
        RecyclerView pages = onBoarding.findViewById(R.id.fragment_on_boarding__items_recycler_view);
        List<String> titles = List.of("Import the command", "Count the assets", "Send the results");
        assertEquals(titles.size(), pages.getAdapter().getItemCount());
        for (int i = 0; i < titles.size(); i++) {
            // Copied to an effectively final local so the lambda below can capture it.
            int position = i;
            pages.scrollToPosition(position);
            // scrollToPosition only requests the scroll, and findViewHolderForAdapterPosition
            // gives null until that page is laid out, so waitFor polls for it.
            waitFor(() -> pages.findViewHolderForAdapterPosition(position) != null);
            ArrayList<View> title = new ArrayList<>();
            pages.findViewHolderForAdapterPosition(position).itemView.findViewsWithText(title, titles.get(position), View.FIND_VIEWS_WITH_TEXT);
            // Exactly one view per page must contain the expected title; a missing or doubled
            // title fails here.
            assertEquals(1, title.size());
        }

        // Continue opens the main screen, and the start goes on to the department choice.
        onBoarding.findViewById(R.id.fragment_on_boarding__continue_button).performClick();
        assertTrue(onBoarding.isFinishing());
        // The intent the intro started is fed to a new MainActivity, and setup() runs it through
        // resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(onBoarding).getNextStartedActivity()).setup().get();
        assertFalse(main.isFinishing());
        waitFor(() -> listDialog() != null);

        // The next start goes straight to the main screen.
        assertFalse(Robolectric.buildActivity(MainActivity.class).create().get().isFinishing());
    }
}
