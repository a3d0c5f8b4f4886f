/*
 * Two-tab file browser: page 0 is a FileListFragment for PNG files, page 1 one for PDF files, both
 * held in an AiViewPager. Tapping a tab icon moves the pager, and the page listener shows the
 * underline of the selected tab. Several toolbar views are stored in public static fields, which
 * point at the views of the most recently created instance. The opening tab is 1 when
 * AiViewerPage.pdfSaved was set, which clears that flag, and 0 otherwise.
 */
package com.brinerel.viewillustratorfilelist.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brinerel.viewillustratorfilelist.R;
import com.brinerel.viewillustratorfilelist.FileListFragment;
import com.brinerel.viewillustratorfilelist.p1.AiViewPager;

import helpers.AdManager;

public class MyFilesPage extends AppCompatActivity implements View.OnClickListener {

    // Shows the indicator under the tab of the selected page.
    private AiViewPager.OnPageChangeListener createPageChangeListener() {
        return new AiViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Both underlines are hidden first, so exactly one is visible after any selection.
            @Override
            public void onPageSelected(int position) {
                pngTabSelected.setVisibility(View.GONE);
                pdfTabSelected.setVisibility(View.GONE);
                if (position == 0) {
                    pngTabSelected.setVisibility(View.VISIBLE);
                } else {
                    pdfTabSelected.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    private class FilesPagerAdapter extends FragmentStatePagerAdapter {
        @Override
        public int getCount() {
            return 2;
        }

        // Page 0 lists PNG files, page 1 PDF files.
        @Override
        public Fragment getItem(int position) {
            return new FileListFragment(position == 0);
        }

        public FilesPagerAdapter() {
            // Behavior value 1 is FragmentStatePagerAdapter's
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page's fragment reaches
            // the resumed state.
            super(MyFilesPage.this.getSupportFragmentManager(), 1);
        }
    }

    /**
     * These static fields are reassigned on every onCreate and keep pointing at this activity's
     * views after it is destroyed.
     */
    public static LinearLayout pathLayout;
    ImageView pngButton;
    public static ImageView backButton;
    public static ImageView deleteButton;
    TextView pngLabel;
    ImageView pngTabSelected;
    public static LinearLayout checkLayout;
    public static ImageView checkAllButton;
    public static ImageView deleteAllButton;
    TextView pdfLabel;
    ImageView pdfButton;
    ImageView pdfTabSelected;
    AiViewPager viewPager;

    /**
     * Tab index 0 or 1, overwritten in onCreate from AiViewerPage.pdfSaved before it is applied.
     */
    public static int startTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_my_files);
        pathLayout = findViewById(R.id.pathtext_ly);

        TextView pathText = findViewById(R.id.pathtext);
        pathText.setSelected(true);
        pathText.setSingleLine(true);

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back becomes a click on backButton, so that button's click listener decides what
                // Back does. The field is assigned below, before any Back press can arrive.
                backButton.performClick();
            }
        });

        backButton = findViewById(R.id.ivBack);
        deleteButton = findViewById(R.id.ivDelete);
        checkLayout = findViewById(R.id.llChk);
        checkAllButton = findViewById(R.id.ivChkAll);
        deleteAllButton = findViewById(R.id.ivDeleteAll);

        pngLabel = findViewById(R.id.tvPng);
        pngButton = findViewById(R.id.ivPng);
        pngTabSelected = findViewById(R.id.ivPng2);

        pdfLabel = findViewById(R.id.tvPdf);
        pdfButton = findViewById(R.id.ivPdf);
        pdfTabSelected = findViewById(R.id.ivPdf2);

        viewPager = findViewById(R.id.vp1);

        pngButton.setOnClickListener(this);
        pdfButton.setOnClickListener(this);

        viewPager.setAdapter(new MyFilesPage.FilesPagerAdapter());
        viewPager.setOnPageChangeListener(createPageChangeListener());
        // The flag is cleared as it is read, so only the first MyFilesPage opened after a PDF save
        // starts on the PDF tab.
        if (AiViewerPage.pdfSaved) {
            AiViewerPage.pdfSaved = false;
            startTab = 1;
        } else {
            startTab = 0;
        }
        viewPager.setCurrentItem(startTab);
    }

    @Override
    public void onClick(View v) {
        if (v == pngButton) {
            AdManager.trackAction(AdManager.ACTION_PNG_TAB);
            // Both tab buttons record their own action and make the same AdManager tab call before
            // switching pages.
            AdManager.onTabClick(MyFilesPage.this);
            viewPager.setCurrentItem(0);
        } else if (v == pdfButton) {
            AdManager.trackAction(AdManager.ACTION_PDF_TAB);
            AdManager.onTabClick(MyFilesPage.this);
            viewPager.setCurrentItem(1);
        }
    }
}
