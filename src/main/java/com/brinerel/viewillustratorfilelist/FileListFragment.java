/*
 * Lists the app's saved PNG or PDF exports in a two-column grid, with one fragment instance per
 * tab. The lists are filled on a background task, sorted newest first and then handed to a new
 * adapter. The fragment shares the host page's toolbar views, which are static fields, and
 * re-registers itself as their click listener each time it resumes. A selection mode, shown by the
 * check bar, lets the user tick entries and delete them; selection state lives in checkedStates
 * and checkedCount. Row views read the three lists by the same index, so the lists must stay the
 * same length and order.
 */
package com.brinerel.viewillustratorfilelist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import utils.FileUtils;

public class FileListFragment extends Fragment implements View.OnClickListener {
    /**
     * Per entry, as text, the number of files in the entry's parent folder; PNG rows show it in
     * parentheses.
     */
    ArrayList<String> fileCounts;
    Context context;
    FileGridAdapter adapter;
    ArrayList<File> files;
    /**
     * Parallel to files: index i tells whether entry i is ticked.
     */
    ArrayList<Boolean> checkedStates;
    View rootView;
    /**
     * Elapsed-realtime value of the last preview launch; taps within 1000 ms of it are ignored.
     */
    private long lastClickTime = 0L;
    RecyclerView recyclerView;
    /**
     * Running count of ticked entries, kept by each toggle; it drives the check-all icon and the
     * singular or plural dialog wording.
     */
    int checkedCount = 0;
    TextView emptyText;
    boolean isPng;

    /**
     * With this constructor isPng stays false, so the fragment lists PDFs.
     */
    public FileListFragment() {
    }

    public FileListFragment(boolean isPng) {
        this.isPng = isPng;
    }

    /**
     * The tag written here is what the check-all click reads to choose its direction: "1" means
     * every entry is ticked. With zero entries the counts are 0 == 0, so the tag becomes "1".
     */
    private void updateCheckAllIcon() {
        if (checkedCount == checkedStates.size()) {
            MyFilesPage.checkAllButton.setTag("1");
            MyFilesPage.checkAllButton.setImageResource(R.drawable.ic_chk_1);
        } else {
            MyFilesPage.checkAllButton.setTag("0");
            MyFilesPage.checkAllButton.setImageResource(R.drawable.ic_chk_0);
        }
    }

