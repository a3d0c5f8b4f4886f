/*
 * Displays an Illustrator file by rendering each page to a bitmap with PdfRenderer in a background
 * AsyncTask, then lets the user page through, inspect, share or export it. onCreate wires the
 * views and calls openFile. openFile either asks for a permission and leaves loading to the result
 * callback, which calls loadPdfPages, or loads straight from the intent's data Uri. Both loaders
 * set file, fill pageBitmaps and set pageCount, and navigation and the three save tasks read that
 * shared state, so they assume a load has finished. Each save writes under the first external
 * media dir, opens the preview screen and finishes this screen; banner and interstitial ads load
 * alongside.
 */
package com.brinerel.viewillustratorfilelist;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfRenderer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import utils.FileUtils;
import utils.PermissionHelper;

/**
 * Shows an .ai file page by page from bitmaps rendered with PdfRenderer, and saves them as PNG or
 * PDF. file is the one being shown, taken from the "f1" extra or copied from the intent's data Uri
 * into the external cache dir. pageBitmaps holds one bitmap per page, in page order.
 */
public class AiViewerPage extends AppCompatActivity implements View.OnClickListener {

    /**
     * Assigned in a loader's onPreExecute, so it stays null until a load starts. The info and
     * share buttons become clickable in openFile and read it directly when tapped.
     */
    File file;

    ArrayList<Bitmap> pageBitmaps;

    ImageView backImageView, infoImageView, saveImageView, shareImageView, previousButton, nextButton;

    /**
     * Zero-based index into pageBitmaps, while the label shows it plus one: index 2 of a 5-page
     * file reads "3 - 5". pageCount is written from the loaders' background thread before their
     * render loop runs.
     */
    int currentPage = 0;
    int pageCount;

    TextView fileNameText, pageCountText;

    RelativeLayout navLayout;

    AlertDialog alertDialog;
    PhotoView aiFileView;

    private InterstitialAd mInterstitialAd;
    private FrameLayout adContainerView;
    private AdView adView;
    /**
     * Set to true only after a PDF save succeeds; nothing in this class sets it back to false.
     */
    public static boolean pdfSaved;
    /**
     * Written only by loadPdfPages, and read only by its failure path, to decide whether file is a
     * disposable cache copy.
     */
    boolean fromUri = false;

