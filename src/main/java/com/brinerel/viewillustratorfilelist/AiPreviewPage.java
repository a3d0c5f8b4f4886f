/*
 * Shows a result either as a swipeable set of images or as one PDF, chosen by the isPng intent
 * extra, and lets the user share or delete what is on screen. onCreate sets up the views and ads,
 * then calls loadPreview. loadPreview reads the File extra p1 and fills either the ViewPager,
 * through ImagePagerAdapter, or the PDFView. isPng, file, imagePaths and the pager's current item
 * are shared by loadPreview, the share branch of onClick and deleteCurrentFile, so those must run
 * after loadPreview. Back, and any deletion that leaves nothing to show, start MyFilesPage and
 * finish this activity.
 */
package com.brinerel.viewillustratorfilelist;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.barteksc.pdfviewer.PDFView;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import utils.FileUtils;

public class AiPreviewPage extends AppCompatActivity implements View.OnClickListener
{

    /**
     * The toolbar buttons; onClick compares the clicked view with these by identity to pick the
     * action.
     */
    ImageView backButton, shareButton, deleteButton;
    //
    PDFView pdfView;
    /**
     * Shows "current/total" with a 1-based current position, and is hidden when there is at most
     * one page or image.
     */
    TextView pageCounter;
    /**
     * Kept from pdfView.fromFile so that options and the page listener can be set on it before
     * load().
     */
    PDFView.Configurator pdfConfigurator;
    //
    boolean isPng;
    /**
     * In image mode only its parent folder is used, to list the images. In PDF mode it is the
     * document itself.
     */
    File file;
    ViewPager viewPager;
    ImagePagerAdapter adapter;
    /**
     * Absolute paths of the entries in file's folder, sorted without regard to case, indexed by
     * the pager position. It is filled only in image mode.
     */
    ArrayList<String> imagePaths;
    /**
     * Set by the load callback and set back to null on failure or once shown, so
     * showInterstitialAd acts only on a loaded ad that has not yet been shown.
     */
    private InterstitialAd interstitialAd;
    private AdView bannerAd;
    private FrameLayout adContainer;


    /**
     * Called from onCreate and again after an image is deleted. Each call rebuilds the list and
     * the adapter from the folder's current contents. It also sets AiViewerPage.pdfSaved to false
     * for images and true for a PDF.
     */
    private void loadPreview()
    {
        isPng = getIntent().getBooleanExtra("isPng", true);
        file = (File) getIntent().getSerializableExtra("p1");

        viewPager = findViewById(R.id.viewPagerMain);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int i, float v, int i1)
            {
            }

            @Override
            public void onPageScrollStateChanged(int i)
            {
            }

