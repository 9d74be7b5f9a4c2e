/*
 * Process-wide registry of content pages. It hands each added fragment a numeric id and remembers
 * whether that page was the selected one. Entries are only ever added.
 */
package com.tencent.gamehelper.ui.main;

import android.util.SparseArray;

/**
 * Registry of the main page's contents: which id each has and which one is shown.
 */
public class ContentManager {
    private static final ContentManager instance = new ContentManager();
    private final SparseArray<ContentInfo> contents = new SparseArray<>();

    public static ContentManager getInstance() {
        return instance;
    }

    /**
     * Gives the fragment its content id and records whether it is the one shown.
     */
    public void addContent(BaseContentFragment fragment, boolean selected) {
        ContentInfo info = new ContentInfo();
        // Ids run 1, 2, 3 in order of adding, so the second page added gets id 2, and no page gets
        // 0.
        info.id = contents.size() + 1;
        info.selected = selected;
        // Written into the fragment so it can look up its own entry later.
        fragment.contentId = info.id;
        contents.put(info.id, info);
    }

    public ContentInfo getContentInfo(int contentId) {
        // Unknown ids, including 0, give null.
        return contents.get(contentId);
    }

    public static class ContentInfo {
        public int id;
        public boolean selected;
    }
}
