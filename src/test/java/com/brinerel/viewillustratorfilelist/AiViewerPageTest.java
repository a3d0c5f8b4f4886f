/*
 * Tests the viewer screen on a `.ai` file passed as "f1". The file is a two-page PDF, red then
 * blue, made with PDFBox, and the viewer renders it into an ImageView. AsyncTasks run inline, so
 * rendering has finished by the time `open` returns. `setUp` also clears FileProvider's static
 * root cache and resets AiListPage's static fields, so no test sees another's state. The tests
 * cover paging, the info dialog, sharing, the three save options that open the preview, a denied
 * notification permission, and an unreadable file that leads back to the list.
 */
package com.brinerel.viewillustratorfilelist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Before;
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
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AiViewerPageTest {
    /**
     * Opaque ARGB values. `Bitmap.getPixel` and `BufferedImage.getRGB` both return colours in this
     * form, so one constant serves both checks.
     */
    private static final int RED = 0xFFFF0000;
    private static final int BLUE = 0xFF0000FF;

    private Application app;
    /**
     * The drawing under test, rebuilt in `setUp` for every test.
     */
    private File file;

    @Before
    public void setUp() throws Exception {
        // Runs AsyncTask work on the calling thread, so rendering completes within the click or
        // looper idle that started it.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps the roots it has read in a static cache, which outlives a test and
        // would still hold the storage paths of an earlier one.
        ReflectionHelpers.<HashMap<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // These static fields outlive an activity; resetting them keeps an earlier test's values
        // from changing how the viewer starts.
        AiListPage.openingViewer = false;
        AiListPage.currentActivity = null;
        // The content is a PDF despite the ".ai" name; the name "poster" reappears in the info
        // dialog and the saved paths.
        file = new File(app.getExternalCacheDir(), "poster.ai");
        try (PDDocument document = new PDDocument()) {
            page(document, Color.RED);
            page(document, Color.BLUE);
            document.save(file);
        }
        // A fixed modified time of 1,000,000 ms, so the info dialog's date can be compared with
        // the same instant formatted in the test.
        file.setLastModified(1000_000L);
    }

    @Test
    public void showsPagesWithCounterAndNextPrevious() {
        AiViewerPage viewer = open(file);
        TextView counter = viewer.findViewById(R.id.tvCurTot);
        ImageView next = viewer.findViewById(R.id.ivNext);
        ImageView previous = viewer.findViewById(R.id.ivPrevious);

        // The counter format is "<page> - <total>", so page 1 of 2 reads "1 - 2".
        assertEquals("1 - 2", counter.getText().toString());
        // On the first page, the previous button is hidden.
        assertEquals(View.GONE, previous.getVisibility());
        Bitmap shown = shown(viewer);
        // A 200 by 50 point page is shown as 2000 by 500 pixels, ten times its size in points.
        assertEquals(2000, shown.getWidth());
        assertEquals(500, shown.getHeight());
        // (1000, 250) is the centre of that bitmap, well inside the filled page.
        assertEquals(RED, shown.getPixel(1000, 250));

        next.performClick();
        assertEquals("2 - 2", counter.getText().toString());
        assertEquals(BLUE, shown(viewer).getPixel(1000, 250));
        // On the last page, the next button is hidden.
        assertEquals(View.GONE, next.getVisibility());

        previous.performClick();
        assertEquals("1 - 2", counter.getText().toString());
        assertEquals(RED, shown(viewer).getPixel(1000, 250));
    }

    @Test
    public void showsFileInfoAndShares() throws Exception {
        AiViewerPage viewer = open(file);

        // The dialog shows the name without its extension, the size in bytes with " B", the
        // modified date as dd-MM-yyyy, and the absolute path.
        viewer.findViewById(R.id.ivInfo).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("poster", text(info, R.id.tvName));
        assertEquals(file.length() + " B", text(info, R.id.tvSize));
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date(1000_000L)), text(info, R.id.tvDate));
        assertEquals(file.getAbsolutePath(), text(info, R.id.tvPath));

        viewer.findViewById(R.id.ivshare).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reads the shared URI back through the content resolver; it must give the file's exact
        // bytes. This works only because `setUp` cleared the provider's cached roots.
        try (InputStream in = app.getContentResolver().openInputStream(shared)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void savesPageAllPagesAndPdfThenOpensPreview() throws Exception {
        // The device's shared storage, which holds the app's media dir.
        ShadowEnvironment.addExternalDir("storage");
        File saved = new File(app.getExternalMediaDirs()[0], app.getString(R.string.app_name));

        AiViewerPage viewer = open(file);
        // Moves to page 2 first, so the single-page save writes the blue page.
        viewer.findViewById(R.id.ivNext).performClick();
        // `save` returns the file the preview opens; for one page it is that page's PNG.
        File png = save(viewer, R.id.ivPng);
        // Named after the page on screen, so saving another page keeps this one.
        assertEquals(new File(saved, "Illustrator png/Single_poster/poster_2.png"), png);
        assertEquals(BLUE, ImageIO.read(png).getRGB(1000, 250));

        // A fresh viewer, since each save finishes the viewer it came from.
        File last = save(open(file), R.id.ivPng_all);
        // "Save all" writes poster_Multi_<n>.png into Multiple_poster, numbered from 1, and the
        // preview opens on the last one, _2.
        assertEquals(new File(saved, "Illustrator png/Multiple_poster/poster_Multi_2.png"), last);
        assertEquals(BLUE, ImageIO.read(last).getRGB(1000, 250));
        // The first file of the same folder holds page 1, which is red.
        BufferedImage first = ImageIO.read(new File(last.getParentFile(), "poster_Multi_1.png"));
        assertEquals(RED, first.getRGB(1000, 250));

        File pdf = save(open(file), R.id.ivPdf);
        // The PDF goes straight into "Illustrator pdf", not into a per-drawing folder, and keeps
        // both pages.
        assertEquals(new File(saved, "Illustrator pdf"), pdf.getParentFile());
        try (PDDocument document = PDDocument.load(pdf)) {
            assertEquals(2, document.getNumberOfPages());
        }
    }

    @Test
    public void deniedNotificationsStillLoadTheFile() {
        AiListPage.openingViewer = true;
        // Built by hand rather than through `open`, so the permission request can be denied
        // instead of granted.
        AiViewerPage viewer = Robolectric.buildActivity(AiViewerPage.class,
                new Intent(app, AiViewerPage.class).putExtra("f1", file)).setup().get();
        // The request made during `setup()`; it is answered here with a single denied result.
        ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
        viewer.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        // Even after the denial, the counter and the first red page appear.
        assertEquals("1 - 2", ((TextView) viewer.findViewById(R.id.tvCurTot)).getText().toString());
        assertEquals(RED, shown(viewer).getPixel(1000, 250));
    }

    @Test
    public void openErrorGoesBackToList() throws Exception {
        File broken = new File(app.getExternalCacheDir(), "broken.ai");
        // Plain text bytes, which cannot be parsed as a drawing.
        Files.write(broken.toPath(), "not a drawing".getBytes());
        AiViewerPage viewer = open(broken);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The error shows as an AlertDialog; its title is read from the dialog's own `alertTitle`
        // view.
        assertEquals("Error of .ai file", text(dialog, R.id.alertTitle));
        // The user's own file stays on the device.
        assertTrue(broken.exists());
        // Pressing the positive button and idling lets the activity start the list and finish.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent list = shadowOf(viewer).getNextStartedActivity();
        assertEquals(AiListPage.class.getName(), list.getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }

    /** Starts the viewer as the list does, and allows the notification permission if it asks. */
    private AiViewerPage open(File file) {
        // Set just before launch, as the list does, and cleared again in `setUp` for the next
        // test.
        AiListPage.openingViewer = true;
        Intent intent = new Intent(app, AiViewerPage.class).putExtra("f1", file);
        AiViewerPage viewer = Robolectric.buildActivity(AiViewerPage.class, intent).setup().get();
        // This is null when nothing was requested, e.g. when the permission was already granted by
        // an earlier open in the same test.
        ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
        // Once allowed, the permission is not asked again.
        if (request != null) {
            assertArrayEquals(new String[]{"android.permission.POST_NOTIFICATIONS"}, request.requestedPermissions);
            // Grants at the application level as well, so later permission checks see it as
            // allowed, then delivers the result to the activity.
            shadowOf(app).grantPermissions(request.requestedPermissions);
            viewer.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
        }
        // Runs posted work, including the page render started by the permission result, before the
        // caller looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return viewer;
    }

    /** Taps save and this option; returns the "p1" file of the preview that opens. */
    private File save(AiViewerPage viewer, int option) {
        viewer.findViewById(R.id.ivSave).performClick();
        // The save choices live in the latest dialog; `option` is the id of one of them.
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent preview = shadowOf(viewer).getNextStartedActivity();
        assertEquals(AiPreviewPage.class.getName(), preview.getComponent().getClassName());
        // The preview gets the written file as a serializable File extra named "p1".
        File written = (File) preview.getSerializableExtra("p1");
        assertTrue(written.isFile());
        // The viewer finishes once it starts the preview.
        assertTrue(viewer.isFinishing());
        return written;
    }

    private static Bitmap shown(AiViewerPage viewer) {
        // Assumes the viewer sets a BitmapDrawable; any other drawable type would make the cast
        // throw.
        return ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.aifileView)).getDrawable()).getBitmap();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Adds a small wide page filled with one colour. */
    private static void page(PDDocument document, Color color) throws Exception {
        // 200 by 50 points, the page size that gives the 2000 by 500 pixel image checked above.
        PDPage page = new PDPage(new PDRectangle(200, 50));
        document.addPage(page);
        try (PDPageContentStream content = new PDPageContentStream(document, page)) {
            // Uses PDFBox's `java.awt.Color` overload, so the AWT constants map straight to red
            // and blue fills.
            content.setNonStrokingColor(color);
            content.addRect(0, 0, 200, 50);
            content.fill();
        }
    }
}
