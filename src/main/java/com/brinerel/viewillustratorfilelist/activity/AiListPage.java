/*
 * Lists Adobe Illustrator (.ai) files and opens the chosen one in AiViewerPage. A background scan
 * fills two lists: the full list and the displayed subset that the RecyclerView adapter reads.
 * Search text refills the displayed list in place from the full one. When the scan finds nothing,
 * two bundled demo files are copied from assets into app storage and shown instead, with Rename
 * and Delete hidden. Tapping a row checks the file with Pdfium before opening it, and the folder
 * button starts a system picker whose result comes back through onActivityResult under request
 * code 101. Thumbnails are kept under files/thumb as base-name .png files, and each reload deletes
 * any thumbnail with no listed file.
 */
package com.brinerel.viewillustratorfilelist.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.brinerel.viewillustratorfilelist.R;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import helpers.AdManager;
import utils.FileUtils;

/**
 * The class-wide lint suppression covers the many literal strings passed to setText, such as the
 * empty-list and file-info texts.
 */
@SuppressLint("SetTextI18n")
public class AiListPage extends AppCompatActivity implements View.OnClickListener {
    /**
     * Time of the last accepted row tap, in elapsedRealtime milliseconds. Only taps that pass the
     * one-second check update it.
     */
    private long lastClickTime = 0;
    RecyclerView recyclerView;

    RelativeLayout videoPreviewLayout;
    TextureView videoView;

    MediaPlayer mediaPlayer;
    boolean previewShowing = false;
    /**
     * True while the list shows the bundled demo files rather than scanned ones. The row popup
     * leaves out Rename and Delete while it is set.
     */
    boolean demoMode = false;


    /**
     * Retriever for the current help video. showVideoPreview releases the previous one before
     * replacing it, and onDestroy releases the last one.
     */
    MediaMetadataRetriever retriever;

    /**
     * The adapter's backing list. loadAiFiles replaces the reference; filterFiles clears and
     * refills the same object, so the adapter always reads whichever list is current.
     */
    ArrayList<File> displayedFiles; // filtered list
    ArrayList<File> allFiles; // full list (all files)
    EditText searchInput;
    TextView emptyText;


    LinearLayout listLayout;
    RelativeLayout searchLayout;

    ImageView folderButton;
    ImageView previewButton;
    ImageView helpButton;
    ImageView backButton;
    ImageView searchButton;
    ImageView backSearchButton;
    ImageView findFilesImage;
    RelativeLayout aboveLayout;

    ImageView cancelButton;
    /**
     * Last copy target of copyUriToFile. It is assigned before the copy starts, so
     * onActivityResult can delete a partly written file when the copy throws.
     */
    File cachedFile;


    FileListAdapter adapter;
    /**
     * Asset names copied into getFilesDir() when the scan finds no files. They are kept under the
     * same names, so thumbnails for them follow the usual base-name rule.
     */
    String[] demoFileNames={"DemoFile1.ai","DemoFile2.ai"};



