/*
 * Stand-in for the PhotoView library (com.github.chrisbanes.photoview), written from the app's
 * calls: AbrirImagem finds it in its layout and Picasso loads the image into it as into any
 * ImageView. No other member is called.
 */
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

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
