/*
 * Serves as the base for moment section fragments. It holds the ContextWrapper and tab parameter
 * supplied from outside, decides whether a HeaderView is built, and drives an optional switch
 * between essence and latest feeds. Setters are expected to be called before the fragment starts,
 * because onStart reads hideHeader and showStateFrame to hide the title bar or set up the switch
 * frame. The two click listeners set contextWrapper.essence to 1 or 0, swap the labels, hand the
 * button to each other and call refreshList, which subclasses override to reload. hideHeader is
 * saved in the instance state under ARG_KEY_HIDE_HEAD so that subclasses can restore it.
 */
package com.tencent.gamehelper.ui.moment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.gamehelper.AppResourceIds;
import com.tencent.gamehelper.base.utils.DensityUtils;
import com.tencent.gamehelper.global.AppContext;
import com.tencent.gamehelper.global.GlobalConfig;
import com.tencent.gamehelper.ui.main.BaseContentFragment;

import org.json.JSONObject;

/**
 * 各个板块fragment的基类
 */
public class MomentBaseFragment extends BaseContentFragment {

    protected ContextWrapper contextWrapper;//外部传入的context
    protected String tabParam;//外部传入的tabParam参数

    private View stateFrameView;//精品和全部切换的区域
    private TextView currentStateView;
    private TextView switchStateView;

    protected boolean hideHeader;
    /**
     * Subclasses subtract this from the empty view's top margin; 0 leaves the margin unchanged.
     */
    protected int topOffset = 0;

