/*
 * Hosts a two-tab pager, with PNG exports on tab 0 and PDF exports on tab 1, each shown by a
 * FileListFragment, above an adaptive banner ad. onCreate publishes the toolbar views as static
 * fields before the pager adapter is set, because the fragments read those fields and attach their
 * own listeners to them. The page opens on the PDF tab once after AiViewerPage.pdfSaved is set,
 * clearing the flag. The back key is routed through the shared back button, so the fragment
 * currently registered on it decides what back does.
 */
package com.brinerel.viewillustratorfilelist;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brinerel.viewillustratorfilelist.p1.AiViewPager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MyFilesPage extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {
    /**
     * Shared with FileListFragment; each onCreate reassigns them to the new activity's views.
     */
    public static ImageView backButton;
    public static ImageView deleteButton;
    public static ImageView checkAllButton;
    public static ImageView deleteAllButton;
    public static LinearLayout checkBar;
    public static int startItem;
    public static LinearLayout pathLayout;

    AiViewPager viewPager;

    TextView pngLabel;
    ImageView pngTab, pngTabSelected;

    TextView pdfLabel;
    ImageView pdfTab, pdfTabSelected;

    private AdView adView;
    private FrameLayout adContainer;

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Banner width in dp is pixel width divided by density: 1080 px at density 2.625 gives 411
        // dp.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // The back button's listener is whichever fragment resumed last, so back either exits
        // selection mode or returns home.
        backButton.performClick();
    }

    @Override
    public void onClick(View view) {
        if (view == pngTab) {
            viewPager.setCurrentItem(0);
        } else if (view == pdfTab) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.page_my_files);

        adContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.shining_banner_ads));
        adContainer.addView(adView);
        loadAd();

        pathLayout = findViewById(R.id.pathtext_ly);

        TextView pathText = findViewById(R.id.pathtext);
        pathText.setSelected(true);
        pathText.setSingleLine(true);

        backButton = findViewById(R.id.ivBack);
        deleteButton = findViewById(R.id.ivDelete);
        checkBar = findViewById(R.id.llChk);
        checkAllButton = findViewById(R.id.ivChkAll);
        deleteAllButton = findViewById(R.id.ivDeleteAll);

        pngLabel = findViewById(R.id.tvPng);
        pngTab = findViewById(R.id.ivPng);
        pngTabSelected = findViewById(R.id.ivPng2);

        pdfLabel = findViewById(R.id.tvPdf);
        pdfTab = findViewById(R.id.ivPdf);
        pdfTabSelected = findViewById(R.id.ivPdf2);

        viewPager = findViewById(R.id.vp1);

        pngTab.setOnClickListener(this);
        pdfTab.setOnClickListener(this);

        // The adapter is set after every static view is assigned, so fragments created by it find
        // them ready.
        viewPager.setAdapter(new TabPagerAdapter());
        viewPager.setOnPageChangeListener(createPageChangeListener());

        // Consumes the one-shot flag so later visits start on the PNG tab.
        if (AiViewerPage.pdfSaved) {
            AiViewerPage.pdfSaved = false;
            startItem = 1;
        } else {
            startItem = 0;
        }

        viewPager.setCurrentItem(startItem);
    }

    private AiViewPager.OnPageChangeListener createPageChangeListener() {
        return new AiViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                // Hides both indicators, then shows the one for the selected page, so exactly one
                // is visible.
                pngTabSelected.setVisibility(View.GONE);
                pdfTabSelected.setVisibility(View.GONE);
                ImageView selectedTab = (i == 0) ? pngTabSelected : pdfTabSelected;
                selectedTab.setVisibility(View.VISIBLE);
            }
        };
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter() {
            // Behavior 1 is the library's resume-only-current-fragment mode, so only the visible
            // tab's fragment is resumed; that makes the fragments' onResume listener registration
            // follow the visible tab.
            super(MyFilesPage.this.getSupportFragmentManager(), 1);
        }

        @Override
        public Fragment getItem(int i) {
            // Position 0 builds the PNG list and position 1 the PDF list.
            return new FileListFragment(i == 0);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
