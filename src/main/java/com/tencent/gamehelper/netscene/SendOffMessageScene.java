/*
 * Sends one chat message to a role, then updates that same MsgInfo object and writes it back
 * through MsgStorage. On success, the status becomes 0 and server fields from the "data" object
 * are copied in. On failure, the status becomes 2 and errMsg is shown in a toast. In both cases
 * updateByMsgId saves the message.
 */
package com.tencent.gamehelper.netscene;

import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.gamehelper.base.utils.JsonUtils;
import com.tencent.gamehelper.global.AppContext;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.view.TGTToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 发送给特定人
 */
public class SendOffMessageScene extends BaseNetScene {

    /**
     * @param msg       消息实体 @see com.tencent.gamehelper.model.MsgInfo
     */
    public SendOffMessageScene(MsgInfo msg) {
        // The target role id is sent under the key accountId.
        params.put("accountId", msg.f_toRoleId);
        params.put("message", msg.f_content);
        params.put("links", msg.f_emojiLinks);
        this.msg = msg;
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String errMsg, JSONObject response) {
        if (errType == 0 && errCode == 0) {
            this.msg.f_status = 0;
            JSONObject sendResult = response.optJSONObject("data");
            if (null != sendResult){
                try {
                    // Only type-0 messages take the server's text, and only when that text is
                    // non-empty.
                    if(this.msg.f_type == 0) {
                        String message = sendResult.optString("message");
                        if(!TextUtils.isEmpty(message)) {
                            this.msg.f_content = message;
                        }
                    }
                    this.msg.f_svrId = JsonUtils.getLong(sendResult, "messageId");
                    // The links are replaced whenever the key is present, even if its value is
                    // empty.
                    if(sendResult.has("links")) {
                        this.msg.f_emojiLinks = sendResult.optString("links");//用服务器返回的links
                    }

                    // optString returns "" for a missing key, so these three fields are cleared
                    // when the server leaves them out.
                    this.msg.f_style = sendResult.optString("style");
                    this.msg.f_globalStyle = sendResult.optString("globalStyle");
                    this.msg.f_extroInfo = sendResult.optString("extInfo");

                    if(sendResult.has("time")) {
                        long svrTime = JsonUtils.getLong(sendResult, "time");
                        //与服务器时间相差超过3时，以服务器时间为准
                        if(Math.abs(this.msg.f_createTime - svrTime) > 3) {
                            this.msg.f_createTime = svrTime;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            this.msg.f_status = 2;
            TGTToast.showToast(AppContext.getInstance().getContext(), "" + errMsg, Toast.LENGTH_SHORT);
        }

        MsgStorage.getInstance().updateByMsgId(this.msg);

        return 0;
    }

    @Override
    protected String getSceneCmd() {
        return "/user/sendoffmessage";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    private Map<String, Object> params = new HashMap<>();
    private MsgInfo msg;
}
