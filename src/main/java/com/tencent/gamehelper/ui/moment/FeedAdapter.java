/*
 * Holds the moment feeds shown in a list and fetches them a page at a time. start and loadNextPage
 * go through load, which sends a scene built by createNetScene. The reply is merged on the main
 * thread. Feed events change the items directly. getMomentJson and setTabParam save and restore
 * the list, and subclasses change the request and row view through createNetScene and getFeedView.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.base.utils.thread.ThreadUtils;
import com.tencent.gamehelper.global.AppContext;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.netscene.BaseNetScene;
import com.tencent.gamehelper.netscene.MomentListScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.moment.feed.FeedPageListView;
import com.tencent.gamehelper.ui.moment2.feed.FeedItemView;
import com.tencent.gamehelper.view.TGTToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The feeds of the list its ContextWrapper describes, loaded page by page from the server: page 0
 * replaces the list, later pages append. The last row is a footer, so getCount() is the number of
 * feeds plus one and isEmpty() means "no feeds".
 */
public class FeedAdapter extends BaseAdapter {
    protected final Activity activity;
    protected final FeedPageListView listView;
    protected final ContextWrapper contextWrapper;
    protected final List<FeedItem> items = new ArrayList<>();
    /**
     * The last page whose reply was merged; a failed request leaves it unchanged.
     */
    private int page;
    /**
     * True from sending a load until the newest load's reply arrives. It blocks loadNextPage and
     * sets the footer text.
     */
    private boolean loading;
    /**
     * Set after each merged reply; once true, loadNextPage does nothing until a page-0 load clears
     * it.
     */
    private boolean isEnd;
    /**
     * Raised by every load, so only the newest request's reply is applied.
     */
    private int loadSeq;
    /**
     * -1 means no state has been restored; setTabParam sets it and it is never reset.
     */
    private int restoredPosition = -1;

    public FeedAdapter(Activity activity, FeedPageListView listView, ContextWrapper contextWrapper) {
        this.activity = activity;
        this.listView = listView;
        this.contextWrapper = contextWrapper;
    }

    public ContextWrapper getContextWrapper() {
        return contextWrapper;
    }

    /**
     * The request for one page. fromId is the last shown feed's id for later pages and 0
     * otherwise.
     */
    protected BaseNetScene createNetScene(int page, long fromId) {
        return new MomentListScene(contextWrapper, page, fromId);
    }

    /**
     * The first load: the list restored by setTabParam, or page 0.
     */
    public void start() {
        // A restored list jumps to its saved row without fetching anything; calling start again
        // jumps again.
        if (restoredPosition >= 0) {
            listView.setSelection(restoredPosition);
        } else {
            load(0, false);
        }
    }

    public void loadNextPage() {
        if (!loading && !isEnd) {
            // Example: after page 2 has loaded, the next call asks for page 3.
            load(page + 1, false);
        }
    }

