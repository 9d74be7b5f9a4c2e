/*
 * Fills one feed row with two side-by-side item cards, left and right, taken from the first two
 * entries of the row bean's nested list. Each card gets a cover, title, release time, play count,
 * a newly built TimeAndCommentView in its description slot, and a video logo shown only for video
 * items on non-live channels. initView must run first: it binds the child views, hides both
 * video-time labels, clears the background and adds a bottom divider. Each card's click is bound
 * with its index in the flat list, which is twice the row position plus 0 or 1. Each bean that is
 * bound has f_showed set to 1.
 */
package com.tencent.gamehelper.ui.information.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.AppResourceIds;
import com.tencent.gamehelper.base.utils.DensityUtils;
import com.tencent.gamehelper.model.Channel;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.ui.information.InfoItemContext;
import com.tencent.gamehelper.ui.information.InfoItemData;
import com.tencent.gamehelper.ui.information.InfoTimeFormatter;

/**
 * 双列
 */

public class InfoDoubleColumnItemView extends InfoItemView {

    @BindView(AppResourceIds.WidgetIds.iv_left)
    ImageView ivLeft;
    @BindView(AppResourceIds.WidgetIds.tv_left_title)
    TextView tvLeftTitle;
    @BindView(AppResourceIds.WidgetIds.tv_left_video_time)
    TextView tvLeftVideoTime;
    @BindView(AppResourceIds.WidgetIds.tv_left_time)
    TextView tvLeftTime;
    @BindView(AppResourceIds.WidgetIds.tv_left_play_times)
    TextView tvLeftPlayTimes;
    @BindView(AppResourceIds.WidgetIds.rl_left)
    View llLeft;
    @BindView(AppResourceIds.WidgetIds.left_desc_view)
    ViewGroup leftDescView;
    @BindView(AppResourceIds.WidgetIds.iv_left_vlogo)
    ImageView ivLeftVideoLogo;
    @BindView(AppResourceIds.WidgetIds.iv_right)
    ImageView ivRight;
    @BindView(AppResourceIds.WidgetIds.tv_right_title)
    TextView tvRightTitle;
    @BindView(AppResourceIds.WidgetIds.tv_right_video_time)
    TextView tvRightVideoTime;
    @BindView(AppResourceIds.WidgetIds.tv_right_time)
    TextView tvRightTime;
    @BindView(AppResourceIds.WidgetIds.tv_right_play_times)
    TextView tvRightPlayTimes;
    @BindView(AppResourceIds.WidgetIds.rl_right)
    View llRight;
    @BindView(AppResourceIds.WidgetIds.right_desc_view)
    ViewGroup rightDescView;

    @BindView(AppResourceIds.WidgetIds.iv_right_vlogo)
    ImageView ivRightVideoLogo;

    public InfoDoubleColumnItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return AppResourceIds.LayoutIds.item_info_video;
    }

    @Override
    protected int getItemType() {
        return 0;
    }

    /**
     * Left empty, so recycling does nothing extra for this view.
     */
    @Override
    protected void onRecycle() {
    }

    @Override
    public void bindData(InfoItemData data) {
        // Without an item context or its item list, the row keeps whatever it showed before.
        if (itemContext == null || itemContext.items == null) {
            return;
        }
        int position = data.position;// position * 2 和 position * 2 + 1
        InformationBean bean = data.info;
        // An empty or missing nested list hides the whole row rather than showing empty cards.
        if (bean.list != null && bean.list.size() > 0) {
            setVisibility(VISIBLE);
            InformationBean left = bean.list.get(0);
            InformationBean right = null;
            if (bean.list.size() >= 2) {
                right = bean.list.get(1);
            }
            ImageLoader.getInstance().displayImage(left.f_icon, ivLeft, displayOptions);
            tvLeftTitle.setText(left.f_title);
            tvLeftTime.setText(InfoTimeFormatter.format(left.f_releaseTime));
            // Row position 3 gives index 6 here and index 7 for the right card.
            bindItemClick(llLeft, left, position * 2);
            // The listener is set on the card itself right after bindItemClick, so taps on the
            // card go to the base click listener.
            llLeft.setOnClickListener(itemClickListener);
            left.f_showed = 1;
            InfoItemData itemData = new InfoItemData();
            itemData.type = left.f_type;
            itemData.info = left;
            // The description view gets the row position, not the card's flat index.
            itemData.position = position;
            // Old description views are removed first, since a new one is added on each bind.
            leftDescView.removeAllViews();
            TimeAndCommentView timeAndCommentView = new TimeAndCommentView(context);
            timeAndCommentView.bindInfo(itemContext);
            timeAndCommentView.setData(itemData);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            leftDescView.addView(timeAndCommentView, layoutParams);
            // Channel.isLive on the channel type decides the logo for both cards and is computed
            // once here.
            boolean live = Channel.isLive(itemContext.channel.type);
            if (live) {
                ivLeftVideoLogo.setVisibility(GONE);
            } else {
                ivLeftVideoLogo.setVisibility(left.f_isVideo == 1 ? VISIBLE : GONE);
            }
            // Concatenating with an empty string passes the play count to setText as text.
            tvLeftPlayTimes.setText(left.f_playTimes + "");
            if (right != null) {
                llRight.setVisibility(VISIBLE);
                ImageLoader.getInstance().displayImage(right.f_icon, ivRight, displayOptions);
                tvRightTitle.setText(right.f_title);
                tvRightTime.setText(InfoTimeFormatter.format(right.f_releaseTime));
                bindItemClick(llRight, right, position * 2 + 1);
                llRight.setOnClickListener(itemClickListener);
                itemData = new InfoItemData();
                itemData.type = right.f_type;
                itemData.info = right;
                itemData.position = position;
                // Unlike the left slot, the right description slot is null-checked before use.
                if (rightDescView != null) {
                    rightDescView.removeAllViews();
                    timeAndCommentView = new TimeAndCommentView(context);
                    timeAndCommentView.bindInfo(itemContext);
                    timeAndCommentView.setData(itemData);
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rightDescView.addView(timeAndCommentView, layoutParams);
                }

                if (live) {
                    ivRightVideoLogo.setVisibility(GONE);
                } else {
                    ivRightVideoLogo.setVisibility(right.f_isVideo == 1 ? VISIBLE : GONE);
                }
                tvRightPlayTimes.setText(right.f_playTimes + "");
                right.f_showed = 1;
            } else {
                // INVISIBLE keeps the right card's space so the left card stays in its column;
                // clearing the listener stops taps on the empty slot.
                llRight.setVisibility(INVISIBLE);
                llRight.setOnClickListener(null);
            }
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void initView(InfoItemContext itemContext) {
        super.initView(itemContext);
        ButterKnife.bind(this);
        setOnClickListener(null);
        setOnLongClickListener(null);
        addDivider();
        tvLeftVideoTime.setVisibility(GONE);
        tvRightVideoTime.setVisibility(GONE);
        setBackgroundResource(0);
    }

    /**
     * Adds a 1px line at the bottom of the row, inset 16dp on each side with a 12dp top margin,
     * with the c7 drawable as its background.
     */
    private void addDivider() {
        View divider = new View(context);
        int padding = DensityUtils.dp2px(context, 16f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        layoutParams.topMargin = DensityUtils.dp2px(context, 12f);
        layoutParams.leftMargin = padding;
        layoutParams.rightMargin = padding;
        layoutParams.gravity = Gravity.BOTTOM;
        divider.setLayoutParams(layoutParams);
        divider.setBackgroundResource(AppResourceIds.DrawableIds.c7);
        addView(divider);
    }
}
