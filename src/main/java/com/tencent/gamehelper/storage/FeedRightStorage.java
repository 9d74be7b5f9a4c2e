package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.model.FeedRightBean;

/**
 * One shared storage of FeedRightBean rows; it is given no key fields and no events.
 */
public class FeedRightStorage extends BaseStorage<FeedRightBean> {

    private static final FeedRightStorage sInstance = new FeedRightStorage();

    private FeedRightStorage() {
        super(FeedRightBean.class);
    }

    public static FeedRightStorage getInstance() {
        return sInstance;
    }
}
