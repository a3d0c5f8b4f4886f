/*
 * Shows a file page by page through Android's PdfRenderer, keeping every rendered page as a bitmap
 * in pageBitmaps so previous and next only swap the bitmap in the PhotoView. The file is either a
 * File passed as extra "f1" or a content uri copied into the external cache. Loading runs after a
 * permission request or directly, depending on a list-page flag, the extra and the SDK level. The
 * save options write the current page or all pages as PNG, or all pages into one PDF, under the
 * first external media dir, then open AiPreviewPage and finish. The loading tasks set file,
 * pageCount and pageBitmaps, which saving, sharing, info and paging then read, so those need a
 * finished load.
 */
package com.brinerel.viewillustratorfilelist.activity;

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
import android.graphics.pdf.PdfDocument;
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.github.chrisbanes.photoview.PhotoView;
import com.brinerel.viewillustratorfilelist.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import helpers.AdManager;
import utils.PermissionHelper;
import utils.FileUtils;

public class AiViewerPage extends AppCompatActivity implements View.OnClickListener {
    ImageView backButton, infoButton, saveButton, shareButton, nextButton, previousButton;
    PhotoView photoView;
    TextView nameText, pageIndexText;
    /**
     * The file whose pages are shown; the loading tasks set it in their onPreExecute step, and
     * info, share, thumbnails and every save name are derived from it.
     */
    File file;
    /**
     * Number of pages reported by PdfRenderer; it bounds the save loops and the paging buttons,
     * and stays 0 until a load has run.
     */
    int pageCount;
    /**
     * Static, so it outlives this activity instance; set to true only after a PDF save succeeds.
     */
    public static boolean pdfSaved;
    RelativeLayout nextLayout;
    /**
     * Index i holds the bitmap of page i, because pages are rendered and added in order from 0.
     */
    ArrayList<Bitmap> pageBitmaps;
    /**
     * Zero-based index of the page in the PhotoView; the page label shows it plus one.
     */
    int currentPage = 0;
    File copiedFile;
    /**
     * True only when loadPdfPages built file from the intent uri, which marks file as a cache copy
     * that may be deleted on a load error.
     */
    boolean fromUri = false;


