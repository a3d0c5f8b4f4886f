/*
 * Tests the preview screen under Robolectric. Each test first writes files where the viewer would
 * save them, under the app's folder in its media dir, then opens the preview on one of them. PNGs
 * are grouped in a folder and shown in a ViewPager, while a PDF is shown in a PDFView. `setUp`
 * wipes that folder and resets the viewer's static `pdfSaved` flag, so files and state from one
 * test never reach the next. The tests check the page counter, sharing through the app's content
 * provider, and deletion: the confirmation dialog, the toast, and the return to My files once
 * nothing is left.
 */
package com.brinerel.viewillustratorfilelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.github.barteksc.pdfviewer.PDFView;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The preview that the viewer and My files open, with "p1" = a saved file and "isPng". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AiPreviewPageTest {
    /**
     * The Robolectric application, taken fresh for each test and used for intents, strings and
     * private storage.
     */
    private Application app;
    /**
     * The app-named folder in the first media dir, which holds both the "Illustrator png" and
     * "Illustrator pdf" trees.
     */
    private File appRoot;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The device's shared storage, which Robolectric leaves out until a test adds it.
        ShadowEnvironment.addExternalDir("sdcard");
        // Built only after the external dir is added, so the media dir lies on that shared
        // storage.
        appRoot = new File(app.getExternalMediaDirs()[0], app.getString(R.string.app_name));
        // A static field outlives the activity that set it, so a value left by an earlier test
        // would carry over without this reset.
        AiViewerPage.pdfSaved = false;
        // The added storage outlives a test: start each test with nothing saved.
        deleteTree(appRoot);
    }

    /**
     * Deletes depth-first, so children go before their folder, because `File.delete` fails on a
     * folder that is not empty.
     */
    private static void deleteTree(File file) {
        // `listFiles` returns null for a plain file or a missing path, which ends the recursion
        // there; deleting a missing path just returns false.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /** A folder as the viewer saves it: Illustrator png/<prefix><name>/<name>_<n>.png. */
    private File[] savePngs(String folder, String name, int count) throws Exception {
        // `folder` carries the viewer's prefix, e.g. "Multiple_Logo", which gives Illustrator
        // png/Multiple_Logo.
        File dir = new File(appRoot, "Illustrator png/" + folder);
        dir.mkdirs();
        File[] files = new File[count];
        for (int i = 0; i < count; i++) {
            // Numbered from 1: name "Logo_Multi" with count 3 gives Logo_Multi_1.png,
            // Logo_Multi_2.png and Logo_Multi_3.png.
            files[i] = new File(dir, name + "_" + (i + 1) + ".png");
            // A small solid bitmap; these tests look only at which files exist, not at their
            // pixels.
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return files;
    }

    /** A PDF as the viewer saves it, its pages filled red, and its thumbnail in files/thumbPdf. */
    private File savePdf(String name, int pages) throws Exception {
        File dir = new File(appRoot, "Illustrator pdf");
        dir.mkdirs();
        // The pattern is name_1_<millis>.pdf, e.g. Logo_1_<millis>.pdf; the timestamp keeps names
        // apart between calls.
        File pdf = new File(dir, name + "_1_" + System.currentTimeMillis() + ".pdf");
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                // Each page is 200 by 300 points and is filled wholly by the rectangle below.
                PDPage page = new PDPage(new PDRectangle(200, 300));
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    // RGB (1, 0, 0) is pure red, which `pdfShowsItsPagesWithCounter` reads back
                    // from the drawn view.
                    content.setNonStrokingColor(1f, 0f, 0f);
                    content.addRect(0, 0, 200, 300);
                    content.fill();
                }
            }
            document.save(pdf);
        }
        // Thumbnails live in the app's private files dir, not beside the PDF. The delete test
        // checks that this one goes too.
        File thumbDir = new File(app.getFilesDir(), "thumbPdf");
        thumbDir.mkdirs();
        // The thumbnail takes the PDF's name with ".pdf" removed and ".png" added, so
        // Logo_1_<millis>.pdf gets Logo_1_<millis>.png.
        try (FileOutputStream out = new FileOutputStream(
                new File(thumbDir, pdf.getName().replace(".pdf", "") + ".png"))) {
            Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return pdf;
    }

    /**
     * `setup()` drives the activity through create, start, resume and visible. The extra "flag" is
     * always passed as true here.
     */
    private AiPreviewPage open(File file, boolean isPng) {
        Intent intent = new Intent(app, AiPreviewPage.class)
                .putExtra("p1", file).putExtra("isPng", isPng).putExtra("flag", true);
        AiPreviewPage page = Robolectric.buildActivity(AiPreviewPage.class, intent).setup().get();
        // Runs work the activity posted to the main looper, such as loading pages, before any
        // assertion looks at the views.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /**
     * Taps delete, checks the confirmation text, presses the positive button, then idles so the
     * deletion and any screen change finish.
     */
    private void confirmDelete(AiPreviewPage page) {
        page.findViewById(R.id.ivDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pngFolderPagesWithCounter() throws Exception {
        // Three files in one folder; the preview is opened on the third to show where it starts.
        File[] files = savePngs("Multiple_Logo", "Logo_Multi", 3);
        AiPreviewPage page = open(files[2], true);

        ViewPager pager = page.findViewById(R.id.viewPagerMain);
        TextView counter = page.findViewById(R.id.tvCurTot);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.pdfView).getVisibility());
        // Every PNG in the opened file's folder becomes a page, not only the opened file.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, counter.getVisibility());
        // It shows "1/3" even though files[2] was opened, so the pager starts on the folder's
        // first page.
        assertEquals("1/3", counter.getText().toString());
        pager.setCurrentItem(2);
        // The counter is the 1-based position over the total: item 2 of 3 reads "3/3".
        assertEquals("3/3", counter.getText().toString());

        // One saved page: the counter is hidden.
        File[] single = savePngs("Single_Logo", "Logo", 1);
        AiPreviewPage one = open(single[0], true);
        assertEquals(1, ((ViewPager) one.findViewById(R.id.viewPagerMain)).getAdapter().getCount());
        // With a single page, the counter is gone rather than reading "1/1".
        assertEquals(View.GONE, one.findViewById(R.id.tvCurTot).getVisibility());
    }

    @Test
    public void pdfShowsItsPagesWithCounter() throws Exception {
        File pdf = savePdf("Logo", 3);
        AiPreviewPage page = open(pdf, false);

        PDFView pdfView = page.findViewById(R.id.pdfView);
        TextView counter = page.findViewById(R.id.tvCurTot);
        assertEquals(View.VISIBLE, pdfView.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.viewPagerMain).getVisibility());
        // The page count comes from the file itself, matching the three pages `savePdf` wrote.
        assertEquals(3, pdfView.getPageCount());
        assertEquals(View.VISIBLE, counter.getVisibility());
        assertEquals("1/3", counter.getText().toString());

        // The page drawn is the file's red page.
        Bitmap shot = Bitmap.createBitmap(pdfView.getWidth(), pdfView.getHeight(), Bitmap.Config.ARGB_8888);
        pdfView.draw(new Canvas(shot));
        // Samples the top centre (x = width / 2, y = 10), which lies inside the red-filled page.
        assertEquals(Color.RED, shot.getPixel(shot.getWidth() / 2, 10));
    }

    @Test
    public void shareSendsTheFileThroughTheProvider() throws Exception {
        File[] files = savePngs("Multiple_Logo", "Logo_Multi", 2);
        AiPreviewPage page = open(files[0], true);
        ((ViewPager) page.findViewById(R.id.viewPagerMain)).setCurrentItem(1);
        page.findViewById(R.id.ivShare).performClick();
        assertShared(page, "image/*", files[1]);

        // The same check for a PDF, this time with the "application/pdf" type.
        File pdf = savePdf("Logo", 1);
        AiPreviewPage pdfPage = open(pdf, false);
        pdfPage.findViewById(R.id.ivShare).performClick();
        assertShared(pdfPage, "application/pdf", pdf);
    }

    /**
     * A share is a chooser wrapping ACTION_SEND. It must grant URI read access and point to a
     * content URI under authority <package>.provider whose path ends with the file name.
     */
    private void assertShared(AiPreviewPage page, String type, File file) throws Exception {
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName() + ".provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith(file.getName()));
    }

    @Test
    public void deleteImagesThenLastGoesBackToMyFiles() throws Exception {
        // Opened on files[1] and moved to item 1, so the page deleted first is files[1].
        File[] files = savePngs("Multiple_Logo", "Logo_Multi", 2);
        AiPreviewPage page = open(files[1], true);
        ViewPager pager = page.findViewById(R.id.viewPagerMain);
        pager.setCurrentItem(1);

        confirmDelete(page);
        // Only the page on screen is deleted; the other file in the folder stays.
        assertFalse(files[1].exists());
        assertTrue(files[0].exists());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        // The adapter shrinks from 2 to 1 in place, and the counter hides as it does for a
        // one-page folder.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.GONE, page.findViewById(R.id.tvCurTot).getVisibility());
        // The preview stays open while any page is left.
        assertFalse(page.isFinishing());

        // The last image: its folder goes and My files opens.
        confirmDelete(page);
        // Deleting the last image removes its now-empty folder as well, then starts MyFilesPage
        // and finishes.
        assertFalse(files[0].getParentFile().exists());
        assertEquals(MyFilesPage.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void deletePdfWithItsThumbnailGoesBackToMyFiles() throws Exception {
        File pdf = savePdf("Logo", 2);
        // Derives the thumbnail name the same way `savePdf` wrote it, by turning the ".pdf" suffix
        // into ".png".
        File thumb = new File(new File(app.getFilesDir(), "thumbPdf"), pdf.getName().replace(".pdf", ".png"));
        assertTrue(thumb.exists());
        AiPreviewPage page = open(pdf, false);

        confirmDelete(page);
        assertFalse(pdf.exists());
        // Deleting a PDF removes its thumbnail from the private files dir too.
        assertFalse(thumb.exists());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MyFilesPage.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
