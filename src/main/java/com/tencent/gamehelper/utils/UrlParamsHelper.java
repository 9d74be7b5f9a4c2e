/*
 * Builds web page addresses that carry roleId and sceneId query parameters. For one's own role it
 * also builds a WebViewParams with the application context, ready for SessionCleaner.buildIntent.
 */
package com.tencent.gamehelper.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.gamehelper.global.AppContext;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.webview.WebViewParams;

/**
 * Query parameters that tell a web page whose role and which scene it shows.
 */
public class UrlParamsHelper {

    public static WebViewParams buildSelfParams(int sceneId, String uri, long roleId) {
        WebViewParams params = new WebViewParams();
        params.context = AppContext.getInstance().getContext();
        params.url = appendParam(appendParam(uri, "roleId", roleId + ""), "sceneId", sceneId + "");
        params.sceneId = sceneId;
        params.roleId = roleId + "";
        return params;
    }

    public static String appendRoleParams(String uri, RoleModel role, int sceneId) {
        // A null role sends roleId 0.
        return appendParam(appendParam(uri, "roleId", role != null ? role.f_roleId + "" : "0"), "sceneId", sceneId + "");
    }

    private static String appendParam(String uri, String key, String value) {
        // A null or empty address is returned unchanged. Otherwise the pair is encoded and
        // appended without replacing an existing key. Example: page?a=1 with roleId 5 and sceneId
        // 3 gives page?a=1&roleId=5&sceneId=3.
        return TextUtils.isEmpty(uri) ? uri : Uri.parse(uri).buildUpon().appendQueryParameter(key, value).build().toString();
    }
}
