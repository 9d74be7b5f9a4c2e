/*
 * Turns a ContextWrapper's list filter plus a page position into the parameters of one moment list
 * request.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.global.GlobalConfig;
import com.tencent.gamehelper.ui.moment.ContextWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * 说明：动态列表接口（好友、自己、他人的动态），按页拉取
 */
public class MomentListScene extends BaseNetScene {
    private Map<String, Object> params = new HashMap<>();

    public MomentListScene(ContextWrapper wrapper, int page, long fromId) {
        // The wrapper's fields are copied now, so later changes to the wrapper do not affect this
        // request.
        params.put("gameId", wrapper.gameId);
        params.put("friendUserId", wrapper.friendUserId);
        params.put("sourceType", wrapper.sourceType);
        params.put("essence", wrapper.essence);
        params.put("page", page);
        // the id of the last moment shown, 0 for the first page
        params.put("fromId", fromId);
        // apiVersion is 1 only when the MOMENT_UI_TYPE config is exactly 1; any other value sends
        // 0.
        params.put("apiVersion", GlobalConfig.getInstance().getInt("MOMENT_UI_TYPE") == 1 ? 1 : 0);
    }

    @Override
    protected String getSceneCmd() {
        return "/moment/list";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }
}
