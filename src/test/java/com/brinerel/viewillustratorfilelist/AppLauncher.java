/*
 * Drives the whole app through one Robolectric test run. `current` is always the activity the walk
 * has reached, and `settle` replaces it each time that activity starts another screen in this
 * package. `answered` remembers the last permission request granted, because the shadow keeps
 * returning the same request object. After the launcher has settled, each tap from the "taps"
 * property is applied and followed by another `settle`, and `show` reports the final screen.
 */
package com.brinerel.viewillustratorfilelist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: does the host's part under Robolectric. It starts the manifest's launcher activity as
 * Android would, lets the splash's wait pass, follows each activity that the screen starts, then
 * prints the screen that is showing with its texts and buttons and saves a screenshot under
 * target/. With -Dtaps=id1,id2 it taps those views in turn (in a dialog that is showing first), answering "allow" to permission
 * requests as a person would. Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    /**
     * The activity on screen; every tap, permission answer and screenshot goes to it.
     */
    private Activity current;
    /**
     * Compared by identity in `settle`, so each request is granted only once.
     */
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void start() throws Exception {
        // AsyncTask work runs on the calling thread, so loading finishes within a looper idle.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // The device's shared storage, where the app saves its PNG and PDF files.
        ShadowEnvironment.addExternalDir("sdcard");
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // As Android does at process start, the manifest's content providers are created first.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(
                app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Acquiring a client creates the provider if needed; closing it releases the client.
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
        // Takes the first activity matching MAIN/LAUNCHER in this package; `get(0)` throws if
        // nothing matches.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(app, launcher.activityInfo.name);
        open(main);
        settle();

        // With no property the string is "", which splits into a single empty entry that the check
        // below skips.
        String taps = System.getProperty("taps", "");
        for (String tap : taps.split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            // `getIdentifier` returns 0 when no id resource has that name.
            int id = current.getResources().getIdentifier(tap, "id", app.getPackageName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A showing dialog that holds the id wins over the activity, since a dialog covers the
            // screen beneath it.
            View view = dialog != null && dialog.isShowing() && dialog.findViewById(id) != null
                    ? dialog.findViewById(id) : current.findViewById(id);
            // `isShown` is false unless the view and every ancestor are visible and attached, so
            // hidden views are reported, not clicked.
            boolean shown = view != null && view.isShown();
            System.out.println("tap " + tap + (shown ? "" : ": not shown on this screen"));
            if (shown) {
                view.performClick();
                settle();
            }
        }
        show();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The started activity replaces `current`; the earlier one is not destroyed here.
        current = Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the looper past pending waits, answers permission requests, follows new screens. */
    private void settle() throws ClassNotFoundException {
        // At most 20 rounds of 4 seconds each, so a chain of screens can use up to 80 seconds of
        // simulated time.
        for (int i = 0; i < 20; i++) {
            // Runs every task due within the next 4 seconds of looper time, so delayed posts such
            // as a splash wait fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            ShadowActivity shadow = shadowOf(current);
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            // Without the `answered` check, the same request would be granted again every round.
            if (request != null && request != answered) {
                answered = request;
                shadowOf(RuntimeEnvironment.getApplication())
                        .grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                // Every requested permission is reported as granted, matching the grant made just
                // above.
                java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                System.out.println("allow " + String.join(", ", request.requestedPermissions));
                current.onRequestPermissionsResult(
                        request.requestCode, request.requestedPermissions, results);
                // Idles again after the answer, since it may post work or start the next screen.
                continue;
            }
            Intent next = shadow.getNextStartedActivity();
            // No new activity means the screen has settled.
            if (next == null) {
                return;
            }
            // Intents with no component, or bound for another package (e.g. a share chooser), are
            // skipped, and later intents are still checked.
            if (next.getComponent() == null
                    || !next.getComponent().getPackageName().equals(current.getPackageName())) {
                continue;
            }
            open(next);
        }
    }

    private void show() throws Exception {
        System.out.println("Screen: " + current.getClass().getSimpleName());
        View root = current.getWindow().getDecorView();
        print(root);
        // A path relative to the working directory, named after the screen, e.g.
        // target/screen-HomePage.png.
        File out = new File("target/screen-" + current.getClass().getSimpleName() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(
                Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    private void print(View view) {
        // Hidden views are skipped along with their whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Resource ids have a package byte above 0xFFFFFF; unset ids (-1) and generated ones fall
        // below it and print as an empty name.
        String id = view.getId() > 0xFFFFFF ? current.getResources().getResourceEntryName(view.getId()) : "";
        // Buttons are TextViews, so a clickable one with text prints as a button and its label.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println((view.isClickable() ? "  button " : "  text ") + id + ": "
                    + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.hasOnClickListeners()) {
            // Icon buttons have no text, so their content description stands in as the label.
            System.out.println("  button " + id + ": " + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so lines come out in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
