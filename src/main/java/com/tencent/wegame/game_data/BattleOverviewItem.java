/*
 * Shows one match type's battle statistics in a list card and opens a detailed overview screen for
 * it. setData stores the user, role, zone and per-match-type overview, then notifies the base
 * item. onBindView later fills each TextView from the stored overview and wires the two link
 * views. Scores arrive in hundredths and print with two decimals. Trend codes go through
 * applyTrend, which puts an arrow drawable to the right of the text. The more-data click handler
 * reads the fields at click time, so it uses whatever setData stored last.
 */
package com.tencent.wegame.game_data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.tencent.dslist.BaseItem;
import com.tencent.dslist.ViewHolder;
import com.tencent.gamehelper.base.utils.BaseClickListener;
import com.tencent.gamehelper.base.utils.StringUtils;
import com.tencent.wegame.common.util.ByteStringUtils;
import com.tencent.wegame.game_data.overview.PUBGBattleOverviewDetailActivity;
import com.tencent.wegame.game_data.pb.OverviewBattleByMatchType;
import com.tencent.wegame.game_data.pb.ZoneIdInfo;

import java.util.Locale;

/**
 * A list item bound to layout_battle_item; it keeps no view references of its own and looks every
 * view up in the ViewHolder on each bind.
 */
class BattleOverviewItem extends BaseItem {
    /**
     * Passed unchanged to the detail screen together with roleId.
     */
    private String userId;
    private String roleId;
    /**
     * Supplies only the zone name for the zone-ranking label; the detail launch takes its zone
     * from battleOverview instead.
     */
    private ZoneIdInfo zoneInfo;
    /**
     * Source of every statistic shown; while it is null, binding does nothing.
     */
    private OverviewBattleByMatchType battleOverview;

    BattleOverviewItem(Context context) {
        super(context, R.layout.layout_battle_item);
    }

