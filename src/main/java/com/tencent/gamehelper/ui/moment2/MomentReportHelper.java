/*
 * One shared instance turns each feed action into a single StatisticsReporter event.
 */
package com.tencent.gamehelper.ui.moment2;

import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.statistics.StatisticsReporter;

/**
 * Reports what is done with a feed: shown or opened.
 */
public class MomentReportHelper {
    private static final MomentReportHelper instance = new MomentReportHelper();

    public static MomentReportHelper getInstance() {
        return instance;
    }

    public void report(int gameId, FeedItem item, int actionType) {
        // The event name and value are built by concatenation, e.g. gameId 20, feed 55 and action
        // 3 give "moment_3" with "20_55".
        StatisticsReporter.reportEvent("moment_" + actionType, gameId + "_" + item.f_feedId);
    }
}
