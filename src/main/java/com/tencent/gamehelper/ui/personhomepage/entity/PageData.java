/*
 * Holds one home page's state as public fields that callers read and write directly, with no
 * checks. A new instance starts as a first load, with NORMAL page type and no tab to jump to
 * (NONE); tabs stay null until assigned.
 */
package com.tencent.gamehelper.ui.personhomepage.entity;

import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;

import java.util.List;

/**
 * The state of one person home page: whose page, for which game and role, and its tabs.
 */
public class PageData {
    public boolean firstLoad = true;
    public long myUserId;
    public long userId;
    public long fallbackUserId;
    public int gameId;
    public long roleId;
    public int sceneId;
    public boolean roleCardMode;
    public HomePageBaseFragment.HomePageType homePageType = HomePageBaseFragment.HomePageType.NORMAL;
    public PageTab.TabType toTab = PageTab.TabType.NONE;
    public List<PageTab> tabs;
}