    /**
     * Each call rescans storage and replaces the adapter, so it serves both the first load and
     * every reload after a deletion or resume.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadFiles() {
        new AsyncTask<Void, Void, Void>() {
            // The task fills its own lists, which hide the fragment's of the same names;
            // onPostExecute hands them to the fragment, so the adapter never reads a list that is
            // being filled.
            ArrayList<File> files;
            ArrayList<String> fileCounts;
            ArrayList<Boolean> checkedStates;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                files = new ArrayList<>();
                fileCounts = new ArrayList<>();
                checkedStates = new ArrayList<>();

                try {
                    // Exports live under the first external media directory, in a folder named
                    // after the app's name string.
                    File appRoot = new File(getActivity().getExternalMediaDirs()[0], getString(R.string.app_name));
                    File targetFolder;

                    if (isPng) {
                        targetFolder = new File(appRoot, "Illustrator png");
                    } else {
                        targetFolder = new File(appRoot, "Illustrator pdf");
                    }

                    // A missing folder returns with all lists empty, which leads onPostExecute to
                    // the empty-state branch.
                    if (!targetFolder.exists()) return null;

                    for (File folder : targetFolder.listFiles()) {
                        if (isPng) {
                            // Each PNG entry is a folder; its first listed file stands for the
                            // entry, and an empty or unreadable folder is passed over.
                            File[] images = folder.listFiles();
                            if (images != null && images.length > 0) {
                                files.add(images[0]);
                                checkedStates.add(false);
                            }
                        } else if (folder.getName().endsWith(".pdf")) {
                            files.add(folder);
                            checkedStates.add(false);
                        }
                    }

                    // Ascending by last-modified time, then reversed, gives newest first: times 5,
                    // 9, 7 sort to 5, 7, 9 and end as 9, 7, 5.
                    Collections.sort(files, (file1, file2) -> compareByModified(file1, file2));
                    Collections.reverse(files);

                    for (int i = 0; i < files.size(); i++) {
                        try {
                            // For a PNG entry this counts the images in its own folder; for a PDF
                            // it counts every file in the PDF folder. Any failure records "1".
                            int count = files.get(i).getParentFile().listFiles().length;
                            fileCounts.add("" + count);
                        } catch (Exception e) {
                            fileCounts.add("1");
                        }
                    }
                } catch (Exception ignored) {
                }

                return null;
            }

            // Returns only the sign of the difference, rather than casting the long gap to int,
            // which could overflow and flip the order.
            private static int compareByModified(File file1, File file2) {
                long diff = file1.lastModified() - file2.lastModified();
                if (diff > 0) return 1;
                else if (diff == 0) return 0;
                else return -1;
            }

            @Override
            protected void onPostExecute(Void voids) {
                super.onPostExecute(voids);
                // Lists are swapped in on the main thread before the adapter is created, so the
                // adapter only ever sees complete lists.
                FileListFragment.this.files = files;
                FileListFragment.this.fileCounts = fileCounts;
                FileListFragment.this.checkedStates = checkedStates;
                adapter = new FileGridAdapter();
                recyclerView.setAdapter(adapter);

                // With entries present, the page starts out of selection mode: check bar hidden,
                // delete shown, all ticks cleared.
                if (files.size() > 0) {
                    try {
                        MyFilesPage.checkBar.setVisibility(View.GONE);
                        MyFilesPage.deleteButton.setVisibility(View.VISIBLE);
                        MyFilesPage.checkAllButton.setTag("0");
                        MyFilesPage.checkAllButton.setImageResource(R.drawable.ic_chk_0);

                        for (int i = 0; i < checkedStates.size(); i++) {
                            checkedStates.set(i, false);
                        }

                        adapter.notifyDataSetChanged();
                    } catch (Exception ignored) {
                    }

                    MyFilesPage.pathLayout.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                    MyFilesPage.deleteButton.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    // With no entries, the path bar, grid and delete button are hidden and the
                    // "Files Not Found" text is shown.
                    MyFilesPage.pathLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    MyFilesPage.deleteButton.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            }
        }.execute();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_my_files, viewGroup, false);

        emptyText = rootView.findViewById(R.id.tvNot);
        recyclerView = rootView.findViewById(R.id.rc1);
        // The context here is the one stored in onAttach, which runs before onCreateView.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

        emptyText.setText((isPng ? "PNG" : "PDF") + " Files Not Found");

        // Both controls stay hidden until the load finds entries.
        MyFilesPage.checkBar.setVisibility(View.GONE);
        MyFilesPage.deleteButton.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each fragment instance re-registers itself on the shared buttons when its tab is
        // resumed, so the fragment of the tab showing receives their clicks.
        MyFilesPage.backButton.setOnClickListener(this);
        MyFilesPage.deleteButton.setOnClickListener(this);
        MyFilesPage.checkAllButton.setOnClickListener(this);
        MyFilesPage.deleteAllButton.setOnClickListener(this);
        // Reloading on every resume makes the grid reflect files saved or deleted while the user
        // was away.
        loadFiles();
    }

    /**
     * Runs from the dialog's Yes button. In PNG mode it deletes each ticked entry's whole folder.
     * In PDF mode it deletes the file, its MediaStore row and its cached thumbnail.
     */
    private void deleteSelected(DialogInterface dialog, int which) {
        if (isPng) {
            for (int i = 0; i < checkedStates.size(); i++) {
                if (checkedStates.get(i)) {
                    File parentFolder = files.get(i).getParentFile();
                    deleteRecursively(parentFolder);
                }
            }
        } else {
            for (int i = 0; i < checkedStates.size(); i++) {
                if (checkedStates.get(i)) {
                    File pdfFile = files.get(i);
                    if (pdfFile.exists()) {
                        pdfFile.delete();

                        // Remove the file's entry from MediaStore
                        ContentResolver resolver = context.getContentResolver();
                        String pdfPath;
                        try {
                            // The MediaStore row is matched on its _data column by canonical path;
                            // if that path can't be resolved, the absolute path is used.
                            pdfPath = pdfFile.getCanonicalPath();
                        } catch (IOException e) {
                            pdfPath = pdfFile.getAbsolutePath();
                        }
                        Uri externalUri = MediaStore.Files.getContentUri("external");
                        int deleted = resolver.delete(
                                externalUri,
                                "_data=?",
                                new String[]{pdfPath});
                        // If no row was removed and the absolute path differs from the one tried,
                        // the delete is tried once more with it.
                        if (deleted == 0) {
                            // Fallback: try the exact path
                            String exactPath = pdfFile.getAbsolutePath();
                            if (!exactPath.equals(pdfPath)) {
                                resolver.delete(externalUri, "_data=?", new String[]{exactPath});
                            }
                        }

                        // Also delete the thumbnail
                        if (!isPng) {
                            File thumbDir = new File(context.getFilesDir(), "thumbPdf");
                            // The thumbnail name is the PDF name with the part returned by
                            // FileUtils.getExtension removed, plus ".png".
                            String pdfBaseName = pdfFile.getName().replace(
                                    FileUtils.getExtension(pdfFile), "");
                            File thumbFile = new File(thumbDir, pdfBaseName + ".png");
                            thumbFile.delete();
                        }
                    }
                }
            }
        }

        // Clearing first keeps the adapter from binding rows whose files are gone while the reload
        // runs.
        files.clear();
        checkedStates.clear();
        adapter.notifyDataSetChanged();

        MyFilesPage.deleteButton.setVisibility(View.GONE);
        // With the check bar still showing, this runs the back branch that leaves selection mode,
        // which also shows the delete button again.
        MyFilesPage.backButton.callOnClick();

        Toast.makeText(context, "Deleted", Toast.LENGTH_SHORT).show();

        // Marks the host activity's result as OK.
        getActivity().setResult(Activity.RESULT_OK);

        loadFiles();
    }

