// Stand-in for the page-change callback of the Android PDF viewer library, which is not served here.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
