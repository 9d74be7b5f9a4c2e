/*
 * Tests FeedItemView, the feed list row, inflated inside a SingleMomentActivity and bound with a
 * ContextWrapper whose last init value is the source type. Each test gives it FeedItem objects
 * parsed from JSON and checks the visible texts, gathered depth-first so they read top to bottom.
 * The content section is always read at child index 2. Reports are read back from the
 * StatisticsReporter log tag. ContentViewFactory is tested on its own for which content view each
 * feed type yields.
 */
package com.tencent.gamehelper.ui.moment2.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.MomentTestCase;
import com.tencent.gamehelper.ui.moment.section.ContentArticleView;
import com.tencent.gamehelper.ui.moment.section.ContentButtonView;
import com.tencent.gamehelper.ui.moment.section.ContentTextView;
import com.tencent.gamehelper.ui.moment2.SingleMomentActivity;
import com.tencent.gamehelper.ui.moment2.section.ContentPhotoView;
import com.tencent.gamehelper.ui.moment2.section.ContentVideoView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** A feed entry as the feed list shows it, from feeds parsed out of a reply. */
public class FeedItemViewTest extends MomentTestCase {

    /**
     * Rebuilt before each test, after the base class has logged in.
     */
    private Activity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(SingleMomentActivity.class).setup().get();
    }

    /**
     * Goes through FeedItem.parse, so each test covers parsing and display together.
     */
    static FeedItem parse(String json) throws Exception {
        return FeedItem.parse(new JSONObject(json));
    }

    /**
     * Inflated with no parent, so tests that need geometry measure and lay it out by hand. row(3)
     * is used where a click must open nothing and row(5) where it opens the moment.
     */
    private FeedItemView row(int sourceType) {
        FeedItemView view = (FeedItemView) LayoutInflater.from(activity).inflate(R.layout.feed_item_view2, null);
        ContextWrapper wrapper = new ContextWrapper();
        wrapper.init(42, 3, sourceType);
        view.bind(activity, wrapper);
        return view;
    }

    /**
     * Returns the newest StatisticsReporter message. With no report logged, get(-1) throws and the
     * test fails.
     */
    private static String lastReport() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("StatisticsReporter");
        return logs.get(logs.size() - 1).msg;
    }

    /**
     * Walks children in order and keeps only visible TextViews. A hidden group drops all its
     * descendants, so GONE sections vanish from the list.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void displayFillsTheSectionsAndShowsCommentsOnlyWhenAskedAndPresent() throws Exception {
        FeedItemView view = row(5);
        view.display(parse("{\"feedId\":8,\"type\":1,\"userId\":5,\"nickname\":\"Ann\",\"time\":\"1分钟前\",\"text\":\"hi\","
                + "\"label\":\"置顶\",\"attach\":\"#话题\",\"likeNum\":3,\"commentNum\":1,\"images\":[\"http://127.0.0.1/a.jpg\"],"
                + "\"comments\":[{\"nickname\":\"Bo\",\"text\":\"nice\"}]}"));
        // Order follows the layout: label, nickname, time, text, attach, then the line built from
        // likeNum and commentNum, then each comment as nickname colon text.
        assertEquals("[置顶, Ann, 1分钟前, hi, #话题, 赞 3  评论 1, Bo: nice]", texts(view).toString());
        assertTrue(view.getChildAt(2) instanceof ContentPhotoView);
        // display logs a report whose suffix is game id then feed id, 10034_8. 10034 is the
        // logged-in current game.
        assertEquals("event|moment_1|10034_8", lastReport());

        // With true the counts line shows even at zero. The label and name drop out because this
        // feed lacks them.
        view.refresh(parse("{\"feedId\":8,\"type\":4,\"text\":\"plain\"}"), true);
        assertEquals("[plain, 赞 0  评论 0]", texts(view).toString());
        // With false the counts and comments are hidden, even though this feed carries a comment.
        view.refresh(parse("{\"feedId\":8,\"type\":4,\"text\":\"plain\",\"comments\":[{\"nickname\":\"Bo\",\"text\":\"x\"}]}"), false);
        assertEquals("[plain]", texts(view).toString());

        // refreshComments brings back only the counts and comments. The text stays plain even
        // though this feed has none.
        view.refreshComments(parse("{\"feedId\":8,\"type\":4,\"likeNum\":4,\"commentNum\":2,"
                + "\"comments\":[{\"nickname\":\"Bo\",\"text\":\"x\"},{\"nickname\":\"Cy\",\"text\":\"y\"}]}"), 3);
        assertEquals("[plain, 赞 4  评论 2, Bo: x, Cy: y]", texts(view).toString());
    }

    @Test
    public void theContentSectionIsKeptOnlyForForwardsOfTheSameKind() throws Exception {
        FeedItemView view = row(5);
        // Type 7 is a forward, and its content section is built from the forwarded feed.
        view.display(parse("{\"feedId\":1,\"type\":7,\"forward\":{\"feedId\":2,\"type\":1,\"text\":\"orig\"}}"));
        View content = view.getChildAt(2);
        view.display(parse("{\"feedId\":3,\"type\":7,\"forward\":{\"feedId\":4,\"type\":1,\"text\":\"other\"}}"));
        // A forward whose original has the same type reuses the same content view and only rebinds
        // it.
        assertSame(content, view.getChildAt(2));
        assertEquals("[other, 赞 0  评论 0]", texts(view).toString());
        view.display(parse("{\"feedId\":5,\"type\":4,\"text\":\"t\"}"));
        // A plain type 4 feed swaps the section for a ContentTextView.
        assertTrue(view.getChildAt(2) instanceof ContentTextView);
        View text = view.getChildAt(2);
        view.display(parse("{\"feedId\":6,\"type\":4,\"text\":\"t\"}"));
        // Two plain type 4 feeds in a row still get a new view each time, so reuse holds only for
        // forwards.
        assertFalse(text == view.getChildAt(2));
        // Still six children, so each swap replaces the view at index 2 rather than adding one.
        assertEquals(6, view.getChildCount());
    }

    @Test
    public void aForwardShowsItsOwnWordsAboveTheOriginal() throws Exception {
        FeedItemView view = row(5);
        view.display(parse("{\"feedId\":1,\"type\":7,\"text\":\"转发一下\",\"forward\":{\"feedId\":2,\"type\":1,\"text\":\"orig\"}}"));
        // The forward's own words come first, then the original's text inside the content section.
        assertEquals("[转发一下, orig, 赞 0  评论 0]", texts(view).toString());
    }

    @Test
    public void aClickOpensTheMomentExceptOnTheMomentPage() throws Exception {
        FeedItemView view = row(5);
        view.display(parse("{\"feedId\":8,\"type\":4}"));
        view.performClick();
        // The click starts SingleMomentActivity with the feed id, the logged-in game id and scene
        // 3.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleMomentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(8, intent.getLongExtra("feedId", 0));
        assertEquals(10034, intent.getIntExtra("gameId", 0));
        assertEquals(3, intent.getIntExtra("scene", 0));
        // A click logs a second report kind, moment_2, with the same game_feed suffix.
        assertEquals("event|moment_2|10034_8", lastReport());

        // Source type 3 is the moment page itself, so a click there starts nothing.
        FeedItemView detail = row(3);
        detail.display(parse("{\"feedId\":8,\"type\":4}"));
        detail.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aCentredVideoOrGifPlaysWhenAutoPlayIsAsked() throws Exception {
        FeedItemView view = row(5);
        view.display(parse("{\"feedId\":1,\"type\":3,\"videoUrl\":\"http://127.0.0.1/v.mp4\"}"));
        // Exact width 480 and unspecified height, so the row takes its natural height.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 5000, 480, 5000 + view.getMeasuredHeight());
        // Laid out at top 5000, getCenterOffset returns -1.
        assertEquals(-1, view.getCenterOffset());
        view.layout(0, 0, 480, view.getMeasuredHeight());
        assertTrue(view.getCenterOffset() >= 0);
        // Moves the row so the bottom of the content section meets the screen bottom. The offset
        // is still non-negative there.
        int top = com.tencent.gamehelper.base.utils.DeviceUtils.getScreenHeight(activity) - view.getChildAt(2).getBottom();
        view.layout(0, top, 480, top + view.getMeasuredHeight());
        assertTrue(view.getChildAt(2).getTop() > 0 && view.getCenterOffset() >= 0);
        ViewGroup video = (ViewGroup) view.getChildAt(2);
        // Child 2 inside the video section stays GONE until setAutoPlay(true) shows it.
        assertEquals(View.GONE, video.getChildAt(2).getVisibility());
        view.setAutoPlay(true);
        assertEquals(View.VISIBLE, video.getChildAt(2).getVisibility());

        view.display(parse("{\"feedId\":2,\"type\":2,\"images\":[\"http://127.0.0.1/a.gif\"]}"));
        // A GIF image sets gif_tag to TRUE on the content section.
        assertEquals(Boolean.TRUE, view.getChildAt(2).getTag(R.id.gif_tag));
        view.setAutoPlay(true);
        // A later jpg display resets gif_tag to FALSE, even though autoplay was switched on.
        view.display(parse("{\"feedId\":3,\"type\":2,\"images\":[\"http://127.0.0.1/a.jpg\"]}"));
        assertEquals(Boolean.FALSE, view.getChildAt(2).getTag(R.id.gif_tag));
    }

    @Test
    public void contentKindFollowsTheTypeAndTheOriginalOfAForward() throws Exception {
        // Each index of expected is a feed type: 1 and 2 give photo, 3 video, 6 button, 8 article,
        // and the rest text, including 7 without a forward.
        ContentViewFactory factory = new ContentViewFactory(activity);
        Class<?>[] expected = {ContentTextView.class, ContentPhotoView.class, ContentPhotoView.class, ContentVideoView.class,
                ContentTextView.class, ContentTextView.class, ContentButtonView.class, ContentTextView.class, ContentArticleView.class,
                ContentTextView.class};
        for (int type = 0; type < expected.length; type++) {
            assertEquals(expected[type], factory.createContentView(parse("{\"type\":" + type + "}")).getClass());
        }
        // For type 7 the forwarded type decides the view. A quoted view gets a background, while a
        // direct type 1 view has none.
        assertEquals(ContentVideoView.class, factory.createContentView(parse("{\"type\":7,\"forward\":{\"type\":3}}")).getClass());
        View quoted = factory.createContentView(parse("{\"type\":7,\"forward\":{\"type\":2}}"));
        assertTrue(quoted instanceof ContentPhotoView && quoted.getBackground() != null);
        assertNull(factory.createContentView(parse("{\"type\":1}")).getBackground());
    }
}
