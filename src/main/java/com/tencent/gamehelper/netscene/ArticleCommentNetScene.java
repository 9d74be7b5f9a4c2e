/*
 * Posts a comment on an article, or a reply to an earlier comment, as a form-encoded request body.
 * The constructors capture the target, text, source and current platform account. getSceneCmd
 * picks the path from isReply, getUrl puts a fixed host in front of it, and getBody turns
 * getRequestParams into URL-encoded bytes. onSuccess parses the response into JSON. Both onSuccess
 * and onFailure report first to onNetEnd and then to any callback set through setCallback, passing
 * the tag from setObject. getCookies builds a cookie string from the stored account name and a
 * ticket.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.global.AppContext;
import com.tencent.gamehelper.global.GlobalConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.ui.information.comment.GtkUtil;
import com.tencent.gamehelper.utils.LoginUtil;
import com.tencent.mid.api.MidService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import oicq.wlogin_sdk.request.Ticket;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表资讯评论回复
 */
public class ArticleCommentNetScene extends BaseNetScene {

	private String targetId;
	private String content;
	/**
	 * Used only when isReply is true, where it becomes part of the request path; the short
	 * constructor leaves it null.
	 */
	private String replyToId;
	private String replyName;
	/**
	 * The short constructor leaves this at 0, and it is still written into thrdes.
	 */
	private long replyRoleId;
	private int source;

	private boolean isReply = false;
	/**
	 * Captured once at construction; getRequestParams reads the login type from this copy.
	 */
	private AccountMgr.PlatformAccountInfo accountInfo;
	private NetSceneCallback callback;
	private Object callbackTag;


	/**
	 * Sets up a top-level comment: isReply is false, replyName stays null and replyRoleId stays 0.
	 */
	public ArticleCommentNetScene(String targetId, String content, int source) {
		this.targetId = targetId;
		this.content = content;
		this.source = source;

		accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
		isReply = false;
	}

	public ArticleCommentNetScene(String targetId, String content, int source,
								  String replyToId, String replyName, long replyRoleId, boolean isReply) {
		// Delegates first so the account is captured, then adds the reply fields. A replyToId
		// passed with isReply false still posts to the plain comment path.
		this(targetId, content, source);
		this.replyToId = replyToId;
		this.isReply = isReply;
		this.replyName = replyName;
		this.replyRoleId = replyRoleId;
	}

	@Override
	protected String getSceneCmd() {
		// Example: isReply true with replyToId "42" gives "/article/comment/to/42".
		return isReply ? "/article/comment/to/" + replyToId : "/article/comment";
	}

	@Override
	public String getUrl()
	{
		return "https://comments.example" + getSceneCmd();
	}