    /*
     * here - we initialize all views of the activity and
     *  set up the back press confirmation popup.
     * the save button shows a popup with the save options:
     *  save png for only this page,
     *  save all pages as png,
     *  save all pages as one pdf.
     * */

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_ai_viewer);
        // here we clear the vm policy checks of StrictMode
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        backButton = findViewById(R.id.ivBack);
        infoButton = findViewById(R.id.ivInfo);
        saveButton = findViewById(R.id.ivSave);
        shareButton = findViewById(R.id.ivshare);
        nameText = findViewById(R.id.tvName);
        pageIndexText = findViewById(R.id.tvCurTot);

        // here onBackPressed() method is work when user pressed on system back button
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // A new dialog is built on every back press, so nothing from an earlier press is
                // reused.
                final Dialog dialog = new Dialog(AiViewerPage.this);
                dialog.setCanceledOnTouchOutside(false);// popup will not close when user touch on outside area of popup
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// set to hide title bar of popup
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setContentView(R.layout.popup_back_confirmation);// here set layout file for showing design of popup.
                ImageView nobtn = dialog.findViewById(R.id.nobtn);
                nobtn.setOnClickListener(view -> dialog.dismiss());

                // Confirming leaves through an explicit start of AiListPage and finishes this
                // page, instead of letting the default back action run.
                dialog.findViewById(R.id.yesbtn).setOnClickListener(view -> {
                    dialog.dismiss();
                    Intent intent = new Intent(AiViewerPage.this, AiListPage.class);
                    startActivity(intent);
                    finish();
                });

                // The dialog window is fetched again after setContentView so the dim amount
                // applies to the window that is shown.
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.dimAmount = 0.98f;
                dialog.getWindow().setAttributes(lp);
                dialog.show();
            }
        });

        photoView = findViewById(R.id.aifileView);
        photoView.setMaximumScale(10);// use for max zoom in of image

        nextLayout = findViewById(R.id.rlNext);
        previousButton = findViewById(R.id.ivPrevious);
        nextButton = findViewById(R.id.ivNext);

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // Hidden only briefly; init, called at the end of onCreate, makes it visible again.
        saveButton.setVisibility(View.GONE);

        // The list must exist before init, because the loading tasks add rendered pages to it.
        pageBitmaps = new ArrayList<>();
        init();
    }

    /*
     * here - we show the info, save and share buttons
     *  and either ask for the needed permission before loading the file
     *  or load the file passed in the intent data.
     * */

    @SuppressLint("StaticFieldLeak")
    private void init() {
        // These three buttons are shown before any page has loaded, so info and share can be
        // pressed while file is still being set up.
        infoButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);

        // Share and info use method references, while back, save, previous and next all go through
        // onClick.
        shareButton.setOnClickListener(this::shareFile);
        infoButton.setOnClickListener(this::showFileInfo);

        // The permission flow runs when the list page flagged this opening, when the file came as
        // extra "f1", or on releases before R; otherwise the file arrives as intent data and is
        // loaded directly.
        if (AiListPage.openingViewer || Build.VERSION.SDK_INT < Build.VERSION_CODES.R || getIntent().hasExtra("f1"))

        {
            // Reset so that a later recreation of this activity on R or newer opened with intent
            // data takes the intent-data path instead of asking again.
            AiListPage.openingViewer = false;

            // Starts with the storage permission and is replaced below on TIRAMISU and newer, so
            // only one permission is ever asked for.
            String[] notificationPermission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

            // From TIRAMISU on, WRITE_EXTERNAL_STORAGE is no longer granted to apps, so the
            // notification permission is asked instead; the file loads whatever its answer is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                notificationPermission = new String[]{Manifest.permission.POST_NOTIFICATIONS};

                // Both branches end in loadPdfPages through their result handlers: the
                // notification handler always loads, the storage handler loads only on a grant.
                PermissionHelper.request(this, notificationPermission, (permissionResults, requestCode, grantedPermissions, deniedPermissions) ->
                        onNotificationPermissionResult(permissionResults, requestCode, grantedPermissions, deniedPermissions));
            } else {
                PermissionHelper.request(this, notificationPermission, (permissionResults, requestCode, grantedPermissions, deniedPermissions) ->
                        onStoragePermissionResult(permissionResults, requestCode, grantedPermissions, deniedPermissions));
            }
        } else {
            // Intent-data path: onPreExecute copies the uri into the cache on the UI thread,
            // doInBackground renders the pages, onPostExecute shows the first one.
            Intent intent = getIntent();
            if (intent != null) {
                new AsyncTask<Void, Void, Void>() {
                    ProgressDialog progressDialog;

                    @Override
                    protected Void doInBackground(Void... voids) {
                        try {
                            try {
                                // When the file cannot be opened or read, the exception is
                                // swallowed below, pageBitmaps stays empty, and get(0) in
                                // onPostExecute throws, which ends in showLoadError.
                                PdfRenderer pdfRenderer = new PdfRenderer(getFileDescriptor(AiViewerPage.this));

                                pageCount = pdfRenderer.getPageCount();
                                for (int i = 0; i < pageCount; i++) {
                                    PdfRenderer.Page page = pdfRenderer.openPage(i);
                                    // A blank bitmap of the page size is passed through
                                    // FileUtils.scaleBitmap with limits of 2000 and 2000, and the
                                    // page is rendered into whatever bitmap comes back.
                                    Bitmap bitmap = FileUtils.scaleBitmap(
                                            Bitmap.createBitmap(page.getWidth(), page.getHeight(),
                                                    Bitmap.Config.ARGB_8888), 2000, 2000
                                    );
                                    // With no clip and no transform, the page is drawn over the
                                    // whole bitmap, so the output resolution is the bitmap's size,
                                    // not the page's.
                                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

                                    // Each page is closed before the next is opened, since
                                    // PdfRenderer allows only one open page at a time.
                                    page.close();

                                    pageBitmaps.add(bitmap);
                                }

                                pdfRenderer.close();

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception ignore) {
                        } catch (OutOfMemoryError e) {
                            // Pages that do not all fit in memory are dropped, which shows the
                            // load error below.
                            pageBitmaps.clear();
                        }
                        return null;
                    }


                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        progressDialog.dismiss();
                        try {
                            pageIndexText.setVisibility(View.VISIBLE);
                            // For example, the first of five pages reads "1 - 5".
                            pageIndexText.setText(currentPage + 1 + " - " + pageCount);
                            // With one page the whole next/previous area is hidden; with more,
                            // previous shows only past page 0 and next only before the last page.
                            nextLayout.setVisibility(pageCount > 1 ? View.VISIBLE : View.GONE);
                            previousButton.setVisibility(currentPage > 0 ? View.VISIBLE : View.GONE);
                            nextButton.setVisibility(currentPage == pageCount - 1 ? View.GONE : View.VISIBLE);

                            // Throws when nothing was rendered, which sends control to the catch
                            // below and shows the load error.
                            photoView.setImageBitmap(pageBitmaps.get(0));

                            // The thumbnail is made only when no file of this name exists in the
                            // thumb folder under the app's files dir.
                            File f1 = new File(new File(getFilesDir(), "thumb"),
                                    file.getName().replace(FileUtils.getExtension(file), "") + ".jpg");

                            if (!f1.exists()) {
                                createThumbnail(AiViewerPage.this, pageBitmaps.get(0));
                            }

                        } catch (Exception e) {
                            // In this path file can only be the cache copy made in onPreExecute,
                            // so deleting it never touches a user file.
                            try {
                                file.delete();
                            } catch (Exception ignore) {
                            }
                            showLoadError();
                        }
                    }


                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        progressDialog = new ProgressDialog(AiViewerPage.this, R.style.DimAlertDialog);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Loading ai file.....");
                        progressDialog.show();
                        // The uri is read here on the UI thread before any background work starts.
                        Uri uri = intent.getData();
                        try {
                            // The copy must finish before doInBackground, because the renderer
                            // opens file and not the uri.
                            copiedFile = copyUriToCache(uri);
                            file = copiedFile;
                            nameText.setText(file.getName().replace(FileUtils.getExtension(file), ""));
                        } catch (Exception e) {
                            progressDialog.dismiss();
                            try {
                                file.delete();
                            } catch (Exception ignore) {
                            }
                            showLoadError();
                            // Cancelling from onPreExecute keeps the render step and onPostExecute
                            // from running after the error has been shown.
                            cancel(false);
                        }
                    }
                }.execute();
            } else {
                // A null intent cannot give a file, so the error is shown at once and file, which
                // is not set yet, is only touched inside the guard.
                try {
                    file.delete();
                } catch (Exception ignore) {
                }
                showLoadError();
            }
        }
    }


    /**
     * The dialog cannot be cancelled, so the only way out is Ok, which opens the list page and
     * finishes this one.
     */
    public void showLoadError() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this, R.style.DimAlertDialog);
        builder1.setCancelable(false);
        builder1.setTitle("Error of .ai file");

        builder1.setMessage("Selected file is got deleted or moved or renamed or is corrupted. " +
                "Try again with other file to get the proper output.");
        builder1.setPositiveButton("Ok", this::openListPage);
        builder1.show();
    }


    /**
     * Opens file read-only for PdfRenderer; a missing file is only logged and null is returned,
     * which makes the renderer setup fail in the loading task.
     */
    private ParcelFileDescriptor openFileDescriptor() {
        ParcelFileDescriptor fd = null;
        try {
            fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return fd;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The results are passed on to PermissionHelper, the helper the requests in init went
        // through.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /*
     * in this method we manage storage permission result
     * if the permission was granted we load the pages of the file,
     *  otherwise if it was denied we ask the user
     *   to allow it from the app info settings.
     * */

    private void onStoragePermissionResult(boolean permissionResults, int requestCode,
                                           ArrayList<String> grantedPermissions,
                                           ArrayList<String> deniedPermissions) {
        // On a denial nothing is loaded, so the page area stays empty until the permission flow
        // runs again.
        if (permissionResults) {
            loadPdfPages();
        } else {

                /* here we check if deniedPermissions list contains permission or not
                 * if there was user clicks on deny button
                 *  than that permission name will be in the deniedPermissions list */
            if (deniedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // here we call showPermissionRationale() with the denied permission
                showPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    /*
     * in this method we manage notification permission result
     * we load the pages of the file whatever the answer is,
     *  and if it was denied we also ask the user
     *   to allow it from the app info settings.
     * */

    private void onNotificationPermissionResult(boolean permissionResults, int requestCode,
                                                ArrayList<String> grantedPermissions,
                                                ArrayList<String> deniedPermissions) {

        // Loading runs before the denial check, so the pages show whatever the user answered.
        loadPdfPages();
        if (!permissionResults) {

                /* here we check if deniedPermissions list contains permission or not
                 * if there was user clicks on deny button
                 *  than that permission name will be in the deniedPermissions list */
            if (deniedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS)) {
                // here we call showPermissionRationale() with the denied permission
                showPermissionRationale(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }


    /*
     * here - we show alert dialog if user deny permission
     *  with never ask again option then here is the code
     *  for redirecting user to app info screen.
     *  where user can get all permission from here by themselves.
     * */
    AlertDialog permissionDialog;

    public void showPermissionRationale(String permission) {
        // here we only show a toast if the permission can still be asked for normally
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            Toast.makeText(this, "Please allow the permission", Toast.LENGTH_SHORT).show();
        } else {
            /* here we show alert dialog for never ask again condition
             * & here - we declare two button positive & negative button
             * positive - redirect to application info screen
             * negative - continue with limited access of application */

            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DimAlertDialog);
            // The same message is shown for both permission kinds this method is called with.
            builder.setMessage("Please allow the permission to get notification from app.");

            // Open settings leaves for the system app-details screen; Later runs a no-op, and the
            // dialog closes on its own.
            builder.setPositiveButton("Open settings", this::openAppSettings);
            builder.setNegativeButton("Later", AiViewerPage::ignorePermission);

            permissionDialog = builder.create();
            permissionDialog.setCancelable(false);
            permissionDialog.show();
        }
    }

        /*
         * here we open the application info screen of this app
         *  in the system settings.
         * */

    private void openAppSettings(DialogInterface dialog, int which) {

        // Builds a "package:" uri with this app's package name, which the app-details settings
        // action needs to know which app to show.
        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);

        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // AdManager is told before the external screen opens.
        AdManager.onExternalActivityLaunch();
        startActivityForResult(intent, 103);
    }

        /*
         * here is the method named ignorePermission()
         *  which is made called if user clicks on Later button
         *  when user clicks on that button
         *   dialog will be dismiss automatically
         */

    private static void ignorePermission(DialogInterface dialog, int which) {
    }


    /*
     * here - we redirect user to list page
     *  after the load error dialog is confirmed.
     * */

    private void openListPage(DialogInterface dialog, int which) {
        // Used by the load-error dialog; it opens a new list page and finishes this one, like the
        // back confirmation.
        Intent intent = new Intent(AiViewerPage.this, AiListPage.class);
        startActivity(intent);
        finish();
    }


    /**
     * Saves one page as a PNG in a background task, then on success opens AiPreviewPage with the
     * written file and finishes this page; a failure only shows a toast and keeps the viewer open.
     */
    @SuppressLint("StaticFieldLeak")

    private void savePagePng() {
        new AsyncTask<Void, Void, Void>() {
            ProgressDialog progressDialog;
            File f;
            // Captured when savePagePng runs, so the file name uses the page shown when the user
            // picked this option.
            int pageNumber = currentPage;
            boolean saved = false;

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // The folder path is external media dir, app name, "Illustrator png", then
                    // "Single_" plus the file name with its extension string removed.
                    f = new File(getExternalMediaDirs()[0],
                            getString(R.string.app_name) + "/Illustrator png/" +
                                    "Single_" + file.getName().replace(FileUtils.getExtension(file), ""));

                    // mkdirs builds every missing folder in the chain; its result is ignored, so
                    // an already existing folder does not matter.
                    f.mkdirs();
                    // pageNumber is the page shown when the save began, so the saved name ends in
                    // its 1-based number, e.g. "_3.png" for the third page.
                    f = new File(f, file.getName().replace(FileUtils.getExtension(file), "") + "_" +
                            (pageNumber + 1) + ".png");

                    // Marking the bitmap as having alpha lets the PNG keep transparent areas of
                    // the rendered page.
                    pageBitmaps.get(currentPage).setHasAlpha(true);

                    FileOutputStream fOut = new FileOutputStream(f);
                    pageBitmaps.get(currentPage).compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.close();

                    // The scan registers the new image so gallery apps can list it.
                    MediaScannerConnection.scanFile(AiViewerPage.this, new String[]{f.getAbsolutePath()},
                            new String[]{"image/*"}, null);

                    // Reached only after write, close and scan all succeeded; any exception leaves
                    // saved false and produces the failure toast.
                    saved = true;
                } catch (Exception e) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                progressDialog.dismiss();

                if (saved) {
                    try {
                        // Finishing the list page behind this one is guarded, since
                        // currentActivity may be null or already gone.
                        AiListPage.currentActivity.finish();
                    } catch (Exception ignore) {
                    }
                    Intent intent = new Intent(AiViewerPage.this, AiPreviewPage.class);
                    // The File goes as a Serializable extra, so AiPreviewPage receives the exact
                    // path that was written.
                    intent.putExtra("p1", f);
                    intent.putExtra("isPng", true);
                    intent.putExtra("flag", true);
                    AdManager.onSaveComplete(AiViewerPage.this, 1000);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(AiViewerPage.this, "Failed to save file try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = new ProgressDialog(AiViewerPage.this, R.style.DimAlertDialog);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please wait.....");
                progressDialog.show();
            }
        }.execute();
    }

    /**
     * Saves every page as a separate PNG; f ends as the last page's file, which is what
     * AiPreviewPage receives, e.g. with three pages it gets the "_Multi_3.png" file.
     */
    @SuppressLint("StaticFieldLeak")
    private void saveAllPngs() {
        new AsyncTask<Void, Void, Void>() {
            ProgressDialog progressDialog;
            File f;
            boolean saved = false;

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // The try wraps the whole loop, so the first failing page stops all later
                    // pages and reports failure.
                    for (int i = 0; i < pageCount; i++) {

                        f = new File(getExternalMediaDirs()[0],
                                getString(R.string.app_name) + "/Illustrator png/" + "Multiple_" + file.getName().replace(FileUtils.getExtension(file), ""));

                        // The folder is created again on each pass; after the first one mkdirs
                        // just returns false and nothing changes.
                        f.mkdirs();
                        f = new File(f, file.getName().replace(FileUtils.getExtension(file), "") +
                                "_Multi_" + (i + 1) + ".png");

                        pageBitmaps.get(i).setHasAlpha(true);

                        FileOutputStream fOut = new FileOutputStream(f);
                        pageBitmaps.get(i).compress(Bitmap.CompressFormat.PNG, 100, fOut);
                        fOut.close();

                        MediaScannerConnection.scanFile(AiViewerPage.this, new String[]{f.getAbsolutePath()},
                                new String[]{"image/*"}, null);

                        // saved turns true after the first page and back to false if a later
                        // page fails, so only a complete save reports success.
                        saved = true;
                    }
                } catch (Exception e) {
                    saved = false;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                progressDialog.dismiss();

                if (saved) {
                    try {
                        AiListPage.currentActivity.finish();
                    } catch (Exception ignore) {
                    }
                    Intent intent = new Intent(AiViewerPage.this, AiPreviewPage.class);
                    intent.putExtra("p1", f);
                    intent.putExtra("isPng", true);
                    intent.putExtra("flag", true);
                    AdManager.onSaveComplete(AiViewerPage.this, 1000);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(AiViewerPage.this, "Failed to save file try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = new ProgressDialog(AiViewerPage.this, R.style.DimAlertDialog);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please wait.....");
                progressDialog.show();
            }
        }.execute();
    }


    /**
     * Writes all rendered pages into one PDF at f, which onPreExecute names, and on success sets
     * pdfSaved and opens AiPreviewPage with isPng false.
     */
    @SuppressLint("StaticFieldLeak")
    private void savePdf() {
        new AsyncTask<Void, Void, Void>() {
            ProgressDialog progressDialog;
            File f;
            boolean saved = false;

            @Override
            protected Void doInBackground(Void... voids) {
                // PdfDocument draws pages in memory; writeTo below serialises everything added so
                // far into the output stream.
                PdfDocument pdfDocument = new PdfDocument();

                for (int i = 0; i < pageCount; i++) {
                    try {
                        Bitmap bitmap = pageBitmaps.get(i);

                        // Only the first page also yields a thumbnail, and its name comes from f,
                        // so this relies on onPreExecute having set f.
                        if (i == 0) {
                            File folder = new File(getFilesDir(), "thumbPdf");
                            if (!folder.exists()) {
                                folder.mkdir();
                            }

                            File imageFile = new File(folder,
                                    f.getName().replace(FileUtils.getExtension(f), "") + ".png");

                            FileOutputStream fos = new FileOutputStream(imageFile);

                            // Half size with no filtering, e.g. a 2000 by 1400 page gives a 1000
                            // by 700 PNG.
                            Bitmap.createScaledBitmap(bitmap,
                                            bitmap.getWidth() / 2,
                                            bitmap.getHeight() / 2, false)
                                    .compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.close();
                        }

                        // The PDF page size equals the bitmap's pixel size, so each page keeps the
                        // resolution it was rendered at; every page is built with page number 1.
                        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), 1).create();
                        PdfDocument.Page page = pdfDocument.startPage(pageInfo);
                        Canvas canvas = page.getCanvas();
                        Paint paint = new Paint();
                        // Filling the canvas white first makes transparent parts of the bitmap
                        // come out white in the PDF.
                        paint.setColor(Color.parseColor("#ffffff"));
                        canvas.drawPaint(paint);
                        bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
                        paint.setColor(Color.BLUE);
                        // Drawn at the origin with no paint, so the bitmap covers the page
                        // exactly.
                        canvas.drawBitmap(bitmap, 0, 0, null);
                        pdfDocument.finishPage(page);

                    } catch (Exception ignore) {
                        // A page that fails ends the save, which is then reported as failed.
                        saved = false;
                        break;
                    }
                    // The whole document is written again after every page, so the file on disk
                    // grows page by page and saved follows the last write.
                    try (FileOutputStream out = new FileOutputStream(f)) {
                        pdfDocument.writeTo(out);
                        saved = true;
                    } catch (Exception ignore) {
                        saved = false;
                    }
                }
                try {
                    // Closing frees the document's memory; a failure here is ignored because the
                    // file was already written.
                    pdfDocument.close();
                } catch (Exception ignore) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                progressDialog.dismiss();

                if (saved) {
                    try {
                        AiListPage.currentActivity.finish();
                    } catch (Exception ignore) {
                    }
                    // Set only in the success branch, after all pages were written.
                    pdfSaved = true;
                    Intent intent = new Intent(AiViewerPage.this, AiPreviewPage.class);
                    intent.putExtra("p1", f);
                    intent.putExtra("isPng", false);
                    intent.putExtra("flag", true);
                    AdManager.onSaveComplete(AiViewerPage.this, 1000);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(AiViewerPage.this, "Failed to save file try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = new ProgressDialog(AiViewerPage.this, R.style.DimAlertDialog);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please wait.....");
                progressDialog.show();
                // The folder is external media dir, app name, "Illustrator pdf"; it is made here
                // on the UI thread so doInBackground can use f for both the PDF and its thumbnail.
                f = new File(getExternalMediaDirs()[0],
                        getString(R.string.app_name) + "/Illustrator pdf");

                f.mkdirs();
                // The name holds the current page plus one and the current time in milliseconds,
                // e.g. "<name>_1_<millis>.pdf", so repeated saves never overwrite each other.
                f = new File(f, file.getName().replace(FileUtils.getExtension(file), "") +
                        "_" + (currentPage + 1) + "_" + System.currentTimeMillis() + ".pdf");
            }
        }.execute();
    }


    /**
     * Writes a one-third-size PNG of the given bitmap into the thumb folder under the app's files
     * dir in the background; nothing waits for it, and failures are only logged.
     */
    @SuppressLint("StaticFieldLeak")
    private void saveThumbnail(Bitmap bitmap) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    File folder = new File(getFilesDir(), "thumb");
                    if (!folder.exists()) {
                        folder.mkdir();
                    }

                    File imageFile = new File(folder,
                            file.getName().replace(FileUtils.getExtension(file), "") + ".png");

                    FileOutputStream fos = new FileOutputStream(imageFile);
                    // For example, a 1800 by 1200 bitmap becomes a 600 by 400 thumbnail, scaled
                    // without filtering.
                    Bitmap.createScaledBitmap(bitmap,
                                    bitmap.getWidth() / 3,
                                    bitmap.getHeight() / 3, false)
                            .compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }


    /*
     * here - we copy the content of the uri
     *  into a file in the external cache dir and return that file.
     * */
    public File copyUriToCache(Uri contentUri) throws IOException {

        // Wrapping the display name in File and taking getName drops any folder parts the provider
        // put in it.
        String fileName = new File(getFileName(contentUri)).getName();
        File cacheDir = getExternalCacheDir();
        File file = new File(cacheDir, fileName);
        // When getExternalCacheDir returns null, the check is skipped and the File is built from
        // the bare name.
        if (cacheDir != null) {
            // Canonical paths resolve names such as ".." or links, so any name whose real parent
            // is not the cache dir is refused.
            File parent = file.getCanonicalFile().getParentFile();
            if (parent == null || !parent.equals(cacheDir.getCanonicalFile())) {
                throw new IOException("Invalid file name: " + fileName);
            }
        }
        // An existing file of the same name is kept here and then overwritten, because
        // FileOutputStream truncates it.
        file.createNewFile();
        try (OutputStream outputStream = new FileOutputStream(file);
             InputStream inputStream = getContentResolver().openInputStream(contentUri)) {
            // copyStream closes both streams itself; the try block still handles the case where
            // openInputStream throws before the copy.
            copyStream(inputStream, outputStream);
            outputStream.flush();
        }
        return file;
    }

    /**
     * Uses the provider's display name, or "temp_file" when there is none, and adds the extension
     * of the uri's mime type when needed, e.g. "drawing" with type application/pdf becomes
     * "drawing.pdf".
     */
    public String getFileName(Uri uri) {
        String name = queryDisplayName(uri);
        if (name == null) {
            String extension = getFileExtension(uri);
            name = "temp_file" + (extension != null ? "." + extension : "");
        } else if (!name.contains(".") && getFileExtension(uri) != null) {
            // A name without extension keeps it as is when the mime type has no known extension.
            name += "." + getFileExtension(uri);
        }
        return name;
    }

    public void copyStream(InputStream input, OutputStream output) throws IOException {
        // Both streams are closed when the copy ends or fails, so callers must not use them
        // afterwards.
        try (input; output) {
            byte[] buffer = new byte[1024];
            int bytesRead;
            // read returns -1 at the end of the stream, which ends the loop; each pass writes only
            // the bytes read, at most 1024.
            while ((bytesRead = input.read(buffer)) > 0) {
                output.write(buffer, 0, bytesRead);
            }
        }
    }

    /**
     * Reads only the first row; a null cursor, an empty result or a missing column all give null.
     */
    public String queryDisplayName(Uri uri) {
        String displayName = null;
        // Only the display-name column is requested, with no selection or sort.
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            if (nameIndex != -1) {
                displayName = cursor.getString(nameIndex);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return displayName;
    }

    /**
     * The extension is looked up from the uri's mime type, so a type with no known extension gives
     * null.
     */
    public String getFileExtension(Uri uri) {
        ContentResolver contentResolver = getContentResolver();
        String type = contentResolver.getType(uri);
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
    }


    /*
     * here - we render every page of the file into a bitmap
     *  and show the first page.
     * */

    @SuppressLint("StaticFieldLeak")
    public void loadPdfPages() {
        // Same load sequence as the intent-data task in init, but the file may come from extra
        // "f1", and fromUri decides whether a failed load deletes it.
        new AsyncTask<Void, Void, Void>() {
            ProgressDialog progressDialog;

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    try {
                        // Any failure here is swallowed, leaving pageBitmaps empty so
                        // onPostExecute falls into showLoadError.
                        PdfRenderer pdfRenderer = new PdfRenderer(getFileDescriptor(AiViewerPage.this));

                        pageCount = pdfRenderer.getPageCount();
                        for (int i = 0; i < pageCount; i++) {
                            PdfRenderer.Page page = pdfRenderer.openPage(i);
                            Bitmap bitmap = FileUtils.scaleBitmap(
                                    Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888), 2000, 2000
                            );
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                            page.close();
                            pageBitmaps.add(bitmap);
                        }

                        pdfRenderer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception ignore) {
                } catch (OutOfMemoryError e) {
                    // On memory exhaustion every page rendered so far is dropped, so a partial
                    // page set is never shown.
                    pageBitmaps.clear();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                progressDialog.dismiss();
                try {
                    pageIndexText.setVisibility(View.VISIBLE);
                    pageIndexText.setText(currentPage + 1 + " - " + pageCount);
                    nextLayout.setVisibility(pageCount > 1 ? View.VISIBLE : View.GONE);
                    previousButton.setVisibility(currentPage > 0 ? View.VISIBLE : View.GONE);
                    nextButton.setVisibility(currentPage == pageCount - 1 ? View.GONE : View.VISIBLE);

                    // Throws when nothing was rendered, which sends control to the load-error
                    // branch below.
                    photoView.setImageBitmap(pageBitmaps.get(0));

                    File f1 = new File(new File(getFilesDir(), "thumb"),
                            file.getName().replace(FileUtils.getExtension(file), "") + ".jpg");

                    if (!f1.exists()) {
                        createThumbnail(AiViewerPage.this, pageBitmaps.get(0));
                    }

                } catch (Exception e) {
                    try {
                        // Only the cache copy made from a uri is deleted, never a file passed in.
                        if (fromUri) file.delete();
                    } catch (Exception ignore) {
                    }
                    showLoadError();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = new ProgressDialog(AiViewerPage.this, R.style.DimAlertDialog);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Loading ai file.....");
                progressDialog.show();
                // The extra "f1" takes priority; only when it is missing does the intent uri get
                // copied into the cache.
                file = (File) getIntent().getSerializableExtra("f1");
                // Reset on every run so a previous uri load does not mark a passed-in file as
                // deletable.
                fromUri = false;
                if (file == null) {
                    fromUri = true;
                    Uri uri = getIntent().getData();
                    try {
                        copiedFile = copyUriToCache(uri);
                        file = copiedFile;
                        nameText.setText(file.getName().replace(FileUtils.getExtension(file), ""));
                    } catch (IOException e) {
                        // On a failed copy the task is cancelled, so neither the background step
                        // nor onPostExecute runs and the error is shown once.
                        progressDialog.dismiss();
                        showLoadError();
                        cancel(false);
                    }
                }
            }
        }.execute();
    }

        /*
         * here - we handle the back, save, previous and next buttons.
         * */

    @Override
    public void onClick(View v) {
        // Goes through the dispatcher, so the toolbar back button shows the same confirmation
        // popup as the system back.
        if (v == backButton) {
            getOnBackPressedDispatcher().onBackPressed();
        } else if (v == saveButton) {
            AdManager.registerAction(AdManager.saveAction);
            showSaveOptions();
        } else if (v == previousButton) {
            // The previous button is hidden on page 0, so the index stays at 0 or above.
            currentPage--;
            photoView.setImageBitmap(pageBitmaps.get(currentPage));
            // Resets the view's scale, so a new page does not keep the old page's zoom.
            photoView.setScaleX(1f);
            photoView.setScaleY(1f);
            // For example, going back from the second of three pages makes currentPage 0, shows "1
            // - 3", hides previous and shows next.
            pageIndexText.setText(currentPage + 1 + " - " + pageCount);
            nextLayout.setVisibility(pageCount > 1 ? View.VISIBLE : View.GONE);
            previousButton.setVisibility(currentPage > 0 ? View.VISIBLE : View.GONE);
            nextButton.setVisibility(currentPage == pageCount - 1 ? View.GONE : View.VISIBLE);
        } else if (v == nextButton) {
            // The next button is hidden on the last page, so the index stays below pageCount.
            currentPage++;
            photoView.setImageBitmap(pageBitmaps.get(currentPage));
            photoView.setScaleX(1f);
            photoView.setScaleY(1f);
            pageIndexText.setText(currentPage + 1 + " - " + pageCount);
            nextLayout.setVisibility(pageCount > 1 ? View.VISIBLE : View.GONE);
            previousButton.setVisibility(currentPage > 0 ? View.VISIBLE : View.GONE);
            // On reaching the last page, e.g. the third of three, next is hidden and previous
            // stays visible.
            nextButton.setVisibility(currentPage == pageCount - 1 ? View.GONE : View.VISIBLE);
        }
    }


    /**
     * The save popup can be closed by an outside touch or the close icon; each option dismisses it
     * first and then starts its save task.
     */
    private void showSaveOptions() {
        final Dialog dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);// popup will close when user touch on outside area of popup is set to true
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// set to hide title bar of popup
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.popup_save_option);// here set layout file for showing design of popup.
        ImageView closebtn = dialog.findViewById(R.id.closedialog);
        closebtn.setOnClickListener(v -> dialog.dismiss());

        ImageView png = dialog.findViewById(R.id.ivPng);
        ImageView png_a = dialog.findViewById(R.id.ivPng_all);
        // With a single page the all-pages option is hidden and the single-PNG icon is switched to
        // a different drawable.
        if (pageCount > 1) {
            png_a.setVisibility(View.VISIBLE);
            png.setImageResource(R.drawable.png);
        } else {
            png_a.setVisibility(View.GONE);
            png.setImageResource(R.drawable.dpng);
        }
        ImageView pdf = dialog.findViewById(R.id.ivPdf);

        // One listener serves all three options and picks the action by comparing the clicked
        // view.
        View.OnClickListener saveOptionsClickListener = v -> {
            dialog.dismiss();
            if (v == png) {
                AdManager.registerAction(AdManager.pngAction);
                savePagePng();
            } else if (v == png_a) {
                AdManager.registerAction(AdManager.pngAction);
                saveAllPngs();
            } else if (v == pdf) {
                AdManager.registerAction(AdManager.pdfAction);
                savePdf();
            }
        };

        png.setOnClickListener(saveOptionsClickListener);
        png_a.setOnClickListener(saveOptionsClickListener);
        pdf.setOnClickListener(saveOptionsClickListener);
        // The dim is set on the window after setContentView, like the other popups here.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.80f;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    /**
     * Shows name, size, last-modified date and absolute path of file, all read from the file on
     * disk when the popup opens.
     */
    private void showFileInfo(View view) {
        AdManager.registerAction(AdManager.infoAction);
        final Dialog dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.popup_file_info);
        ImageView closebtn = dialog.findViewById(R.id.closedialog);
        closebtn.setOnClickListener(v -> dialog.dismiss());

        TextView name = dialog.findViewById(R.id.tvName);
        TextView size = dialog.findViewById(R.id.tvSize);
        TextView date = dialog.findViewById(R.id.tvDate);
        TextView path = dialog.findViewById(R.id.tvPath);
        name.setText(file.getName().replace(FileUtils.getExtension(file), ""));

        // The byte count from file.length is turned into text by FileUtils.formatSize.
        size.setText(FileUtils.formatSize(file.length()));

        Date lastModified = new Date(file.lastModified());

        // Day, month and four-digit year, separated by dashes, in the device's default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        date.setText(formatter.format(lastModified));

        path.setText(file.getAbsolutePath());
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.98f;
        dialog.getWindow().setAttributes(lp);

        dialog.show();
    }

    /**
     * Static entry used by the loading tasks to start saveThumbnail on the given activity.
     */
    static void createThumbnail(AiViewerPage aiViewerPage, Bitmap bitmapAt) {
        aiViewerPage.saveThumbnail(bitmapAt);
    }

    /**
     * Shares file itself through a FileProvider uri together with a text line about the app, and
     * lets the user pick the target app.
     */
    private void shareFile(View view) {
        AdManager.registerAction(AdManager.shareAction);
        Intent intentShare = new Intent();
        intentShare.setAction(Intent.ACTION_SEND);
        intentShare.putExtra(Intent.EXTRA_TEXT, "Using this app you can view Ai files in your device. Try this amazing app.\n" +
                "https://play.google.com/store/apps/details?id=" + getPackageName());

        Uri url;
        // The authority must be the package name plus ".provider" for FileProvider to build the
        // uri.
        url = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);

        intentShare.putExtra(Intent.EXTRA_STREAM, url);
        // The MIME type is fixed to application/postscript whatever the file's real extension is.
        intentShare.setType("application/postscript");
        // The read grant lets the receiving app open the content uri without storage permission.
        intentShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        AdManager.onExternalActivityLaunch();
        AdManager.onShareLaunch(this, 1000);
        startActivity(Intent.createChooser(intentShare, "Share using"));
    }

    /**
     * Static entry used by the loading tasks to open file read-only on the given activity.
     */
    static ParcelFileDescriptor getFileDescriptor(AiViewerPage aiViewerPage) {
        return aiViewerPage.openFileDescriptor();
    }
}