    /**
     * Opens the file read-only and returns null instead of throwing when it cannot be opened, so
     * callers must accept a null descriptor.
     */
    private ParcelFileDescriptor openFileDescriptor(File file) {
        ParcelFileDescriptor fd = null;
        try {
            fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fd;
    }


    /**
     * Scans for .ai files off the UI thread under a non-cancelable progress dialog, then rebuilds
     * the adapter on the UI thread. Rename and delete call it again to refresh the list.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadAiFiles() {
        new AsyncTask<Void, Void, Void>() {
            ProgressDialog dialog;
            ArrayList<File> thumbFilesList;
            // Filled in the background and swapped into the fields in onPostExecute, so the UI
            // thread never reads a list that the scan is still changing.
            ArrayList<File> scannedDisplayedFiles;
            ArrayList<File> scannedAllFiles;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog = new ProgressDialog(AiListPage.this, R.style.DimAlertDialog);
                dialog.setCancelable(false);
                dialog.setMessage("Getting ai files....");
                dialog.show();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Recreate lists safely
                    scannedDisplayedFiles = new ArrayList<>();
                    scannedAllFiles = new ArrayList<>();
                    thumbFilesList = new ArrayList<>();

                    // The scan root depends on the OS level. On Android 11 and later, only the
                    // external cache is searched, which is where copyUriToFile writes picked
                    // files. Earlier versions walk the whole external storage tree.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // 🔹 Android 11 +
                        if (getExternalCacheDir().exists()) {
                            collectAiFiles(getExternalCacheDir(), scannedAllFiles);
                        }
                    } else {
                        // 🔹 Android 10 and below
                        File saveDir = Environment.getExternalStorageDirectory();
                        if (saveDir.exists()) {
                            collectAiFiles(saveDir, scannedAllFiles);
                        }
                    }

                    File thumbDir = new File(getFilesDir(), "thumb");
                    if (thumbDir.exists()) {
                        // The thumbnail names are collected here so onPostExecute can delete
                        // thumbnails whose base name no longer matches a scanned file.
                        thumbFilesList.addAll(Arrays.asList(thumbDir.listFiles()));
                    }

                    // Sort safely
                    Collections.sort(scannedAllFiles, (f1, f2) -> {
                        // The long difference is reduced to its sign rather than cast to int,
                        // which could flip for gaps beyond about 24 days. Sorting ascending and
                        // then reversing puts the newest file first.
                        long diff = f1.lastModified() - f2.lastModified();
                        return diff > 0 ? 1 : (diff == 0 ? 0 : -1);
                    });
                    Collections.reverse(scannedAllFiles);
                    scannedDisplayedFiles.addAll(scannedAllFiles);

                } catch (Exception ignored) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void nullObj) {
                super.onPostExecute(nullObj);
                // Any exception in the rebuild is swallowed, and the dialog is dismissed first so
                // it cannot stay on screen.
                try{
                    dialog.dismiss();
                    // The background lists are only swapped in here, on the UI thread, before any
                    // view reads them.
                    displayedFiles = scannedDisplayedFiles;
                    allFiles = scannedAllFiles;


                    if (displayedFiles.size() > 0) {

                        // Base names come from stripping the extension string with String.replace,
                        // which removes every occurrence. A thumbnail survives only if its own
                        // stripped name is among them.
                        ArrayList<String> aiFileNames=new ArrayList<String>();
                        for (File file:allFiles){
                            aiFileNames.add(file.getName().replace(FileUtils.getExtension(file),""));
                        }
                        for (File thumbFile:thumbFilesList){
                            if(!aiFileNames.contains(thumbFile.getName().replace(FileUtils.getExtension(thumbFile),""))){
                                thumbFile.delete();
                            }
                        }


                        demoMode = false;
                        helpButton.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        aboveLayout.setVisibility(View.GONE);
                        searchButton.setVisibility(View.VISIBLE);
                        adapter = new FileListAdapter();
                        recyclerView.setAdapter(adapter);

                    } else {
                        helpButton.setVisibility(View.GONE);
                        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.R){
                            demoMode = true;

                            recyclerView.setVisibility(View.VISIBLE);
                            searchButton.setVisibility(View.GONE);
                            aboveLayout.setVisibility(View.GONE);

                            displayedFiles = new ArrayList<>();
                            allFiles = new ArrayList<>();
                            thumbFilesList = new ArrayList<>();

                            for (String demoFileName:demoFileNames) {
                                try {
                                    // Each demo file is copied fresh on every empty scan. A failed
                                    // copy only skips that file, leaving one or zero demo rows.
                                    copyAssetToFiles(demoFileName);
                                    File demoFile1= new File(getFilesDir(),demoFileName);
                                    allFiles.add(demoFile1);
                                }catch (Exception ignore){ignore.printStackTrace();}
                            }

                            File thumbDir1 = new File(getFilesDir(), "thumb");
                            if (thumbDir1.exists()) {
                                thumbFilesList.addAll(Arrays.asList(thumbDir1.listFiles()));
                            }


                            // Demo files are sorted oldest first with no reverse, unlike the
                            // scanned list.
                            Collections.sort(allFiles,
                                    (f1, f2) -> Long.compare(f1.lastModified(), f2.lastModified()));
                            displayedFiles.addAll(allFiles);

                            ArrayList<String> aiFileNames=new ArrayList<String>();
                            for (File file:allFiles){
                                aiFileNames.add(file.getName().replace(FileUtils.getExtension(file),""));
                            }
                            for (File thumbFile:thumbFilesList){
                                if(!aiFileNames.contains(thumbFile.getName().replace(FileUtils.getExtension(thumbFile),""))){
                                    thumbFile.delete();
                                }
                            }
                            adapter = new FileListAdapter();
                            recyclerView.setAdapter(adapter);
                            emptyText.setText("Above both files are demo files.\nThere are no .ai files present on your device.");
                            emptyText.setVisibility(View.VISIBLE);
                        }else {
                            demoMode = true;

                            recyclerView.setVisibility(View.VISIBLE);
                            searchButton.setVisibility(View.GONE);
                            aboveLayout.setVisibility(View.VISIBLE);

                            displayedFiles = new ArrayList<>();
                            allFiles = new ArrayList<>();
                            thumbFilesList = new ArrayList<>();

                            for (String demoFileName:demoFileNames) {
                                try {
                                    copyAssetToFiles(demoFileName);
                                    File demoFile1= new File(getFilesDir(),demoFileName);
                                    allFiles.add(demoFile1);
                                }catch (Exception ignore){ignore.printStackTrace();}
                            }

                            File thumbDir1 = new File(getFilesDir(), "thumb");
                            if (thumbDir1.exists()) {
                                thumbFilesList.addAll(Arrays.asList(thumbDir1.listFiles()));
                            }


                            Collections.sort(allFiles,
                                    (f1, f2) -> Long.compare(f1.lastModified(), f2.lastModified()));
                            displayedFiles.addAll(allFiles);
                            ArrayList<String> aiFileNames=new ArrayList<String>();
                            for (File file:allFiles){
                                aiFileNames.add(file.getName().replace(FileUtils.getExtension(file),""));
                            }
                            for (File thumbFile:thumbFilesList){
                                if(!aiFileNames.contains(thumbFile.getName().replace(FileUtils.getExtension(thumbFile),""))){
                                    thumbFile.delete();
                                }
                            }
                            adapter = new FileListAdapter();
                            recyclerView.setAdapter(adapter);
                        }
                    }

                    // After a reload, the current search query is applied again so an open search
                    // keeps its filter.
                    if (searchLayout.getVisibility()==View.VISIBLE)filterFiles(searchInput.getText().toString());
                }catch (Exception ignore){}

            }
        }.execute();
    }

    /**
     * Acts exactly like tapping the preview button, so it opens the help video.
     */
    private void onHelpClick(View view) {
        previewButton.performClick();
    }


    /**
     * Goes through the back dispatcher rather than finishing, so the callback's first branch
     * closes the video overlay and releases the player.
     */
    private void onCancelClick(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Applies the animator's current value to both axes, keeping the button's proportions while it
     * pulses.
     */
    private void pulseButton(ValueAnimator animation) {
        previewButton.setScaleX((float) animation.getAnimatedValue());
        previewButton.setScaleY((float) animation.getAnimatedValue());
    }

    private static void pulseText(TextView textView, ValueAnimator animation) {
        textView.setScaleX((float) animation.getAnimatedValue());
        textView.setScaleY((float) animation.getAnimatedValue());
    }

    private void showVideoPreview(View view) {
        previewShowing = true;
        videoPreviewLayout.setVisibility(View.VISIBLE);

        Uri videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video);

        // The retriever of an earlier preview is released before the new one replaces it.
        try {
            if (retriever != null) retriever.release();
        }catch (Exception ignore){}
        retriever = new MediaMetadataRetriever();
        // The retriever is given the new video before the surface listener is attached.
        retriever.setDataSource(this, videoUri);
        try {
            videoView.destroyDrawingCache();
        }catch (Exception ignore){}
        try {
            // Playback setup is handed to VideoSurfaceListener, which receives this activity and
            // the video URI.
            videoView.setSurfaceTextureListener(new VideoSurfaceListener(this, videoUri));
        }catch (Exception e){e.printStackTrace();}
    }

    private void triggerFolderClick(View view) {
        folderButton.performClick();
    }

    /**
     * Does nothing; it is attached only so that the view becomes clickable and takes the touch.
     */
    private static void ignoreClick(View view) {}

    /**
     * Expects loadAiFiles to have set both lists. Matching is case-insensitive and looks only at
     * the name before the first dot. For example, "Logo.v2.ai" is tested as "logo", so the query
     * "v2" does not match. An empty query restores the full list.
     */
    private  void filterFiles(String query) {
        if (query.isEmpty()) {
            displayedFiles.clear();
            displayedFiles.addAll(allFiles);
        } else {
            displayedFiles.clear();
            for (File file : allFiles) {
                if (file.getName().split("\\.")[0].toLowerCase().contains(query.toLowerCase())) {
                    displayedFiles.add(file);
                }
            }
        }
        try {
            // The adapter may not exist yet, so a failed notify is ignored; the visibility switch
            // below still runs.
            adapter.notifyDataSetChanged();
        } catch (Exception ignore){}

        if (displayedFiles.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("No .ai file found");
        } else {
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Filtering runs on every keystroke through onTextChanged. The other two callbacks are left
     * empty.
     */
    private TextWatcher createSearchWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {filterFiles(s.toString());}
            @Override
            public void afterTextChanged(Editable s) {}
        };
    }



    /**
     * Binds displayedFiles to item_ai_list rows. It reads the activity's fields directly, so
     * replacing or refilling displayedFiles changes what it shows.
     */
    private class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {

        @Override
        public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_list, parent, false);
            return new FileViewHolder(view);
        }

