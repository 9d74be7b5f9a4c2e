/*
 * Fetches the current game's button entries and caches an icon image with its JSON entry on the
 * device. getRequestParams builds a fresh map on each call from the current account and game, and
 * onNetEnd walks the returned "data" array and starts an image load for each entry with a
 * non-empty icon. Every completed load writes the same cache file and the same GlobalConfig key,
 * so when several icons load, the one that finishes last stays stored.
 */
package com.tencent.gamehelper.netscene;

import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.tencent.common.log.TLog;
import com.tencent.gamehelper.base.utils.thread.ThreadPool;
import com.tencent.gamehelper.global.AppConstants;
import com.tencent.gamehelper.global.AppContext;
import com.tencent.gamehelper.global.GlobalConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.utils.BitmapUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取游戏沉浸按钮图片链接
 *
 */
public class GameButtons extends BaseNetScene {

	/**
	 * Built once in the constructor and reused for every load started by this instance.
	 */
	private DisplayImageOptions displayOptions;

	public GameButtons() {
		DisplayImageOptions.Builder dbuilder = new DisplayImageOptions.Builder();
		// Loaded bitmaps are not kept in the image loader's memory cache.
		dbuilder.cacheInMemory(false);
		displayOptions = dbuilder.build();
	}
	
	@Override
	protected String getSceneCmd() {
		return "/game/buttons";
	}

	@Override
	protected Map<String, Object> getRequestParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
		// Without account info the request goes out with only the game, category and parent
		// parameters.
		if(null != platformAccountInfo){
			params.put("userId", platformAccountInfo.userId);
			params.put("token", platformAccountInfo.token);
		}
		// Read on each call, so the game id reflects the moment the parameters are built, not
		// construction.
		params.put("gameId", AppContext.getInstance().getCurrentGameId());
        params.put("category", 2);
        params.put("parentId", 0);

		return params;
	}

	@Override
	protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data) {
		// The array is read only when both codes are zero and data is present; every path still
		// returns errCode.
		if(errCode == 0 && errSubCode == 0 && null != data){
            JSONArray array = data.optJSONArray("data");
            if(null != array && array.length() > 0){
               for (int i = 0; i < array.length() ; i++){
                   // Declared final so the listener and the Runnable can capture it; entries that
                   // are not JSON objects come back null and are skipped.
                   final JSONObject item = array.optJSONObject(i);
                   if(null !=item) {
                       String icon = item.optString("icon");
                       TLog.d("FrontCoverScene", "icon:" + icon);
                       if (!TextUtils.isEmpty(icon)) {
                           ImageLoader.getInstance().loadImage(icon, displayOptions, new ImageLoadingListener() {
                               @Override
                               public void onLoadingStarted(String imageUri, View view) {

                               }

                               @Override
                               public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                               }

                               @Override
                               public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                                   // A completed load with a null bitmap writes nothing.
                                   if(null != loadedImage) {
                                       Runnable runnable = new Runnable() {
                                           @Override
                                           public void run() {
                                               // The file path is the cache directory joined
                                               // directly to the constant, with no separator
                                               // inserted.
                                               String dir = AppContext.getInstance().getContext().getCacheDir().getAbsolutePath();
                                               String iconFile = AppConstants.FRONT_COVER_CACHE_FILE;
                                               BitmapUtils.saveBitmap(loadedImage, dir + iconFile, Bitmap.CompressFormat.PNG);
                                               // The whole entry's JSON is stored after the save
                                               // call returns, under a key shared by all entries.
                                               GlobalConfig.getInstance().putString(GlobalConfig.FRONT_COVER_KEY, item.toString());
                                           }
                                       };
                                       // keep file I/O off the main thread
                                       if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                                           ThreadPool.execute(runnable);
                                       } else {
                                           // Off the main thread the work runs inline on the
                                           // listener's current thread.
                                           runnable.run();
                                       }
                                   }
                               }

                               @Override
                               public void onLoadingCancelled(String imageUri, View view) {

                               }
                           });
                       }
                   }
               }
            }
        }
		return errCode;
	}
}
