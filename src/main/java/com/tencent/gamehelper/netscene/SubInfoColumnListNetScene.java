/*
 * Fetches the column list for one channel of the current game and syncs it into ColumnInfoStorage.
 * onNetEnd parses each entry with its list index and saves the columns. It then seeds a
 * COLUMN_REMIND_ timestamp for each column that has none. Last, it deletes stored columns of this
 * game that are missing from the response, along with their reminder keys.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.global.GlobalConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.ColumnInfo;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.storage.ColumnInfoStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  说明：咨询栏目列表
 */
public class SubInfoColumnListNetScene extends BaseNetScene {

    private Map<String,Object> params = new HashMap<String,Object>();

    /**
     * Captured at construction, so the sync in onNetEnd uses the game the request was built for
     * even if the current game changes later.
     */
    private int gameId = 0;

    public SubInfoColumnListNetScene(long channelId){

        // Both the platform account and the current game are dereferenced directly here, so both
        // must exist when this object is built.
        params.put("userId", AccountMgr.getInstance().getPlatformAccountInfo().userId);
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        params.put("gameId", gameItem.f_gameId);
        gameId = gameItem.f_gameId;
        params.put("channelId", channelId);
    }

    @Override
    protected String getSceneCmd() {
        return  "/game/subinfocolumnlist";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data) {

        if(errCode != 0 || errSubCode != 0 || data == null)
        {
            return 0;
        }

        JSONObject columnList = data.optJSONObject("data");
        if(columnList != null)
        {
            JSONArray infoList = columnList.optJSONArray("list");
            if(infoList != null)
            {
                List<ColumnInfo> columnInfos = new ArrayList<ColumnInfo>();
                Set<Object> columnIds = new HashSet<Object>();
                for(int i = 0; i< infoList.length(); i++)
                {
                    // The list index is passed as the position; entries that parseColumnInfo
                    // rejects are skipped and their ids are not recorded.
                    ColumnInfo columnInfo = ColumnInfo.parseColumnInfo(infoList.optJSONObject(i),gameId,true, i);
                    if(columnInfo != null)
                    {
                        columnInfos.add(columnInfo);
                        columnIds.add(columnInfo.f_columnId);
                    }
                }
                ColumnInfoStorage.getInstance().addOrUpdateList(columnInfos, false);
                for (ColumnInfo info : columnInfos) {
                    // A reminder time is seeded only when the stored value is 0 or less. Example:
                    // a column with no stored value gets its f_lastUpdate, while one that already
                    // holds a positive time keeps it.
                    long createTime = GlobalConfig.getInstance().getLong("COLUMN_REMIND_" + info.f_columnId);
                    if (createTime <= 0) {
                        GlobalConfig.getInstance().putLong("COLUMN_REMIND_" + info.f_columnId, info.f_lastUpdate);
                    }
                }

                // Runs after the save. Example: stored columns {A,B,C} and a response with {B,C}
                // delete A and its COLUMN_REMIND_ key. An empty response list deletes every stored
                // column of the game.
                List<ColumnInfo> dbColumnInfos = ColumnInfoStorage.getInstance().getColumnListByGameId(gameId);
                List<ColumnInfo> delColumnInfos = new ArrayList<ColumnInfo>();
                for(ColumnInfo dbColumnInfo : dbColumnInfos){
                    if(!columnIds.contains(dbColumnInfo.f_columnId)){
                        delColumnInfos.add(dbColumnInfo);
                    }
                }
                if (delColumnInfos.size() > 0) {
                    ColumnInfoStorage.getInstance().delList(delColumnInfos, true);
                    for (ColumnInfo delInfo : delColumnInfos) {
                        GlobalConfig.getInstance().remove("COLUMN_REMIND_" + delInfo.f_columnId);
                    }
                }

            }
        }

        return 0;
    }
}
