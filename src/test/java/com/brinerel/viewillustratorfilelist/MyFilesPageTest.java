/*
 * Exercises the My files activity against real files written to emulated shared storage. savePngs
 * and savePdf lay out folders and PDFs as the viewer saves them, with modification times that rise
 * by one minute per call. open builds the activity on its PNG tab, and settle advances the main
 * looper so loading and layout finish. Background tasks run inline by default, so each load
 * completes on the next settle; one test swaps in a queue to check when the grid gets its new
 * list.
 */
package com.brinerel.viewillustratorfilelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** My files, opened from home, listing what the viewer saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyFilesPageTest {
    private Application app;
    private File appRoot;
    /**
     * Base modification time, moved one minute forward by each save so that later saves always
     * sort as newer.
     */
    private long time = 1_700_000_000_000L;

    @Before
    public void setUp() {
        // Background work runs at once on the calling thread, and its completion step is posted to
        // the main looper, where settle runs it.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        app = RuntimeEnvironment.getApplication();
        // The device's shared storage, which Robolectric leaves out until a test adds it.
        ShadowEnvironment.addExternalDir("sdcard");
        // The app's folder sits under the first external media directory and is named after the
        // app. It is wiped so each test starts with no saved files.
        appRoot = new File(app.getExternalMediaDirs()[0], app.getString(R.string.app_name));
        deleteTree(appRoot);
        // The static flag is reset so a value set by another test cannot change how the page
        // behaves.
        AiViewerPage.pdfSaved = false;
        // Registers MediaIndex under the MediaStore authority, so media queries the page makes
        // reach this provider.
        Robolectric.buildContentProvider(MediaIndex.class).create(MediaStore.AUTHORITY);
    }

    /** The device's media index, which holds no rows for the app's unscanned PDFs. */
    public static class MediaIndex extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void deleteTree(File file) {
        // listFiles gives null for a plain file or a missing path, so the recursion stops there
        // and a missing root is simply a no-op.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        // Children are removed first, because File.delete fails on a directory that is not empty.
        file.delete();
    }

    /** A PNG folder as the viewer saves it, each call newer than the last. */
    private File savePngs(String folder, String name, int count) throws Exception {
        // Folder names carry a Single_ or Multiple_ prefix. For example,
        // savePngs("Multiple_Poster", "Poster_Multi", 3) writes Poster_Multi_1.png to
        // Poster_Multi_3.png.
        File dir = new File(appRoot, "Illustrator png/" + folder);
        dir.mkdirs();
        // The time moves forward once per folder, so every file in one folder shares a timestamp.
        time += 60_000;
        for (int i = 0; i < count; i++) {
            File png = new File(dir, name + "_" + (i + 1) + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // Native graphics mode makes compress write a real 20×20 PNG that can be decoded
                // later.
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            png.setLastModified(time);
        }
        return dir;
    }

    /** A PDF as the viewer saves it, with its thumbnail, each call newer than the last. */
    private File savePdf(String name) throws Exception {
        File dir = new File(appRoot, "Illustrator pdf");
        dir.mkdirs();
        time += 60_000;
        // The time in the name keeps names unique. After one earlier save, a first savePdf("Logo")
        // gives Logo_1_1700000120000.pdf.
        File pdf = new File(dir, name + "_1_" + time + ".pdf");
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.save(pdf);
        }
        pdf.setLastModified(time);
        File thumbDir = new File(app.getFilesDir(), "thumbPdf");
        thumbDir.mkdirs();
        // The thumbnail lives in the app's files dir under thumbPdf and has the PDF's name with
        // .png, the pairing the delete test checks.
        try (FileOutputStream out = new FileOutputStream(
                new File(thumbDir, pdf.getName().replace(".pdf", ".png")))) {
            Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return pdf;
    }

    /** Opens My files as home does. */
    private MyFilesPage open() {
        // startItem is static; 0 opens the PNG tab.
        MyFilesPage.startItem = 0;
        MyFilesPage page = Robolectric.buildActivity(MyFilesPage.class,
                new Intent(app, MyFilesPage.class)).setup().get();
        settle();
        return page;
    }

    /** Lets the list load, lays it out, and lets a second pass over the clock's 1 s tap guard. */
    private void settle() {
        // Moves the clock 2 s forward, which runs the delayed tasks as well as the load and
        // layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The fragment of the tab that is showing. */
    private FileListFragment shown(MyFilesPage page) {
        // Tab 0 is the PNG tab. The cast below assumes every fragment of the page is a
        // FileListFragment.
        boolean pngTab = ((ViewPager) page.findViewById(R.id.vp1)).getCurrentItem() == 0;
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (((FileListFragment) fragment).isPng == pngTab) {
                return (FileListFragment) fragment;
            }
        }
        throw new AssertionError("no fragment for the tab");
    }

    private RecyclerView list(MyFilesPage page) {
        return shown(page).getView().findViewById(R.id.rc1);
    }

    private View item(MyFilesPage page, int position) {
        // Gives a NullPointerException if the list has not laid that row out, which is why callers
        // settle first.
        return list(page).findViewHolderForAdapterPosition(position).itemView;
    }

    private void confirm(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checks the exact dialog text before pressing the positive button.
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void tabsListSavedFilesNewestFirst() throws Exception {
        savePngs("Single_Logo", "Logo", 1);
        savePngs("Multiple_Poster", "Poster_Multi", 3);
        // An empty folder is passed over; the others are still listed with their counts.
        new File(appRoot, "Illustrator png/Single_Empty").mkdirs();
        savePdf("Logo");
        File newestPdf = savePdf("Poster");
        MyFilesPage page = open();

        // Two rows, because the empty folder is dropped. Poster was saved a minute after Logo, so
        // it sorts first.
        assertEquals(2, list(page).getAdapter().getItemCount());
        String first = ((TextView) item(page, 0).findViewById(R.id.pngtext)).getText().toString();
        String second = ((TextView) item(page, 1).findViewById(R.id.pngtext)).getText().toString();
        // Each label begins with the name taken from the folder and ends with the file count in
        // brackets.
        assertTrue(first, first.startsWith("Poster ") && first.endsWith(" (3)"));
        assertTrue(second, second.startsWith("Logo ") && second.endsWith(" (1)"));

        page.findViewById(R.id.ivPdf).performClick();
        settle();
        // Only the PDF tab's highlight shows after the switch.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ivPdf2).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ivPng2).getVisibility());
        assertEquals(2, list(page).getAdapter().getItemCount());
        // The newest PDF is the first item: tapping it previews that file.
        item(page, 0).findViewById(R.id.iv2).performClick();
        Intent preview = shadowOf(page).getNextStartedActivity();
        // The preview gets the File itself in the extra "p1", with isPng false for a PDF.
        assertEquals(newestPdf, preview.getSerializableExtra("p1"));
        assertFalse(preview.getBooleanExtra("isPng", true));
    }

    @Test
    public void reloadHandsNewListsToTheGridOnlyWhenDone() throws Exception {
        savePngs("Single_Logo", "Logo", 1);
        MyFilesPage.startItem = 0;
        ActivityController<MyFilesPage> controller = Robolectric.buildActivity(MyFilesPage.class,
                new Intent(app, MyFilesPage.class)).setup();
        settle();
        List<Runnable> background = new ArrayList<>();
        // From here on, background steps are only collected, so the test decides when the rescan
        // runs.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        savePngs("Multiple_Poster", "Poster_Multi", 2);

        // Pausing and resuming makes the page scan again; the new Poster folder is the change it
        // should find.
        controller.pause().resume();
        // The loop goes over a copy, because running a step may queue more.
        for (Runnable step : new ArrayList<>(background)) {
            step.run();
        }
        // The scan has finished off the UI thread, and the grid still shows what it had.
        assertEquals(1, list(controller.get()).getAdapter().getItemCount());
        settle();
        // After the main looper runs the completion step, the grid holds both folders.
        assertEquals(2, list(controller.get()).getAdapter().getItemCount());
    }

    @Test
    public void emptyTabsSayNotFound() {
        MyFilesPage page = open();
        TextView empty = shown(page).getView().findViewById(R.id.tvNot);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("PNG Files Not Found", empty.getText().toString());
        // The delete button stays hidden while there is nothing to delete.
        assertEquals(View.GONE, page.findViewById(R.id.ivDelete).getVisibility());

        page.findViewById(R.id.ivPdf).performClick();
        settle();
        empty = shown(page).getView().findViewById(R.id.tvNot);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("PDF Files Not Found", empty.getText().toString());
    }

    @Test
    public void selectAllAndDeletePngFolders() throws Exception {
        File logo = savePngs("Single_Logo", "Logo", 1);
        File poster = savePngs("Multiple_Poster", "Poster_Multi", 2);
        MyFilesPage page = open();

        page.findViewById(R.id.ivDelete).performClick();
        settle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.llChk).getVisibility());
        // Selection mode shows a check box on each row.
        assertEquals(View.VISIBLE, item(page, 0).findViewById(R.id.imgChk).getVisibility());

        View checkAll = page.findViewById(R.id.ivChkAll);
        checkAll.performClick();
        // A tag of "1" marks that select-all is on.
        assertEquals("1", checkAll.getTag());
        page.findViewById(R.id.ivDeleteAll).performClick();
        // The message is the plural form, used here for two folders.
        confirm("Are you sure you want to delete selected files?");

        assertFalse(logo.exists());
        assertFalse(poster.exists());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(page).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, shown(page).getView().findViewById(R.id.tvNot).getVisibility());
    }

    @Test
    public void deleteOneSelectedPdfWithItsThumbnail() throws Exception {
        File kept = savePdf("Logo");
        File pdf = savePdf("Poster");
        // The thumbnail path is built the same way as in savePdf.
        File thumb = new File(new File(app.getFilesDir(), "thumbPdf"), pdf.getName().replace(".pdf", ".png"));
        MyFilesPage page = open();
        page.findViewById(R.id.ivPdf).performClick();
        settle();

        page.findViewById(R.id.ivDelete).performClick();
        settle();
        // In selection mode a tap on the item checks it instead of opening it.
        item(page, 0).findViewById(R.id.iv2).performClick();
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        page.findViewById(R.id.ivDeleteAll).performClick();
        // With one file checked, the dialog uses the singular message.
        confirm("Are you sure you want to delete file?");

        assertFalse(pdf.exists());
        assertFalse(thumb.exists());
        assertTrue(kept.exists());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        // Only the unselected PDF is left in the list.
        assertEquals(1, list(page).getAdapter().getItemCount());
    }

    @Test
    public void deleteWithNothingSelectedAsksToSelect() throws Exception {
        File logo = savePngs("Single_Logo", "Logo", 1);
        MyFilesPage page = open();

        page.findViewById(R.id.ivDelete).performClick();
        // Nothing is checked, so the page asks for a selection and deletes nothing.
        page.findViewById(R.id.ivDeleteAll).performClick();
        assertEquals("Please select file", ShadowToast.getTextOfLatestToast());
        assertTrue(logo.exists());
    }

    @Test
    public void tapOpensPreviewAndBackLeavesSelectionThenGoesHome() throws Exception {
        File logo = savePngs("Single_Logo", "Logo", 1);
        MyFilesPage page = open();
        item(page, 0).findViewById(R.id.iv2).performClick();
        Intent preview = shadowOf(page).getNextStartedActivity();
        assertEquals(AiPreviewPage.class.getName(), preview.getComponent().getClassName());
        assertEquals(new File(logo, "Logo_1.png"), preview.getSerializableExtra("p1"));
        assertTrue(preview.getBooleanExtra("isPng", false));
        // Opening a preview also finishes the list page.
        assertTrue(page.isFinishing());

        page = open();
        page.findViewById(R.id.ivDelete).performClick();
        // Back first leaves selection mode instead of closing the page.
        page.onBackPressed();
        assertEquals(View.GONE, page.findViewById(R.id.llChk).getVisibility());
        assertFalse(page.isFinishing());

        // The back icon goes home explicitly and finishes the page.
        page.findViewById(R.id.ivBack).performClick();
        assertEquals(HomePage.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
