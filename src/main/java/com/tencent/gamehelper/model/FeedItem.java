/*
 * Turns one feed reply object into a FeedItem, copying scalar fields with opt getters so missing
 * keys become 0 or empty strings. Image URLs and comment objects are copied into lists that always
 * exist, even when the reply has none. A nested forward object is parsed the same way into
 * forwardFeed. The source JSON is kept in json for fields that are not copied.
 */
package com.tencent.gamehelper.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One moment, as the feed replies send it.
 */
public class FeedItem {
    public long f_feedId;
    /**
     * 1,2 photos; 3 video; 4,5 text; 6 button; 7 forward; 8 article
     */
    public int f_type;
    public long f_userId;
    public String f_nickname;
    public String f_time;
    public String f_text;
    public String f_label;
    public String f_attach;
    public String f_title;
    public String f_url;
    public String f_videoUrl;
    public List<String> f_images = new ArrayList<>();
    public int f_likeNum;
    public int f_commentNum;
    public FeedItem forwardFeed;
    /**
     * Holds the raw comment objects; no comment is parsed into a typed item.
     */
    public List<JSONObject> commentItems = new ArrayList<>();
    /**
     * the reply object this item was read from
     */
    public JSONObject json;

    public static FeedItem parse(JSONObject o) {
        FeedItem item = new FeedItem();
        item.json = o;
        item.f_feedId = o.optLong("feedId");
        item.f_type = o.optInt("type");
        item.f_userId = o.optLong("userId");
        item.f_nickname = o.optString("nickname");
        item.f_time = o.optString("time");
        item.f_text = o.optString("text");
        item.f_label = o.optString("label");
        item.f_attach = o.optString("attach");
        item.f_title = o.optString("title");
        item.f_url = o.optString("url");
        item.f_videoUrl = o.optString("videoUrl");
        item.f_likeNum = o.optInt("likeNum");
        item.f_commentNum = o.optInt("commentNum");
        JSONArray images = o.optJSONArray("images");
        // The null check in the loop condition lets a missing images array leave the list empty
        // instead of failing.
        for (int i = 0; images != null && i < images.length(); i++) {
            item.f_images.add(images.optString(i));
        }
        JSONArray comments = o.optJSONArray("comments");
        for (int i = 0; comments != null && i < comments.length(); i++) {
            item.commentItems.add(comments.optJSONObject(i));
        }
        JSONObject forward = o.optJSONObject("forward");
        if (forward != null) {
            // Recursive: a forward that has its own forward is parsed to any depth.
            item.forwardFeed = parse(forward);
        }
        return item;
    }

    public static List<FeedItem> parseList(JSONArray list) {
        List<FeedItem> items = new ArrayList<>();
        // A null array gives an empty list; otherwise the output order matches the array order.
        for (int i = 0; list != null && i < list.length(); i++) {
            items.add(parse(list.optJSONObject(i)));
        }
        return items;
    }
}
