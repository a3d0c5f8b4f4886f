/*
 * Robolectric tests that drive the real AiListPage. Each test writes small PDFs with chosen
 * modified times into the app's external cache folder, opens the page and idles the main looper so
 * its scan finishes. It then reads the RecyclerView, popup menus, dialogs, toasts and started
 * intents. setUp clears static state first: AiListPage, HomePage and AppOpenManager flags and the
 * FileProvider and Glide singletons. Popup menus are found through WindowManagerGlobal, and the
 * Documents provider stands in for a document picker.
 */
package com.brinerel.viewillustratorfilelist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.view.MenuItem;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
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
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Native graphics make bitmaps real, so the PNG written below decodes and getPixel returns the
 * actual colour.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AiListPageTest {
    private Application app;
    /**
     * Every .ai file a test creates goes under this folder, including subfolders, which the page's
     * scan also finds.
     */
    private File cache;

    @Before
    public void setUp() {
        // AsyncTask work then runs on the calling thread as soon as it is submitted, so open()
        // returns with the list already built; reloadHandsNewListsToTheListOnlyWhenDone swaps in a
        // queue instead.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps the roots it has read in a static cache, which outlives a test and
        // would still hold the storage paths of an earlier one.
        ReflectionHelpers.<HashMap<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // Glide is a singleton too, with caches in an earlier test's folders.
        Glide.tearDown();
        cache = app.getExternalCacheDir();
        // These static flags survive from one test to the next in the same JVM;
        // tappedFileOpensInViewer expects openingViewer to become true, so each test must start
        // from false.
        AiListPage.openingViewer = false;
        AiListPage.currentActivity = null;
        HomePage.skipAppOpenAd = false;
        AppOpenManager.isShowingAd = false;
    }

    @Test
    public void listsAiFilesNewestFirstWithThumbnails() throws Exception {
        // Times are milliseconds after the epoch: 1000_000L is 1,000,000 ms. Only the relative
        // order of the values matters for the list.
        pdf(new File(cache, "old.ai"), 1000_000L);
        pdf(new File(new File(cache, "sub"), "newer.ai"), 3000_000L);
        pdf(new File(cache, "mid.ai"), 2000_000L);
        // Newest of all, but with a .pdf name, so it must not be listed.
        pdf(new File(cache, "note.pdf"), 4000_000L);
        // A stored thumbnail is matched to a listed file by base name: mid.png belongs to mid.ai.
        File thumbs = new File(app.getFilesDir(), "thumb");
        thumbs.mkdirs();
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(0xFFFF0000);
        try (FileOutputStream out = new FileOutputStream(new File(thumbs, "mid.png"))) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A thumbnail with no gone.ai behind it, which the page is expected to remove during its
        // scan.
        File orphan = new File(thumbs, "gone.png");
        Files.copy(new File(thumbs, "mid.png").toPath(), orphan.toPath());

        AiListPage page = open();

        // Sorted by modified time: newer (3,000,000) before mid (2,000,000) before old
        // (1,000,000); note.pdf is absent despite being newest, and newer.ai is found inside sub.
        assertEquals(Arrays.asList("newer", "mid", "old"), names(page));
        assertFalse(orphan.exists());
        // Position 1 is mid, the only file that has a stored thumbnail.
        ImageView thumb = item(page, 1).findViewById(R.id.iv1);
        // The thumbnail loads on other threads, so this polls up to 50 times 100 ms, about 5 s,
        // idling the looper each round to deliver the result.
        for (int i = 0; i < 50 && !(thumb.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap shown = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
        // The centre pixel is read so that scaling or filtering at the edges cannot change it;
        // 0xFFFF0000 is the opaque red drawn above.
        assertEquals(0xFFFF0000, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void showsDemoFilesWhenThereAreNone() throws Exception {
        AiListPage page = open();

        assertEquals(Arrays.asList("DemoFile1", "DemoFile2"), names(page));
        assertEquals(View.VISIBLE, page.findViewById(R.id.abovelayout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ivSearch).getVisibility());
        // The demo file must be copied byte for byte from the assets into the app's files folder.
        try (InputStream asset = app.getAssets().open("DemoFile1.ai")) {
            assertArrayEquals(asset.readAllBytes(),
                    Files.readAllBytes(new File(app.getFilesDir(), "DemoFile1.ai").toPath()));
        }
        item(page, 0).findViewById(R.id.ivInfo).performClick();
        // A demo file's menu has only these two items; a real file also offers Rename and Delete,
        // as the next test shows.
        assertEquals(Arrays.asList("File Info", "Share"), menuTitles());
    }

    @Test
    public void searchShowsMatchingFilesOrNoneFound() throws Exception {
        pdf(new File(cache, "alpha.ai"), 1000_000L);
        pdf(new File(cache, "beta.ai"), 2000_000L);
        // A capital A, so the search must ignore case to match it.
        pdf(new File(cache, "Alphabet.ai"), 3000_000L);
        AiListPage page = open();

        page.findViewById(R.id.ivSearch).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl2).getVisibility());
        EditText search = page.findViewById(R.id.etSearch);
        // setText fires the page's text watcher at once, and names() idles before it reads the
        // list.
        search.setText("alp");
        // Both matches stay newest first: Alphabet (3,000,000) before alpha (2,000,000); beta
        // drops out.
        assertEquals(Arrays.asList("Alphabet", "alpha"), names(page));

        // With no match, the empty message shows and the list itself is hidden.
        search.setText("gamma");
        TextView none = page.findViewById(R.id.tvNot);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals("No .ai file found", none.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.rc1).getVisibility());
    }

    @Test
    public void itemMenuShowsInfoSharesRenamesAndDeletes() throws Exception {
        File file = pdf(new File(cache, "plan.ai"), 1000_000L);
        AiListPage page = open();

        item(page, 0).findViewById(R.id.ivInfo).performClick();
        chooseMenuItem("File Info");
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("plan", text(info, R.id.tvName));
        // The one-page PDF is small, so the expected text is its exact byte length followed by B.
        assertEquals(file.length() + " B", text(info, R.id.tvSize));
        // Formatted in the default time zone on both sides, so the day matches whatever zone the
        // JVM runs in.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date(1000_000L)), text(info, R.id.tvDate));
        assertEquals(file.getAbsolutePath(), text(info, R.id.tvPath));

        item(page, 0).findViewById(R.id.ivInfo).performClick();
        chooseMenuItem("Share");
        // Share wraps an ACTION_SEND intent in a chooser; the stream is a FileProvider Uri, which
        // is why setUp clears FileProvider's cached roots.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".provider", shared.getAuthority());
        // Reading the shared Uri back through the resolver proves the provider maps it to the real
        // file.
        try (InputStream in = app.getContentResolver().openInputStream(shared)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }

        item(page, 0).findViewById(R.id.ivInfo).performClick();
        chooseMenuItem("Rename");
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edtFileName)).setText("final");
        rename.findViewById(R.id.ivDone).performClick();
        // Lets the toast and the rescan that follow the rename reach the main thread before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("File rename successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(file.exists());
        // The typed name gets the .ai extension back and stays in the same folder.
        File renamed = new File(cache, "final.ai");
        assertTrue(renamed.exists());
        assertEquals(Arrays.asList("final"), names(page));

        item(page, 0).findViewById(R.id.ivInfo).performClick();
        chooseMenuItem("Delete");
        // Delete asks first; only the positive button removes the file.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(renamed.exists());
        // With the last file gone, the list falls back to the demo files.
        assertEquals(Arrays.asList("DemoFile1", "DemoFile2"), names(page));
    }

    @Test
    public void reloadHandsNewListsToTheListOnlyWhenDone() throws Exception {
        pdf(new File(cache, "one.ai"), 1000_000L);
        pdf(new File(cache, "two.ai"), 2000_000L);
        AiListPage page = open();
        List<Runnable> background = new ArrayList<>();
        // Swapped in after open(), so the first load has already run inline; from here on,
        // background work is queued, not run.
        ShadowPausedAsyncTask.overrideExecutor(background::add);

        item(page, 0).findViewById(R.id.ivInfo).performClick();
        chooseMenuItem("Delete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The delete triggers exactly one background task: the rescan.
        assertEquals(1, background.size());
        // Runs the scan on the test thread; its result is posted to the main looper, which has not
        // been idled yet.
        background.get(0).run();
        // The scan has finished off the UI thread, and the list still shows what it had.
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.rc1)).getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        // Position 0 was two, the newer file, so one is what remains.
        assertEquals(Arrays.asList("one"), names(page));
    }

    @Test
    public void renameRejectsEmptyAndTakenNames() throws Exception {
        File first = pdf(new File(cache, "first.ai"), 1000_000L);
        File second = pdf(new File(cache, "second.ai"), 2000_000L);
        AiListPage page = open();

        item(page, 0).findViewById(R.id.ivInfo).performClick();
        chooseMenuItem("Rename");
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.edtFileName);
        // Position 0 is second (2,000,000 is newer), and the field is prefilled with its name
        // without the extension.
        assertEquals("second", name.getText().toString());
        name.setText("");
        rename.findViewById(R.id.ivDone).performClick();
        // An empty name is reported as an error on the field itself, not as a toast.
        assertEquals("Please enter file name", name.getError().toString());

        // The name of the other existing file, which must be refused.
        name.setText("first");
        rename.findViewById(R.id.ivDone).performClick();
        assertEquals("File name already exists, please enter another name", ShadowToast.getTextOfLatestToast());
        assertTrue(rename.isShowing());
        assertTrue(first.exists());
        assertTrue(second.exists());
    }

    @Test
    public void pickedAiFileOpensInViewer() throws Exception {
        // Two pages, so the viewer's counter can show a total of 2.
        Uri uri = serve("picked.ai", pdfBytes(2));
        AiListPage page = open();

        pick(page, uri);
        // Gives main-thread work posted with a delay up to 200 ms of looper time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        Intent viewer = shadowOf(page).getNextStartedActivity();
        assertEquals(AiViewerPage.class.getName(), viewer.getComponent().getClassName());
        assertEquals(uri, viewer.getData());
        assertTrue(page.isFinishing());

        // Starting the viewer with the very intent the page sent shows that the Uri alone is
        // enough to read the document.
        AiViewerPage shown = Robolectric.buildActivity(AiViewerPage.class, viewer).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Page 1 of the 2 pages written by pdfBytes(2).
        assertEquals("1 - 2", ((TextView) shown.findViewById(R.id.tvCurTot)).getText().toString());
    }

    @Test
    public void pickedNonAiFileIsRejected() throws Exception {
        Uri uri = serve("picture.png", pdfBytes(1));
        AiListPage page = open();

        pick(page, uri);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Invalid File", text(dialog, R.id.alertTitle));
        assertNull(shadowOf(page).getNextStartedActivity());
        // Nothing named picture.png may have been written into the cache folder.
        assertFalse(new File(cache, "picture.png").exists());
    }

    @Test
    public void helpVideoPanelOpensPlaysAndCloses() throws Exception {
        // Robolectric has no media decoder, so the next two lines register what the retriever and
        // the player should report for this raw resource.
        Uri video = Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.video);
        ShadowMediaMetadataRetriever.addFrame(app, video, 10_000L, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        // 5000 ms long, with a preparation delay of 0, so the player is ready at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, video), new ShadowMediaPlayer.MediaInfo(5000, 0));
        AiListPage page = open();
        View panel = page.findViewById(R.id.videopreview_layout);

        page.findViewById(R.id.helpbtn).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The TextureView never gets a surface here, so the test calls its listener directly with
        // a dummy 160 by 90 texture, which is when playback begins.
        TextureView.SurfaceTextureListener surface = ((TextureView) page.findViewById(R.id.videoview)).getSurfaceTextureListener();
        SurfaceTexture texture = new SurfaceTexture(0);
        surface.onSurfaceTextureAvailable(texture, 160, 90);
        // The page's mediaPlayer field is read directly from the test.
        assertTrue(page.mediaPlayer.isPlaying());
        page.findViewById(R.id.cancelbtn).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        page.findViewById(R.id.helpbtn).performClick();
        // Back with the panel open closes only the panel; the activity keeps running.
        page.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(page.isFinishing());
    }

    @Test
    public void tappedFileOpensInViewer() throws Exception {
        File file = pdf(new File(cache, "tap.ai"), 1000_000L);
        AiListPage page = open();

        item(page, 0).findViewById(R.id.llTap).performClick();

        Intent viewer = shadowOf(page).getNextStartedActivity();
        assertEquals(AiViewerPage.class.getName(), viewer.getComponent().getClassName());
        assertEquals(file, viewer.getSerializableExtra("f1"));
        assertTrue(AiListPage.openingViewer);
        assertTrue(page.isFinishing());
    }

    @Test
    public void unreadableFileTappedShowsErrorDialog() throws Exception {
        File file = new File(cache, "broken.ai");
        Files.write(file.toPath(), "not a drawing".getBytes());
        AiListPage page = open();

        item(page, 0).findViewById(R.id.llTap).performClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Error of .ai file", text(dialog, R.id.alertTitle));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    /**
     * setup() runs create, start and resume; the looper is then idled through up to 2 s of delayed
     * posts so the scan and its binding finish.
     */
    private AiListPage open() {
        AiListPage page = Robolectric.buildActivity(AiListPage.class, new Intent(app, AiListPage.class))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return page;
    }

    /**
     * Reads tvName from each adapter position in order, which is the on-screen order.
     */
    private static List<String> names(AiListPage page) {
        RecyclerView list = page.findViewById(R.id.rc1);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) item(page, i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    /**
     * Idles first so pending layout and binding are done; findViewHolderForAdapterPosition returns
     * null for a row that is not laid out, which the short lists here avoid.
     */
    private static View item(AiListPage page, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.findViewById(R.id.rc1);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The list of the popup menu showing now (the last window added). */
    private static ListView menuList() {
        shadowOf(Looper.getMainLooper()).idle();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] roots = windows.getViewRootNames();
        return find(windows.getRootView(roots[roots.length - 1]), ListView.class);
    }

    /**
     * Depth first, returning the first match in child order, or null when the tree holds none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> menuTitles() {
        ListView list = menuList();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((MenuItem) list.getAdapter().getItem(i)).getTitle().toString());
        }
        return titles;
    }

    /** Taps the popup menu's item with this title. */
    private static void chooseMenuItem(String title) {
        ListView list = menuList();
        // indexOf gives -1 when the title is absent, and the calls below then fail, failing the
        // test.
        int position = menuTitles().indexOf(title);
        // performItemClick needs an item view, so the adapter builds one for that position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the folder button and answers the document picker with this Uri. */
    private static void pick(AiListPage page, Uri uri) {
        // The picker must be ACTION_OPEN_DOCUMENT with request code 101; the page's result
        // handling is reached through receiveResult.
        page.findViewById(R.id.ivFolder).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        assertEquals(101, pick.requestCode);
        // The same intent is also queued as a plain started activity; consuming it here makes the
        // test's next getNextStartedActivity return whatever the page starts after the pick.
        assertEquals(pick.intent, shadowOf(page).getNextStartedActivity());
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Serves the bytes under this display name, as a document provider would for a pick. */
    private Uri serve(String name, byte[] bytes) throws Exception {
        // The Documents provider reads from this same folder, so the two paths must match.
        File dir = new File(app.getCacheDir(), "documents");
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), bytes);
        // Registers the provider under AUTHORITY, so the content resolver can reach the Uri
        // returned below.
        Robolectric.buildContentProvider(Documents.class).create(Documents.AUTHORITY);
        return Uri.parse("content://" + Documents.AUTHORITY + "/" + name);
    }

    /**
     * Public and static so Robolectric can build it. It answers any query with one row whose
     * display name is the Uri's last segment, and opens that file read-only.
     */
    public static class Documents extends ContentProvider {
        static final String AUTHORITY = "test.documents";

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only DISPLAY_NAME is offered, whatever projection is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(new File(getContext().getCacheDir(), "documents"),
                    uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * These four are abstract in ContentProvider; here they return null or 0.
         */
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

    /** A PDF of this many small pages. */
    private static byte[] pdfBytes(int pages) throws Exception {
        // PDFBox builds the document in memory; 200 by 50 point pages keep the bytes small.
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                document.addPage(new PDPage(new PDRectangle(200, 50)));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            document.save(out);
            return out.toByteArray();
        }
    }

    /** A one-page PDF written to the file, with the given modified time. */
    private static File pdf(File file, long modified) throws Exception {
        // Creates missing folders, so a path such as sub/newer.ai can be written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), pdfBytes(1));
        // Fixes the modified time that the page sorts by and shows as the file date.
        file.setLastModified(modified);
        return file;
    }
}