	@Override
	protected Map<String, Object> getRequestParams() {
		Map<String, Object> params = new HashMap<String, Object>();

		// thrdes uses the account current at request time and is left out when no account is
		// present. A JSONException also leaves thrdes out while the other fields are still sent.
		AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
		GameItem currentGameItem = AccountMgr.getInstance().getCurrentGameInfo();
		if (accountInfo != null) {
			JSONObject thrdes = new JSONObject();
			try {
				thrdes.put("userId", accountInfo.userId);
				if (currentGameItem != null) {
					thrdes.put("gameId", currentGameItem.f_gameId);
				}
				// org.json drops a key whose value is null, so a top-level comment sends no
				// replyName inside thrdes.
				thrdes.put("replyName", replyName);
				thrdes.put("replyRoleId", replyRoleId);
				params.put("thrdes", thrdes.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		params.put("content", content);
		params.put("targetid", targetId);
		params.put("_method", "PUT");
		params.put("code", 0);
		params.put("source", source);
		params.put("g_tk", GtkUtil.getGtk());
		// The empty-string concatenation makes the id a String; a null id becomes the text "null".
		params.put("deviceid", "" + MidService.getMid(AppContext.getInstance().getContext()));
		// the login type is taken from the account captured at construction
		if (this.accountInfo != null) {
			// loginType 1 sends logintype 0. loginType 2 sends logintype 1 plus appid,
			// access_token and openid for the account's uin. Any other loginType sends no
			// logintype.
			if (this.accountInfo.loginType == 1) {
				params.put("logintype", 0);
			} else if (this.accountInfo.loginType == 2) {
				params.put("logintype", 1);
				params.put("appid", LoginUtil.getAppId());
				params.put("access_token", GlobalConfig.getInstance().getAccessToken(this.accountInfo.uin));
				params.put("openid", GlobalConfig.getInstance().getOpenId(this.accountInfo.uin));
			}
		}
		return params;
	}

	@Override
	protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data) {
		// Does no processing and returns 0; the outcome reaches the caller only through the
		// callback.
		return 0;
	}

	@Override
	public byte[] getBody() {
		// Builds "key=value&" pairs in HashMap order, each value its toString() URL-encoded as
		// UTF-8, with a trailing "&". For example, {content=a&b} gives "content=a%26b&". Empty
		// params give a null body.
		Map<String,Object> params = getRequestParams();
		if(!params.isEmpty())
		{
			StringBuilder builder = new StringBuilder();
			try {
				for(Map.Entry<String,Object> entry: params.entrySet())
				{
					String value = entry.getKey()+"="+URLEncoder.encode(entry.getValue().toString(), "UTF-8")+"&";
					builder.append(value);
				}
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
			// The encoded text is plain ASCII, so the platform default charset keeps it as is.
			return builder.toString().getBytes();
		}
		return null;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Only HTTP 200 is parsed. Any other status reports errCode -1 and errSubCode -1, with the
		// raw body text as errMsg.
		if(statusCode == 200)
		{
			JSONObject json = null;
			// A missing body reports -1, -1 with null JSON and returns early, so the checks below
			// are skipped.
			if(responseBody == null)
			{
				this.onNetEnd(-1,-1,"",json);
				if(callback != null)
				{
					callback.onNetEnd(-1,-1,"", json, callbackTag);
				}
				return;
			}
			else
			{
				try
				{
					// The body is decoded with the platform default charset. Text that is not a
					// JSON object leaves json null, which is reported as -1, -1 below.
					String response = new String(responseBody);
					json = new JSONObject(response);
				}catch(JSONException e)
				{
					e.printStackTrace();
				}
			}

			if (json == null) {
				this.onNetEnd(-1,-1,"",json);
				if(callback != null)
				{
					callback.onNetEnd(-1,-1,"", json, callbackTag);
				}
			} else {
				// errCode comes from the response's "errCode" field, or -1 if that field is
				// absent, and errSubCode is always 0 here. Example: {"errCode":0} gives
				// onNetEnd(0, 0, "", json).
				int errCode = json.optInt("errCode", -1);
				this.onNetEnd(errCode, 0, "", json);
				if(callback != null)
				{
					callback.onNetEnd(errCode, 0, "", json, callbackTag);
				}
			}

		} else {
			String errMsg = responseBody == null ? "" : new String(responseBody);
			this.onNetEnd(-1, -1, errMsg, null);
			if(callback != null)
			{
				callback.onNetEnd(-1, -1, errMsg, null, callbackTag);
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// The HTTP status is passed as errSubCode under errCode -1; for example, status 500 gives
		// (-1, 500).
		this.onNetEnd(-1,statusCode,"",null);
		if(callback != null)
		{
			callback.onNetEnd(-1, statusCode, "", null, callbackTag);
		}
	}

	@Override
	public void setCallback(NetSceneCallback callback) {
			this.callback = callback;
	}

	@Override
	public void setObject(Object tag) {
		callbackTag = tag;
	}

	@Override
	public String getCookies()
	{
		// Example: account_name "123" gives "uin=o123; skey=" followed by the ticket's signature
		// bytes as text. With no ticket the skey value is empty.
		String uin = GlobalConfig.getInstance().getString("account_name");
		// 4096 selects the ticket sent as skey
		Ticket ticketEntry = GlobalConfig.getInstance().getTicket(uin, 4096);
		StringBuilder entry = new StringBuilder();
		entry.append("uin=o");
		entry.append(uin);
		entry.append("; skey=");
		entry.append(ticketEntry != null ? new String(ticketEntry._sig):"");

		return entry.toString();
	}
}