        @Override
        public void onBindViewHolder(FileViewHolder holder, int position) {
            // Position indexes displayedFiles, the same list whose size getItemCount reports.
            File file = displayedFiles.get(position);
            holder.nameView.setText(file.getName().replace(FileUtils.getExtension(file),""));
            // The thumbnail is files/thumb/<base name>.png; the same rule is used by rename,
            // delete and the reload cleanup. The placeholder is shown while Glide loads it, and
            // RoundedCorners takes a radius of 16 pixels.
            File thumbFile = new File(new File(getFilesDir(), "thumb"), file.getName().replace(FileUtils.getExtension(file),"") + ".png");

            Glide.with(AiListPage.this).load(thumbFile.getAbsolutePath()).placeholder(R.drawable.pdf_thumb)
                    .transform(new CenterCrop(), new RoundedCorners(16)).into(holder.thumbnailView);

            // One listener serves both the info icon and the row, and tells them apart by
            // identity. It is rebuilt on every bind, so it captures this position's file.
            View.OnClickListener clickListener = v -> {
                if (v == holder.infoView) {
                    FileUtils.hideKeyboard(AiListPage.this,searchInput);
                    PopupMenu popupMenu = new PopupMenu(AiListPage.this, holder.infoView);
                    popupMenu.getMenu().add("File Info");
                    popupMenu.getMenu().add("Share");
                    // Menu titles are matched as strings in handleMenuItem, so any change here
                    // must be made there too.
                    if (!demoMode) {
                        popupMenu.getMenu().add("Rename");
                        popupMenu.getMenu().add("Delete");
                    }
                    popupMenu.setOnMenuItemClickListener(item -> handleMenuItem(file, item));
                    popupMenu.show();
                } else if (v == holder.tapLayout) {
                    // Debounce: a tap within 1000 ms of the last accepted one is ignored. For
                    // example, taps at 5000 and 5600 ms open the viewer once. elapsedRealtime is
                    // monotonic, so wall-clock changes do not affect it.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
                    lastClickTime = SystemClock.elapsedRealtime();
                    openingViewer = true;
                    View currentFocus = getCurrentFocus();
                    if (currentFocus != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                    // The viewer is started only when Pdfium can open the file. It receives the
                    // File as the Serializable extra "f1", and this page finishes.
                    if (isValidAiFile(file)) {
                        AdManager.showInterstitial(AiListPage.this, 1000);
                        Intent intent = new Intent(AiListPage.this, AiViewerPage.class);
                        intent.putExtra("f1", file);
                        startActivity(intent);
                        finish();
                    } else {
                        showOpenErrorDialog();
                    }
                }
            };

            holder.infoView.setOnClickListener(clickListener);
            holder.tapLayout.setOnClickListener(clickListener);
        }

        @Override
        public int getItemCount() {
            return displayedFiles.size();
        }

        /**
         * Dispatches on the menu title. Share and Delete return early because they build no
         * Dialog. File Info and Rename fall through to the shared dim-and-show code at the end. An
         * unknown title returns true without showing anything.
         */
        private boolean handleMenuItem(File file, MenuItem item) {
            Dialog dialog = null;
            if (item.getTitle().equals("File Info")) {
                AdManager.logEvent(AdManager.eventFileInfo);
                dialog = new Dialog(AiListPage.this);
                dialog.setCanceledOnTouchOutside(true);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setContentView(R.layout.popup_file_info);

                ImageView closeBtn = dialog.findViewById(R.id.closedialog);
                // Ensure callback can access dialog; use an effectively-final reference
                final Dialog finalDialog = dialog;
                closeBtn.setOnClickListener(v2 -> finalDialog.dismiss());

                TextView nameView = dialog.findViewById(R.id.tvName);
                TextView sizeView = dialog.findViewById(R.id.tvSize);
                TextView dateView = dialog.findViewById(R.id.tvDate);
                TextView pathView = dialog.findViewById(R.id.tvPath);

                nameView.setText(file.getName().replace(FileUtils.getExtension(file),""));
                sizeView.setText(FileUtils.formatSize(file.length()));
                Date date = new Date(file.lastModified());
                // The date is the file's last-modified time, formatted as day-month-year in the
                // default time zone.
                dateView.setText(new SimpleDateFormat("dd-MM-yyyy").format(date));
                pathView.setText(file.getAbsolutePath());

            } else if (item.getTitle().equals("Share")) {
                AdManager.logEvent(AdManager.eventShare);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Using this app you can view Ai files in your device. Try this amazing app.\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                // getUriForFile throws IllegalArgumentException when the authority does not match
                // a declared FileProvider or the file lies outside its configured paths. The read
                // grant flag lets the receiving app open the content URI.
                sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(AiListPage.this, getPackageName() + ".provider", file));
                sendIntent.setType("application/postscript");
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                AdManager.preloadAd();
                AdManager.showBanner(AiListPage.this, 1000);
                startActivity(Intent.createChooser(sendIntent, "Share using"));
                return true;
            } else if (item.getTitle().equals("Rename")) {
                dialog = new Dialog(AiListPage.this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setContentView(R.layout.popup_rename_file);
                ImageView closeBtn = dialog.findViewById(R.id.closedialog);
                final Dialog finalDialog = dialog;
                closeBtn.setOnClickListener(v2 -> finalDialog.dismiss());
                EditText editText = dialog.findViewById(R.id.edtFileName);
                editText.setText(file.getName().replace(FileUtils.getExtension(file),""));
                editText.setSelection(editText.getText().length());
                editText.requestFocus();
                // Forcing the soft input visible makes the keyboard appear along with the rename
                // dialog.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                dialog.findViewById(R.id.ivDone).setOnClickListener(v -> renameFile(file, editText, finalDialog, v));
            } else if (item.getTitle().equals("Delete")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AiListPage.this, R.style.DimAlertDialog);
                builder.setCancelable(false);
                builder.setMessage("Are you sure you want to delete?");
                builder.setPositiveButton("Yes", (dialog1, which) -> deleteFile2(file, dialog1, which));
                builder.setNegativeButton("No", null);
                builder.show();
                return true;
            } else {
                return true;
            }
            // Reached only by File Info and Rename, which both assign dialog. The 0.98 dim almost
            // blacks out the page behind the dialog.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount = 0.98f;
            dialog.getWindow().setAttributes(lp);
            dialog.show();
            return true;
        }

