/*
 * Launches the splash activity the way the home screen would, by resolving the launcher intent
 * from the manifest. It checks that StartPage opens HomePage and finishes once three seconds have
 * passed. When HomePage was already opened in the same process, it does so at once. The static
 * HomePage.launched flag links the two tests and is cleared before each one.
 */
package com.brinerel.viewillustratorfilelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartPageTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The flag is static, so it would otherwise carry over from an earlier test in the same
        // process.
        HomePage.launched = false;
    }

    /** The launcher's intent, resolved from the manifest as the home screen does. */
    private StartPage launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Takes the first activity the manifest declares for the launcher, which must be
        // StartPage.
        String launcher = app.getPackageManager().queryIntentActivities(main, 0)
                .get(0).activityInfo.name;
        assertEquals(StartPage.class.getName(), launcher);
        main.setClassName(app, launcher);
        return Robolectric.buildActivity(StartPage.class, main).setup().get();
    }

    @Test
    public void splashOpensHomeAfterThreeSecondsAndFinishes() {
        StartPage start = launch();

        // At 2900 ms nothing has started yet. Another 200 ms brings the total to 3100 ms, past the
        // three-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(start.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void startAfterHomeWasOpenedSkipsTheWait() {
        // Building HomePage sets its launched flag, which makes the splash skip its wait.
        Robolectric.buildActivity(HomePage.class, new Intent(app, HomePage.class)).setup();

        StartPage start = launch();

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }
}