    /**
     * Matches the clicked view by identity. Previous and next do no bounds check of their own;
     * they rely on the visibility rules below, which hide previous at index 0 and next at the last
     * index.
     */
    @Override
    public void onClick(final View view) {
        if (view == backImageView) {
            onBackPressed();
            return;
        }
        if (view == saveImageView) {
            showSaveOptions();
            return;
        }
        if (view == previousButton) {
            // With 3 pages at index 1, previous moves to 0. The view shows pageBitmaps.get(0), the
            // label reads "1 - 3", previous is hidden and next stays visible.
            --currentPage;
            aiFileView.setImageBitmap(pageBitmaps.get(currentPage));
            aiFileView.setScaleX(1);
            aiFileView.setScaleY(1);
            pageCountText.setText(currentPage + 1 + " - " + pageCount);
            // These three visibility rules also appear in the next branch and in both loaders'
            // onPostExecute, so they must be changed together.
            navLayout.setVisibility(pageCount > 1 ? View.VISIBLE : View.GONE);
            previousButton.setVisibility(currentPage > 0 ? View.VISIBLE : View.GONE);
            nextButton.setVisibility(currentPage == pageCount - 1 ? View.GONE : View.VISIBLE);
        } else if (view == nextButton) {
            // With 3 pages at index 1, next moves to 2. Because 2 == 3 - 1, next is hidden,
            // previous stays visible, and the label reads "3 - 3".
            ++currentPage;
            aiFileView.setImageBitmap(pageBitmaps.get(currentPage));
            aiFileView.setScaleX(1);
            aiFileView.setScaleY(1);
            pageCountText.setText(currentPage + 1 + " - " + pageCount);
            navLayout.setVisibility(pageCount > 1 ? View.VISIBLE : View.GONE);
            previousButton.setVisibility(currentPage > 0 ? View.VISIBLE : View.GONE);
            nextButton.setVisibility(currentPage == pageCount - 1 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * setContentView must come before any findViewById, and pageBitmaps must exist before
     * openFile, because the loaders add rendered pages into it.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.page_ai_viewer);

        // Banner ad
        adContainerView = findViewById(R.id.ad_view_container);
        // The banner view is built in code and placed in the layout container; its size must be
        // set, in loadBannerAd, before loadAd is called.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.shining_banner_ads));
        adContainerView.addView(adView);
        loadBannerAd();

        // A fresh builder has no detections or penalties enabled, so this installs an empty VM
        // policy in place of any policy already set.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        backImageView = findViewById(R.id.ivBack);
        infoImageView = findViewById(R.id.ivInfo);
        saveImageView = findViewById(R.id.ivSave);
        shareImageView = findViewById(R.id.ivshare);
        fileNameText = findViewById(R.id.tvName);
        pageCountText = findViewById(R.id.tvCurTot);
        aiFileView = findViewById(R.id.aifileView);
        // Lets the user zoom a page up to ten times its fitted size.
        aiFileView.setMaximumScale(10.0f);

        navLayout = findViewById(R.id.rlNext);
        previousButton = findViewById(R.id.ivPrevious);
        nextButton = findViewById(R.id.ivNext);

        backImageView.setOnClickListener(this);
        saveImageView.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // openFile, called below, immediately makes this icon visible again together with the info
        // and share icons.
        saveImageView.setVisibility(View.GONE);
        pageBitmaps = new ArrayList<>();
        openFile();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands every result on to PermissionHelper, the same helper openFile uses to make its
        // requests.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        // Loads a new interstitial on each resume. The callback either stores the ad or clears
        // mInterstitialAd, so a save that finishes before the load completes shows no ad.
        super.onResume();
        loadInterstitialAd();
    }

    /**
     * The adaptive size depends on the screen width, so it is computed fresh for each load.
     */
    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getBannerAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to density-independent units for the adaptive banner.
     * For example, 1080 px at density 2.625 is 411.43, which truncates to 411.
     */
    private AdSize getBannerAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Loading is asynchronous. mInterstitialAd is only set once onAdLoaded runs, and
     * onAdFailedToLoad clears any earlier ad.
     */
    void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(
                this,
                getString(R.string.shining_full_ads),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }
                });
    }

    /**
     * Does nothing when no ad has loaded. Once the ad is shown, the callback clears the reference
     * so the same ad is not shown again, and onResume loads the next one.
     */
    void showInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {}

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {}

                @Override
                public void onAdShowedFullScreenContent() {
                    mInterstitialAd = null;
                }
            });
        }
    }

    /**
     * Reads name, size, date and path from file, so it needs file to be set by a loader first.
     */
    private void showFileInfo(View view) {
        // Opens a title-less, transparent-backed dialog that closes on an outside tap or the close
        // view.
        Dialog dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.popup_file_info);

        dialog.findViewById(R.id.closedialog).setOnClickListener(closeView -> dismissInfoDialog(dialog, closeView));

        TextView fileNameView = dialog.findViewById(R.id.tvName);
        TextView fileSizeView = dialog.findViewById(R.id.tvSize);
        TextView fileDateTextView = dialog.findViewById(R.id.tvDate);
        TextView filePathTextView = dialog.findViewById(R.id.tvPath);

        // String.replace removes every occurrence of the text that FileUtils.getExtension returns,
        // not only a trailing one.
        fileNameView.setText(file.getName().replace(FileUtils.getExtension(file), ""));
        fileSizeView.setText(FileUtils.formatSize(file.length()));
        Date fileDate = new Date(file.lastModified());
        // Uses the default locale with a two-digit day and month and a four-digit year, separated
        // by dashes.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        fileDateTextView.setText(dateFormat.format(fileDate));
        filePathTextView.setText(file.getAbsolutePath());

        dialog.show();
    }

    private static void dismissInfoDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Offers single-page PNG, all-pages PNG and PDF. For a one-page file the all-pages option is
     * hidden, and the single-page icon switches to its other drawable.
     */
    private void showSaveOptions() {
        Dialog dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.popup_save_option);

        dialog.findViewById(R.id.closedialog).setOnClickListener(closeView -> dismissSaveDialog(dialog, closeView));

        ImageView pngImageView = dialog.findViewById(R.id.ivPng);
        ImageView pngAllImageView = dialog.findViewById(R.id.ivPng_all);
        // pageCount comes from the last load, so opening this menu before a load finishes shows
        // the one-page layout.
        if (pageCount > 1) {
            pngAllImageView.setVisibility(View.VISIBLE);
            pngImageView.setImageResource(R.drawable.png);
        } else {
            pngAllImageView.setVisibility(View.GONE);
            pngImageView.setImageResource(R.drawable.dpng);
        }

        ImageView pdfImageView = dialog.findViewById(R.id.ivPdf);

        View.OnClickListener clickListener = clickedView -> onSaveOptionClicked(dialog, pngImageView, pngAllImageView, pdfImageView, clickedView);

        pngImageView.setOnClickListener(clickListener);
        pngAllImageView.setOnClickListener(clickListener);
        pdfImageView.setOnClickListener(clickListener);

        dialog.show();
    }

    private static void dismissSaveDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Closes the menu before starting the chosen save task. The click is matched by identity
     * against the three option views, so any other view does nothing.
     */
    private void onSaveOptionClicked(Dialog dialog, ImageView pngImageView, ImageView pngAllImageView, ImageView pdfImageView, View clickedView) {
        dialog.dismiss();
        if (clickedView == pngImageView) {
            saveSinglePageAsPng();
        } else if (clickedView == pngAllImageView) {
            saveAllPagesAsPng();
        } else if (clickedView == pdfImageView) {
            saveAsPdf();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void openFile() {
        // These icons become clickable before any page has loaded.
        infoImageView.setVisibility(View.VISIBLE);
        saveImageView.setVisibility(View.VISIBLE);
        shareImageView.setVisibility(View.VISIBLE);

        shareImageView.setOnClickListener(view -> shareFile(view));
        infoImageView.setOnClickListener(view -> showFileInfo(view));

        // On this route the method returns without loading. Pages load only when a permission
        // callback calls loadPdfPages, and a denied storage permission loads nothing. The flag is
        // cleared first, so a later call on Android 11 or newer takes the direct route below
        // unless AiListPage sets the flag again.
        if (AiListPage.openingViewer || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            AiListPage.openingViewer = false;
            // On Android 13 and newer, notification permission is requested instead of storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PermissionHelper.request(this, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        (isGranted, requestCode, grantedPermissions, deniedPermissions) -> onNotificationPermissionResult(isGranted, requestCode, grantedPermissions, deniedPermissions));
                return;
            }

            PermissionHelper.request(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    (isGranted, requestCode, grantedPermissions, deniedPermissions) -> onStoragePermissionResult(isGranted, requestCode, grantedPermissions, deniedPermissions));
            return;
        }

        // This direct route reads only the data Uri and never the "f1" extra, unlike loadPdfPages.
        Intent intent = getIntent();
        if (intent != null) {
            // onPreExecute copies the Uri on the UI thread, doInBackground renders the pages, and
            // onPostExecute shows the first page.
            new AsyncTask<Void, Void, Void>() {
                ProgressDialog progressDialog;

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        // openFileDescriptor returns null when file cannot be opened. The resulting
                        // exception is swallowed, and onPostExecute then finds no pages. The
                        // renderer is closed however the loop ends.
                        try (PdfRenderer pdfRenderer = new PdfRenderer(openFileDescriptor())) {
                            // The count is written to the shared field before rendering, and
                            // onPostExecute reads it for the label and buttons.
                            int count = pdfRenderer.getPageCount();
                            pageCount = count;
                            for (int currentPageIndex = 0; currentPageIndex < count; currentPageIndex++) {
                                PdfRenderer.Page page = pdfRenderer.openPage(currentPageIndex);
                                // The bitmap starts at the page's own size and is passed to
                                // FileUtils.scaleBitmap with 2000 by 2000 bounds. Because render
                                // gets null for both the clip and the transform, the page is
                                // stretched to fill whatever bitmap comes back.
                                Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                                bitmap = FileUtils.scaleBitmap(bitmap, 2000, 2000);
                                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                                // PdfRenderer allows only one open page at a time, so each page is
                                // closed before the next is opened.
                                page.close();
                                pageBitmaps.add(bitmap);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception ignored) {
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    progressDialog.dismiss();
                    try {
                        pageCountText.setVisibility(View.VISIBLE);
                        // With 4 pages on first load, this reads "1 - 4".
                        pageCountText.setText(currentPage + 1 + " - " + pageCount);
                        navLayout.setVisibility(pageCount > 1 ? View.VISIBLE : View.GONE);
                        previousButton.setVisibility(currentPage > 0 ? View.VISIBLE : View.GONE);
                        nextButton.setVisibility(currentPage == pageCount - 1 ? View.GONE : View.VISIBLE);
                        // With zero pages, get(0) throws. The catch below then deletes file and
                        // shows the error dialog that leads back to the list.
                        aiFileView.setImageBitmap(pageBitmaps.get(0));
                        // Thumbnails are kept in the "thumb" folder of the app's private files
                        // dir.
                        File thumbDir = new File(getFilesDir(), "thumb");
                        if (!(new File(thumbDir, file.getName().replace(FileUtils.getExtension(file), "") + ".jpg")).exists()) {
                            saveThumbnail(pageBitmaps.get(0));
                        }
                    } catch (Exception ignored) {
                        try {
                            file.delete();
                        } catch (Exception ignored2) {
                        }
                        showOpenErrorDialog();
                    }
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    progressDialog = new ProgressDialog(AiViewerPage.this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Loading ai file.....");
                    progressDialog.show();
                    // The Uri copy runs here on the UI thread before doInBackground, because the
                    // renderer opens file and needs it to exist.
                    Uri uri = intent.getData();
                    try {
                        file = copyUriToCache(uri);
                        fileNameText.setText(file.getName().replace(FileUtils.getExtension(file), ""));
                    } catch (Exception ignored2) {
                        progressDialog.dismiss();
                        try {
                            file.delete();
                        } catch (Exception ignored3) {
                        }
                        // After a failed copy the task is cancelled, so onPostExecute shows no
                        // second error dialog.
                        cancel(false);
                        showOpenErrorDialog();
                    }
                }
            }.execute();
        } else {
            try {
                file.delete();
            } catch (Exception ignored) {
            }
            showOpenErrorDialog();
        }
    }

    /**
     * A granted request starts loading. If storage was denied, requestPermission shows either a
     * toast or the settings dialog; in every other case nothing loads.
     */
    private void onStoragePermissionResult(boolean granted, int requestCode, ArrayList grantedList, ArrayList deniedList) {
        if (granted) {
            loadPdfPages();
        } else if (deniedList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private void onNotificationPermissionResult(boolean granted, int requestCode, ArrayList grantedList, ArrayList deniedList) {
        // The file loads whatever the answer; notifications play no part in viewing it.
        loadPdfPages();
        if (!granted && deniedList.contains(Manifest.permission.POST_NOTIFICATIONS)) {
            requestPermission(Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    /**
     * When Android says a rationale should be shown, only a toast appears. Otherwise a dialog that
     * cannot be cancelled offers the app's settings page.
     */
    public void requestPermission(String permission) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            Toast.makeText(this, "Please allow the permission", Toast.LENGTH_SHORT).show();
            return;
        }
        // Any dialog already showing is dismissed first, so repeated denials never stack dialogs.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = new AlertDialog.Builder(this).setMessage("Please allow the permission to get notification from app.").setPositiveButton("Open settings", (dialog, which) -> openAppSettings(dialog, which)).setNegativeButton("Later", (dialog, which) -> doNothing(dialog, which)).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Opens the system details screen for this app, addressed by a "package" Uri that carries the
     * package name.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, 103);
    }

    /**
     * Serves as the "Later" handler; the dialog button dismisses the dialog by itself, and nothing
     * else follows.
     */
    private static void doNothing(DialogInterface dialog, int which) {
    }

    /**
     * Same rendering as openFile. It first takes file from the serializable "f1" extra and only
     * falls back to copying the data Uri.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("StaticFieldLeak")
    public void loadPdfPages() {
        new AsyncTask<Void, Void, Void>() {
            ProgressDialog progressDialog;

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Uses the same render loop as openFile: page-sized bitmaps bounded by
                    // scaleBitmap, each page closed before the next, and the count stored in
                    // pageCount first.
                    try (PdfRenderer pdfRenderer = new PdfRenderer(openFileDescriptor())) {
                        int count = pdfRenderer.getPageCount();
                        pageCount = count;
                        for (int pageIndex = 0; pageIndex < count; pageIndex++) {
                            PdfRenderer.Page page = pdfRenderer.openPage(pageIndex);
                            Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                            bitmap = FileUtils.scaleBitmap(bitmap, 2000, 2000);
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                            page.close();
                            pageBitmaps.add(bitmap);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception ignored) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                progressDialog.dismiss();
                try {
                    pageCountText.setVisibility(View.VISIBLE);
                    pageCountText.setText(currentPage + 1 + " - " + pageCount);
                    navLayout.setVisibility(pageCount > 1 ? View.VISIBLE : View.GONE);
                    previousButton.setVisibility(currentPage > 0 ? View.VISIBLE : View.GONE);
                    nextButton.setVisibility(currentPage == pageCount - 1 ? View.GONE : View.VISIBLE);
                    // If loading produced no pages, this throws, and the catch deletes file when it
                    // is the cache copy of a Uri, never a file passed in, and shows the error
                    // dialog.
                    aiFileView.setImageBitmap(pageBitmaps.get(0));
                    File thumbDir = new File(getFilesDir(), "thumb");
                    File thumbFile = new File(thumbDir, file.getName().replace(FileUtils.getExtension(file), "") + ".jpg");
                    if (!thumbFile.exists()) {
                        saveThumbnail(pageBitmaps.get(0));
                    }
                } catch (Exception ignored) {
                    try {
                        if (fromUri) {
                            file.delete();
                        }
                    } catch (Exception ignored2) {
                    }
                    showOpenErrorDialog();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = new ProgressDialog(AiViewerPage.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Loading ai file.....");
                progressDialog.show();
                // Reads the File passed in the "f1" extra. If it is absent, the data Uri is copied
                // to the cache instead.
                file = (File) getIntent().getSerializableExtra("f1");
                // Records whether file came from the copied Uri (true) or from the extra (false).
                fromUri = false;
                if (file == null) {
                    fromUri = true;
                    Uri uri = getIntent().getData();
                    try {
                        file = copyUriToCache(uri);
                        fileNameText.setText(file.getName().replace(FileUtils.getExtension(file), ""));
                    } catch (IOException errMsg) {
                        progressDialog.dismiss();
                        // As in openFile, cancelling sends the result to onCancelled instead of
                        // onPostExecute, so only this one error dialog is shown.
                        cancel(false);
                        showOpenErrorDialog();
                    }
                } else {
                    // The name shown is the passed file's name with the extension text removed.
                    fileNameText.setText(file.getName().replace(FileUtils.getExtension(file), ""));
                }
            }
        }.execute();
    }

    /**
     * Exports the page on screen as a PNG, then hands the result to AiPreviewPage.
     */
    @SuppressLint("StaticFieldLeak")
    private void saveSinglePageAsPng() {
        new AsyncTask<Void, Void, Void>() {
            ProgressDialog progressDialog;
            File resultFile;
            // The page on screen when the save starts names the file.
            int pageNum = currentPage;
            boolean success = false;

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The folder is <media dir>/<app name>/Illustrator png/Single_<base name>. For
                    // base name "logo" at index 2, the final file is "logo_3.png" in
                    // "Single_logo". mkdirs' result is ignored, so a missing folder only shows up
                    // as a failure when the stream opens.
                    resultFile = new File(getExternalMediaDirs()[0], getString(R.string.app_name) + "/Illustrator png/Single_" + file.getName().replace(FileUtils.getExtension(file), ""));
                    resultFile.mkdirs();
                    resultFile = new File(resultFile, file.getName().replace(FileUtils.getExtension(file), "") + "_" + (pageNum + 1) + ".png");
                    // Marks the bitmap as having alpha so the PNG keeps transparent areas.
                    pageBitmaps.get(currentPage).setHasAlpha(true);
                    FileOutputStream outputStream = new FileOutputStream(resultFile);
                    pageBitmaps.get(currentPage).compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.close();
                    // Asks the media scanner to index the new file so gallery apps can list it.
                    MediaScannerConnection.scanFile(AiViewerPage.this, new String[]{resultFile.getAbsolutePath()}, new String[]{"image/*"}, null);
                    success = true;
                } catch (Exception ignored) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                progressDialog.dismiss();
                // The list screen is finished if AiListPage.currentActivity is set; any failure
                // there, such as a null reference, is ignored. The preview then opens with the
                // saved file in "p1", an interstitial shows if one has loaded, and this screen
                // finishes.
                if (success) {
                    try {
                        AiListPage.currentActivity.finish();
                    } catch (Exception ignored) {
                    }
                    Toast.makeText(AiViewerPage.this, "PNG Saved", Toast.LENGTH_SHORT).show();
                    Intent previewIntent = new Intent(AiViewerPage.this, AiPreviewPage.class);
                    previewIntent.putExtra("p1", resultFile);
                    previewIntent.putExtra("isPng", true);
                    previewIntent.putExtra("flag", true);
                    startActivity(previewIntent);
                    showInterstitialAd();
                    finish();
                } else {
                    Toast.makeText(AiViewerPage.this, "Failed to save file try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = new ProgressDialog(AiViewerPage.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please wait.....");
                progressDialog.show();
            }
        }.execute();
    }

    /**
     * Writes every page as a separate PNG, then previews the last file it wrote.
     */
    @SuppressLint("StaticFieldLeak")
    private void saveAllPagesAsPng() {
        new AsyncTask<Void, Void, Void>() {
            ProgressDialog progressDialog;
            File outputFile;
            boolean success = false;

            @Override
            protected Void doInBackground(Void... params) {
                int pageIndex = 0;
                try {
                    // Pages go into Multiple_<base name> as <base name>_Multi_<n>.png, so a 3-page
                    // "logo" gives logo_Multi_1.png to logo_Multi_3.png. The first exception ends
                    // the loop. success stays true once any page has been written, and outputFile
                    // then names the page that failed.
                    while (pageIndex < pageCount) {
                        outputFile = new File(getExternalMediaDirs()[0], getString(R.string.app_name) + "/Illustrator png/Multiple_" + file.getName().replace(FileUtils.getExtension(file), ""));
                        outputFile.mkdirs();
                        outputFile = new File(outputFile, file.getName().replace(FileUtils.getExtension(file), "") + "_Multi_" + (pageIndex + 1) + ".png");
                        pageBitmaps.get(pageIndex).setHasAlpha(true);
                        FileOutputStream outputStream = new FileOutputStream(outputFile);
                        pageBitmaps.get(pageIndex).compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        outputStream.close();
                        MediaScannerConnection.scanFile(AiViewerPage.this, new String[]{outputFile.getAbsolutePath()}, new String[]{"image/*"}, null);
                        success = true;
                        pageIndex++;
                    }
                } catch (Exception ignored) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                progressDialog.dismiss();
                if (success) {
                    try {
                        AiListPage.currentActivity.finish();
                    } catch (Exception ignored) {
                    }
                    Toast.makeText(AiViewerPage.this, "PNG Saved", Toast.LENGTH_SHORT).show();
                    Intent previewIntent = new Intent(AiViewerPage.this, AiPreviewPage.class);
                    previewIntent.putExtra("p1", outputFile);
                    previewIntent.putExtra("isPng", true);
                    previewIntent.putExtra("flag", true);
                    startActivity(previewIntent);
                    showInterstitialAd();
                    finish();
                } else {
                    Toast.makeText(AiViewerPage.this, "Failed to save file try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = new ProgressDialog(AiViewerPage.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please wait.....");
                progressDialog.show();
            }
        }.execute();
    }

    /**
     * Puts every rendered page into one PDF under "Illustrator pdf", then previews it.
     */
    @SuppressLint("StaticFieldLeak")
    private void saveAsPdf() {
        new AsyncTask<Void, Void, Void>() {
            ProgressDialog progressDialog;
            File pdfFile;
            boolean success = false;

            @Override
            protected Void doInBackground(Void... params) {
                android.graphics.pdf.PdfDocument pdfDocument = new android.graphics.pdf.PdfDocument();
                Paint paint = new Paint();
                int pageIndex = 0;
                while (pageIndex < pageCount) {
                    try {
                        Bitmap bitmap = pageBitmaps.get(pageIndex);
                        // The first page also writes a half-size PNG thumbnail into the private
                        // "thumbPdf" folder, named after the PDF's base name; 2000 by 1500 becomes
                        // 1000 by 750.
                        if (pageIndex == 0) {
                            File thumbDir = new File(getFilesDir(), "thumbPdf");
                            if (!thumbDir.exists()) {
                                thumbDir.mkdir();
                            }
                            File thumbFile = new File(thumbDir, pdfFile.getName().replace(FileUtils.getExtension(pdfFile), "") + ".png");
                            FileOutputStream thumbStream = new FileOutputStream(thumbFile);
                            Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false).compress(Bitmap.CompressFormat.PNG, 100, thumbStream);
                            thumbStream.close();
                        }
                        // Each PDF page takes its size from the bitmap's pixel size, used as
                        // PostScript points, so a 2000 by 1500 bitmap gives a 2000 by 1500 point
                        // page.
                        android.graphics.pdf.PdfDocument.PageInfo pageInfo = new android.graphics.pdf.PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), 1).create();
                        android.graphics.pdf.PdfDocument.Page page = pdfDocument.startPage(pageInfo);
                        Canvas canvas = page.getCanvas();
                        // Fills the page white before the bitmap is drawn, so transparent parts of
                        // the render come out white.
                        paint.setColor(Color.parseColor("#ffffff"));
                        canvas.drawPaint(paint);
                        bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
                        paint.setColor(Color.BLUE);
                        canvas.drawBitmap(bitmap, 0, 0, null);
                        pdfDocument.finishPage(page);
                    } catch (Exception ignored) {
                    }
                    // The whole document is written to pdfFile after each page, so the file always
                    // holds the pages added so far. success becomes true after any successful
                    // write.
                    try {
                        try (FileOutputStream outputStream = new FileOutputStream(pdfFile)) {
                            pdfDocument.writeTo(outputStream);
                        }
                        success = true;
                    } catch (Exception ignored) {
                    }
                    pageIndex++;
                }
                // Closing the document releases its native resources once the loop ends.
                pdfDocument.close();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                progressDialog.dismiss();
                if (success) {
                    try {
                        AiListPage.currentActivity.finish();
                    } catch (Exception ignored) {
                    }
                    pdfSaved = true;
                    Toast.makeText(AiViewerPage.this, "PDF Saved", Toast.LENGTH_SHORT).show();
                    Intent previewIntent = new Intent(AiViewerPage.this, AiPreviewPage.class);
                    previewIntent.putExtra("p1", pdfFile);
                    previewIntent.putExtra("isPng", false);
                    previewIntent.putExtra("flag", true);
                    startActivity(previewIntent);
                    showInterstitialAd();
                    finish();
                } else {
                    Toast.makeText(AiViewerPage.this, "Failed to save file try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = new ProgressDialog(AiViewerPage.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please wait.....");
                progressDialog.show();
                // The output path is built on the UI thread before doInBackground, because the
                // thumbnail and the writes both use pdfFile.
                pdfFile = new File(getExternalMediaDirs()[0], getString(R.string.app_name) + "/Illustrator pdf");
                pdfFile.mkdirs();
                // The name joins the base name, the current page number plus one, and the current
                // time in milliseconds, for example "logo_1_<millis>.pdf", so repeated saves get
                // different names.
                pdfFile = new File(pdfFile, file.getName().replace(FileUtils.getExtension(file), "") + "_" + (currentPage + 1) + "_" + System.currentTimeMillis() + ".pdf");
            }
        }.execute();
    }

    /**
     * Writes a one-third size PNG of the given bitmap to the private "thumb" folder, named after
     * file's base name. It runs on its own background task, and the loaders call it with the first
     * page; 2000 by 1500 becomes 666 by 500.
     */
    @SuppressLint("StaticFieldLeak")
    private void saveThumbnail(Bitmap bitmap) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    File thumbDir = new File(getFilesDir(), "thumb");
                    if (!thumbDir.exists()) {
                        thumbDir.mkdir();
                    }
                    File thumbFile = new File(thumbDir, file.getName().replace(FileUtils.getExtension(file), "") + ".png");
                    FileOutputStream outputStream = new FileOutputStream(thumbFile);
                    Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 3, bitmap.getHeight() / 3, false).compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    /**
     * Shares file together with promotional text that includes a store link built from this app's
     * package name, labelled as a PostScript type.
     */
    private void shareFile(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "Using this app you can view Ai files in your device. Try this amazing app.\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        // The content Uri comes from FileProvider with authority "<package>.provider", which must
        // be declared for file's folder or this call throws.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        intent.setType("application/postscript");
        // The receiving app may read the shared Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share using"));
    }

    /**
     * Returns null when file is missing. PdfRenderer's constructor then throws, and the loaders
     * treat that as a file with no pages.
     */
    private ParcelFileDescriptor openFileDescriptor() {
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            // Opens file read-only; a missing file is logged and the method returns null.
            parcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return parcelFileDescriptor;
    }

    /**
     * Back always opens a new list screen and finishes this one, instead of returning to whatever
     * screen came before.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, AiListPage.class));
        finish();
    }

    // ===== Functions for picking a file from a URI =====

    public String getFileExtension(Uri uri) {
        // Asks the resolver for the Uri's MIME type and maps it to an extension. This returns null
        // when the type is unknown or has no mapping.
        ContentResolver contentResolver = getContentResolver();
        String mimeType = contentResolver.getType(uri);
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
    }

    /**
     * Builds the cache file name for a picked Uri. File.getName keeps only the last path segment,
     * so "a/b/x.ai" becomes "x.ai" and the copy lands directly in the cache dir. An empty name,
     * "." or ".." falls back to "temp_file". A missing extension is added from the MIME type when
     * one maps.
     */
    public String getFileNameFromUri(Uri uri) {
        String fileName = queryDisplayName(uri);
        if (fileName != null) {
            fileName = new File(fileName).getName();
            if (fileName.isEmpty() || fileName.equals(".") || fileName.equals("..")) {
                fileName = null;
            }
        }

        if (fileName == null) {
            String fileExtension = getFileExtension(uri);
            fileName = "temp_file" + (fileExtension != null ? "." + fileExtension : "");
        } else if (!fileName.contains(".")) {
            String fileExtension = getFileExtension(uri);
            if (fileExtension != null) {
                fileName += "." + fileExtension;
            }
        }

        return fileName;
    }

    /**
     * Returns null when the query gives no cursor, no rows, or no display-name column.
     * try-with-resources closes the cursor, and a null cursor is also allowed.
     */
    public String queryDisplayName(Uri uri) {
        ContentResolver contentResolver = getContentResolver();
        try (Cursor cursor = contentResolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex != -1) {
                    return cursor.getString(nameIndex);
                }
            }
        }
        return null;
    }

    /**
     * Reusing a name overwrites the earlier copy: createNewFile's false result is ignored, and
     * FileOutputStream truncates the file.
     */
    public File copyUriToCache(Uri uri) throws IOException {
        String fileName = getFileNameFromUri(uri);
        File tempFile = new File(getExternalCacheDir(), fileName);
        tempFile.createNewFile();

        try (OutputStream outputStream = new FileOutputStream(tempFile);
             InputStream inputStream = getContentResolver().openInputStream(uri)) {
            copyStream(inputStream, outputStream);
            outputStream.flush();
        }

        return tempFile;
    }

    /**
     * Copies in 1024-byte chunks until read returns 0 or -1, and closes both streams when done.
     */
    public void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        try (InputStream source = inputStream; OutputStream destination = outputStream) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = source.read(buffer)) > 0) {
                destination.write(buffer, 0, length);
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the only way out is Ok, which returns to the list.
     */
    public void showOpenErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("Error of .ai file");
        builder.setMessage("Selected file is got deleted or moved or renamed or is corrupted. Try again with other file to get the proper output.");
        builder.setPositiveButton("Ok", (dialog, which) -> returnToList(dialog, which));
        builder.show();
    }

    /**
     * Opens a new list screen and finishes this one, just as onBackPressed does.
     */
    private void returnToList(DialogInterface dialog, int which) {
        startActivity(new Intent(this, AiListPage.class));
        finish();
    }


}
