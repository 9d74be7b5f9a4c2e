/*
 * Shows the text and a row of equal-width pictures for the feed or its forwarded original. Static
 * pictures load at once, while GIFs only mark the view through gif_tag and load later in playGif.
 * isFollow gives the section its grey ground.
 */
package com.tencent.gamehelper.ui.moment2.section;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.ui.moment.section.ContentBaseView;

/**
 * The text and pictures of a feed; a forwarded original is shown on a grey ground.
 */
public class ContentPhotoView extends ContentBaseView {
    private TextView textView = addText();
    private LinearLayout imagesView = new LinearLayout(getContext());
    private FeedItem shown;

    public ContentPhotoView(Context context, boolean isFollow) {
        super(context);
        addView(imagesView);
        if (isFollow) {
            setBackgroundColor(Color.LTGRAY);
        }
    }

    @Override
    public void updateView(FeedItem feedItem) {
        shown = shownFeed(feedItem);
        setText(textView, shown.f_text);
        imagesView.removeAllViews();
        boolean gif = false;
        for (String url : shown.f_images) {
            ImageView image = new ImageView(getContext());
            // Width 0 with weight 1 splits the row evenly, e.g. three pictures each take a third;
            // the height is the feed_image_size dimension.
            imagesView.addView(image, new LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.feed_image_size), 1));
            gif |= url.endsWith(".gif");
            if (!url.endsWith(".gif")) {
                displayImage(url, image);
            }
        }
        // True when any url ends in ".gif", e.g. "a.jpg" and "b.gif" give true.
        setTag(R.id.gif_tag, gif);
    }

    /**
     * Loads the animated pictures, which a list only loads for the entry that is centred.
     */
    public void playGif() {
        // Indices of f_images match the children of imagesView because updateView adds one child
        // per url in order; updateView must run first, since shown is set only there.
        for (int i = 0; i < shown.f_images.size(); i++) {
            if (shown.f_images.get(i).endsWith(".gif")) {
                displayImage(shown.f_images.get(i), (ImageView) imagesView.getChildAt(i));
            }
        }
    }
}
