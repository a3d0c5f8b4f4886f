/*
 * Drives the home activity under Robolectric and checks what each of its actions opens; a fresh
 * HomePage is built before every test with a plain intent. The two main buttons ask for the
 * notification permission. tapAndAnswer replays the system's answer into the activity: a grant
 * opens a list page and finishes home, while a denial shows a toast or a settings dialog,
 * depending on whether Android would still show a rationale. chooseOption picks entries from the
 * options popup. The remaining tests cover the back-key rate dialog, the daily 10:00 alarm and its
 * notification, and the empty ad slot.
 */
package com.brinerel.viewillustratorfilelist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brinerel.viewillustratorfilelist.p1.AiNotification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    private Application app;
    private HomePage home;

    @Before
    public void setUp() {
        // Building the activity in setUp also runs its onCreate scheduling, so each test starts
        // with the alarm already set.
        app = RuntimeEnvironment.getApplication();
        // Opened by StartPage with a plain intent.
        home = Robolectric.buildActivity(HomePage.class, new Intent(app, HomePage.class)).setup().get();
    }

    /**
     * Taps a button, then answers the permission request it made as Android does: the result of
     * the system's permission screen comes back to the activity.
     */
    private void tapAndAnswer(int buttonId, boolean allow) {
        home.findViewById(buttonId).performClick();
        // The tap must have made a permission request, or request is null and the next line
        // throws.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                request.requestedPermissions);
        // Robolectric records the permission request as a started activity. Taking it off the
        // queue here gives receiveResult its request intent, and it also means later
        // getNextStartedActivity calls see only what the answer makes the page open.
        Intent asked = shadowOf(home).getNextStartedActivity();
        if (allow) {
            // The grant is recorded before the result arrives, so a permission check made by the
            // result handler agrees with the answer.
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{
                        allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // The answer comes back the way Android returns it from the permission screen, through the
        // activity-result path, which routes it to the page's permission callback.
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, answer);
        // Runs any work the callback posted to the main thread, such as a startActivity or a
        // dialog, before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nextStarted() {
        // Throws a NullPointerException if nothing was started, so callers use it only where a
        // start is expected.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    /** Taps the options button and picks the menu item with this title. */
    private void chooseOption(String title) {
        home.findViewById(R.id.ivOption).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().equals(title)) {
                // The popup is never drawn in the test, so the page's click listener is called
                // directly with the matching item.
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    @Test
    public void aiViewerAllowedOpensAiList() {
        tapAndAnswer(R.id.ivAiViewer, true);

        assertEquals(AiListPage.class.getName(), nextStarted());
        assertTrue(home.isFinishing());
    }

    @Test
    public void myFilesAllowedOpensMyFilesOnItsFirstTab() {
        // The field is set to a non-zero value first, so the 0 read at the end proves the tap
        // wrote it rather than it being left over.
        MyFilesPage.startItem = 1;

        tapAndAnswer(R.id.ivMyFiles, true);

        assertEquals(MyFilesPage.class.getName(), nextStarted());
        assertEquals(0, MyFilesPage.startItem);
        assertTrue(home.isFinishing());
    }

    @Test
    public void denialShowsToastWhileAskableElseSettingsDialog() {
        PackageManager pm = app.getPackageManager();
        // With a rationale still due, a denial counts as askable again, and the page answers with
        // a toast only.
        shadowOf(pm).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true);
        tapAndAnswer(R.id.ivAiViewer, false);
        assertEquals("Please allow the permission", ShadowToast.getTextOfLatestToast());
        // Null here means nothing beyond the permission request, which tapAndAnswer already took,
        // was started.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());

        // With no rationale due, Android will no longer ask, so the page offers its settings
        // dialog instead.
        shadowOf(pm).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, false);
        tapAndAnswer(R.id.ivMyFiles, false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString()
                .startsWith("Please allow the permission"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data is "package:" followed by the app's package name, which points the settings
        // screen at this app.
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());
        assertFalse(home.isFinishing());
    }

    @Test
    public void optionsMenuRatesSharesAndOpensPrivacy() {
        chooseOption("Rate App");
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.rateusbtn).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The rate button opens the store page for this package and then closes its dialog.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertFalse(rate.isShowing());

        chooseOption("Share App");
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + app.getPackageName()));

        chooseOption("Privacy Policy");
        assertEquals(PrivacyPage.class.getName(), nextStarted());
        assertFalse(home.isFinishing());
    }

    @Test
    public void backShowsRateDialogWhoseLaterFinishes() {
        // Both halves of the key press are sent, because the activity handles back only once the
        // key-up arrives.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertFalse(home.isFinishing());

        rate.findViewById(R.id.laterbtn).performClick();
        assertFalse(rate.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void dailyAlarmAtTenPostsNotificationOpeningStart() {
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // Exactly one alarm exists, set when the page was built in setUp.
        assertEquals(1, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The hour, minute and second are read in the JVM's default zone, so the trigger is
        // 10:00:00 local time.
        assertEquals(10, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(0, at.get(Calendar.SECOND));
        ShadowPendingIntent operation = shadowOf(alarm.operation);
        assertTrue(operation.isBroadcast());
        assertEquals(AiNotification.class.getName(),
                operation.getSavedIntent().getComponent().getClassName());

        // Firing sends the broadcast to AiNotification; idling lets its onReceive post the
        // notification.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> posted =
                shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        ShadowPendingIntent open = shadowOf(posted.get(0).contentIntent);
        assertTrue(open.isActivity());
        // The notification's tap intent opens StartPage, not HomePage.
        assertEquals(StartPage.class.getName(), open.getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void afterTenTheFirstAlarmIsTenTomorrow() {
        TimeZone zone = TimeZone.getDefault();
        // A zone whose clock now reads 15:xx.
        int offset = (int) ((15 - System.currentTimeMillis() / 3_600_000L % 24 + 24) % 24);
        // Offsets above 14 are moved into the negative range, keeping them between GMT-9 and
        // GMT+14. The 19 from the example becomes -5, giving GMT-5, where 20:xx UTC reads 15:xx.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset > 14 ? offset - 24 : offset)));
        try {
            // A second page is built after the zone change, so its alarm is computed with the
            // 15:xx clock.
            Robolectric.buildActivity(HomePage.class, new Intent(app, HomePage.class)).setup();
            ShadowAlarmManager.ScheduledAlarm alarm =
                    shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().get(0);
            long wait = alarm.getTriggerAtMs() - System.currentTimeMillis();
            // A wait between 0 and one day, together with the 10 o'clock check, means the alarm is
            // tomorrow at 10:00, since today's 10:00 has passed.
            assertTrue(String.valueOf(wait), wait > 0 && wait < AlarmManager.INTERVAL_DAY);
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            assertEquals(10, at.get(Calendar.HOUR_OF_DAY));
        } finally {
            // The default zone is shared by the whole JVM, so it is restored even when an
            // assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void nativeAdNoFillLeavesSlotEmpty() {
        // Any pending main-thread work, including the ad load attempt, runs before the slot is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, ((FrameLayout) home.findViewById(R.id.fl_adplaceholder)).getChildCount());
        assertFalse(home.isFinishing());
    }
}