    /**
     * Children are deleted before their directory, because File.delete fails on a non-empty
     * directory.
     */
    void deleteRecursively(File fileOrDir) {
        if (fileOrDir.isDirectory()) {
            for (File child : fileOrDir.listFiles()) {
                deleteRecursively(child);
            }
        }
        fileOrDir.delete();
    }

    /**
     * Formats with the default locale; with "hh:mm" a 14:05 timestamp reads "02:05".
     */
    public String formatTime(long millis, String pattern) {
        DateFormat sdf = new SimpleDateFormat(pattern);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        return sdf.format(cal.getTime());
    }

    /**
     * Shared buttons are told apart by reference. Only the back (selection-mode) branch and the
     * delete and check-all branches fall through to the final redraw.
     */
    @Override
    public void onClick(View view) {
        if (view == MyFilesPage.backButton) {
            // Outside selection mode, back leaves for the home page and finishes this page; inside
            // it, back exits selection mode and clears every tick.
            if (MyFilesPage.checkBar.getVisibility() != View.VISIBLE) {
                startActivity(new Intent(getActivity(), HomePage.class));
                getActivity().finish();
                return;
            } else {
                MyFilesPage.checkBar.setVisibility(View.GONE);
                MyFilesPage.deleteButton.setVisibility(View.VISIBLE);
                MyFilesPage.checkAllButton.setTag("0");
                MyFilesPage.checkAllButton.setImageResource(R.drawable.ic_chk_0);

                for (int i = 0; i < checkedStates.size(); i++) {
                    checkedStates.set(i, false);
                }
            }
        } else if (view == MyFilesPage.deleteButton) {
            // Enters selection mode; rows pick this up on redraw, since their checkboxes copy the
            // check bar's visibility.
            MyFilesPage.deleteButton.setVisibility(View.GONE);
            MyFilesPage.checkBar.setVisibility(View.VISIBLE);
            checkedCount = 0;

            updateCheckAllIcon();
        } else if (view == MyFilesPage.checkAllButton) {
            // Tag "0" means not everything is ticked, so every entry is ticked; otherwise every
            // entry is cleared. With 3 entries and tag "0", checkedCount becomes 3 and the icon
            // flips to "1".
            if (MyFilesPage.checkAllButton.getTag().toString().equals("0")) {
                checkedCount = files.size();
            } else {
                checkedCount = 0;
            }

            for (int i = 0; i < checkedStates.size(); i++) {
                boolean state = MyFilesPage.checkAllButton.getTag().toString().equals("0");
                checkedStates.set(i, state);
            }

            updateCheckAllIcon();

        } else if (view == MyFilesPage.deleteAllButton) {
            boolean noSelection = true;
            for (boolean checked : checkedStates) {
                if (checked) {
                    noSelection = false;
                    break;
                }
            }

            // An empty selection only shows a toast; a non-empty one asks for confirmation before
            // deleteSelected runs.
            if (noSelection) {
                Toast.makeText(context, "Please select file", Toast.LENGTH_SHORT).show();
            } else {
                androidx.appcompat.app.AlertDialog.Builder builder =
                        new androidx.appcompat.app.AlertDialog.Builder(context);
                builder.setCancelable(false);
                builder.setMessage("Are you sure you want to delete " + (checkedCount > 1 ? "selected files" : "file") + "?");
                builder.setPositiveButton("Yes", (dialog, which) -> deleteSelected(dialog, which));
                builder.setNegativeButton("No", null);
                builder.show();
            }
            // Nothing changed on screen yet, so no redraw is needed.
            return;
        } else {
            return;
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the adapter, Glide, toasts and dialogs.
        this.context = context;
    }

    /**
     * Binds rows straight from the fragment's files, fileCounts and checkedStates by position.
     */
    private class FileGridAdapter extends RecyclerView.Adapter<FileGridAdapter.FileViewHolder> {

        @Override
        public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FileViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_my_files, parent, false));
        }

        @Override
        public void onBindViewHolder(FileViewHolder holder, @SuppressLint("RecyclerView") int position) {
            File currentFile = files.get(position);

            if (isPng) {
                holder.label.setVisibility(View.VISIBLE);
                try {
                    // The label is the second "_"-separated part of the entry's folder name, the
                    // image time and the file count; a folder "x_y_z" gives "y". A name with no
                    // "_" throws, which skips both the label and the image load.
                    holder.label.setText(
                            files.get(position).getParentFile().getName().split("_")[1]
                                    + " " + formatTime(files.get(position).lastModified(), "hh:mm")
                                    + " (" + fileCounts.get(position) + ")"
                    );

                    Glide.with(context)
                            .load(files.get(position).getAbsolutePath())
                            .into(holder.thumbnail);
                } catch (Exception ignored) {
                }
            } else {
                holder.label.setVisibility(View.GONE);

                // Thumbnails are looked up in the app-private thumbPdf folder; the placeholder
                // shows while the image loads.
                File thumbDir = new File(context.getFilesDir(), "thumbPdf");
                String pdfBaseName = currentFile.getName().replace(
                        FileUtils.getExtension(currentFile), "");
                File thumbFile = new File(thumbDir, pdfBaseName + ".png");

                Glide.with(context)
                        .load(thumbFile)
                        .placeholder(R.drawable.pdf_thumb)
                        .into(holder.thumbnail);
            }

            // Checkboxes are visible only while the check bar is, which is how selection mode
            // reaches each row.
            holder.selectionIcon.setVisibility(MyFilesPage.checkBar.getVisibility());
            holder.checkBox.setVisibility(MyFilesPage.checkBar.getVisibility());

            holder.checkBox.setImageResource(
                    checkedStates.get(position) ? R.drawable.ic_chk_1 : R.drawable.ic_chk_0
            );

            // The position is captured at bind time; every change calls notifyDataSetChanged, so
            // rows are rebound before it can go stale.
            holder.itemArea.setOnClickListener(view -> onItemClick(holder, position, view));

            holder.checkBox.setOnClickListener(view -> onCheckToggle(position, view));
        }

        private void onItemClick(FileViewHolder holder, int position, View view) {
            // In selection mode a tap on the row acts as a tap on its checkbox.
            if (holder.checkBox.getVisibility() == View.VISIBLE) {
                holder.checkBox.callOnClick();
                return;
            }

            if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) return;
            lastClickTime = SystemClock.elapsedRealtime();

            // Passes the File itself, which is Serializable, plus the tab type, then finishes the
            // host page.
            Intent previewIntent = new Intent(context, AiPreviewPage.class);
            previewIntent.putExtra("p1", files.get(position));
            previewIntent.putExtra("isPng", isPng);
            FileListFragment.this.startActivity(previewIntent);
            FileListFragment.this.getActivity().finish();
        }

        /**
         * Flips one tick, moves checkedCount by one in the same direction, then refreshes the
         * check-all icon and the rows.
         */
        private void onCheckToggle(int position, View view) {
            checkedStates.set(position, !checkedStates.get(position));

            checkedCount = checkedStates.get(position)
                    ? checkedCount + 1
                    : checkedCount - 1;

            updateCheckAllIcon();
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return files.size();
        }

        private class FileViewHolder extends RecyclerView.ViewHolder {

            TextView label;
            ImageView thumbnail, itemArea, selectionIcon, checkBox;

            public FileViewHolder(View itemView) {
                super(itemView);
                label = itemView.findViewById(R.id.pngtext);
                thumbnail = itemView.findViewById(R.id.iv1);
                itemArea = itemView.findViewById(R.id.iv2);
                selectionIcon = itemView.findViewById(R.id.iv3);
                checkBox = itemView.findViewById(R.id.imgChk);

                // Thumbnail height: half the screen width minus a small margin
                int columns = 2;
                float padding = FileUtils.dpToPx(4);
                // Each cell's thumbnail height is half the screen width minus the padding
                // FileUtils.dpToPx(4) returns; with 1080 px the height is 540 minus that padding.
                float availableWidth = FileListFragment.this.getResources().getDisplayMetrics().widthPixels / columns - padding;
                // The height is set on the layout params before the row is laid out, so each
                // cell's image is sized to its column.
                thumbnail.getLayoutParams().height = (int) availableWidth;
            }
        }
    }
}
