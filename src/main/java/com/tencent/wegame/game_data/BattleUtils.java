/*
 * Static helpers that turn a BattleDetail into display pieces: image URLs for the match mode and
 * the season, a highlight line for wins or top-ten finishes, a one-line match summary, and a trend
 * arrow toggle. None keeps state; each reads only its arguments and the app resources.
 */
package com.tencent.wegame.game_data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.gamehelper.base.utils.StringUtils;
import com.tencent.wegame.common.config.AppConfig;
import com.tencent.wegame.common.util.ByteStringUtils;
import com.tencent.wegame.game_data.pb.BattleDetail;

import java.util.Locale;

public class BattleUtils {
    public static String getModeImageUrl(BattleDetail item) {
        // Stays 0 when the battle has no match type, so the URL then points at mode image 0.
        int modeCode = 0;
        if (item.match_type != null) {
            modeCode = StringUtils.toInt(item.match_type.match_type);
        }

        // The mode code fills the only placeholder in a fixed path template, so only the numeric
        // suffix of the file name varies.
        String imageUrl = String.format(Locale.getDefault(),
                "http://downloads.example/talk/mangod/image/pubg/battle/pubg_battle_mode_%d.png", modeCode);

        return imageUrl;
    }

    public static String getHighlightText(Context context, BattleDetail item) {
        int chickenNum = StringUtils.toInt(item.chicken_num);
        int top10sNum = StringUtils.toInt(item.top10s);
        String highlightText = null;
        // Wins take priority over top-ten finishes: chicken_num 2 with top10s 5 gives the win
        // wording plus " ×2". When both are zero the method returns null, so callers must handle a
        // missing highlight.
        if (chickenNum != 0) {
            highlightText = context.getResources().getString(R.string.wording_win_num) + " ×" + chickenNum;
        } else if (top10sNum != 0) {
            highlightText = context.getResources().getString(R.string.wording_top_ten_short_desc) + " ×" + top10sNum;
        }

        return highlightText;
    }

    public static String getBattleSummary(Context context, BattleDetail item) {
        String summary = "";
        // Both sub-messages are required; if either is absent the summary is the empty string.
        if (item.match_type != null && item.zone_id != null) {
            String matchTypeName = ByteStringUtils.asString(item.match_type.match_name);
            String zoneName = null;
            if (item.zone_id.zone_name != null) {
                zoneName = ByteStringUtils.asString(item.zone_id.zone_name);
            }
            String battleCountDesc = context.getResources().getString(R.string.pubg_battle_count_short_desc);
            final String BLANK = " ";
            // With match name "Solo", zone "Asia" and battle_num 12 this builds "Solo(Asia) 12 "
            // followed by the battle-count wording.
            summary = matchTypeName
                    + (zoneName == null ? "" : "(" + zoneName + ") ")
                    + StringUtils.toInt(item.battle_num) + BLANK
                    + battleCountDesc;
        }

        return summary;
    }

    public static String getSeasonImageUrl(int seasonId) {
        String imageUrl;
        // International builds read season images from a separate directory; the two templates
        // differ only in that directory.
        if (AppConfig.isInternational()) {
            imageUrl = String.format(Locale.getDefault(),
                    "http://downloads.example/talk/mangodi18n/image/pubg/battle/pubg_battle_season_%d.png", seasonId);
        } else {
            imageUrl = String.format(Locale.getDefault(),
                    "http://downloads.example/talk/mangod/image/pubg/battle/pubg_battle_season_%d.png", seasonId);
        }

        return imageUrl;
    }

    public static void showTrendIcon(ViewGroup trendBox, Integer trendType) {
        int trend = StringUtils.toInt(trendType);

        // trendBox must contain a view with the id iv_trend_icon.
        ImageView trendImageView = trendBox.findViewById(R.id.iv_trend_icon);
        // 1: rising, 2: falling, anything else: no trend icon
        if (trend == 1) {
            trendImageView.setImageResource(R.drawable.up_small_icon);
            trendImageView.setVisibility(View.VISIBLE);
        } else if (trend == 2) {
            trendImageView.setImageResource(R.drawable.down_small_icon);
            trendImageView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the box reserves no space when there is no arrow.
            trendImageView.setVisibility(View.GONE);
        }
    }
}
