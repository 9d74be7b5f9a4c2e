/*
 * Fetches the social friend list of one role and mirrors it into local storage under the openId
 * given at construction. onNetEnd stores an optional tip in GlobalConfig and parses each list
 * entry into a Contact and a SnsFriendShip that keeps its list position. It saves both lists, then
 * deletes stored friendships for that openId whose roleId is missing from the response. When the
 * response carries a list, the stored friendships for the openId end up matching it.
 */
package com.tencent.gamehelper.netscene;

import android.text.TextUtils;

import com.tencent.gamehelper.global.GlobalConfig;
import com.tencent.gamehelper.manager.SnsFriendShipManager;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.SnsFriendShip;
import com.tencent.gamehelper.storage.ContactStorage;
import com.tencent.gamehelper.storage.SnsFriendShipStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SnsFriendListNetScene extends BaseNetScene {

    private Map<String,Object> params = new HashMap<String,Object>();
    /**
     * Not sent to the server; it is used only as the local storage key for the tip and the
     * friendships.
     */
    private String openId;

    public SnsFriendListNetScene(long roleId, String openId, int sort){

        params.put("roleId",roleId);
        params.put("sort",sort);
        params.put("apiVersion", 2);
        this.openId = openId;
    }

    @Override
    protected String getSceneCmd() {
        return "/game/snsfriends";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data) {

        // An error code or missing data leaves all stored tips, contacts and friendships
        // unchanged.
        if(errCode != 0 || errSubCode != 0 || data == null)
        {
            return 0;
        }
        JSONObject dataJson = data.optJSONObject("data");
        if (dataJson != null) {
            JSONArray jsonArray = dataJson.optJSONArray("list");
            String tip = dataJson.optString("tip");
            if (!TextUtils.isEmpty(tip)) {
                // The tip is kept per openId; an empty tip leaves any earlier stored tip in place.
                GlobalConfig.getInstance().putString("SNS_EMPTY_TIP_" + openId, tip);
            }

            if (jsonArray != null) {
                List<Contact> contactList = new ArrayList<Contact>();
                List<SnsFriendShip> shipList = new ArrayList<SnsFriendShip>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    // Entries for which parseContact returns null are skipped, but i still
                    // advances, so f_order keeps the server position. Example: if entry 0 is
                    // dropped, entry 2 is still stored with order 2.
                    Contact contact = Contact.parseContact(object);
                    if (contact != null) {
                        contactList.add(contact);
                        String snsName = object.optString("snsName");
                        SnsFriendShip snsFriendShip = new SnsFriendShip();
                        snsFriendShip.f_openId = openId;
                        snsFriendShip.f_roleId = contact.f_roleId;
                        snsFriendShip.f_snsName = snsName;
                        snsFriendShip.f_order = i;
                        shipList.add(snsFriendShip);
                    }
                }
                if (contactList.size() > 0) {
                    ContactStorage.getInstance().addOrUpdateList(contactList);
                }

                if (shipList.size() > 0) {
                    SnsFriendShipStorage.getInstance().addOrUpdateList(shipList);
                }

                // This runs after the save, so the stored list includes the new rows. Example:
                // stored roles {1,2,3} and a response with {2,3,4} delete role 1. An empty
                // response list deletes every stored friendship for this openId.
                List<SnsFriendShip> dbFriendShip = SnsFriendShipManager.getInstance().getSnsFriendShipList(openId);
                if (dbFriendShip != null && dbFriendShip.size() > 0) {
                    List<SnsFriendShip> delSnsFriendShipList = new ArrayList<SnsFriendShip>();
                    for (SnsFriendShip dbSnsFriendShip : dbFriendShip) {
                        boolean isContain = false;
                        for (SnsFriendShip snsFriendShip : shipList) {
                            if (snsFriendShip.f_roleId == dbSnsFriendShip.f_roleId) {
                                isContain = true;
                                break;
                            }
                        }
                        if (!isContain) {
                            delSnsFriendShipList.add(dbSnsFriendShip);
                        }
                    }
                    if (delSnsFriendShipList.size() > 0) {
                        SnsFriendShipStorage.getInstance().delList(delSnsFriendShipList);
                    }
                }
            }
        }

        return 0;
    }
}
