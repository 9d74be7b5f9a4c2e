/*
 * Fetches one page of an article's comment timeline from a caller-supplied host, with every
 * parameter in the URL query and none in a parameter map. onSuccess and onFailure turn each HTTP
 * outcome into an error code, sub-code, message and JSON object, pass that to onNetEnd and then,
 * if one was set, to the NetSceneCallback along with the object from setObject. setCallback and
 * setObject must be called before the response arrives for the callback to receive them.
 */
package com.tencent.gamehelper.netscene;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleCommentTimeline extends BaseNetScene {

	private String articleId;

	private int page;

	private int source;

	private String baseUrl;
	
	private NetSceneCallback callback;

	private Object extraObject;

	/**
	 * page and source go into the query unchanged, and articleId is appended without URL encoding.
	 */
	public ArticleCommentTimeline(String articleId, int page, int source,
			String baseUrl) {
		this.articleId = articleId;
		this.page = page;
		this.source = source;
		this.baseUrl = baseUrl;
	}

	@Override
	protected String getSceneCmd() {
		// With articleId "a1", source 3 and page 2 this yields
		// "/article/a1/comment/timeline?source=3&reqnum=10&page=2&delflag=1"; reqnum is always 10.
		StringBuilder sb = new StringBuilder();
		sb.append("/article/").append(articleId).append("/comment/timeline?")
		.append("source").append("=").append(source)
		.append("&").append("reqnum").append("=").append(10)
		.append("&").append("page").append("=").append(page)
		.append("&").append("delflag").append("=").append(1);
		return sb.toString();
	}

	@Override
	public String getUrl() {
		// baseUrl is joined directly to a path that already starts with a slash, so a trailing
		// slash on baseUrl would double it.
		return baseUrl + getSceneCmd();
	}

	@Override
	protected Map<String, Object> getRequestParams() {
		// Returns null because all parameters already sit in the URL built by getSceneCmd.
		return null;
	}

	@Override
	protected int onNetEnd(int errCode, int errSubCode, String errMsg,
			JSONObject retJson) {
		return 0;
	}
	
	@Override
	public byte[] getBody() {
		return super.getOriginBody();
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// A 200 response with no body, or with text that is not a JSON object, is reported as
		// -1/-1 with an empty message.
		if (statusCode == 200) {
			JSONObject jsonObject = null;
			if (responseBody == null) {
				onNetEnd(-1, -1, "", null);
				if(null != callback){
					callback.onNetEnd(-1, -1, "", null, extraObject);
				}
				return;
			} else {
				try {
					String json = new String(responseBody);
					jsonObject = new JSONObject(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (jsonObject == null) {
				onNetEnd(-1, -1, "", null);
				if(null != callback){
					callback.onNetEnd(-1, -1, "", null, extraObject);
				}
			} else {
				// A parsed reply without errCode counts as -1, and the sub-code on this path is
				// always 0.
				int errCode = jsonObject.optInt("errCode", -1);
				onNetEnd(errCode, 0, "", jsonObject);
				if(null != callback){
					callback.onNetEnd(errCode, 0, "", jsonObject, extraObject);
				}
			}
		} else {
			// For non-200 statuses the raw body text becomes errMsg, or "" when there is no body.
			String respData = responseBody == null ? "" : new String(responseBody);
			onNetEnd(-1, -1, respData, null);
			if(null != callback){
				callback.onNetEnd(-1, -1, respData, null, extraObject);
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		// Transport failures report -1 with the HTTP status code as the sub-code.
		onNetEnd(-1, statusCode, "", null);
		if(null != callback){
			callback.onNetEnd(-1, statusCode, "", null, extraObject);
		}
	}
	
	@Override
	public void setCallback(NetSceneCallback callback) {
		this.callback = callback;
	}

	@Override
	public void setObject(Object extraObject) {
		this.extraObject = extraObject;
	}
}
