/*
 * Shows one author video cell: cover image, title and play count. When the bean's f_param holds an
 * anchorInfo object, it also shows the author's avatar, nickname and a coloured tag. initView must
 * run before bindData, because it binds the child views and sets the avatar size, nickname text
 * size and tag corner radius that binding relies on. bindData reads only the InformationBean in
 * the given data. It ends by wiring the whole cell to the base class click handling with the item
 * position.
 */
package com.tencent.gamehelper.ui.information.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.AppResourceIds;
import com.tencent.gamehelper.base.utils.DensityUtils;
import com.tencent.gamehelper.base.utils.JsonUtils;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.ui.information.InfoItemContext;
import com.tencent.gamehelper.ui.information.InfoItemData;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.view.commonheader.ComLeftNickNameGroup;

import org.json.JSONObject;

/**
 * @brief 视频-作者视频控件
 */
public class InfoAuthorVideoView extends InfoItemView {

    @BindView(AppResourceIds.WidgetIds.avatar_view_group)
    ComAvatarViewGroup mAvatarViewGroup;

    @BindView(AppResourceIds.WidgetIds.nickname_view_group)
    ComLeftNickNameGroup mNickNameGroup;

    @BindView(AppResourceIds.WidgetIds.desc)
    TextView mTvDesc;

    @BindView(AppResourceIds.WidgetIds.image)
    ImageView mIvImage;

    @BindView(AppResourceIds.WidgetIds.play_times)
    TextView mTvPlayTimes;

    @BindView(AppResourceIds.WidgetIds.tag)
    TextView mTvTag;

    @BindView(AppResourceIds.WidgetIds.user_frame)
    View mUserFrame;

    /**
     * Corner radius of the tag background in pixels, converted from 2dp.
     */
    private int cornerRadius;

    public InfoAuthorVideoView(Context context) {
        super(context);
    }

    public InfoAuthorVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return AppResourceIds.LayoutIds.item_info_author_video;
    }

    @Override
    protected int getItemType() {
        return 0;
    }

    @Override
    public void initView(InfoItemContext itemContext) {
        super.initView(itemContext);
        ButterKnife.bind(this);
        // The avatar is fixed at 32dp square, converted to pixels for the current density.
        int avatarSize = DensityUtils.dp2px(context, 32);
        mAvatarViewGroup.setAvatarSize(avatarSize, avatarSize);
        mNickNameGroup.setTextStyle(0, getResources().getDimension(AppResourceIds.DimenIds.t4));
        cornerRadius = DensityUtils.dp2px(context, 2);
    }

    @Override
    public void bindData(InfoItemData data) {
        super.bindData(data);
        // Null data or a null bean leaves the cell as it was, with no click bound.
        if (data == null || data.info == null) {
            return;
        }
        InformationBean informationBean = data.info;
        //封面
        ImageLoader.getInstance().displayImage(informationBean.f_icon, mIvImage, displayOptions);
        //描述
        mTvDesc.setText(informationBean.f_title);
        //播放次数
        mTvPlayTimes.setText(informationBean.f_playTimes);
        //作者信息
        if (TextUtils.isEmpty(informationBean.f_param)) {
            // INVISIBLE keeps the author area's space, so cells with and without an author keep
            // the same layout.
            mUserFrame.setVisibility(INVISIBLE);
        } else {
            try {
                // The frame is hidden before parsing so that a reused cell does not keep a
                // previous author when this bean has none.
                mUserFrame.setVisibility(INVISIBLE);
                // f_param must be a JSON object, with the author under "anchorInfo". If that key
                // is missing or the param fails to parse, the author frame stays hidden.
                JSONObject jsonObject = new JSONObject(informationBean.f_param).optJSONObject("anchorInfo");
                if (jsonObject != null) {
                    mUserFrame.setVisibility(VISIBLE);
                    CommonHeaderItem item = CommonHeaderItem.createItem(jsonObject);
                    mNickNameGroup.setData(context, item);
                    mAvatarViewGroup.setData(context, item);
                    //角标
                    mTvTag.setVisibility(VISIBLE);
                    // optString returns an empty string when tagName is absent, so the tag is
                    // still shown, just blank.
                    mTvTag.setText(jsonObject.optString("tagName"));
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(cornerRadius);
                    drawable.setColor(JsonUtils.parseColor(jsonObject.optString("tagColor")));
                    mTvTag.setBackground(drawable);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // The click is bound whether or not an author was shown.
        bindItemClick(this, informationBean, data.position);
    }
}
