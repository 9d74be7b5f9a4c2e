/*
 * Lists the images of a user's moments, fetched through a gallery scene instead of the moment-list
 * scene. Each feed becomes one row of fixed-size images.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.netscene.BaseNetScene;
import com.tencent.gamehelper.netscene.GalleryListScene;
import com.tencent.gamehelper.ui.moment.feed.FeedPageListView;
import com.tencent.gamehelper.ui.moment.section.ContentBaseView;
import com.tencent.gamehelper.ui.moment2.SingleMomentActivity;

import java.util.ArrayList;

/**
 * The photos of one user's moments, a row of pictures per moment under an optional tip. Tapping a
 * picture hands the shown moments to the moment page through GalleryFragment.DataHolder.
 */
public class GalleryAdapter extends FeedAdapter {

    public GalleryAdapter(Activity activity, FeedPageListView listView, ContextWrapper contextWrapper, String tipText) {
        super(activity, listView, contextWrapper);
        // An empty or null tip adds no header. The header is added as not selectable.
        if (!TextUtils.isEmpty(tipText)) {
            TextView tip = new TextView(activity);
            tip.setText(tipText);
            listView.addHeaderView(tip, null, false);
        }
    }

    @Override
    protected BaseNetScene createNetScene(int page, long fromId) {
        // The scene takes its game, user and source type from the wrapper; it gets the same page
        // and fromId cursor that the base load uses.
        return new GalleryListScene(contextWrapper.gameId, contextWrapper.friendUserId, contextWrapper.sourceType, page, fromId);
    }

    @Override
    protected View getFeedView(final FeedItem item, View convertView, ViewGroup parent) {
        // A new row is built for every call and convertView is ignored, so nothing is carried over
        // between recycled rows.
        LinearLayout row = new LinearLayout(activity);
        // Every image is a square with this dimension as its side.
        int size = activity.getResources().getDimensionPixelSize(R.dimen.feed_image_size);
        for (String url : item.f_images) {
            ImageView image = new ImageView(activity);
            row.addView(image, new LinearLayout.LayoutParams(size, size));
            ContentBaseView.displayImage(url, image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the list at the moment of the tap, so loads after that do not change
                    // what the moment page receives.
                    GalleryFragment.DataHolder.setData(new ArrayList<>(items));
                    SingleMomentActivity.launch(activity, contextWrapper.scene, contextWrapper.gameId, item.f_feedId);
                }
            });
        }
        return row;
    }
}
