/*
 * Lays out a grid of author video cells inside one feed row, two cells per grid row, and builds
 * and binds each cell, an InfoAuthorVideoView, afresh on every bind. initView must run first,
 * because it binds the child views and computes the cell width and gap that createVideoView reads.
 * bindData takes its cells from one of two sources, chosen by Channel.isLive2 on the channel type.
 * When that check is true, it uses two entries of the shared itemContext.items list per row
 * position; otherwise it uses the nested list of the row's own bean. The title block is shown only
 * when the row's type is 15.
 */
package com.tencent.gamehelper.ui.information.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.AppResourceIds;
import com.tencent.gamehelper.base.utils.DeviceUtils;
import com.tencent.gamehelper.model.Channel;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.ui.information.InfoItemContext;
import com.tencent.gamehelper.ui.information.InfoItemData;

import java.util.List;

/**
 * @brief 作者视频列
 */
public class InfoAuthorVideoColumnView extends InfoItemView {

    @BindView(AppResourceIds.WidgetIds.divider)
    View mDivider;
    @BindView(AppResourceIds.WidgetIds.container)
    RelativeLayout mContainer;
    @BindView(AppResourceIds.WidgetIds.info_title_desc)
    TitleDescView mTitleDescView;

    /**
     * Width in pixels of one cell, set in initView and used in every cell's layout params.
     */
    private int itemWidth;

    public InfoAuthorVideoColumnView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return AppResourceIds.LayoutIds.item_info_author_video_column;
    }

    @Override
    protected int getItemType() {
        return 0;
    }

    /**
     * Gap in pixels between cells, used both as the left margin of a right-hand cell and as the
     * top margin of each later grid row.
     */
    private int columnMargin;

    @Override
    public void initView(InfoItemContext itemContext) {
        super.initView(itemContext);
        ButterKnife.bind(this);
        // The row itself takes no clicks or long clicks; each cell binds its own click in
        // InfoAuthorVideoView.bindData.
        setOnClickListener(null);
        setOnLongClickListener(null);
        mTitleDescView.bindInfo(this.itemContext);
        Resources resources = context.getResources();
        columnMargin = resources.getDimensionPixelOffset(AppResourceIds.DimenIds.info_item_column_margin);
        // Splits the screen width, minus both side margins and one gap, into two equal columns;
        // for example a 1080px screen, 48px margins and a 24px gap give (1080 - 96 - 24) / 2 =
        // 480px per cell, with integer division dropping any odd pixel.
        itemWidth = (DeviceUtils.getScreenWidth(context)
                - resources.getDimensionPixelOffset(AppResourceIds.DimenIds.info_item_ml) * 2
                - columnMargin) / 2;
    }

    @Override
    public void bindData(InfoItemData data) {
        super.bindData(data);
        // Cells are rebuilt on each bind, so the old ones are removed first or a reused row would
        // stack them.
        mContainer.removeAllViews();
        int itemPosition = data.position;
        boolean live = Channel.isLive2((itemContext.channel.type));
        if (live) {
            mDivider.setVisibility(View.GONE);
            // Each row position owns the items at index position*2 and position*2+1; with 5 items,
            // position 2 has no index 5, so it shows one cell built from item 4.
            int columnViewCount = (itemPosition * 2 + 1 < itemContext.items.size()) ? 2 : 1;
            for (int i = 0; i < columnViewCount; i++) {
                // Cell ids start at 10000 so that cell i can anchor to cell i-1 by id; here the
                // second cell sits to the right of the first.
                InfoAuthorVideoView infoAuthorVideoView = createVideoView(i, i + 10000, i + 10000 - 1);
                infoAuthorVideoView.initView(itemContext);
                InfoItemData itemData = new InfoItemData();
                itemData.info = itemContext.items.get(itemPosition * 2 + i);
                itemData.type = itemData.info.f_type;
                itemData.position = data.position;
                infoAuthorVideoView.bindData(itemData);
                mContainer.addView(infoAuthorVideoView);
            }
        } else {
            mDivider.setVisibility(View.VISIBLE);
            mTitleDescView.setVisibility(View.GONE);
            // This early return, and the one below, skip the type check at the end, so the title
            // block stays hidden.
            if (data.info == null) {
                return;
            }
            List<InformationBean> informationBeans = data.info.list;
            if (informationBeans == null || informationBeans.size() == 0) {
                return;
            }
            for (int i = 0; i < informationBeans.size(); i++) {
                // Each even cell after the first starts a new grid row under the cell two back,
                // and each odd cell sits to the right of the one before; for example cell 2 goes
                // below id 10000 and cell 3 to the right of id 10002.
                InfoAuthorVideoView infoAuthorVideoView = createVideoView(i, i + 10000, (i % 2 == 0) ? i + 10000 - 2 : i + 10000 - 1);
                infoAuthorVideoView.initView(itemContext);
                InfoItemData itemData = new InfoItemData();
                itemData.info = informationBeans.get(i);
                itemData.type = itemData.info.f_type;
                itemData.position = data.position;
                infoAuthorVideoView.bindData(itemData);
                mContainer.addView(infoAuthorVideoView);
            }
        }
        // Only type 15 shows the title block, which is filled from the same row data.
        if (data.type == 15) {
            mTitleDescView.setVisibility(View.VISIBLE);
            mTitleDescView.setData(data);
        } else {
            mTitleDescView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one cell with the given id. Cell 0 gets no rules and sits at the top left; even
     * positions go below belowId with a top gap; odd positions go right of belowId, aligned to its
     * top, with a left gap.
     */
    private InfoAuthorVideoView createVideoView(int position, int id, int belowId) {
        InfoAuthorVideoView infoAuthorVideoView = new InfoAuthorVideoView(context);
        infoAuthorVideoView.setId(id);
        infoAuthorVideoView.initView(itemContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        if (position != 0) {
            if (position % 2 == 0) {
                layoutParams.addRule(RelativeLayout.BELOW, belowId);
                layoutParams.topMargin = columnMargin;
            } else {
                layoutParams.addRule(RelativeLayout.RIGHT_OF, belowId);
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, belowId);
                layoutParams.leftMargin = columnMargin;
            }
        }
        infoAuthorVideoView.setLayoutParams(layoutParams);
        return infoAuthorVideoView;
    }
}