    protected boolean showStateFrame;
    /**
     * These defaults are used unless setStateFrameOptions passes a non-empty replacement.
     */
    protected String essenceTitle = "精品动态";
    protected String latestTitle = "最新动态";
    protected String essenceButtonText = "查看精品";
    protected String allButtonText = "查看全部";

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, after the view exists, so a view that was recreated is hidden and
        // set up again.
        if (hideHeader) {
            hideTitleBar();
        }
        if (showStateFrame) {
            initStateFrame();
        }
    }

    @Override
    public void refreshContent() {

    }

    public void setTopOffset(int offset){
        this.topOffset = offset;
    }

    public void setContextWrapper(ContextWrapper contextWrapper) {
        this.contextWrapper = contextWrapper;
    }

    public void setContextWithParam(ContextWrapper contextWrapper, String tabParam) {
        this.contextWrapper = contextWrapper;
        this.tabParam = tabParam;
    }

    public JSONObject getMomentJson() {
        return null;
    }

    public void setHideHeader(boolean hideHeader) {
        this.hideHeader = hideHeader;
    }

    /**
     * 隐藏标题栏
     */
    protected void hideTitleBar() {
        View container = getView();
        if (container != null) {
            // Both title ids are assumed to be in the layout of any fragment that sets hideHeader.
            container.findViewById(AppResourceIds.WidgetIds.moment_title_bg).setVisibility(View.GONE);
            container.findViewById(AppResourceIds.WidgetIds.moment_title_bar).setVisibility(View.GONE);
        }
    }

    @Nullable
    protected HeaderView createHeaderView(boolean refresh, String tabParam) {
        Log.i("mHideHeaderView", "mHideHeaderView " + hideHeader);
        // The wrapper is created from the arguments even when the header is hidden, so callers can
        // use contextWrapper after this call.
        if (contextWrapper == null) {
            contextWrapper = createContextWrapper();
        }
        HeaderView headerView;
        if (!hideHeader) {
            headerView = new HeaderView(this, contextWrapper, tabParam);
            if (refresh) {
                // refresh is called only when the caller asks for it, right after construction.
                headerView.refresh();
            }
        } else {
            headerView = null;
        }
        return headerView;
    }

    /**
     * 是否显示精品和最新切换区域
     * @param show 是否显示
     * @param essenceTitle 精品动态区域的title文案
     * @param latestTitle 最新动态区域的title文案
     * @param essenceButtonText 精品按钮的title文案
     * @param allButtonText 全部按钮的title文案
     */
    public void setStateFrameOptions(boolean show, String essenceTitle, String latestTitle, String essenceButtonText, String allButtonText) {
        // Only stored here; the frame is built in the next onStart.
        this.showStateFrame = show;

        // Null or empty text keeps the current label; for example, passing "" for latestTitle
        // keeps "最新动态".
        if (!TextUtils.isEmpty(essenceTitle)) {
            this.essenceTitle = essenceTitle;
        }
        if (!TextUtils.isEmpty(latestTitle)) {
            this.latestTitle = latestTitle;
        }

        if (!TextUtils.isEmpty(essenceButtonText)) {
            this.essenceButtonText = essenceButtonText;
        }

        if (!TextUtils.isEmpty(allButtonText)) {
            this.allButtonText = allButtonText;
        }
    }

    private void initStateFrame() {
        if (getView() != null) {
            stateFrameView = getView().findViewById(AppResourceIds.WidgetIds.state_frame);
            // A layout without state_frame silently skips the switch.
            if (stateFrameView != null) {
                stateFrameView.setVisibility(View.VISIBLE);

                currentStateView = stateFrameView.findViewById(AppResourceIds.WidgetIds.current_state);
                switchStateView = stateFrameView.findViewById(AppResourceIds.WidgetIds.switch_state);

                // A restart shows the state that is loaded, essence or latest.
                boolean essence = contextWrapper != null && contextWrapper.essence == 1;
                currentStateView.setText(essence ? essenceTitle : latestTitle);
                switchStateView.setText(essence ? allButtonText : essenceButtonText);

                //设置状态
                switchStateView.setOnClickListener(essence ? latestClickListener : essenceClickListener);
            }
        }
    }

    //查看精品按钮
    private View.OnClickListener essenceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Switches the wrapper to essence, shows the essence labels and hands the button to
            // the latest listener, so the next tap switches back.
            contextWrapper.essence = 1;

            currentStateView.setText(essenceTitle + "");
            switchStateView.setText(allButtonText + "");
            switchStateView.setOnClickListener(latestClickListener);

            refreshList();
        }
    };

    //查看全部按钮
    private View.OnClickListener latestClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Mirrors the essence listener: essence becomes 0 and the button is handed back to the
            // essence listener.
            contextWrapper.essence = 0;

            currentStateView.setText(latestTitle + "");
            switchStateView.setText(essenceButtonText + "");
            switchStateView.setOnClickListener(essenceClickListener);

            refreshList();
        }
    };

    /**
     * Empty here; the state switch calls it, and subclasses override it to reload their lists.
     */
    public void refreshList() {}

    protected void applyDivider(ListView view) {
        if (view != null) {
            Context context = AppContext.getInstance().getContext();
            int dividerHeight;
            ColorDrawable color;
            // When MOMENT_UI_TYPE is 1, dividers are 8dp gaps in colour c14; any other value gives
            // thin 0.5dp lines in colour c7.
            if (GlobalConfig.getInstance().getInt("MOMENT_UI_TYPE") == 1) {
                dividerHeight = DensityUtils.dp2px(context, 8.0F);
                int color14 = context.getResources().getColor(AppResourceIds.DrawableIds.c14);
                color = new ColorDrawable(color14);
            } else {
                dividerHeight = DensityUtils.dp2px(context, 0.5f);
                // Clamped to at least 1 pixel in case the conversion of 0.5dp yields 0, so the
                // line stays visible.
                if (dividerHeight <= 0) {
                    dividerHeight = 1;
                }
                int color7 = context.getResources().getColor(AppResourceIds.DrawableIds.c7);
                color = new ColorDrawable(color7);
            }
            view.setDivider(color);
            view.setDividerHeight(dividerHeight);
        }
    }

    private ContextWrapper createContextWrapper() {
        // Filled from the _fid, _sc and _st arguments; without arguments the wrapper keeps its
        // default field values.
        ContextWrapper wrapper = new ContextWrapper();
        Bundle args = getArguments();
        if (args != null) {
            wrapper.init(args.getLong("_fid"),
                    args.getInt("_sc"),
                    args.getInt("_st"));
        }
        return wrapper;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by subclasses such as MineMomentFragment in onViewCreated, so a recreated
        // fragment keeps its header hidden.
        outState.putBoolean("ARG_KEY_HIDE_HEAD", hideHeader);
    }
}
