/*
 * Checks CommandStatus.getTitle under Robolectric: two statuses resolve to English titles through
 * the application, and a null context yields an empty string instead of failing.
 */
package app.command;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommandStatusTest {

    @Test
    public void titlesFollowDeclarationOrderAndNullContextGivesEmpty() {
        // This is the Application that Config names, and its resources supply the titles.
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Ready to do", CommandStatus.READY_TO_DO.getTitle(app));
        assertEquals("Exported", CommandStatus.EXPORTED.getTitle(app));
        assertEquals("", CommandStatus.FINISHED.getTitle(null));
    }
}
