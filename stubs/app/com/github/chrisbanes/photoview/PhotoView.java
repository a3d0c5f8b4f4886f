// Stand-in for the zoomable image view of the PhotoView library, which is not served here: a plain
// ImageView; it does not zoom, so the maximum scale is not used.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {


    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored in this stub; the PhotoView library sets the zoom ceiling.
     */
    public void setMaximumScale(float maximumScale) {
    }
}
