/*
 * Shows a saved result either as a swipeable set of images or as a PDF, and lets the user share or
 * delete it. onCreate binds the toolbar views and calls init. init reads the "isPng" flag and the
 * file from the launching intent. In image mode it lists every file in that file's folder into
 * imagePaths and hands them to PreviewPagerAdapter; otherwise it loads the file into the PDFView.
 * The current pager position decides which image share and delete act on. init also sets the
 * static AiViewerPage.pdfSaved flag, which MyFilesPage reads to pick its opening tab.
 */
package com.brinerel.viewillustratorfilelist.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.chrisbanes.photoview.PhotoView;
import com.brinerel.viewillustratorfilelist.R;

import helpers.AdManager;
import utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

@SuppressLint("NonConstantResourceId")
public class AiPreviewPage extends AppCompatActivity implements View.OnClickListener {

    /**
     * The counter text comes from pdfView's own current page and count. It is hidden for a
     * one-page document and shows a 1-based page, so current page 0 of 3 reads "1/3".
     */
    private void updatePageText(int page, int total) {
        pageCountText.setVisibility(pdfView.getPageCount() > 1 ? View.VISIBLE : View.GONE);
        pageCountText.setText((pdfView.getCurrentPage() + 1) + "/" + pdfView.getPageCount());
    }

    /**
     * Runs when the user confirms in the delete dialog. Each attempt tries File.delete, then the
     * canonical path, then Context.deleteFile with the bare name, and stops as soon as the file no
     * longer exists.
     */
    private void onDeleteConfirmed(DialogInterface d, int which) {
        AdManager.trackAction(AdManager.ACTION_DELETE);
        if (isPng) {
            // The pager position indexes imagePaths, which is the same sorted list the adapter
            // shows, so this is the visible image.
            File file = new File(imagePaths.get(viewPager.getCurrentItem()));
            file.delete();
            if (file.exists()) {
                try {
                    file.getCanonicalFile().delete();
                } catch (IOException ignored) {
                }
                if (file.exists()) {
                    // deleteFile resolves the name only inside the app's private files directory,
                    // so this last attempt reaches only files stored there.
                    getApplicationContext().deleteFile(file.getName());
                }
            }
            // If anything in this block throws, such as a folder that cannot be listed, the
            // exception is ignored and neither the toast nor any navigation happens.
            try {
                // Removes the folder once its last image is gone.
                if (file.getParentFile().listFiles().length == 0) {
                    deleteRecursively(file.getParentFile());
                    Toast.makeText(AiPreviewPage.this, "Deleted", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(AiPreviewPage.this, MyFilesPage.class));
                    finish();
                } else {
                    Toast.makeText(AiPreviewPage.this, "Deleted", Toast.LENGTH_SHORT).show();
                    // init relists the folder and installs a new adapter, so the deleted image
                    // drops out of the pager.
                    init();
                }
            } catch (Exception ignored) {
            }
        } else {
            currentFile.delete();
            if (currentFile.exists()) {
                try {
                    currentFile.getCanonicalFile().delete();
                } catch (IOException ignored) {
                }
                if (currentFile.exists()) {
                    getApplicationContext().deleteFile(currentFile.getName());
                }
            }
            if (!isPng) {
                // The thumbnail name is the PDF's name with every occurrence of the text returned
                // by FileUtils.getExtension removed, plus ".jpg". It is looked up in the thumbPdf
                // folder of the app files directory.
                String fileNameWithOutExt = currentFile.getName().replace(FileUtils.getExtension(currentFile), "");
                File file = new File(new File(getFilesDir(), "thumbPdf"), fileNameWithOutExt + ".jpg");
                file.delete();
            }
            Toast.makeText(AiPreviewPage.this, "Deleted", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(AiPreviewPage.this, MyFilesPage.class));
            finish();
        }
    }

