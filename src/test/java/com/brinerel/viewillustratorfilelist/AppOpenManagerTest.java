package com.brinerel.viewillustratorfilelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ProcessLifecycleOwner is one object per process; Robolectric keeps it across the tests that
 * share a sandbox, with the observers of every earlier test's application and their activity
 * counts. The extra instrumented package gives this class a sandbox of its own, so the process
 * lifecycle here is that of one application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "androidx.lifecycle")
public class AppOpenManagerTest {
    /**
     * The expected messages, in order, when an ad is loaded instead of shown.
     */
    private static final List<String> LOAD_PATH =
            Arrays.asList("Can not show ad.", "onStart", "failed to load");

    private static List<String> appOpenLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppOpenManager")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The app goes to the background (ON_STOP comes 700 ms later) and its screen comes back. */
    private static void leaveAndReturn(ActivityController<?> screen) {
        screen.pause().stop();
        // 800 ms is past the 700 ms delay, so ON_STOP has been dispatched before the screen
        // returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // Cleared after leaving, so only what the return logs is compared.
        ShadowLog.clear();
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void returnToForegroundTakesLoadPathAndSkipFlagOnce() {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        // Android creates the manifest's providers as the process starts; Robolectric creates one
        // when its authority is first asked for.
        app.getContentResolver().acquireContentProviderClient(
                app.getPackageName() + ".lifecycle-process").close();

        // Opened by the home page's AI viewer button.
        ActivityController<AiListPage> list =
                Robolectric.buildActivity(AiListPage.class, new Intent(app, AiListPage.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LOAD_PATH, appOpenLog());

        // Picking a file from the device: the picker covers the app, then the app comes back.
        list.get().findViewById(R.id.ivFolder).performClick();
        // The folder tap sets the skip flag before the picker covers the app.
        assertTrue(HomePage.skipAppOpenAd);
        leaveAndReturn(list);
        assertFalse(HomePage.skipAppOpenAd);
        // The flag skips the return once and is cleared, so nothing is logged.
        assertEquals(new ArrayList<String>(), appOpenLog());

        // A second return without the flag takes the load path again.
        leaveAndReturn(list);
        assertEquals(LOAD_PATH, appOpenLog());
    }
}
