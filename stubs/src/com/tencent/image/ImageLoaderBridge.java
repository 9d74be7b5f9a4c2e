// Replacement of the image library bridge: library code loads images through the app's loader.
package com.tencent.image;

import android.widget.ImageView;

public class ImageLoaderBridge {

    public interface ImageLoaderCallback {
        void load(String url, ImageView imageView, int defaultResId);
    }

    private static final ImageLoaderBridge sInstance = new ImageLoaderBridge();
    private ImageLoaderCallback mLoader;

    public static ImageLoaderBridge getInstance() {
        return sInstance;
    }

    public void setLoader(ImageLoaderCallback loader) {
        mLoader = loader;
    }
}