    /**
     * A newer load makes the reply of an older one ignored.
     */
    public void load(final int page, final boolean pullDown) {
        final int seq = ++loadSeq;
        loading = true;
        // Example: a next page after feeds ending with id 901 sends fromId 901; page 0, or an
        // empty list, sends 0.
        long fromId = page == 0 || items.isEmpty() ? 0 : items.get(items.size() - 1).f_feedId;
        BaseNetScene scene = createNetScene(page, fromId);
        scene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(final int errCode, final int errSubCode, final String reason, final JSONObject retJson, Object callbackTag) {
                // The reply is handled on the main thread, which is where getView reads the items
                // and the flags.
                AppContext.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // An older request answering after a newer one started is dropped whole,
                        // and its listView callback is skipped too.
                        if (seq != loadSeq) {
                            return;
                        }
                        // Cleared on failure too, so a later loadNextPage can retry.
                        loading = false;
                        if (errCode == 0 && errSubCode == 0 && retJson != null) {
                            JSONObject data = retJson.optJSONObject("data");
                            List<FeedItem> list = FeedItem.parseList(data != null ? data.optJSONArray("list") : null);
                            // The list is cleared only after a successful reply, so a failed
                            // refresh keeps the feeds already shown.
                            if (page == 0) {
                                items.clear();
                            }
                            items.addAll(list);
                            // Recorded only on success, so after a failed next-page request
                            // loadNextPage asks for the same number again.
                            FeedAdapter.this.page = page;
                            // An empty page also ends the list, even when the server does not send
                            // isEnd 1.
                            isEnd = list.isEmpty() || (data != null && data.optInt("isEnd") == 1);
                            notifyDataSetChanged();
                        } else {
                            TGTToast.showToast(reason);
                        }
                        // Called after both success and failure, passing on whether this was a
                        // pull-down load.
                        listView.onLoadFinished(pullDown);
                    }
                });
            }
        });
        SceneCenter.getInstance().send(scene);
    }

    /**
     * mode 1 adds or replaces, 2 (likes) and 3 (comments) only replace a shown feed.
     */
    public void updateFeed(FeedItem item, int mode) {
        // An existing feed is replaced in place whatever the mode. A new one goes to the top only
        // in mode 1; other modes return without notifying.
        int index = indexOf(item.f_feedId);
        if (index >= 0) {
            items.set(index, item);
        } else if (mode == 1) {
            items.add(0, item);
        } else {
            return;
        }
        notifyChanged();
    }

    public boolean deleteFeed(Long feedId) {
        // The id is unboxed, so a null feedId throws here.
        int index = indexOf(feedId);
        if (index < 0) {
            return false;
        }
        items.remove(index);
        notifyChanged();
        return true;
    }

    /**
     * Same as deleteFeed without the result.
     */
    public void removeFeed(long feedId) {
        deleteFeed(feedId);
    }

    /**
     * Linear scan that returns the first match, or -1.
     */
    private int indexOf(long feedId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).f_feedId == feedId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The feed events arrive on any thread; the data is changed at once, the rows on the main
     * thread.
     */
    private void notifyChanged() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * The newest feed shown, 0 when none.
     */
    public long getLastMomentId() {
        // The top row, which is where page 0 and mode-1 updates put the newest feeds.
        return items.isEmpty() ? 0 : items.get(0).f_feedId;
    }

    /**
     * The list state that setTabParam restores: the feeds, the page and the first visible row.
     */
    public JSONObject getMomentJson(FeedPageListView list) {
        JSONObject json = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (FeedItem item : items) {
                array.put(item.json);
            }
            // Each feed's own json is stored, so setTabParam can parse the same list back.
            json.put("list", array);
            json.put("page", page);
            json.put("position", list.getFirstVisiblePosition());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void setTabParam(String tabParam) {
        try {
            // A string that does not parse throws before the clear, so the current items stay;
            // parsing this object comes before any change.
            JSONObject json = new JSONObject(tabParam);
            items.clear();
            items.addAll(FeedItem.parseList(json.optJSONArray("list")));
            page = json.optInt("page");
            // A missing position reads as 0, and start then jumps to row 0 instead of loading page
            // 0.
            restoredPosition = json.optInt("position");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public int getCount() {
        // Example: 10 feeds give 11 rows, and the footer is at position 10. With no feeds there is
        // one footer row.
        return items.size() + 1;
    }

    @Override
    public FeedItem getItem(int position) {
        // The footer position gives null.
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Keeping the footer in its own view type means a footer TextView is never passed to
        // getFeedView as a convertView.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == items.size()) {
            TextView footer = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
            // No feeds leave the footer blank. Otherwise the text depends only on loading, so an
            // idle list shows the no-more text even before isEnd is true.
            footer.setText(items.isEmpty() ? "" : activity.getString(loading ? R.string.feed_loading : R.string.feed_no_more));
            return footer;
        }
        return getFeedView(items.get(position), convertView, parent);
    }

    protected View getFeedView(FeedItem item, View convertView, ViewGroup parent) {
        // The cast relies on the view types: only feed rows are recycled here.
        FeedItemView view = (FeedItemView) convertView;
        if (view == null) {
            view = (FeedItemView) LayoutInflater.from(activity).inflate(R.layout.feed_item_view2, parent, false);
            // The row is bound to the activity and wrapper once, when it is inflated; recycled
            // rows are only given new feed data.
            view.bind(activity, contextWrapper);
        }
        view.display(item);
        return view;
    }
}
