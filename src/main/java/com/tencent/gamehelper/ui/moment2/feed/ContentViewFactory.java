/*
 * Picks the section view that renders a feed item's body from a numeric type code. The code is the
 * item's own f_type, or for f_type 7 the f_type of its forwarded feed. Each call builds a new view
 * against the Context given at construction, and FeedItemView calls it whenever its content
 * section must be rebuilt.
 */
package com.tencent.gamehelper.ui.moment2.feed;

import android.content.Context;

import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.ui.moment.section.ContentArticleView;
import com.tencent.gamehelper.ui.moment.section.ContentBaseView;
import com.tencent.gamehelper.ui.moment.section.ContentButtonView;
import com.tencent.gamehelper.ui.moment.section.ContentTextView;
import com.tencent.gamehelper.ui.moment2.section.ContentPhotoView;
import com.tencent.gamehelper.ui.moment2.section.ContentVideoView;

import java.util.Arrays;
import java.util.List;

public class ContentViewFactory {

    public static List<String> SAMPLE_IMAGE_URLS = Arrays.asList(
            "http://moment-images.example/21575/10034/b8ea17fe437477a51c9899b531cb214d.jpg",
            "http://moment-images.example/21575/10034/fea1dae5e389bb9df88139ae03b1639e.jpg",
            "http://moment-images.example/34791/10034/5e99481329128cda98ff2d5b740fc1da.jpg",
            "http://moment-images.example/79513/10034/3714b205a51d18814f46f3bebd9e8582.jpg",
            "http://moment-images.example/70227/10034/49e5802d369645ea912364511b79033f.jpg",
            "http://moment-images.example/70227/10034/49e5802d369645ea912364511b79033f.jpg",
            "http://moment-images.example/93538/10034/2064185a054b31cc505179253dfae879.jpg",
            "http://moment-images.example/93538/10034/d96226afb8cde866576a282099518190.jpg",
            "http://moment-images.example/93538/10034/7eab87ab8a11079dd7aa65ffc4df2a70.jpg",
            "http://moment-images.example/70227/10034/6b869f04ff9fa83200ed4840b532592b.jpg"
    );

    private Context context;

    public ContentViewFactory(Context context) {
        this.context = context;
    }

    public ContentBaseView createContentView(FeedItem feedItem) {
        int type;
        boolean isFollow = false;
        // a forwarded feed shows the content of the original feed
        if (feedItem.f_type == 7) {
            // A forward with no forwardFeed gets type 0, which matches no case and falls to the
            // default ContentTextView.
            type = feedItem.forwardFeed != null ? feedItem.forwardFeed.f_type : 0;
            // isFollow is true only for forwarded items and is passed only to ContentPhotoView.
            // For example, f_type 7 with a forwardFeed of f_type 2 yields new
            // ContentPhotoView(context, true).
            isFollow = true;
        } else {
            type = feedItem.f_type;
        }
        ContentBaseView contentView;
        switch (type) {
            case 1:
            case 2: {
                // Codes 1 and 2 share the photo view.
                contentView = new ContentPhotoView(context, isFollow);
                break;
            }
            case 3: {
                contentView = new ContentVideoView(context);
                break;
            }
            case 4: {
                contentView = new ContentTextView(context);
                break;
            }
            case 5: {
                // Codes 4 and 5 both get ContentTextView, as does any unlisted code, such as 0 or
                // a forward whose forwardFeed is itself f_type 7.
                contentView = new ContentTextView(context);
                break;
            }
            case 6: {
                contentView = new ContentButtonView(context);
                break;
            }
            case 8: {
                contentView = new ContentArticleView(context);
                break;
            }
            default:
                contentView = new ContentTextView(context);
        }
        return contentView;
    }

}
