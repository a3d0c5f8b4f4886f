// Stand-in for the zoomable image view of the PhotoView library, which is not served here: a plain
// ImageView that keeps the maximum scale the screens give it.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private float maximumScale;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }
}
