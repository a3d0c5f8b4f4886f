/*
 * Lists Adobe Illustrator .ai files on the device and opens the chosen one in AiViewerPage, with
 * search, share, rename and delete. loadFiles scans storage on a background task, then replaces
 * allFiles and filteredFiles on the UI thread. On API 30+ it scans only the external cache
 * directory; below that it scans the whole external storage tree. The inner FileListAdapter draws
 * rows from filteredFiles, and filterFiles rebuilds that list in place from allFiles on each
 * search edit. When the scan finds nothing, two bundled assets are copied into internal storage
 * and listed in demo mode, which hides Rename and Delete. The page also has a system file picker
 * (request code 101), a looping help video on a TextureView and an adaptive banner ad.
 */
package com.brinerel.viewillustratorfilelist;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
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
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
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

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import utils.FileUtils;

public class AiListPage extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to true whenever a list tap passes the one-second debounce; no code in this class sets
     * it back to false.
     */
    public static boolean openingViewer = false;
    /**
     * Points at the latest instance, assigned in onCreate.
     */
    public static Activity currentActivity;
    /**
     * SystemClock.elapsedRealtime of the last accepted row tap, used for the one-second debounce
     * in the adapter.
     */
    private long lastClickTime = 0;
    /**
     * The rows the adapter shows, by position. filterFiles clears and refills this same object,
     * while loadFiles replaces it with a fresh copy of the scan result.
     */
    ArrayList<File> filteredFiles;
    /**
     * The full result of the last loadFiles run, and the source that each search filters from.
     */
    ArrayList<File> allFiles;

    ImageView backButton;
    ImageView folderButton;
    ImageView searchButton;
    ImageView helpIcon;
    ImageView helpButton;
    ImageView backSearchButton;
    LinearLayout listLayout;
    RelativeLayout searchLayout;
    EditText searchInput;
    RecyclerView recyclerView;
    TextView emptyText;
    RelativeLayout aboveLayout;
    RelativeLayout videoPreviewLayout;
    ImageView findFilesImage;
    TextureView videoView;
    ImageView cancelButton;
    /**
     * The help-video player. It is null until the preview first plays and again after
     * onBackPressed releases it.
     */
    MediaPlayer mediaPlayer;
    /**
     * Reads a frame of the help video so its width and height can set the TextureView's aspect.
     */
    MediaMetadataRetriever retriever;
    /**
     * The last file copyUriToCache got past its name check for. onActivityResult deletes it when
     * the pick fails.
     */
    File cachedFile;

    /**
     * Goes through onBackPressed, which hides the visible preview and releases the player.
     */
    private void onCancelClick(View view) {
        onBackPressed();
    }

    /**
     * Applies the animator's current value, which runs from 1.0 to 1.15, to both axes, so the
     * button pulses without changing its proportions.
     */
    private void scaleHelpButton(ValueAnimator animator) {
        helpButton.setScaleX((Float) animator.getAnimatedValue());
        helpButton.setScaleY((Float) animator.getAnimatedValue());
    }

    private static void scaleTextView(TextView view, ValueAnimator animator) {
        view.setScaleX((Float) animator.getAnimatedValue());
        view.setScaleY((Float) animator.getAnimatedValue());
    }

    /**
     * Shows the preview overlay and installs a surface listener that builds and starts a
     * MediaPlayer for the bundled raw video. Two callbacks can build the player:
     * onSurfaceTextureAvailable and the first onSurfaceTextureUpdated while pendingVideoStart is
     * set. Whichever runs first clears the flag, so only one of them builds the player.
     */
    private void showVideoPreview(View anchor) {
        // Lets the frame-update callback start playback once if onSurfaceTextureAvailable has not
        // already done so.
        pendingVideoStart = true;

        videoPreviewLayout.setVisibility(View.VISIBLE);
        // An android.resource URI made from the package name and the raw resource id. Both the
        // retriever and MediaPlayer.create read the video through it.
        Uri videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video);

        // The retriever of an earlier tap is released before a new one takes its place.
        try {
            retriever.release();
        } catch (Exception ignored) {}
        retriever = new MediaMetadataRetriever();
        // The retriever must have a data source before getFrameAtTime can return a frame.
        retriever.setDataSource(this, videoUri);

        try {
            videoView.destroyDrawingCache();
        } catch (Exception ignored) {}

        try {
            // Each tap installs a new listener, replacing the one from an earlier tap.
            videoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

                @Override
                public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                    // The player is built here, so the next frame update must not build it again.
                    pendingVideoStart = false;
                    try {
                        // A player from an earlier showing is stopped and released first, so only
                        // one player holds the surface.
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }

                        // getFrameAtTime takes microseconds, so 10 * 1000 asks for the sync frame
                        // at or before 10 ms. The frame is decoded twice, once for its width and
                        // once for its height, and these set the view's letterbox transform.
                        adjustTextureAspect(
                                retriever.getFrameAtTime(10 * 1000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC)
                                        .getWidth(),
                                retriever.getFrameAtTime(10 * 1000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC)
                                        .getHeight());

                        // MediaPlayer.create returns an already prepared player, or null if the
                        // resource cannot be opened. A null player makes the next line throw, and
                        // the empty catch below absorbs it.
                        mediaPlayer = MediaPlayer.create(AiListPage.this, videoUri);

                        mediaPlayer.setSurface(new Surface(surface));
                        // MediaPlayer.create has already prepared the player, so it starts at once.
                        startPlayer(mediaPlayer);
                        // When the clip ends, onBackPressed runs while the overlay is still
                        // visible, so the overlay is hidden and the player released.
                        mediaPlayer.setOnCompletionListener(AiListPage.this::finishOnCompletion);
                    } catch (final Exception ignored) {
                    }
                }

                @Override
                public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                    return false;
                }

                @Override
                public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
                }

                @Override
                public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
                    // Runs on every frame update, but the flag lets the body run at most once per
                    // showVideoPreview call.
                    if (pendingVideoStart) {
                        pendingVideoStart = false;

                        try {
                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }

                            // Same frame lookup as the available-surface path; the letterbox math
                            // is in adjustTextureAspect.
                            adjustTextureAspect(
                                    retriever.getFrameAtTime(10 * 1000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC)
                                            .getWidth(),
                                    retriever.getFrameAtTime(10 * 1000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC)
                                            .getHeight());

                            mediaPlayer = MediaPlayer.create(AiListPage.this, videoUri);

                            mediaPlayer.setSurface(new Surface(surface));
                            startPlayerRetry(mediaPlayer);
                            mediaPlayer.setOnCompletionListener(AiListPage.this::finishOnCompletionRetry);
                        } catch (Exception ignored) {
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the player when it is non-null. Any exception from start is dropped, so a player in a
     * bad state does not crash the page.
     */
    private static void startPlayer(MediaPlayer mp) {
        if (mp != null) {
            try {
                mp.start();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Identical to startPlayer; the frame-update path uses it.
     */
    private static void startPlayerRetry(MediaPlayer mp) {
        if (mp != null) {
            try {
                mp.start();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Completion callback for the player built in onSurfaceTextureAvailable; it closes the preview
     * through onBackPressed.
     */
    private void finishOnCompletion(MediaPlayer mp) {
        onBackPressed();
    }

    /**
     * Completion callback for the player built on the first frame update; it behaves the same way
     * as finishOnCompletion.
     */
    private void finishOnCompletionRetry(MediaPlayer mp) {
        onBackPressed();
    }

    /**
     * Sends the shortcut image's tap to the folder button, so onClick's picker logic runs from one
     * place.
     */
    private void onFolderShortcutClick(View view) {
        folderButton.performClick();
    }

    /**
     * Giving the overlay a click listener makes it clickable, so taps on it are consumed and do
     * not reach the list beneath.
     */
    private static void ignoreClick(View view) {
    }

    /**
     * Binds each position of filteredFiles to a row: the name without its extension, a thumbnail,
     * an info button with a popup menu, and a tap area that opens the viewer.
     */
    private class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {

        private class FileViewHolder extends RecyclerView.ViewHolder {
            LinearLayout tapLayout;
            ImageView thumbnailView;
            ImageView infoView;
            TextView nameView;

            public FileViewHolder(View itemView) {
                super(itemView);
                tapLayout = itemView.findViewById(R.id.llTap);
                thumbnailView = itemView.findViewById(R.id.iv1);
                infoView = itemView.findViewById(R.id.ivInfo);
                nameView = itemView.findViewById(R.id.tvName);
            }
        }

        @NonNull
        @Override
        public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ai_list, parent, false);
            return new FileViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
            // The position indexes filteredFiles, which filterFiles changes in place before
            // calling notifyDataSetChanged.
            File file = filteredFiles.get(position);
            // The file's extension, as FileUtils.getExtension returns it, is removed wherever it
            // appears in the name, not only at the end.
            holder.nameView.setText(file.getName().replace(FileUtils.getExtension(file), ""));

            // Thumbnails live in the app's internal files directory under "thumb". Each is named
            // after the file with FileUtils.getExtension's result removed, followed by ".png", and
            // rename, delete and the cleanup in loadFiles all use the same naming.
            File thumbFolder = new File(getFilesDir(), "thumb");
            File thumbFile = new File(thumbFolder, file.getName().replace(FileUtils.getExtension(file), "") + ".png");

            // Glide loads the cached png and shows the pdf_thumb drawable while loading. The image
            // is center-cropped first and then given 16 px rounded corners, in that order.
            Glide.with(AiListPage.this).load(thumbFile.getAbsolutePath())
                    .placeholder(R.drawable.pdf_thumb)
                    .transform(new CenterCrop(), new RoundedCorners(16))
                    .into(holder.thumbnailView);

            // One listener serves both the info button and the row, and tells them apart by view
            // identity.
            View.OnClickListener clickListener = v -> {

                if (v == holder.infoView) {
                    // The keyboard is hidden first so the popup is not covered by it.
                    FileUtils.hideKeyboard(AiListPage.this, searchInput);
                    PopupMenu popupMenu = new PopupMenu(AiListPage.this, holder.infoView);
                    popupMenu.getMenu().add("File Info");
                    popupMenu.getMenu().add("Share");
                    // In demo mode the files are copies of bundled assets, and the menu offers
                    // only File Info and Share.
                    if (!demoMode) {
                        popupMenu.getMenu().add("Rename");
                        popupMenu.getMenu().add("Delete");
                    }
                    // handleMenuItem dispatches on title text, so these strings must match the
                    // ones it compares against.
                    popupMenu.setOnMenuItemClickListener(item -> handleMenuItem(file, item));
                    popupMenu.show();
                } else if (v == holder.tapLayout) {
                    // Ignore taps that come within a second of the previous one
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return;
                    }

                    // The time is recorded only for accepted taps, so a quick second tap is
                    // ignored without pushing the window forward.
                    lastClickTime = SystemClock.elapsedRealtime();
                    openingViewer = true;
                    // Hides the soft keyboard from whichever view holds focus, such as the search
                    // field.
                    View focusView = getCurrentFocus();
                    if (focusView != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                    }
                    // canOpenFile parses the file with Pdfium on the UI thread. On success the
                    // File goes to the viewer as the Serializable extra "f1", and this page
                    // finishes.
                    if (canOpenFile(file)) {
                        Intent intent = new Intent(AiListPage.this, AiViewerPage.class);
                        intent.putExtra("f1", file);
                        startActivity(intent);
                        finish();
                    } else {
                        showErrorDialog();
                    }

                }
            };
            holder.infoView.setOnClickListener(clickListener);
            holder.tapLayout.setOnClickListener(clickListener);
        }

        /**
         * Builds the UI for the chosen menu title and returns true in every branch. File Info and
         * Rename build a Dialog that is shown at the end. Share and Delete return early because
         * they show their own chooser or alert.
         */
        private boolean handleMenuItem(File file, MenuItem item) {
            Dialog dial;

            if (item.getTitle().equals("File Info")) {
                dial = new Dialog(AiListPage.this);
                // The info dialog closes on an outside touch. The rename dialog below does not, so
                // a half-typed name is not lost.
                dial.setCanceledOnTouchOutside(true);
                // requestWindowFeature has to run before setContentView, or the window rejects the
                // feature.
                dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dial.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dial.setContentView(R.layout.popup_file_info);
                dial.findViewById(R.id.closedialog).setOnClickListener(vs -> dismissDialog(dial, vs));

                TextView nameView = dial.findViewById(R.id.tvName);
                TextView sizeView = dial.findViewById(R.id.tvSize);
                TextView dateView = dial.findViewById(R.id.tvDate);
                TextView pathView = dial.findViewById(R.id.tvPath);

                nameView.setText(file.getName().replace(FileUtils.getExtension(file), ""));
                sizeView.setText(FileUtils.formatSize(file.length()));
                Date date = new Date(file.lastModified());
                // Formats day-month-year with a four-digit year, using the device's default
                // locale.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                String strDate = dateFormat.format(date);
                dateView.setText(strDate);
                pathView.setText(file.getAbsolutePath());
            } else if (item.getTitle().equals("Share")) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The chooser shares both a text message and the file itself.
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        "Using this app you can view Ai files in your device. Try this amazing app.\nhttps://play.google.com/store/apps/details?id="
                                + getPackageName());
                // FileProvider turns the File into a content URI under the package name plus
                // ".provider" authority. getUriForFile throws IllegalArgumentException for a path
                // outside that provider's configured roots.
                sendIntent.putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(AiListPage.this, getPackageName() + ".provider", file));
                sendIntent.setType("application/postscript");
                // The read grant lets the receiving app open the content URI.
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Intent shareIntent = Intent.createChooser(sendIntent, "Share using");
                startActivity(shareIntent);

                return true;
            } else if (item.getTitle().equals("Rename")) {
                dial = new Dialog(AiListPage.this);
                dial.setCanceledOnTouchOutside(false);
                dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dial.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dial.setContentView(R.layout.popup_rename_file);
                dial.findViewById(R.id.closedialog).setOnClickListener(v -> dismissRenameDialog(dial, v));

                EditText editText = dial.findViewById(R.id.edtFileName);
                // The field starts with the current name minus its extension, and the cursor is
                // placed at the end.
                editText.setText(file.getName().replace(FileUtils.getExtension(file), ""));
                editText.setSelection(editText.getText().length());
                editText.requestFocus();
                // Asks the window to show the keyboard as soon as the dialog appears.
                dial.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

                dial.findViewById(R.id.ivDone).setOnClickListener(v -> renameFile(file, editText, dial, v));
            } else {
                // Delete asks for confirmation first. "No" has no listener, so it only closes the
                // alert.
                if (item.getTitle().equals("Delete")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AiListPage.this);
                    builder.setCancelable(false);
                    builder.setMessage("Are you sure you want to delete?");
                    builder.setPositiveButton("Yes", (dialog, which) -> deleteFile(file, dialog, which));
                    builder.setNegativeButton("No", null);
                    builder.show();
                }
                return true;
            }

            dial.show();
            return true;
        }

        /**
         * The View argument is unused; it is there so the method fits a click-listener lambda.
         */
        private static void dismissDialog(Dialog dial, View vs) {
            dial.dismiss();
        }

        private static void dismissRenameDialog(Dialog dial, View v) {
            dial.dismiss();
        }

        /**
         * The new name is the typed text followed by the same extension string, in the same
         * folder. An empty entry shows a field error and keeps the keyboard up. An existing name
         * is refused with a toast, so no file is overwritten. On success the thumbnail is renamed
         * too and the list is rescanned.
         */
        private void renameFile(File file, EditText editText, Dialog dial, View v) {
            // Built before the emptiness check but used only after it. With empty text it would be
            // just the extension, which is never looked up.
            File newFile = new File(file.getParent(), editText.getText().toString() + FileUtils.getExtension(file));
            if (TextUtils.isEmpty(editText.getText())) {
                editText.setError("Please enter file name");
                editText.requestFocus();
                FileUtils.showKeyboard(AiListPage.this, editText);
            } else if (newFile.exists()) {
                Toast.makeText(AiListPage.this, "File name already exists, please enter another name",
                        Toast.LENGTH_SHORT).show();
            } else {
                FileUtils.hideKeyboard(AiListPage.this, editText);
                File thumbFolder = new File(getFilesDir(), "thumb");
                // The thumbnail moves with the file, under the ".png" name the list loads.
                File thumb = new File(thumbFolder, file.getName().replace(FileUtils.getExtension(file), "") + ".png");

                // A rename that fails leaves the dialog open and says so.
                if (!file.renameTo(newFile)) {
                    Toast.makeText(AiListPage.this, "File rename failed", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The thumbnail rename's result is not checked. If no thumbnail exists, renameTo
                // returns false and nothing changes.
                thumb.renameTo(new File(thumbFolder, newFile.getName().replace(FileUtils.getExtension(newFile), "") + ".png"));

                Toast.makeText(AiListPage.this, "File rename successfully", Toast.LENGTH_SHORT).show();
                dial.dismiss();
                // A full rescan replaces allFiles and filteredFiles, and a search that is still
                // open is applied again to the new lists.
                loadFiles();
            }
        }

        /**
         * Tries three removals in turn: the path as given, the canonical path with links resolved,
         * and Context.deleteFile by bare name. Context.deleteFile only reaches the app's private
         * files directory, where the demo copies live. The thumbnail is then removed and the list
         * reloaded.
         */
        private void deleteFile(File file, DialogInterface dialog, int which) {
            file.delete();
            if (file.exists()) {
                try {
                    file.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (file.exists()) {
                    getApplicationContext().deleteFile(file.getName());
                }
            }

            File thumbFolder = new File(getFilesDir(), "thumb");
            // Same thumbnail naming as onBindViewHolder, so the row's cached image goes with the
            // file.
            File thumb = new File(thumbFolder, file.getName().replace(FileUtils.getExtension(file), "") + ".png");
            if (thumb.exists()) {
                thumb.delete();
            }

            Toast.makeText(AiListPage.this, "Deleted", Toast.LENGTH_SHORT).show();
            // The rescan shows whether the file is really gone, since the toast before it does not
            // depend on the result.
            loadFiles();
        }

        @Override
        public int getItemCount() {
            // Counts filteredFiles, so a search changes the count as well as the rows.
            return filteredFiles.size();
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1 at end of stream. Both streams are closed, the
     * output first. The nested finally still closes the input when closing the output throws.
     */
    public void copyStream(InputStream is, OutputStream os) throws IOException {
        try {
            final byte[] buf = new byte[1024];
            int n;
            while ((n = is.read(buf)) > 0)
                os.write(buf, 0, n);
        } finally {
            try {
                os.close();
            } finally {
                is.close();
            }
        }
    }

    private void onHelpClick(View view) {
        helpButton.performClick();
    }

    /**
     * Handles the result of the folder picker (request 101). On API 30+ the picked document is
     * copied into the external cache only to learn its display name, the copy is deleted either
     * way, and the viewer receives the content URI as intent data. Below API 30 the name comes
     * from getFileNameFromUri, and the viewer receives a File built from FileUtils.getPath as
     * extra "f1".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            if (resultData.getData() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Uri uri = resultData.getData();

                    try {
                        // The copy exists only for the extension check; the branches below delete
                        // it whether or not the name passes.
                        File f = copyUriToCache(uri);

                        // The extension check ignores case, as in the pre-30 branch.
                        if (!f.getName().toLowerCase().endsWith(".ai")) {
                            try {
                                f.delete();
                            } catch (Exception ignored) {
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(AiListPage.this);
                            builder.setCancelable(false);
                            builder.setTitle("Invalid File");
                            builder.setMessage("Selected file is not supported, please select .ai file to view it.");
                            builder.setPositiveButton("Ok", null);
                            builder.show();
                            return;
                        } else {
                            // A valid pick also deletes its copy, because the viewer opens the URI
                            // and not the cached file.
                            try {
                                f.delete();
                            } catch (Exception ignored) {
                            }
                        }

                        // Only API levels above S (31) wait for the app-open ad.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
                            final Handler handler = new Handler();

                            // Wait until the app-open ad is gone before opening the viewer
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (AppOpenManager.isShowingAd) {
                                        // Re-posts the same Runnable, checking every 200 ms until
                                        // the ad is gone.
                                        handler.postDelayed(this, 200);
                                    } else {
                                        try {
                                            Intent intent = new Intent(AiListPage.this, AiViewerPage.class);
                                            intent.setData(uri);
                                            startActivity(intent);
                                            finish();
                                        } catch (Exception e) {
                                            showErrorDialog();
                                        }
                                    }
                                }
                            }, 200);
                        } else {
                            try {
                                Intent intent = new Intent(AiListPage.this, AiViewerPage.class);
                                intent.setData(uri);
                                startActivity(intent);
                                finish();
                            } catch (Exception e) {
                                showErrorDialog();
                            }
                        }
                    } catch (Exception e) {
                        // Removes the copy that copyUriToCache recorded. If no copy was recorded
                        // the call throws and the inner catch absorbs it, so the error dialog
                        // still shows.
                        try {
                            cachedFile.delete();
                        } catch (Exception ignored) {
                        }
                        showErrorDialog();
                    }
                } else {
                    // Below API 30 no copy is made; the check uses the display name, or the last
                    // path segment when there is none.
                    String sourcePath = getFileNameFromUri(resultData.getData());

                    if (!sourcePath.toLowerCase().endsWith(".ai")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AiListPage.this);
                        builder.setCancelable(false);
                        builder.setTitle("Invalid File");
                        builder.setMessage("Selected file is not supported, please select .ai file to view it.");
                        builder.setPositiveButton("Ok", null);
                        builder.show();
                        return;
                    }

                    try {
                        Intent intent = new Intent(AiListPage.this, AiViewerPage.class);
                        // Any exception, including a path FileUtils.getPath cannot resolve, ends
                        // in the error dialog instead of a crash.
                        intent.putExtra("f1", new File(FileUtils.getPath(AiListPage.this, resultData.getData())));
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        showErrorDialog();
                    }
                }
            }
        }
    }

    /**
     * Back closes one layer at a time: first the video preview, releasing its player; then the
     * search bar; and only then this page, which opens HomePage and finishes. super.onBackPressed
     * is never called.
     */
    @Override
    public void onBackPressed() {
        if (videoPreviewLayout.getVisibility() == View.VISIBLE) {
            videoPreviewLayout.setVisibility(View.GONE);

            try {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } catch (Exception ignored) {
            }
        } else if (searchLayout.getVisibility() == View.VISIBLE) {
            // Runs onClick's backSearchButton branch, which hides the keyboard, restores the list
            // header and clears the query.
            backSearchButton.callOnClick();
        } else {
            startActivity(new Intent(AiListPage.this, HomePage.class));
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Routes back presses through onBackPressed, so the layered back behavior applies.
        if (v == backButton) {
            onBackPressed();
        } else if (v == folderButton) {
            // Marks that a pick is in progress before the picker opens, so the return from the
            // picker skips one app-open ad (HomePage.skipAppOpenAd, read by AppOpenManager).
            HomePage.skipAppOpenAd = true;
            // API 30+ uses ACTION_OPEN_DOCUMENT, and a missing picker app is ignored. Older
            // versions use ACTION_GET_CONTENT. Both accept every MIME type, so the .ai check is
            // done in onActivityResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                try {
                    startActivityForResult(intent, 101);
                } catch (ActivityNotFoundException ignored) {
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                startActivityForResult(intent, 101);
            }
        } else if (v == searchButton) {
            // Opening search swaps the header row for the search bar; the list itself stays
            // visible.
            FileUtils.showKeyboard(AiListPage.this, searchInput);
            listLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
        } else if (v == backSearchButton) {
            FileUtils.hideKeyboard(AiListPage.this, searchInput);
            searchLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
            // Clearing the text fires the watcher, and filterFiles("") restores the full list.
            searchInput.setText("");
        }
    }

    private FrameLayout adContainer;
    private AdView adView;

    /**
     * The adaptive size is set on the AdView before loadAd, because an AdView needs a size before
     * it loads.
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.page_ai_list);

        adContainer = findViewById(R.id.ad_view_container);

        // The AdView is made in code, given its unit id from a string resource, and placed in the
        // layout's container.
        adView = new AdView(this);

        adView.setAdUnitId(getString(R.string.shining_banner_ads));

        adContainer.addView(adView);

        loadAd();

        // An empty builder gives a VM policy with no checks, and it replaces any VM policy set
        // before it.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Set before any view is bound, so the static reference is in place even if a later step
        // throws.
        currentActivity = this;

        backButton = findViewById(R.id.ivBack);
        aboveLayout = findViewById(R.id.abovelayout);
        helpIcon = findViewById(R.id.ivHelp);
        helpIcon.setOnClickListener(this::onHelpClick);
        listLayout = findViewById(R.id.rl1);
        searchLayout = findViewById(R.id.rl2);
        folderButton = findViewById(R.id.ivFolder);
        searchButton = findViewById(R.id.ivSearch);
        backSearchButton = findViewById(R.id.ivBackSearch);
        searchInput = findViewById(R.id.etSearch);
        emptyText = findViewById(R.id.tvNot);
        recyclerView = findViewById(R.id.rc1);
        // A GridLayoutManager with a span count of 1 lays the rows out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        backButton.setOnClickListener(this);
        folderButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        backSearchButton.setOnClickListener(this);

        // Every edit of the search text re-filters the list right away.
        searchInput.addTextChangedListener(createSearchWatcher());

        findFilesImage = findViewById(R.id.findfiles_img);
        videoPreviewLayout = findViewById(R.id.videopreview_layout);
        videoView = findViewById(R.id.videoview);
        cancelButton = findViewById(R.id.cancelbtn);
        cancelButton.setOnClickListener(this::onCancelClick);
        helpButton = findViewById(R.id.helpbtn);
        // Scales from 1.0 to 1.15 over 1000 ms and back again, forever, so one full pulse takes 2
        // s.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 1.15f);
        animator.setDuration(1000);
        animator.addUpdateListener(this::scaleHelpButton);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);

        animator.start();

        TextView helpText = findViewById(R.id.tetse);
        // A second animator with the same settings pulses the help label; the captured helpText is
        // passed to the static scaler.
        ValueAnimator textAnimator = ValueAnimator.ofFloat(1f, 1.15f);
        textAnimator.setDuration(1000);
        textAnimator.addUpdateListener(animation -> scaleTextView(helpText, animation));
        textAnimator.setRepeatCount(ValueAnimator.INFINITE);
        textAnimator.setRepeatMode(ValueAnimator.REVERSE);

        textAnimator.start();

        helpButton.setOnClickListener(this::showVideoPreview);

        // On API 30+ the find-files image is a shortcut to the picker. Below API 30 both that
        // image and the preview overlay are hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            findFilesImage.setVisibility(View.VISIBLE);
            findFilesImage.setOnClickListener(this::onFolderShortcutClick);
            videoPreviewLayout.setOnClickListener(AiListPage::ignoreClick);
        } else {
            videoPreviewLayout.setVisibility(View.GONE);
            findFilesImage.setVisibility(View.GONE);
        }

        // Runs last because onPostExecute touches views that the lines above bind.
        loadFiles();
    }

    /**
     * Saves the playback position and pauses the player. When no player exists the
     * getCurrentPosition call throws, and playbackPosition keeps its old value.
     */
    @Override
    protected void onPause() {
        super.onPause();

        try {
            playbackPosition = mediaPlayer.getCurrentPosition();
        } catch (Exception ignored) {
        }

        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Resumes only after a position has been saved. seekTo runs before the null check, so a null
     * player throws and the catch skips the restart.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (playbackPosition != -1) {
            try {
                mediaPlayer.seekTo(playbackPosition);
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Same save-and-pause as onPause, so a stop that comes without a matching pause still records
     * the position.
     */
    @Override
    protected void onStop() {
        super.onStop();

        try {
            playbackPosition = mediaPlayer.getCurrentPosition();
        } catch (Exception ignored) {
        }

        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * -1 means no position has been saved yet, and onResume then skips playback.
     */
    int playbackPosition = -1;
    /**
     * Set by showVideoPreview and cleared by whichever surface callback builds the player.
     */
    boolean pendingVideoStart = false;

    /**
     * A non-cancelable alert shown for every failure to open or pick a file.
     */
    public void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("Error of .ai file");
        builder.setMessage("Selected file is got deleted or moved or renamed or is corrupted. Try again with other file to get the proper output.");
        builder.setPositiveButton("Ok", null);
        builder.show();
    }

    /**
     * For a content URI, reads DISPLAY_NAME from the first row of the query. When the URI is not
     * content, or no name is found, it uses the text after the last '/' of the path. For example,
     * "/storage/emulated/0/Download/Logo.ai" gives "Logo.ai". The lint suppression covers
     * getColumnIndex, which can return -1.
     */
    @SuppressLint("Range")
    public String getFileNameFromUri(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            // try-with-resources closes the cursor, and a null cursor is simply not closed.
            try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    /**
     * Copies the picked content into the external cache under its display name and returns the new
     * file.
     */
    public File copyUriToCache(Uri uri) throws IOException {
        String fileName = getFileNameFromUri(uri);
        File cacheDir = getExternalCacheDir();
        // getName keeps only the last path segment, so a display name such as "a/b.ai" becomes
        // "b.ai".
        final File file = new File(cacheDir, new File(fileName).getName());

        // The canonical parent must be the cache directory itself. A name like ".." resolves to
        // the cache's own parent and is rejected with IOException before anything is written.
        File parent = file.getCanonicalFile().getParentFile();
        if (parent == null || !parent.equals(cacheDir.getCanonicalFile())) {
            throw new IOException("Invalid file name: " + fileName);
        }

        // Recorded before the copy starts, so the caller can delete a partly written file when the
        // copy fails.
        cachedFile = file;

        // Returns false if the file already exists; FileOutputStream below truncates it either
        // way.
        file.createNewFile();

        try (OutputStream outputStream = new FileOutputStream(file);
             InputStream inputStream = getContentResolver().openInputStream(uri)) {

            copyStream(inputStream, outputStream);
            outputStream.flush();
        }

        return file;
    }

    /**
     * Walks the tree depth first and adds every regular file whose name ends in ".ai". The match
     * is case-sensitive, unlike the lowercase check in onActivityResult. A directory that cannot
     * be listed returns null from listFiles and is skipped.
     */
    public void scanAiFiles(File directory, ArrayList<File> found) {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    scanAiFiles(file, found);
                } else if (file.getName().endsWith(".ai")) {
                    found.add(file);
                }
            }
        }
    }

    /**
     * Shows a modal progress dialog, scans and sorts off the UI thread, then updates lists and
     * views on the UI thread. With no files found it switches to demo mode, and it re-applies an
     * open search at the end.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadFiles() {
        new AsyncTask<Void, Void, Void>() {
            ProgressDialog progressDialog;
            ArrayList<File> thumbFiles;
            // Filled on the background thread and handed to the page's lists in onPostExecute,
            // so the adapter and the search never read a list that is being filled.
            ArrayList<File> scannedFiles;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                progressDialog = new ProgressDialog(AiListPage.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Getting ai files....");
                progressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Fresh lists on each run, so the lists the adapter reads are never changed
                    // from the background thread.
                    scannedFiles = new ArrayList<File>();
                    thumbFiles = new ArrayList<File>();

                    // API 30+ scans only the app's external cache directory; older versions scan
                    // all of external storage.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (getExternalCacheDir().exists()) {
                            scanAiFiles(getExternalCacheDir(), scannedFiles);
                        }
                    } else {
                        if (Environment.getExternalStorageDirectory().exists()) {
                            scanAiFiles(Environment.getExternalStorageDirectory(), scannedFiles);
                        }
                    }

                    // The current thumbnails are collected here and pruned in onPostExecute
                    // against the scanned names.
                    File folder = new File(getFilesDir(), "thumb");
                    if (folder.exists()) {
                        thumbFiles.addAll(Arrays.asList(folder.listFiles()));
                    }

                    // Sorts oldest first and then reverses, so the newest comes first. Long.signum
                    // keeps the long difference from overflowing an int: times 5000 and 2000 sort
                    // as 2000, 5000, and the reverse puts 5000 first.
                    Collections.sort(scannedFiles, (o1, o2) -> Long.signum(o1.lastModified() - o2.lastModified()));
                    Collections.reverse(scannedFiles);
                } catch (Exception ignored) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // allFiles and filteredFiles are separate lists, so clearing filteredFiles during
                // a search never empties allFiles.
                allFiles = scannedFiles;
                filteredFiles = new ArrayList<File>(scannedFiles);
                try {
                    progressDialog.dismiss();
                    if (filteredFiles.size() > 0) {
                        // Remove thumbnails whose source file no longer exists
                        ArrayList<String> names = new ArrayList<>();
                        for (File file : allFiles) {
                            // Names are compared without their extensions, so "X.ai" keeps the
                            // thumbnail "X.png" and any other png is deleted.
                            names.add(file.getName().replace(FileUtils.getExtension(file), ""));
                        }
                        for (File file : thumbFiles) {
                            if (!names.contains(file.getName().replace(FileUtils.getExtension(file), ""))) {
                                file.delete();
                            }
                        }

                        // Leaving demo mode brings back Rename and Delete in the row menu.
                        demoMode = false;
                        helpIcon.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        aboveLayout.setVisibility(View.GONE);
                        searchButton.setVisibility(View.VISIBLE);
                        // A new adapter on each load binds the rows to the newly assigned
                        // filteredFiles.
                        adapter = new FileListAdapter();
                        recyclerView.setAdapter(adapter);
                    } else {
                        helpIcon.setVisibility(View.GONE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // The API 30+ demo branch differs from the one below it only in
                            // showing aboveLayout and leaving emptyText hidden.
                            demoMode = true;
                            recyclerView.setVisibility(View.VISIBLE);
                            searchButton.setVisibility(View.GONE);
                            aboveLayout.setVisibility(View.VISIBLE);
                            filteredFiles = new ArrayList<File>();
                            allFiles = new ArrayList<File>();
                            thumbFiles = new ArrayList<File>();
                            // Each demo asset is copied on every empty scan, overwriting the
                            // earlier copy. An asset that fails to copy is left out of the list.
                            for (String s : demoFileNames) {
                                try {
                                    copyAssetToFiles(s);
                                    allFiles.add(new File(getFilesDir(), s));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            File folder = new File(getFilesDir(), "thumb");
                            if (folder.exists()) {
                                thumbFiles.addAll(Arrays.asList(folder.listFiles()));
                            }

                            // Demo files are sorted oldest first with no reverse, unlike the
                            // scanned files.
                            Collections.sort(allFiles,
                                    (o1, o2) -> Long.signum(o1.lastModified() - o2.lastModified()));
                            filteredFiles.addAll(allFiles);

                            // Pruning against the demo names removes every thumbnail not named
                            // after a demo file.
                            ArrayList<String> names = new ArrayList<>();
                            for (File file : allFiles) {
                                names.add(file.getName().replace(FileUtils.getExtension(file), ""));
                            }
                            for (File file : thumbFiles) {
                                if (!names.contains(file.getName().replace(FileUtils.getExtension(file), ""))) {
                                    file.delete();
                                }
                            }

                            adapter = new FileListAdapter();
                            recyclerView.setAdapter(adapter);
                        } else {
                            demoMode = true;
                            recyclerView.setVisibility(View.VISIBLE);
                            searchButton.setVisibility(View.GONE);
                            aboveLayout.setVisibility(View.GONE);
                            filteredFiles = new ArrayList<File>();
                            allFiles = new ArrayList<File>();
                            thumbFiles = new ArrayList<File>();
                            for (String s : demoFileNames) {
                                try {
                                    copyAssetToFiles(s);
                                    allFiles.add(new File(getFilesDir(), s));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            File folder = new File(getFilesDir(), "thumb");
                            if (folder.exists()) {
                                thumbFiles.addAll(Arrays.asList(folder.listFiles()));
                            }

                            Collections.sort(allFiles,
                                    (o1, o2) -> Long.signum(o1.lastModified() - o2.lastModified()));
                            filteredFiles.addAll(allFiles);

                            ArrayList<String> names = new ArrayList<>();
                            for (File file : allFiles) {
                                names.add(file.getName().replace(FileUtils.getExtension(file), ""));
                            }
                            for (File file : thumbFiles) {
                                if (!names.contains(file.getName().replace(FileUtils.getExtension(file), ""))) {
                                    file.delete();
                                }
                            }

                            // Below API 30 a note under the two demo rows says that no real .ai
                            // files were found.
                            emptyText.setText("Above both files are demo files.\nThere are no .ai files present on your device.");

                            emptyText.setVisibility(View.VISIBLE);
                            adapter = new FileListAdapter();
                            recyclerView.setAdapter(adapter);
                        }
                    }
                    // A search left open during a reload, for example after a rename, is applied
                    // again to the new lists.
                    if (searchLayout.getVisibility() == View.VISIBLE) {
                        filterFiles(searchInput.getText().toString());
                    }
                } catch (Exception ignored) {
                }
            }
        }.execute();
    }

    /**
     * True while the list holds only the bundled demo copies; it hides Rename and Delete.
     */
    boolean demoMode = false;
    /**
     * Asset names that are also the file names used in the internal files directory.
     */
    String[] demoFileNames = {"DemoFile1.ai",
            "DemoFile2.ai"};
    /**
     * Null until the first loadFiles finishes. filterFiles catches the resulting exception if it
     * runs earlier.
     */
    private FileListAdapter adapter;

    /**
     * Copies one bundled asset into the internal files directory under the same name, overwriting
     * any earlier copy. An IOException is rethrown wrapped with a fixed message.
     */
    public void copyAssetToFiles(String assetName) throws IOException {
        AssetManager assetManager = getAssets();
        File outFile = new File(getFilesDir(), assetName);

        try (InputStream in = assetManager.open(assetName); OutputStream out = new FileOutputStream(outFile)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            throw new IOException("Could not open robot png", e);
        }
    }

    /**
     * Refills filteredFiles in place from allFiles, matching the query case-insensitively against
     * the name up to its first dot. For example, "Logo.v2.ai" is matched as "logo", so "log" finds
     * it but "v2" does not. An empty query restores every file.
     */
    private void filterFiles(String query) {

        if (query.isEmpty()) {
            filteredFiles.clear();
            filteredFiles.addAll(allFiles);
        } else {
            filteredFiles.clear();
            for (File file : allFiles) {
                // split takes a regex, so the dot is escaped.
                String name = file.getName().split("\\.")[0].toLowerCase();
                if (name.contains(query.toLowerCase())) {
                    filteredFiles.add(file);
                }
            }
        }

        try {
            // Runs before the visibility changes below; it throws only when no adapter has been
            // set, and the catch absorbs that.
            adapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }

        // An empty result hides the list and replaces the empty-state text, including the demo
        // note.
        if (filteredFiles.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("No .ai file found");

        } else {
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private TextWatcher createSearchWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Filtering reacts in onTextChanged; the other two callbacks do nothing.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterFiles(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    /**
     * Fits the video inside the view while keeping its aspect ratio, then centers it. For a
     * 1080x1920 view and a 1920x1080 video the ratio is 0.5625. Since 1920 > 607, the video gets
     * width 1080 and height 607, with a y offset of (1920-607)/2 = 656 and scale factors 1 and
     * 607/1920.
     */
    private void adjustTextureAspect(int videoWidth, int videoHeight) {
        int viewWidth = videoView.getWidth();
        int viewHeight = videoView.getHeight();
        double aspectRatio = (double) videoHeight / videoWidth;

        int newWidth, newHeight;
        if (viewHeight > (int) (viewWidth * aspectRatio)) {
            newWidth = viewWidth;
            newHeight = (int) (viewWidth * aspectRatio);
        } else {
            // Taken when the view is too short for full width. For a 1080x600 view and the same
            // video, the width is 600 / 0.5625 = 1066 and the x offset is 7.
            newWidth = (int) (viewHeight / aspectRatio);
            newHeight = viewHeight;
        }
        int xoff = (viewWidth - newWidth) / 2;
        int yoff = (viewHeight - newHeight) / 2;

        Matrix txform = new Matrix();
        videoView.getTransform(txform);
        // Scaling is about the origin, so the translate that follows moves the scaled frame to the
        // center.
        txform.setScale((float) newWidth / viewWidth, (float) newHeight / viewHeight);
        txform.postTranslate(xoff, yoff);
        videoView.setTransform(txform);
    }

    /**
     * Turns the screen width into dp for the anchored adaptive banner; 1080 px at density 2.75
     * gives 392 dp after truncation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Opens the file read-only. On any failure it prints the stack trace and returns null, leaving
     * the caller to handle that.
     */
    private ParcelFileDescriptor openDescriptor(File file) {
        ParcelFileDescriptor fd = null;
        try {
            fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fd;
    }

    /**
     * Returns true only if Pdfium can parse the file. A null descriptor from openDescriptor makes
     * newDocument fail, so an unreadable file gives false. The descriptor is closed after the
     * check.
     */
    public boolean canOpenFile(File file) {
        PdfiumCore pdfiumCore = new PdfiumCore(this);
        try (ParcelFileDescriptor fd = openDescriptor(file)) {
            // Only whether newDocument throws matters; its result is not used.
            pdfiumCore.newDocument(fd);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
