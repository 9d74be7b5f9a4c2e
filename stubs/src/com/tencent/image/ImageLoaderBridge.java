// Replacement of the image library bridge: takes the app's loader; no library code here loads images through it.
package com.tencent.image;

import android.widget.ImageView;

public class ImageLoaderBridge {

    public interface ImageLoaderCallback {
        void load(String url, ImageView imageView, int defaultResId);
    }

    private static final ImageLoaderBridge sInstance = new ImageLoaderBridge();

    public static ImageLoaderBridge getInstance() {
        return sInstance;
    }

    public void setLoader(ImageLoaderCallback loader) {
    }
}
