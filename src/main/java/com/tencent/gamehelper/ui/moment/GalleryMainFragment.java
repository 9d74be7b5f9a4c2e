/*
 * Hosts two picture tabs and swaps a new child list fragment into gallery_container on each tab
 * click. Every click reads the same arguments: it parses param_config as JSON, copies friendUserId
 * and roleId, passes the "empty" object on as a string under PARAM_EMPTY, and picks the tips text
 * by tab (picTips for the game screenshots, tips otherwise). setupEmptyView turns such a string
 * back into a tip on an empty view.
 */
package com.tencent.gamehelper.ui.moment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.main.BaseContentFragment;

import org.json.JSONObject;

/**
 * A user's pictures in two tabs: the gallery of moments and the game screenshots of a role.
 * Arguments: param_config (JSON: tips, picTips, empty), friendUserId, roleId.
 */
public class GalleryMainFragment extends BaseContentFragment implements View.OnClickListener {

    /**
     * Puts the tip on the empty view: the "text" of emptyConfigJson, else the default.
     */
    public static void setupEmptyView(String defaultTip, String emptyConfigJson, View nothingView) {
        String tip = defaultTip;
        if (!TextUtils.isEmpty(emptyConfigJson)) {
            try {
                // A malformed JSON string lands in the catch and keeps the default, and a JSON
                // without "text" also yields it, e.g. "{}" gives defaultTip.
                tip = new JSONObject(emptyConfigJson).optString("text", defaultTip);
            } catch (Exception ignore) {
            }
        }
        // A view that is not a TextView is left unchanged, so the tip is then dropped.
        if (nothingView instanceof TextView) {
            ((TextView) nothingView).setText(tip);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_main, container, false);
        view.findViewById(R.id.gallery_tab_photo).setOnClickListener(this);
        view.findViewById(R.id.gallery_tab_game_pic).setOnClickListener(this);
        // Only a fresh start opens the photo tab by hand; after recreation the child fragment
        // manager restores the child it held.
        if (savedInstanceState == null) {
            onClick(view.findViewById(R.id.gallery_tab_photo));
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Missing arguments act as an empty bundle, so both ids read as 0 and param_config as
        // "{}".
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        JSONObject config;
        try {
            config = new JSONObject(args.getString("param_config", "{}"));
        } catch (Exception e) {
            config = new JSONObject();
        }
        Bundle childArgs = new Bundle();
        childArgs.putLong("friendUserId", args.getLong("friendUserId"));
        childArgs.putLong("roleId", args.getLong("roleId"));
        JSONObject empty = config.optJSONObject("empty");
        // An absent "empty" object becomes an empty string, which setupEmptyView treats as "use
        // the default tip".
        childArgs.putString("PARAM_EMPTY", empty != null ? empty.toString() : "");
        BaseContentFragment child;
        if (v.getId() == R.id.gallery_tab_game_pic) {
            childArgs.putString("param_tips", config.optString("picTips"));
            child = new GalleryGamePicFragment();
        } else {
            childArgs.putString("param_tips", config.optString("tips"));
            child = new GalleryFragment();
        }
        child.setArguments(childArgs);
        // replace drops the previous tab's fragment, and commitAllowingStateLoss lets a click
        // after state saving go through instead of throwing.
        getChildFragmentManager().beginTransaction().replace(R.id.gallery_container, child).commitAllowingStateLoss();
    }
}
