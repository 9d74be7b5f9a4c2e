/*
 * Shows a title with an optional action button, both taken from the item's bean. bindInfo must be
 * called before setData: it binds the views and registers this view as the button's click
 * listener. setData parses f_param as JSON for the button label and a "button" object. A tap turns
 * that object into a ButtonEntity and passes it to ButtonActionHandler with the current game info.
 */
package com.tencent.gamehelper.ui.information.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.AppResourceIds;
import com.tencent.gamehelper.action.ButtonActionHandler;
import com.tencent.gamehelper.entity.ButtonEntity;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.ui.information.InfoItemContext;
import com.tencent.gamehelper.ui.information.InfoItemData;

import org.json.JSONObject;

/**
 * 标题加描述的样式
 */

public class TitleDescView extends LinearLayout implements View.OnClickListener {

    @BindView(AppResourceIds.WidgetIds.title)
    TextView mTvTitle;
    @BindView(AppResourceIds.WidgetIds.function)
    TextView mTvFunction;

    private Context context;
    private InfoItemContext itemInfo;
    private InfoItemData data;

    /**
     * Set from the "text" key of f_param on each setData call that has a param; null if parsing
     * failed.
     */
    private String buttonText;
    /**
     * Read by onClick; null when the param had no "button" object or could not be parsed.
     */
    private JSONObject buttonJson;

    public TitleDescView(Context context) {
        super(context);
        initView(context);
    }

    public TitleDescView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater.from(context).inflate(AppResourceIds.LayoutIds.layout_title_desc, this, true);
    }

    public void bindInfo(InfoItemContext infoItemInfo) {
        this.itemInfo = infoItemInfo;
        ButterKnife.bind(this);
        mTvFunction.setOnClickListener(this);
    }

    public void setData(InfoItemData itemData) {
        // Null input leaves both the stored data and the views unchanged.
        if (itemData == null || itemData.bean == null) {
            return;
        }
        this.data = itemData;
        mTvTitle.setText(data.bean.f_title);
        if (!TextUtils.isEmpty(data.bean.f_param)) {
            mTvFunction.setVisibility(View.VISIBLE);
            // The button text and JSON are parsed again for each item, so a reused view keeps
            // nothing of the previous one; a param that fails to parse leaves both null.
            buttonText = null;
            buttonJson = null;
            try {
                JSONObject param = new JSONObject(data.bean.f_param);
                // optString returns an empty string when "text" is absent, so the button then
                // shows no label.
                buttonText = param.optString("text");
                buttonJson = param.optJSONObject("button");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            mTvFunction.setText(buttonText);
        } else {
            // The stored button fields are not cleared here, but a hidden button cannot be tapped.
            mTvFunction.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == AppResourceIds.WidgetIds.function) {
            // Without a button object, a tap does nothing.
            if (buttonJson != null) {
                ButtonEntity entity = new ButtonEntity(buttonJson);
                ButtonActionHandler.handle(context, AccountMgr.getInstance().getCurrentGameInfo(), entity);
            }
        }
    }
}