            @Override
            public void onPageSelected(int i)
            {
                // The pager position is 0-based, so the first image shows as 1/N.
                pageCounter.setText(i + 1 + "/" + imagePaths.size());
            }
        });

        if (isPng)
        {
            AiViewerPage.pdfSaved = false;
            pdfView.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);

            imagePaths = new ArrayList<>();
            // Every entry in the folder becomes a page, whatever its type. For example, a folder
            // holding a.png and B.png gives two pages.
            for (File file1 : file.getParentFile().listFiles())
            {
                imagePaths.add(file1.getAbsolutePath());
            }
            // With a single image the counter is hidden. It starts at 1/N because the pager opens
            // at the first item.
            pageCounter.setVisibility(imagePaths.size() > 1 ? View.VISIBLE : View.GONE);
            pageCounter.setText("1/" + imagePaths.size());
            // Ordering ignores case, so a.png comes before B.png. Plain String order would put
            // B.png first, because uppercase letters sort before lowercase.
            Collections.sort(imagePaths, String::compareToIgnoreCase);
            adapter = new ImagePagerAdapter(this, imagePaths);
            viewPager.setAdapter(adapter);
        }
        else
        {
            AiViewerPage.pdfSaved = true;
            viewPager.setVisibility(View.GONE);
            pdfView.setVisibility(View.VISIBLE);
            // Allows zoom up to 10, the same limit that each image page sets on its PhotoView.
            pdfView.setMaxZoom(10);
            pdfConfigurator = pdfView.fromFile(file);
            pdfConfigurator.f(true);
            pdfConfigurator.e(true);
            pdfConfigurator.a(true);
            pdfConfigurator.d(true);

            // The callback's arguments are not used; updatePageCounter reads the page and count
            // back from pdfView. It is set before load() reads the file, so the load reaches it.
            pdfConfigurator.onPageChange((int currentPage, int pageCount) -> updatePageCounter(currentPage, pageCount));
            pdfConfigurator.load();
        }
    }

    /**
     * Converts the default display's width from pixels to dp, because the adaptive banner size
     * takes dp. For example, 1080 px at density 2.75 gives 392.7, which the cast truncates to 392
     * dp.
     */
    private AdSize createAdSize()
    {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get the adaptive ad size for the screen width in dp.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * pdfView reports a 0-based page, so page 0 of a 5-page file shows as 1/5. A one-page document
     * hides the counter.
     */
    private void updatePageCounter(int currentPage, int pageCount)
    {
        pageCounter.setVisibility(pdfView.getPageCount() > 1 ? View.VISIBLE : View.GONE);
        pageCounter.setText(pdfView.getCurrentPage() + 1 + "/" + pdfView.getPageCount());
    }

    /**
     * Runs from the Yes button of the confirm dialog and does not use the dialog arguments. In
     * image mode it deletes the image at the pager's current position; in PDF mode it deletes file
     * and its thumbnail.
     */
    private void deleteCurrentFile(DialogInterface dialog, int i)
    {
        if (isPng)
        {
            final File fdelete = new File(imagePaths.get(viewPager.getCurrentItem()));
            // Up to three attempts run in turn: the path as given, then its canonical path, then
            // Context.deleteFile by bare name, which only reaches the app's private files folder.
            // Each later attempt runs only while the file still exists.
            fdelete.delete();
            if (fdelete.exists())
            {
                try
                {
                    fdelete.getCanonicalFile().delete();
                }
                catch (IOException e)
                {
                }
                if (fdelete.exists())
                {
                    getApplicationContext().deleteFile(fdelete.getName());
                }
            }
            try
            {
                // If the folder is empty after the delete, the whole folder is removed and the
                // user returns to MyFilesPage. Otherwise the pager is rebuilt from what is left.
                // Any exception here is swallowed with no toast, and the screen stays as it is.
                if (fdelete.getParentFile().listFiles().length == 0)
                {
                    deleteRecursively(fdelete.getParentFile());
                    Toast.makeText(this, "Deleted", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, MyFilesPage.class));
                    finish();
                }
                else
                {
                    Toast.makeText(this, "Deleted", Toast.LENGTH_SHORT).show();
                    // The rebuilt list gets a fresh adapter, and the counter restarts at 1/N.
                    loadPreview();
                }
            }
            catch (Exception e)
            {

            }
        }
        else
        {
            // Uses the same three-step delete as the image branch.
            file.delete();
            if (file.exists())
            {
                try
                {
                    file.getCanonicalFile().delete();
                }
                catch (IOException e)
                {
                }
                if (file.exists())
                {
                    getApplicationContext().deleteFile(file.getName());
                }
            }
            // A file that is still there after every try stays on this screen, and the user is
            // told.
            if (file.exists())
            {
                Toast.makeText(this, "Failed to delete file", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!isPng)
            {
                // Also removes the cached thumbnail in thumbPdf. Its name is the file name with
                // every occurrence of the getExtension result removed, then ".png" appended.
                File dir = new File(getFilesDir(), "thumbPdf");
                new File(dir, file.getName().replace(FileUtils.getExtension(file), "") + ".png").delete();
            }
            Toast.makeText(this, "Deleted", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, MyFilesPage.class));
            finish();
        }
    }

    /**
     * The size is set before loadAd, as the ad view needs it for loading. It is the adaptive size
     * for the current screen width.
     */
    private void loadBannerAd()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = createAdSize();
        bannerAd.setAdSize(adSize);
        bannerAd.loadAd(adRequest);
    }

    /**
     * Deletes children before the folder itself, because File.delete removes only an empty
     * directory. The results of the delete calls are not checked.
     */
    void deleteRecursively(File file)
    {
        if (file.isDirectory())
        {
            File[] files = file.listFiles();
            for (File child : files)
                deleteRecursively(child);
        }

        file.delete();
    }

    /**
     * Goes to MyFilesPage rather than back to whatever screen opened this one. It then shows the
     * interstitial if one has loaded, and finishes.
     */
    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(this, MyFilesPage.class);
        startActivity(intent);
        showInterstitialAd();
        finish();
    }


    /**
     * Starts an asynchronous load when the activity is created. interstitialAd stays null until
     * onAdLoaded, so a back press before then shows no ad.
     */
    void loadInterstitialAd()
    {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.shining_full_ads), adRequest,
                new InterstitialAdLoadCallback()
                {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError)
                    {
                        // Handle the error
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad)
                    {
                        interstitialAd = ad;
                    }
                });
    }

    /**
     * Does nothing until an ad has loaded. The shown callback clears the field, so the same ad
     * object is not shown again.
     */
    void showInterstitialAd()
    {

        if (interstitialAd != null)
        {
            interstitialAd.show(this);
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
            {
                @Override
                public void onAdDismissedFullScreenContent()
                {

                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError)
                {

                }

                @Override
                public void onAdShowedFullScreenContent()
                {
                    interstitialAd = null;
                }
            });
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v == backButton)
        {
            onBackPressed();

        }
        else if (v == shareButton)
        {
            // Both modes send the same promotional text with the content attached as a
            // FileProvider URI. The authority is the package name plus .provider; getUriForFile
            // throws if no provider with that authority is declared.
            Intent share;
            if (isPng)
            {
                share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, "Using this app you can view Ai files in your device. Try this amazing app.\nhttps://play" +
                        ".google" +
                        ".com/store/apps/details?id=" + getPackageName());
                // Shares only the image at the pager's current position, not the whole set.
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(imagePaths.get(viewPager.getCurrentItem()))));
                share.setType("image/*");
            }
            else
            {
                share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, "Using this app you can view Ai files in your device. Try this amazing app.\nhttps://play" +
                        ".google" +
                        ".com/store/apps/details?id=" + getPackageName());
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
                share.setType("application/pdf");
            }
            // Lets the receiving app read the content URI without holding storage permission
            // itself.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "Share using"));

        }
        else if (v == deleteButton)
        {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            // The dialog closes only through Yes or No. No has a null listener, so it just closes
            // the dialog.
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Are you sure you want to delete?");
            alertDialog.setPositiveButton("Yes", (dialog, i) -> deleteCurrentFile(dialog, i));
            alertDialog.setNegativeButton("No", null);
            alertDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_ai_preview);
        loadInterstitialAd();
        adContainer = findViewById(R.id.ad_view_container);
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getString(R.string.shining_banner_ads));
        adContainer.addView(bannerAd);
        loadBannerAd();
        // Installs a VM policy with no checks enabled, replacing any VM policy set earlier in the
        // process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        TextView pathtext = findViewById(R.id.pathtext);
        // Selection is needed for a single-line TextView to scroll as a marquee when its layout
        // asks for one.
        pathtext.setSelected(true);
        pathtext.setSingleLine(true);

        backButton = findViewById(R.id.ivBack);
        shareButton = findViewById(R.id.ivShare);
        deleteButton = findViewById(R.id.ivDelete);
        pdfView = findViewById(R.id.pdfView);
        pageCounter = findViewById(R.id.tvCurTot);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // Must come after pdfView and pageCounter are found, because loadPreview uses both.
        loadPreview();
    }

    /**
     * Creates one zoomable page per path when the pager asks for it and removes the page when the
     * pager drops it. The page view itself is the key object that isViewFromObject compares by
     * identity.
     */
    class ImagePagerAdapter extends PagerAdapter
    {

        Context context;
        ArrayList<String> paths;
        LayoutInflater inflater;

        public ImagePagerAdapter(Context context, ArrayList<String> paths)
        {
            this.context = context;
            this.paths = paths;
            inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // The cast expects the root of previewitem to be a RelativeLayout; any other root type
            // would throw here.
            container.removeView((RelativeLayout) object);
        }

        @Override
        public int getCount()
        {
            return paths.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // Inflated without a parent and added to the container below, because PagerAdapter
            // expects instantiateItem to add its own view.
            View itemView = inflater.inflate(R.layout.previewitem, null, false);
            PhotoView imageViewMain = itemView.findViewById(R.id.imageViewMain);
            imageViewMain.setMaximumScale(10);
            // Glide loads the file asynchronously, with the request tied to this activity's
            // lifecycle.
            com.bumptech.glide.Glide.with(AiPreviewPage.this).load(paths.get(position)).into(imageViewMain);
            Objects.requireNonNull(container).addView(itemView);
            return itemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }
    }
}