    /**
     * Set from the launching intent: true selects the image pager, false the PDF viewer.
     */
    boolean isPng;
    ViewPager viewPager;
    TextView pageCountText;
    PreviewPagerAdapter pagerAdapter;
    /**
     * Absolute paths of every entry in currentFile's folder, sorted case-insensitively. Filled
     * only in image mode.
     */
    ArrayList<String> imagePaths;
    ImageView backButton;
    ImageView shareButton;
    ImageView deleteButton;
    PDFView pdfView;
    PDFView.Configurator pdfConfigurator;
    /**
     * The file from the intent's "p1" extra. In image mode only its parent folder is used, for
     * listing.
     */
    File currentFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_ai_preview);

        // A builder with nothing enabled yields a VM policy with no checks, which replaces any
        // policy set earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        TextView pathText = findViewById(R.id.pathtext);
        pathText.setSelected(true);
        pathText.setSingleLine(true);

        // Back always opens MyFilesPage as a new activity and finishes this one, instead of
        // returning to whatever screen launched this page.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                startActivity(new Intent(AiPreviewPage.this, MyFilesPage.class));
                finish();
            }
        });
        backButton = findViewById(R.id.ivBack);
        shareButton = findViewById(R.id.ivShare);
        deleteButton = findViewById(R.id.ivDelete);

        pdfView = findViewById(R.id.pdfView);
        pageCountText = findViewById(R.id.tvCurTot);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // init must run after the views above are bound, because it shows and hides them.
        init();
    }

    private void init() {
        // When the extra is missing, image mode is assumed.
        isPng = getIntent().getBooleanExtra("isPng", true);
        currentFile = (File) getIntent().getSerializableExtra("p1");

        viewPager = findViewById(R.id.viewPagerMain);
        // The image counter is 1-based over the list size, so selecting position 2 of 5 shows
        // "3/5".
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                int current = i + 1;
                pageCountText.setText(current + "/" + imagePaths.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (isPng) {
            AiViewerPage.pdfSaved = false;
            pdfView.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            imagePaths = new ArrayList<>();

            // Every entry in the folder becomes a page, whatever its type.
            File[] files = currentFile.getParentFile().listFiles();
            for (File file : files) {
                imagePaths.add(file.getAbsolutePath());
            }
            pageCountText.setVisibility(imagePaths.size() > 1 ? View.VISIBLE : View.GONE);
            pageCountText.setText("1/" + imagePaths.size());
            // Sorting ignores case, so "b.png" comes before "C.png". Share and delete index this
            // same list by pager position.
            Collections.sort(imagePaths, String::compareToIgnoreCase);
            pagerAdapter = new PreviewPagerAdapter(this, imagePaths);
            viewPager.setAdapter(pagerAdapter);
        } else {
            AiViewerPage.pdfSaved = true;
            viewPager.setVisibility(View.GONE);
            pdfView.setVisibility(View.VISIBLE);

            pdfView.setMaxZoom(10);

            pdfConfigurator = pdfView.fromFile(currentFile);
            pdfConfigurator.f(true);
            pdfConfigurator.e(true);
            pdfConfigurator.a(true);
            pdfConfigurator.d(true);
            // Each page change refreshes the counter through updatePageText.
            pdfConfigurator.onPageChange((page, total) -> updatePageText(page, total));
            pdfConfigurator.load();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            // Going through the dispatcher makes the toolbar button run the same callback as
            // system Back.
            getOnBackPressedDispatcher().onBackPressed();
        } else if (v == shareButton) {
            AdManager.trackAction(AdManager.ACTION_SHARE);
            AdManager.onShareStart(AiPreviewPage.this, 1000);
            Intent intentShare;
            String type;
            if (isPng) {
                intentShare = new Intent();
                intentShare.setAction(Intent.ACTION_SEND);
                intentShare.putExtra(Intent.EXTRA_TEXT, "Using this app you can view Ai files in your device. Try this amazing app.\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                // The URI comes from the FileProvider authority packageName + ".provider". The
                // read-grant flag added below lets the receiving app open it.
                intentShare.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(AiPreviewPage.this, getPackageName() + ".provider", new File(imagePaths.get(viewPager.getCurrentItem()))));
                type = "image/*";
            } else {
                intentShare = new Intent();
                intentShare.setAction(Intent.ACTION_SEND);
                intentShare.putExtra(Intent.EXTRA_TEXT, "Using this app you can view Ai files in your device. Try this amazing app.\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                intentShare.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(AiPreviewPage.this, getPackageName() + ".provider", currentFile));
                type = "application/pdf";
            }
            intentShare.setType(type);
            intentShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            AdManager.beforeExternalActivity();
            startActivity(Intent.createChooser(intentShare, "Share using"));
        } else if (v == deleteButton) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DimAlertDialog);
            // With cancel disabled, the dialog closes only through Yes or No.
            builder.setCancelable(false);
            builder.setMessage("Are you sure you want to delete?").setPositiveButton("Yes", (d, which) -> onDeleteConfirmed(d, which)).setNegativeButton("No", null);
            builder.show();
        }
    }

    /**
     * Inflates one zoomable PhotoView page per path and loads the image into it with Glide. The
     * inflated view is also the key object ViewPager tracks, so isViewFromObject compares by
     * identity.
     */
    class PreviewPagerAdapter extends PagerAdapter {
        Context context;
        LayoutInflater inflater;
        ArrayList<String> paths;

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.previewitem, null, false);
            PhotoView previewImage = view.findViewById(R.id.imageViewMain);
            previewImage.setMaximumScale(10);
            Glide.with(AiPreviewPage.this).load(paths.get(position)).into(previewImage);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of the previewitem layout to be a RelativeLayout.
            container.removeView((RelativeLayout) object);
        }


        public PreviewPagerAdapter(Context context, ArrayList<String> paths) {
            this.context = context;
            this.paths = paths;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    /**
     * Children are deleted depth-first before the directory itself, because File.delete removes
     * only empty directories.
     */
    void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
