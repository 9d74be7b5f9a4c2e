/*
 * Shows an entry card for a hero, with a title, description and icon read from the JSON in the
 * bean's f_param, and opens the hero's page when the entry button is tapped. bindData fills the
 * texts and icon and wires only the entry button to the base click listener. onClick parses
 * f_param again and packs the url, hero id and optional button action into a Bundle. It passes
 * that Bundle, with the current game from AccountMgr, to openEntry. openEntry is static and
 * chooses between a web view and a button action.
 */
package com.tencent.gamehelper.ui.information.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.AppResourceIds;
import com.tencent.gamehelper.action.ButtonActionHandler;
import com.tencent.gamehelper.entity.ButtonEntity;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.ui.information.InfoItemContext;
import com.tencent.gamehelper.ui.information.InfoItemData;
import com.tencent.gamehelper.utils.SessionCleaner;
import com.tencent.gamehelper.webview.WebViewParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief 英雄详情入口条目
 */
public class InfoHeroEntryItemView extends InfoItemView {

    @BindView(AppResourceIds.WidgetIds.tv_title)
    TextView mTvTitle;

    @BindView(AppResourceIds.WidgetIds.tv_desc)
    TextView mTvDesc;

    @BindView(AppResourceIds.WidgetIds.iv_icon)
    ImageView mIvIcon;

    @BindView(AppResourceIds.WidgetIds.tv_entry)
    TextView mTvEntry;

    public InfoHeroEntryItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return AppResourceIds.LayoutIds.hero_detail_entry;
    }

    @Override
    protected int getItemType() {
        return 0;
    }

    @Override
    public void initView(InfoItemContext itemContext) {
        super.initView(itemContext);
        ButterKnife.bind(this);
    }

    @Override
    public void bindData(InfoItemData data) {
        super.bindData(data);
        InformationBean bean = data.info;
        try {
            JSONObject jsonObject = new JSONObject(bean.f_param);
            mTvTitle.setText(jsonObject.optString("heroTitle"));
            mTvDesc.setText(jsonObject.optString("heroView"));
            // Only the entry button is wired here; the rest of the card keeps whatever listener
            // the base view set.
            mTvEntry.setOnClickListener(itemClickListener);
            ImageLoader.getInstance().displayImage(jsonObject.optString("heroIcon"), mIvIcon);
        } catch (JSONException e) {
            // Malformed JSON is logged and the views are cleared, so a reused row shows nothing of
            // the previous item.
            e.printStackTrace();
            mTvTitle.setText("");
            mTvDesc.setText("");
            ImageLoader.getInstance().displayImage(null, mIvIcon);
        }

    }

    @Override
    protected void onClick(View v) {
        // Clicks from any other view are ignored.
        if (v.getId() == AppResourceIds.WidgetIds.tv_entry) {
            InformationBean bean = itemData.info;
            try {
                JSONObject jsonObject = new JSONObject(bean.f_param);
                Bundle bundle = new Bundle();
                bundle.putString("url", jsonObject.optString("heroUrl"));
                bundle.putInt("heroId", jsonObject.optInt("heroId"));
                // The button action is added only when the param key exists and is not empty, so
                // otherwise openEntry reads null for it.
                if (jsonObject.has("param")) {
                    String param = jsonObject.optString("param");
                    if (!TextUtils.isEmpty(param)) {
                        bundle.putString("button", param);
                    }
                }
                GameItem currentGameInfo = AccountMgr.getInstance().getCurrentGameInfo();
                openEntry(context,currentGameInfo,bundle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void openEntry(Context context, GameItem gameItem, Bundle bundle) {
        // A null context, bundle or game makes the call do nothing.
        if (context == null || bundle == null || gameItem == null) {
            return;
        }
        String button = bundle.getString("button");
        String url = bundle.getString("url");
        // A non-empty url always takes priority. With button "x" and an empty url the button
        // handler runs; with both set the web view opens; with neither, nothing happens.
        if (!TextUtils.isEmpty(button) && TextUtils.isEmpty(url)) {
            ButtonActionHandler.handle(context, gameItem, new ButtonEntity(button));
        }else if (!TextUtils.isEmpty(url)){
            // The web view opens full screen with a title bar, using the game's id.
            WebViewParams params = new WebViewParams();
                params.context = context;
                params.url = bundle.getString("url");
                params.gameId = gameItem.f_gameId;
                params.showTitleBar = true;
                params.fullScreen = true;
                SessionCleaner.openWebView(params);
        }
    }
}
