/*
 * Stacks the feed's text, a cover image and a hidden VideoView of the same height. A cover tap or
 * autoPlayVideo swaps the cover for the video and starts it. A different video url in updateView
 * stops playback and brings the cover back. While attached to a window, the view listens for
 * ON_MOMENT_VIDEO_PAUSE and pauses the video on the UI thread.
 */
package com.tencent.gamehelper.ui.moment2.section;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventListener;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.ui.moment.section.ContentBaseView;

/**
 * The text and video of a feed: a cover that plays the video when tapped or auto-played, paused on
 * ON_MOMENT_VIDEO_PAUSE.
 */
public class ContentVideoView extends ContentBaseView implements EventListener {
    private TextView textView = addText();
    private ImageView coverView = new ImageView(getContext());
    private VideoView videoView = new VideoView(getContext());
    private String videoUrl;

    public ContentVideoView(Context context) {
        super(context);
        int height = getResources().getDimensionPixelSize(R.dimen.feed_video_height);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        videoView.setVisibility(GONE);
        coverView.setBackgroundColor(0xff222222);
        coverView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                autoPlayVideo();
            }
        });
    }

    @Override
    public void updateView(FeedItem feedItem) {
        FeedItem shown = shownFeed(feedItem);
        setText(textView, shown.f_text);
        if (!shown.f_images.isEmpty()) {
            displayImage(shown.f_images.get(0), coverView);
        }
        // Comparing with the kept url leaves a playing video alone when the same feed is bound
        // again; only a different url resets the view to its cover.
        if (!shown.f_videoUrl.equals(videoUrl)) {
            videoUrl = shown.f_videoUrl;
            videoView.stopPlayback();
            videoView.setVisibility(GONE);
            coverView.setVisibility(VISIBLE);
        }
    }

    public void autoPlayVideo() {
        coverView.setVisibility(GONE);
        videoView.setVisibility(VISIBLE);
        // The path is set on every play, so the url from the latest updateView is used.
        videoView.setVideoPath(videoUrl);
        videoView.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows attachment, so removed or recycled rows stop getting the event;
        // detaching also stops playback.
        EventCenter.getInstance().register(EventId.ON_MOMENT_VIDEO_PAUSE, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventCenter.getInstance().unregister(EventId.ON_MOMENT_VIDEO_PAUSE, this);
        videoView.stopPlayback();
    }

    @Override
    public void eventProc(EventId eventId, Object object) {
        // post runs the pause on the UI thread, whatever thread delivered the event.
        post(new Runnable() {
            @Override
            public void run() {
                videoView.pause();
            }
        });
    }
}
