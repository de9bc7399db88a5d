/*
 * Checks that a start of the main screen with no signed-in account stores no software settings. It
 * turns off the base class's sign-in step, then keeps running the main looper for a while before
 * it reads the preference.
 */
package com.jaltetec.didgah.mobileassetcollector;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityNoAccountTest extends ServerTestBase {

    @Override
    protected boolean signIn() {
        return false;
    }

    @Test
    public void withoutAnAccountTheScreenKeepsItsContentClosed() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The expected outcome is that nothing happens, so there is no condition to wait for;
        // forty rounds of a real 50 ms sleep and a looper run give any reply about two seconds to
        // arrive and be handled.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // With an account the same start fetches and stores the server's settings.
        assertNull(android.preference.PreferenceManager.getDefaultSharedPreferences(app).getString("key_software_settings", null));
    }
}