    @Override
    protected void onBindView(ViewHolder dsViewHolder, boolean back) {
        // With no overview yet, the views keep whatever text and drawables they last had.
        if (battleOverview == null) {
            return;
        }

        TextView battleTypeTv = (TextView) dsViewHolder.findView(R.id.battle_type_tv);
        // A missing match type sets an empty label rather than leaving earlier text in a reused
        // view.
        battleTypeTv.setText(battleOverview.match_type != null ? ByteStringUtils.asString(battleOverview.match_type.match_name) : "");

        TextView areaRankingTv = (TextView) dsViewHolder.findView(R.id.area_ranking_tv);
        areaRankingTv.setText(String.valueOf(battleOverview.rating_rank));
        // The rank is the only value that gets the big arrow; every other trend uses the small
        // one.
        applyTrend(areaRankingTv, battleOverview.rating_rank_trend, true);

        TextView ratingTv = (TextView) dsViewHolder.findView(R.id.rating_tv);
        ratingTv.setText(String.valueOf(battleOverview.rating));
        applyTrend(ratingTv, battleOverview.rating_trend, false);

        TextView killNumTv = (TextView) dsViewHolder.findView(R.id.kill_num_tv);
        killNumTv.setText(String.valueOf(battleOverview.kills));

        TextView winNumTv = (TextView) dsViewHolder.findView(R.id.win_num_tv);
        winNumTv.setText(String.valueOf(battleOverview.chicken_num));

        TextView winRateTv = (TextView) dsViewHolder.findView(R.id.win_rate_tv);
        // chicken_rate is in hundredths of a percent: 1234 becomes 12.34f and prints as "12.34%",
        // using the decimal separator of the device locale.
        winRateTv.setText(String.format(Locale.getDefault(), "%.2f%%", StringUtils.toInt(battleOverview.chicken_rate) / 100.0f));
        applyTrend(winRateTv, battleOverview.chicken_rate_trend, false);

        TextView topTenNumTv = (TextView) dsViewHolder.findView(R.id.top_ten_num_tv);
        topTenNumTv.setText(String.valueOf(battleOverview.top10s));

        TextView topTenRateTv = (TextView) dsViewHolder.findView(R.id.top_ten_rate_tv);
        topTenRateTv.setText(String.format(Locale.getDefault(), "%.2f%%", StringUtils.toInt(battleOverview.top10s_rate) / 100.0f));
        applyTrend(topTenRateTv, battleOverview.top10_rate_trend, false);

        TextView battleNumTv = (TextView) dsViewHolder.findView(R.id.battle_num_tv);
        battleNumTv.setText(String.valueOf(battleOverview.total_num));

        TextView averageKdTv = (TextView) dsViewHolder.findView(R.id.average_kd_tv);
        // Same hundredths scale without the percent sign, so a kd of 250 prints as "2.50".
        averageKdTv.setText(String.format(Locale.getDefault(), "%.2f", StringUtils.toInt(battleOverview.kd) / 100.0f));
        applyTrend(averageKdTv, battleOverview.kd_trend, false);

        TextView averageKillTv = (TextView) dsViewHolder.findView(R.id.average_kill_tv);
        averageKillTv.setText(String.format(Locale.getDefault(), "%.2f", StringUtils.toInt(battleOverview.per_kills) / 100.0f));
        applyTrend(averageKillTv, battleOverview.per_kills_trend, false);

        TextView averageDamageTv = (TextView) dsViewHolder.findView(R.id.average_damage_tv);
        averageDamageTv.setText(String.format(Locale.getDefault(), "%.2f", StringUtils.toInt(battleOverview.per_damage) / 100.0f));

        TextView headshotRateTv = (TextView) dsViewHolder.findView(R.id.headshot_rate_tv);
        headshotRateTv.setText(String.format(Locale.getDefault(), "%.2f%%", StringUtils.toInt(battleOverview.heads_shot_rate) / 100.0f));

        TextView moreAreaRankingTv = (TextView) dsViewHolder.findView(R.id.more_area_ranking_tv);
        // The label is the zone name, a space, then the localized zone-ranking wording, so
        // zoneInfo must have been set through setData.
        moreAreaRankingTv.setText(ByteStringUtils.asString(zoneInfo.zone_name) + " " + getContext().getResources().getString(R.string.wording_zone_ranking));
        moreAreaRankingTv.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onClicked(View v) {
                // noop
            }
        });

        TextView moreDataTv = (TextView) dsViewHolder.findView(R.id.more_data_tv);
        moreDataTv.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onClicked(View v) {
                // Both pairs default to empty strings when the overview lacks that sub-message, so
                // the activity is always passed non-null strings.
                String zoneId = "";
                String zoneName = "";
                if (battleOverview.zone_id != null) {
                    zoneId = StringUtils.valueOf(battleOverview.zone_id.zone_id);
                    zoneName = ByteStringUtils.asString(battleOverview.zone_id.zone_name);
                }

                String matchType = "";
                String matchName = "";
                if (battleOverview.match_type != null) {
                    matchType = StringUtils.valueOf(battleOverview.match_type.match_type);
                    matchName = ByteStringUtils.asString(battleOverview.match_type.match_name);
                }

                // BattleOverviewItem.this.context names the item's context, not a member of the
                // anonymous listener.
                PUBGBattleOverviewDetailActivity.launch(BattleOverviewItem.this.context, userId, roleId, zoneId, zoneName, matchType, matchName);
            }
        });
    }

    /**
     * Callers supply all four values together; notifyDataChanged comes last so it runs only after
     * every field holds its new value.
     */
    void setData(String userId, String roleId, OverviewBattleByMatchType battleOverview, ZoneIdInfo zoneInfo) {
        this.userId = userId;
        this.roleId = roleId;
        this.zoneInfo = zoneInfo;
        this.battleOverview = battleOverview;

        notifyDataChanged();
    }

    /**
     * A trend of 1 shows an up arrow and 2 a down arrow. Any other value, or none, removes the
     * drawable, so a reused view does not keep an arrow left over from an earlier bind.
     */
    private void applyTrend(TextView textView, Integer trend, boolean big) {
        switch (StringUtils.toInt(trend)) {
            case 1: {
                Drawable d;
                if (big) {
                    d = context.getResources().getDrawable(R.drawable.up_big_icon);
                } else {
                    d = context.getResources().getDrawable(R.drawable.up_small_icon);
                }
                // setCompoundDrawables draws with the drawable's own bounds, so without this the
                // arrow would have zero size; the bounds use the drawable's minimum width and
                // height.
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                textView.setCompoundDrawables(null, null, d, null);
            }
            break;
            case 2: {
                Drawable d;
                if (big) {
                    d = context.getResources().getDrawable(R.drawable.down_big_icon);
                } else {
                    d = context.getResources().getDrawable(R.drawable.down_small_icon);
                }
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                textView.setCompoundDrawables(null, null, d, null);
            }
            break;
            default: {
                textView.setCompoundDrawables(null, null, null, null);
            }
            break;
        }
    }

}
