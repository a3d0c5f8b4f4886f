// Stand-in for the PDF view of the Android PDF viewer library, which is not served here. It renders
// every page of the file with PDFBox, at the width of the display, and shows the pages one under
// the other in a vertical scroll; the current page is the one at the middle of the visible area.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

public class PDFView extends FrameLayout {

    private final ScrollView scrollView;
    private final LinearLayout pages;
    private int pageCount;
    private int currentPage;
    private OnPageChangeListener onPageChangeListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = new ScrollView(context);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scrollView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> updateCurrentPage());
    }

    /**
     * The zoom limit is ignored in this stub, unlike the library's PDFView, which keeps it as the
     * largest zoom the user can reach.
     */
    public void setMaxZoom(float maxZoom) {
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * This stub opens and renders every page at once on the calling thread, unlike the library,
     * which decodes the document in a background task and calls the page-change listener after
     * that task ends.
     */
    private void load(File file) {
        System.setProperty("java.awt.headless", "true");
        pages.removeAllViews();
        pageCount = 0;
        currentPage = 0;
        int displayWidth = getResources().getDisplayMetrics().widthPixels;
        try (PDDocument document = PDDocument.load(file)) {
            PDFRenderer renderer = new PDFRenderer(document);
            for (int index = 0; index < document.getNumberOfPages(); index++) {
                PDPage page = document.getPage(index);
                PDRectangle box = page.getCropBox();
                float pageWidth = page.getRotation() % 180 == 0 ? box.getWidth() : box.getHeight();
                BufferedImage image = renderer.renderImageWithDPI(index, 72f * displayWidth / pageWidth);
                int width = image.getWidth();
                int height = image.getHeight();
                int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
                ImageView pageView = new ImageView(getContext());
                pageView.setAdjustViewBounds(true);
                pageView.setImageBitmap(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
                pages.addView(pageView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            pageCount = document.getNumberOfPages();
        } catch (IOException e) {
            Log.e("PDFView", "Cannot load " + file, e);
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage, pageCount);
        }
    }

    private void updateCurrentPage() {
        int middle = scrollView.getScrollY() + scrollView.getHeight() / 2;
        for (int index = 0; index < pages.getChildCount(); index++) {
            if (middle < pages.getChildAt(index).getBottom() || index == pages.getChildCount() - 1) {
                if (index != currentPage) {
                    currentPage = index;
                    if (onPageChangeListener != null) {
                        onPageChangeListener.onPageChanged(currentPage, pageCount);
                    }
                }
                return;
            }
        }
    }

    public class Configurator {

        private final File file;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator f(boolean f) {
            return this;
        }

        public Configurator e(boolean e) {
            return this;
        }

        public Configurator a(boolean a) {
            return this;
        }

        public Configurator d(boolean d) {
            return this;
        }

        /** Loads and shows the file. */
        public void load() {
            PDFView.this.load(file);
        }

        /** Sets the page-change listener, which load() and later page changes call. */
        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChangeListener = listener;
            return this;
        }
    }
}