        /**
         * The new name keeps the old extension and stays in the same folder. For example, "a.ai"
         * renamed to "b" becomes "b.ai". Empty input and an existing target are rejected before
         * anything is renamed.
         */
        private void renameFile(File file, EditText editText, Dialog dialog, View view) {
            File newFile = new File(file.getParent(), editText.getText().toString() + FileUtils.getExtension(file));
            if (TextUtils.isEmpty(editText.getText())) {
                editText.setError("Please enter file name");
                editText.requestFocus();
                FileUtils.showKeyboard(AiListPage.this,editText);
            } else if (newFile.exists()) {
                Toast.makeText(AiListPage.this, "File name already exists, please enter another name", Toast.LENGTH_SHORT).show();
            } else {
                FileUtils.hideKeyboard(AiListPage.this,editText);
                // The old thumbnail path is computed before the rename, while file still names the
                // old base.
                File oldThumbFile = new File(new File(getFilesDir(), "thumb"), file.getName().replace(FileUtils.getExtension(file),"") + ".png");
                if (!file.renameTo(newFile)) {
                    Toast.makeText(AiListPage.this, "Failed to rename file", Toast.LENGTH_SHORT).show();
                    return;
                }
                File newThumbFile = new File(new File(getFilesDir(), "thumb"), newFile.getName().replace(FileUtils.getExtension(newFile),"") + ".png");
                // A failed thumbnail rename, for example when no thumbnail exists, is ignored; the
                // file itself has already been renamed.
                oldThumbFile.renameTo(newThumbFile);
                Toast.makeText(AiListPage.this, "File rename successfully", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                // The list is rebuilt from disk rather than patched, so ordering and thumbnail
                // cleanup are redone.
                loadAiFiles();
            }
        }

        /**
         * Up to three delete attempts are made: by the given path, then by its canonical path,
         * then by name through Context.deleteFile. Context.deleteFile only removes a file of that
         * name from the app's private files directory. The thumbnail is removed and the list
         * reloaded whatever the outcome.
         */
        private void deleteFile2(File file, DialogInterface dialog1, int which) {
            AdManager.logEvent(AdManager.eventDelete);
            file.delete();
            if (file.exists()) {
                try {
                    file.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (file.exists()) getApplicationContext().deleteFile(file.getName());
            }
            File thumbFile = new File(new File(getFilesDir(), "thumb"), file.getName().replace(FileUtils.getExtension(file),"") + ".png");
            if (thumbFile.exists()) thumbFile.delete();
            Toast.makeText(AiListPage.this, "Deleted", Toast.LENGTH_SHORT).show();
            loadAiFiles();
        }

        /**
         * Caches the four row views once per inflated row so binding does no lookups.
         */
        private class FileViewHolder extends RecyclerView.ViewHolder {
            LinearLayout tapLayout;
            ImageView thumbnailView;
            TextView nameView;
            ImageView infoView;

            public FileViewHolder(View itemView) {
                super(itemView);
                tapLayout = itemView.findViewById(R.id.llTap);
                thumbnailView = itemView.findViewById(R.id.iv1);
                infoView = itemView.findViewById(R.id.ivInfo);
                nameView = itemView.findViewById(R.id.tvName);
            }
        }
    }



    /**
     * Fits the video inside the TextureView at its own aspect ratio and centers it. For example, a
     * 1080x1920 view showing a 1920x1080 video gets a ratio of 0.5625 and a height of (int)607.5 =
     * 607; dy = (1920-607)/2 = 656. setScale replaces whatever getTransform copied into the
     * matrix.
     */
    void applyVideoAspect(int videoWidth, int videoHeight) {
        int containerWidth = videoView.getWidth();
        int containerHeight = videoView.getHeight();

        double videoAR = (double) videoHeight / videoWidth;

        int scaledWidth = containerWidth;
        int scaledHeight = (int) (containerWidth * videoAR);

        // When the width-fitted height fills or exceeds the view, fit by height instead. For
        // example, a 1080x1000 view and a 1080x1920 video give a ratio of about 1.778 and a width
        // of (int)(1000/1.778) = 562, with dx = 259.
        if (scaledHeight >= containerHeight) { // too tall
            scaledHeight = containerHeight;
            scaledWidth = (int) (containerHeight / videoAR);
        }

        // Center inside the parent
        int dx = (containerWidth - scaledWidth) / 2;
        int dy = (containerHeight - scaledHeight) / 2;

        Matrix matrix = new Matrix();
        videoView.getTransform(matrix);
        matrix.setScale((float) scaledWidth / containerWidth, (float) scaledHeight / containerHeight);
        matrix.postTranslate(dx, dy);

        videoView.setTransform(matrix);
    }

    /**
     * Copies a picked document into the external cache under its display name and returns that
     * file. The name is checked first, so a name such as "../x.ai" that resolves outside the cache
     * throws IOException.
     */
    public File copyUriToFile(Uri uri) throws IOException {
        String fileName = getFileNameFromUri(uri);
        File cacheDir = getExternalCacheDir();
        File target = new File(cacheDir, fileName);
        if (!isInsideDir(cacheDir, target)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        cachedFile = target;
        // The copy overwrites a file already there under the same name, since FileOutputStream
        // truncates it.
        cachedFile.createNewFile(); // make the file
        try (OutputStream outputStream = new FileOutputStream(cachedFile);
             InputStream inputStream = getContentResolver().openInputStream(uri)) {
            copyStream(inputStream, outputStream);
            outputStream.flush();
        }
        return cachedFile;
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. The
     * separator added to the prefix stops a sibling like "/cache2/x" from passing as inside
     * "/cache". A null dir is treated as the current working directory.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = (dir == null ? new File("") : dir).getCanonicalPath();
        String path = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.startsWith(prefix);
    }

    /**
     * Walks every subfolder recursively and appends matches to found. The match is
     * case-sensitive, so "X.AI" is skipped. Unreadable folders return null and are skipped.
     */
    public void collectAiFiles(File dir, ArrayList<File> found) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    collectAiFiles(file, found); // Recursively scan subfolders
                } else {
                    if (file.getName().endsWith(".ai")) {
                        found.add(file); // Add only .ai files
                    }
                }
            }
        }
    }

    /**
     * Each call creates a PdfiumCore and opens the whole document just to test it. Any exception,
     * including one caused by a null descriptor, counts as invalid. The descriptor is closed after.
     */
    public boolean isValidAiFile(File file) {
        // A file counts as valid only when Pdfium can open it as a PDF document.
        PdfiumCore pdfiumCore= new PdfiumCore(this);
        try (ParcelFileDescriptor fd = openFileDescriptor(file)) {
            pdfiumCore.newDocument(fd);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Copies a bundled asset into getFilesDir() under the same name, replacing any earlier copy.
     * Any IOException is rethrown wrapped, with the original as its cause.
     */
    public void copyAssetToFiles(String name) throws IOException {

        File file = new File(getFilesDir(), name);
        try (InputStream inputStream = getAssets().open(name);
             FileOutputStream outputStream = new FileOutputStream(file)) {

            byte[] buffer = new byte[1024];
            int length;

            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
        } catch (IOException e) {
            throw new IOException("Could not open robot png", e);
        }

    }

    /**
     * Copies in 1 KB chunks until read signals the end. Both streams are closed on return or on
     * failure, so callers must not reuse them.
     */
    public void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        try (InputStream is = inputStream;
             OutputStream os = outputStream) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
        }
    }

    public void showOpenErrorDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.DimAlertDialog);
        dialog.setCancelable(false);
        dialog.setTitle("Error of .ai file");
        dialog.setMessage("Selected file is got deleted or moved or renamed or is corrupted. Try again with other file to get the proper output.");
        dialog.setPositiveButton("Ok", null);
        dialog.show();
    }

    @SuppressLint("Range")
    public String getFileNameFromUri(Uri uri) {

        String name = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (name == null) {
            name = uri.getPath();
            int cut = name.lastIndexOf('/');
            if (cut != -1) {
                name = name.substring(cut + 1);
            }
        }
        return name;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 matches the picker started by the folder button. Canceled results and
        // other codes are ignored.
        if (resultCode == RESULT_OK && requestCode == 101) {


                if (data.getData() != null) {
                    // From Android 11 on, the document is copied into the cache to read its
                    // display name and prove it can be read. The copy is deleted either way, and
                    // the viewer is given the original URI as intent data.
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
                        Uri uri = data.getData();
                        try{
                            File tempFile = copyUriToFile(uri);
                            // This check is case-sensitive, so "X.AI" is rejected here, unlike the
                            // lowercase check used below Android 11.
                            if(tempFile.getName().endsWith(".ai")){
                                try{tempFile.delete();}catch (Exception ignore){}
                                // Above Android 12 (S), the viewer is started after a 200 ms delay
                                // on a Handler tied to this thread's looper. Android 11 and 12
                                // start it at once.
                                if(Build.VERSION.SDK_INT>Build.VERSION_CODES.S) {
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            try {
                                                Intent browse = new Intent(AiListPage.this, AiViewerPage.class);
                                                browse.setData(uri);
                                                AdManager.showInterstitial(AiListPage.this, 1000);
                                                startActivity(browse);
                                                finish();
                                            } catch (Exception e) {
                                                showOpenErrorDialog();
                                            }
                                        }
                                    }, 200);
                                }else {
                                    try {
                                        Intent browse = new Intent(AiListPage.this, AiViewerPage.class);
                                        browse.setData(uri);
                                        AdManager.showInterstitial(AiListPage.this, 1000);
                                        startActivity(browse);
                                        finish();
                                    } catch (Exception ignore) {
                                        showOpenErrorDialog();
                                    }
                                }
                            }else {
                                try {
                                    tempFile.delete();
                                } catch (Exception ignore) {
                                }
                                AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.DimAlertDialog);
                                dialog.setCancelable(false);
                                dialog.setTitle("Invalid File");
                                dialog.setMessage("Selected file is not supported, please select .ai file to view it.");
                                dialog.setPositiveButton("Ok", null);
                                dialog.show();
                            }
                        }catch (Exception e) {
                            // A copy that failed part way leaves cachedFile behind, so it is
                            // removed before the error dialog.
                            try {
                                cachedFile.delete();
                            } catch (Exception ignore) {
                            }
                            showOpenErrorDialog();
                        }
                    }else {

                        // Below Android 11, the extension is checked case-insensitively on the
                        // display name. The viewer then gets a File resolved through
                        // FileUtils.getPath under the extra "f1" rather than a URI.
                        boolean isValid = getFileNameFromUri(data.getData()).toLowerCase().endsWith(".ai");
                        if(isValid){
                            try{
                                Intent browse = new Intent(AiListPage.this, AiViewerPage.class);
                                browse.putExtra("f1",new File(FileUtils.getPath(AiListPage.this,data.getData())));
                                AdManager.showInterstitial(AiListPage.this, 1000);
                                startActivity(browse);
                                finish();
                            }catch(Exception ignore){
                                showOpenErrorDialog();
                            }
                        }else {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.DimAlertDialog);
                            dialog.setCancelable(false);
                            dialog.setTitle("Invalid File");
                            dialog.setMessage("Selected file is not supported, please select .ai file to view it.");
                            dialog.setPositiveButton("Ok", null);
                            dialog.show();
                        }

                    }
                }

        }
    }

    /**
     * Click handler for the back, folder, search and search-back buttons, dispatched by view
     * identity.
     */
    @Override
    public void onClick(View v) {
        if (v == backButton) getOnBackPressedDispatcher().onBackPressed();
        else if (v == folderButton) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Intent intent;
                // CATEGORY_OPENABLE limits the picker to documents that can be opened as streams.
                // A missing picker app is ignored on this path only; the GET_CONTENT path below
                // has no such catch.
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                try {
                    AdManager.preloadAd();
                    startActivityForResult(intent, 101);
                } catch (ActivityNotFoundException ignored) {
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                AdManager.preloadAd();
                startActivityForResult(intent, 101);
            }
        } else if (v == searchButton) {
            AdManager.logEvent(AdManager.eventSearch);
            FileUtils.showKeyboard(AiListPage.this,searchInput);
            listLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
        } else if (v == backSearchButton) {
            FileUtils.hideKeyboard(AiListPage.this,searchInput);
            searchLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
            // Clearing the query fires the text watcher, which calls filterFiles("") and restores
            // the full list.
            searchInput.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.page_ai_list);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Static fields are set here for other pages to read; this page only writes them.
        currentActivity = this;
        backButton  = findViewById(R.id.ivBack);
        aboveLayout = findViewById(R.id.abovelayout);
        helpButton  = findViewById(R.id.ivHelp);
        helpButton.setOnClickListener(this::onHelpClick);
        listLayout  = findViewById(R.id.rl1);
        searchLayout = findViewById(R.id.rl2);
        folderButton = findViewById(R.id.ivFolder);
        searchButton = findViewById(R.id.ivSearch);
        backSearchButton = findViewById(R.id.ivBackSearch);
        searchInput  = findViewById(R.id.etSearch);
        emptyText    = findViewById(R.id.tvNot);
        recyclerView = findViewById(R.id.rc1);
        // A span count of one makes the grid a single-column list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        backButton.setOnClickListener(this);
        folderButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        backSearchButton.setOnClickListener(this);
        searchInput.addTextChangedListener(createSearchWatcher());

        findFilesImage = findViewById(R.id.findfiles_img);
        videoPreviewLayout = findViewById(R.id.videopreview_layout);
        videoView = findViewById(R.id.videoview);

        // Back is handled in priority order: close the video overlay and release its player, then
        // close the search bar, and otherwise return to HomePage and finish.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if(videoPreviewLayout.getVisibility()==View.VISIBLE){
                    videoPreviewLayout.setVisibility(View.GONE);
                    try {
                        if (mediaPlayer != null) {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                            }
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                    }catch (Exception ignore){}
                } else if (searchLayout.getVisibility()==View.VISIBLE) {
                    // Reuses the search-back click path so the keyboard, layouts and query are
                    // reset the same way.
                    backSearchButton.callOnClick();
                } else {
                    Intent browse = new Intent(AiListPage.this, HomePage.class);
                    startActivity(browse);
                    finish();
                }
            }
        });

        cancelButton = findViewById(R.id.cancelbtn);
        cancelButton.setOnClickListener(this::onCancelClick);

        previewButton = findViewById(R.id.helpbtn);
        // Pulses the preview button between 100% and 115% scale, one second each way, repeating
        // until onDestroy cancels it.
        animator = ValueAnimator.ofFloat(1f, 1.15f);
        animator.setDuration(1000);
        animator.addUpdateListener(this::pulseButton);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();

        TextView helpText = findViewById(R.id.tetse);

        // Same pulse as the button, applied to the help text by a separate animator.
        textAnimator = ValueAnimator.ofFloat(1f, 1.15f);
        textAnimator.setDuration(1000);
        textAnimator.addUpdateListener(animation -> pulseText(helpText, animation));
        textAnimator.setRepeatCount(ValueAnimator.INFINITE);
        textAnimator.setRepeatMode(ValueAnimator.REVERSE);
        textAnimator.start();

        previewButton.setOnClickListener(this::showVideoPreview);

        // From Android 11 on, the find-files image also opens the picker, and the overlay swallows
        // taps so they do not reach the list underneath. Earlier versions hide both.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
            findFilesImage.setVisibility(View.VISIBLE);
            findFilesImage.setOnClickListener(this::triggerFolderClick);
            videoPreviewLayout.setOnClickListener(AiListPage::ignoreClick);
        }
        else {
            videoPreviewLayout.setVisibility(View.GONE);
            findFilesImage.setVisibility(View.GONE);
        }
        // The first scan runs only after every view it touches has been looked up.
        loadAiFiles();
    }

    ValueAnimator animator;
    ValueAnimator textAnimator;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The endless pulses and the last preview's retriever would otherwise outlive the page.
        animator.cancel();
        textAnimator.cancel();
        try {
            if (retriever != null) retriever.release();
        }catch (Exception ignore){}
    }

    /**
     * Video position saved by onPause and onStop; -1 means nothing has been saved, so onResume
     * does not seek.
     */
    int playbackPosition = -1;
    @Override
    protected void onPause() {
        super.onPause();
        try {
            // While no player exists, this throws and is caught, leaving the saved position as it
            // was.
            playbackPosition = mediaPlayer.getCurrentPosition();
        }catch (Exception ignore){}
        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        }catch (Exception ignore){}
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming seeks back to the saved position before restarting playback; any failure,
        // including a missing player, is ignored.
        if (playbackPosition != -1) {
            try {
                mediaPlayer.seekTo(playbackPosition);
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            }catch (Exception ignore){}
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Saves the position and pauses again on stop, in the same way as onPause.
            playbackPosition = mediaPlayer.getCurrentPosition();
        }catch (Exception ignore){}
        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        }catch (Exception ignore){}
    }

    /**
     * Set to true just before a row opens the viewer; it is static, so it keeps its value after
     * this page finishes.
     */
    public static boolean openingViewer = false;
    public static Activity currentActivity = null;
}
