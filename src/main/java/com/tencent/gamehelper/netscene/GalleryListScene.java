/*
 * Packs one page request for a user's gallery into a parameter map and reads nothing from the
 * reply.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

/**
 * 说明：用户相册接口（带图片的动态），按页拉取
 */
public class GalleryListScene extends BaseNetScene {
    private Map<String, Object> params = new HashMap<>();

    /**
     * userType 1 for the logged-in user's own gallery, 2 for another user's
     */
    public GalleryListScene(int gameId, long friendUserId, int userType, int page, long fromId) {
        params.put("gameId", gameId);
        params.put("friendUserId", friendUserId);
        params.put("userType", userType);
        params.put("page", page);
        // The map is filled once and never changed, so each further page needs a new scene.
        params.put("fromId", fromId);
    }

    @Override
    protected String getSceneCmd() {
        return "/moment/gallery";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }
}
