/*
 * Shows a vote-style information item: a title that begins with a vote icon, an optional image
 * sized from the bean's dimensions, and the shared time-and-comment row. initSkinResources must
 * run before bindData or updateTitle, because it binds the views and builds the icon span and
 * image options they use. bindData hides or shows the image depending on whether the bean has an
 * icon URL, and moves the time row to match. The title starts with a four-character placeholder,
 * "vote", which the icon span draws over. highlightKeyword begins its search after the first four
 * characters.
 */
package com.tencent.gamehelper.ui.information.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bible.skin.SkinResUtils;
import com.tencent.gamehelper.AppResourceIds;
import com.tencent.gamehelper.base.utils.BitmapUtils;
import com.tencent.gamehelper.base.utils.DensityUtils;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.ui.information.InfoItemContext;
import com.tencent.gamehelper.ui.information.InfoItemData;
import com.tencent.gamehelper.view.IconSpan;

/**
 * 
 * 投票资讯样式
 */
public class InfoVoteItemView extends InfoItemView {

    /**
     * Filled in by InfoVoteItemView_ViewBinding when ButterKnife.bind runs in initSkinResources;
     * null before that call.
     */
    @BindView(AppResourceIds.WidgetIds.iv_vote) ImageView image;
    @BindView(AppResourceIds.WidgetIds.info_time_comment_view) View functionView;

    /**
     * Built once in initSkinResources and reused by every updateTitle call; it is null until
     * initSkinResources has run.
     */
    private IconSpan voteIconSpan;
    private DisplayImageOptions imageOptions;

    public InfoVoteItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return AppResourceIds.LayoutIds.item_info_vote;
    }

    @Override
    public void bindData(InfoItemData data) {
        super.bindData(data);
        // 如果没有icon，使用其他样式显示
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) functionView.getLayoutParams();
        // With no icon URL, the image is removed from the layout and the time row gets a 10dp top
        // margin so it does not sit directly under the title.
        if (TextUtils.isEmpty(data.bean.f_icon)) {
            image.setVisibility(GONE);
            params.topMargin = DensityUtils.dp2px(context, 10.0F);
        } else {
            image.setVisibility(VISIBLE);
            params.topMargin = 0;
            // Sizing comes before displayImage so the placeholder and the loaded bitmap both fill
            // the final bounds.
            adjustImageSize();
            ImageLoader.getInstance().displayImage(this.data.bean.f_icon, image, imageOptions);
        }
        functionView.setLayoutParams(params);
    }

    @Override
    protected int getTitleViewId() {
        return AppResourceIds.WidgetIds.info_title;
    }

    @Override
    protected int getTimeCommentViewId() {
        return AppResourceIds.WidgetIds.info_time_comment_view;
    }

    @Override
    protected void updateTitle() {
        if (data == null || data.bean == null || titleView == null) {
            return;
        }
        InformationBean info = data.bean;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // These defaults cover the placeholder when it is the first text, that is characters 0 to
        // 4.
        int start = 0, end = 4;
        if (info.f_isTop == 1) {
            appendTopTag(ssb);
            ssb.append("vote");
            // The span is placed over the last four characters. For example, if the top tag adds 2
            // characters, the length becomes 6 and the span covers 2 to 6.
            start = ssb.length() - 4;
            end = ssb.length();
        } else {
            ssb.append("vote");
        }
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the title appended next from taking on the icon span.
        ssb.setSpan(voteIconSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The leading space keeps the icon apart from the title text. The bean's field is changed
        // in place, so a later call sees the space and does not add a second one.
        if (!info.f_title.startsWith(" ")) {
            info.f_title = " " + info.f_title;
        }
        ssb.append(info.f_title);
        titleView.setText(ssb);
    }

    @Override
    public void initSkinResources(InfoItemContext infoItemInfo) {
        super.initSkinResources(infoItemInfo);
        // Must come before bindData, which reads image and functionView.
        ButterKnife.bind(this);

        Drawable drawable = SkinResUtils.getDrawable(getContext(), AppResourceIds.DrawableIds.skin_info_vote);
        // The icon is scaled to a 15dp square, whatever the drawable's own size.
        int widthHeight = DensityUtils.dp2px(context, 15.0f);
        Bitmap bitmap = Bitmap.createScaledBitmap(BitmapUtils.drawableToBitmap(drawable), widthHeight, widthHeight, true);
        voteIconSpan = new IconSpan(context, bitmap, 2);

        // One skin drawable serves as the image shown for an empty URI, a failed load and a load
        // in progress.
        Drawable defalutDrawable = SkinResUtils.getDrawable(getContext(), AppResourceIds.DrawableIds.skin_info_list_def_large_img);
        //加载图片
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageForEmptyUri(defalutDrawable)
                .showImageOnFail(defalutDrawable)
                .showImageOnLoading(defalutDrawable)
                .build();
    }

    @Override
    public void highlightKeyword(int color, String keyword) {
        if (TextUtils.isEmpty(keyword) || titleView == null) {
            return;
        }
        // The plain string is used only to find the keyword's index. The spans are kept through
        // the builder below.
        String title = titleView.getText().toString();
        if (TextUtils.isEmpty(title)) {
            return ;
        }

        // Copying the CharSequence keeps the icon span and any top tag styling already on the
        // title.
        SpannableStringBuilder ssb = new SpannableStringBuilder(titleView.getText());
        // The search starts at index 4, so a match inside the first four characters is ignored.
        int pos = title.indexOf(keyword, 4);
        if (pos != -1) {
            ssb.setSpan(new ForegroundColorSpan(color), pos, pos + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(ssb);
        }
    }

    private void adjustImageSize() {
        if (image == null) {
            return;
        }
        try {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) image.getLayoutParams();
            boolean hasSize = false;
            int imgWidth = data.bean.imgW;
            int imgHeight = data.bean.imgH;
            // The aspect ratio is used only when both dimensions are positive. Otherwise the
            // fixed-height branch below applies.
            if (imgWidth > 0 && imgHeight > 0) {
                hasSize = true;
                int width = image.getWidth();
                // Before the first layout pass getWidth() returns 0. The width is then estimated
                // as the screen width minus the image margins and the container's horizontal
                // padding.
                if (width == 0) {
                    int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                    View container = findViewById(AppResourceIds.WidgetIds.content_container);
                    width = screenWidth - (lp.leftMargin + lp.rightMargin) - (container.getPaddingLeft() + container.getPaddingRight());
                }
                // Height keeps the image's aspect ratio. For example, imgW 600, imgH 300 and width
                // 1000 give 0.5 × 1000 = 500.
                int height = (int) ((imgHeight * 1.0 / imgWidth) * width);
                lp.width = width;
                lp.height = height;
                image.setLayoutParams(lp);
            }
            if (!hasSize) {
                // Without known dimensions only the height is forced to 90dp; the width stays as
                // the layout set it.
                lp.height = DensityUtils.dp2px(context, 90.0F);
                image.setLayoutParams(lp);
            }
        } catch (Throwable e) {
            // Any failure here, such as a cast or lookup error, is only logged, and bindData goes
            // on to load the image.
            e.printStackTrace();
        }
    }
}
