/*
 * Shows the feed's text and a button titled with its f_title, for the feed or its forwarded
 * original; a tap opens the kept f_url through an ACTION_VIEW intent.
 */
package com.tencent.gamehelper.ui.moment.section;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.gamehelper.model.FeedItem;

/**
 * The text of a feed with a button opening its link.
 */
public class ContentButtonView extends ContentBaseView {
    /**
     * Field initialisers run after super(context), so this row is added first and the button goes
     * below it in the constructor.
     */
    private TextView textView = addText();
    private Button button = new Button(getContext());
    private String url;

    public ContentButtonView(Context context) {
        super(context);
        addView(button);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_NEW_TASK lets the start work when getContext() is not an activity.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    @Override
    public void updateView(FeedItem feedItem) {
        FeedItem shown = shownFeed(feedItem);
        setText(textView, shown.f_text);
        setText(button, shown.f_title);
        url = shown.f_url;
    }
}
