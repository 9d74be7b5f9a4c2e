/*
 * Shows a horizontal row under an information item: an optional "#" tag, the formatted release
 * time, and up to two counters with icons. The constructor inflates the layout into this view.
 * bindInfo must be called before setData, because ButterKnife fills the TextViews there. setData
 * picks the counters by priority: views and comments, else comments and likes, else none. When two
 * counters show, the first one gets a right margin.
 */
package com.tencent.gamehelper.ui.information.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.AppResourceIds;
import com.tencent.gamehelper.base.utils.DensityUtils;
import com.tencent.gamehelper.base.utils.JsonUtils;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.ui.information.InfoItemContext;
import com.tencent.gamehelper.ui.information.InfoItemData;
import com.tencent.gamehelper.ui.information.InfoTimeFormatter;

public class TimeAndCommentView extends LinearLayout {

    @BindView(AppResourceIds.WidgetIds.info_date) TextView mTvDate;
    @BindView(AppResourceIds.WidgetIds.info_tag) TextView mTvTag;
    @BindView(AppResourceIds.WidgetIds.info_function1) TextView mTvFunction1;
    @BindView(AppResourceIds.WidgetIds.info_function2) TextView mTvFunction2;

    private InfoItemContext itemInfo;
    private Context context;

    public TimeAndCommentView(Context context) {
        super(context);
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        // attachToRoot is true, so the inflated children are added directly to this LinearLayout.
        LayoutInflater.from(this.context).inflate(AppResourceIds.LayoutIds.info_time_comment_view, this, true);
    }

    public void bindInfo(InfoItemContext info) {
        this.itemInfo = info;
        ButterKnife.bind(this);
    }

    public void setData(InfoItemData itemData) {
        // Returns without touching the views, so they keep whatever the previous call set.
        if (itemData == null || itemData.bean == null) {
            return;
        }
        InformationBean data = itemData.bean;

        if (TextUtils.isEmpty(data.f_ctext)) {
            mTvTag.setVisibility(View.GONE);
        } else {
            mTvTag.setVisibility(View.VISIBLE);
            mTvTag.setText("#" + data.f_ctext);
        }

        String date = InfoTimeFormatter.format(data.f_releaseTime);
        mTvDate.setText(date);

        int rightMargin = 0;
        // A negative view count hides the view counter. Zero is still shown.
        if (data.f_views >= 0) {
            // 最多同时显示2个，如果有浏览量，最多显示浏览量和评论数
            mTvFunction1.setVisibility(VISIBLE);
            mTvFunction1.setText(JsonUtils.formatCount(data.f_views));
            mTvFunction1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(AppResourceIds.DrawableIds.skin_info_item_watched), null, null, null);

            // Only exactly -1 marks a missing comment count here. Any other value, including other
            // negatives, is displayed.
            if(data.f_commentNum != - 1){
                mTvFunction2.setVisibility(VISIBLE);
                mTvFunction2.setText(JsonUtils.formatCount(data.f_commentNum));
                mTvFunction2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(AppResourceIds.DrawableIds.skin_info_item_comment), null, null, null);
                rightMargin = DensityUtils.dp2px(context, 16.0F);
            }else{
                mTvFunction2.setVisibility(GONE);
            }
        } else if (data.f_commentNum != - 1) {
            mTvFunction1.setVisibility(VISIBLE);
            mTvFunction1.setText(JsonUtils.formatCount(data.f_commentNum));
            mTvFunction1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(AppResourceIds.DrawableIds.skin_info_item_comment), null, null, null);

            if (data.f_likedCount >= 0) {
                mTvFunction2.setVisibility(VISIBLE);
                mTvFunction2.setText(JsonUtils.formatCount(data.f_likedCount));
                mTvFunction2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(AppResourceIds.DrawableIds.skin_info_item_like), null, null, null);
                rightMargin = DensityUtils.dp2px(context, 16.0F);
            } else {
                mTvFunction2.setVisibility(View.GONE);
            }
        } else {
            mTvFunction1.setVisibility(View.GONE);
            mTvFunction2.setVisibility(View.GONE);
        }
        // 如果有2个，mTvFunction1设置右边距
        LinearLayout.LayoutParams lp = (LayoutParams) mTvFunction1.getLayoutParams();
        // The margin is always reassigned, to 16dp when two counters show and 0 otherwise, so a
        // reused row does not keep an old gap.
        lp.rightMargin = rightMargin;
        mTvFunction1.setLayoutParams(lp);
    }
}
