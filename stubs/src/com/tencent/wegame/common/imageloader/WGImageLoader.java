// Replacement of the wegame image loader: universal-image-loader with the default image while loading and on failure.
package com.tencent.wegame.common.imageloader;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class WGImageLoader {

    public static void displayImage(String url, ImageView imageView, int defaultResId) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .showImageOnLoading(defaultResId).showImageOnFail(defaultResId).showImageForEmptyUri(defaultResId).build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
