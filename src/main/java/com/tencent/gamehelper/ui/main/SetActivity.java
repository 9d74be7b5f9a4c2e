/*
 * Settings screen that shows account, version and cache details and routes every tapped row
 * through one shared click listener. onCreate builds the views and then sends an update check. The
 * reply fills the update fields (hasUpdate, apkUrl, updateMd5 and the rest), which the update row
 * reads later; until that reply arrives, tapping update shows the up-to-date toast. Logout is
 * confirmed in a dialog, then syncs alarms and clears stored wtlogin accounts. If any account was
 * cleared or the login type is 2, it also tears down sessions, local storage, push, IM and skin
 * before opening WelcomeActivity. The cache row uses the recursive size and delete helpers at the
 * bottom of the class.
 */
package com.tencent.gamehelper.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.common.log.TLog;
import com.tencent.gamehelper.AppResourceIds;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.about.AboutActivity;
import com.tencent.gamehelper.appinfo.AppInfoManager;
import com.tencent.gamehelper.base.utils.FileUtils;
import com.tencent.gamehelper.base.utils.JsonUtils;
import com.tencent.gamehelper.config.GameConfig;
import com.tencent.gamehelper.feedback.FeedbackActivity;
import com.tencent.gamehelper.global.AppConstants;
import com.tencent.gamehelper.global.AppContext;
import com.tencent.gamehelper.global.GlobalConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.AppUpdateScene;
import com.tencent.gamehelper.netscene.ClockListRequest;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.LogoutRequest;
import com.tencent.gamehelper.statistics.StatisticsReporter;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.storage.RoleStorage;
import com.tencent.gamehelper.ui.account.AccountManageActivity2;
import com.tencent.gamehelper.ui.chat.longconnection.ClientLongConnectionService;
import com.tencent.gamehelper.ui.region.RegionManager;
import com.tencent.gamehelper.update.UpdateManager;
import com.tencent.gamehelper.utils.AppUtils;
import com.tencent.gamehelper.utils.ClockAlarmHelper;
import com.tencent.gamehelper.utils.SessionCleaner;
import com.tencent.gamehelper.utils.CopyrightUtils;
import com.tencent.gamehelper.view.CustomDialogFragment;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gsdk.GSDKManager;
import com.tencent.im.ImManager;
import com.tencent.skin.SkinManager;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.sharemem.WloginLoginInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class SetActivity extends BaseActivity {
    private CheckBox autoLoadImgBox;
    private String clientVersion;
    /**
     * Resolved once when the activity object is built; the size display and the cleanup both act
     * on this same directory.
     */
    private String cachePath = FileUtils.getCacheDirPath();
    private TextView cacheSizeText;
    private TextView updateVersionText;
    private TextView loginTypeText;
    private String accountName;
    private boolean forceUpdate;
    private String updateContent;
    private String apkUrl;
    private String updateMd5;
    /**
     * Set only by the update-check reply. It stays false until then or when the server reports no
     * update, and a failed request leaves it untouched.
     */
    private boolean hasUpdate;
    /**
     * Shared by every clickable row. It dispatches on the view id, and each branch returns, so at
     * most one action runs per tap.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int vid = view.getId();
            if(vid == AppResourceIds.WidgetIds.tgt_btn_logout){
                final CustomDialogFragment dialog = new CustomDialogFragment();
                dialog.setTitle("提示");
                dialog.setContent("使用大小号管理功能，能更快速的使用其他游戏帐号进行操作。" +
                        "您确定要进行注销操作吗？");
                dialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Logout only happens through this confirm button; the dialog is dismissed
                        // before logout() starts its teardown.
                        dialog.dismiss();
                        logout();
                    }
                });
                dialog.show(getSupportFragmentManager(),"tgt_logout_dialog");
                return;
            }
            if(vid == AppResourceIds.WidgetIds.tgt_setting_update){
                // Depends on checkUpdate's reply: a tap before it arrives, or after a failed
                // request, takes the toast branch.
                if(hasUpdate) {
                    UpdateManager updateManager = new UpdateManager(SetActivity.this);
                    updateManager.setType(2);
                    updateManager.setMd5(updateMd5);
                    updateManager.showUpdate(updateContent, apkUrl, clientVersion);
                }else{
                    showToast("已是最新版本");
                }
                // The click is reported in both cases, whether or not an update is offered.
                StatisticsReporter.reportUpdateCheckClick();
                return;
            }
            if(vid == AppResourceIds.WidgetIds.tgt_setting_about){
                Intent aboutIntent = new Intent(SetActivity.this, AboutActivity.class);
                startActivity(aboutIntent);
                return;
            }

            if (vid == AppResourceIds.WidgetIds.account_manage) {
                Intent accountManageIntent = new Intent(SetActivity.this, AccountManageActivity2.class);
                startActivity(accountManageIntent);
                return;
            }
            
            if(vid == AppResourceIds.WidgetIds.feed_back_item){
                FeedbackActivity.launch(SetActivity.this);
                return;
            }

            if(vid == AppResourceIds.WidgetIds.clean_cache){
                final CustomDialogFragment dialog = new CustomDialogFragment();
                dialog.setTitleVisibility(View.GONE);
                dialog.setContent("确认清除缓存？");
                dialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The cache dir's children are deleted, subdirectories with their contents.
                        File[] files = new File(cachePath).listFiles();
                        // listFiles returns null when the path is not a readable directory, and
                        // then nothing is deleted.
                        if (files != null) {
                            for (File file : files) {
                                deleteRecursively(file);
                            }
                        }

                        // The size is recomputed rather than set to zero, so files that could not
                        // be deleted still count. For example, 1,000,000 bytes left gives 0.9537
                        // MB, which is rounded up to "0.96M".
                        DecimalFormat df = new DecimalFormat("0.00");
                        df.setRoundingMode(RoundingMode.UP);
                        cacheSizeText.setText(df.format(getFolderSize(new File(cachePath)) / 1024f / 1024) + "M");
                        dialog.dismiss();
                    }
                });
                dialog.show(getSupportFragmentManager(),"clean_cache");
                return;
            }
            
            if(vid == AppResourceIds.WidgetIds.two_dimensioncode_item){
                Intent twoDimensionCodeIntent = new Intent(SetActivity.this, TwoDimensionCodeActivity.class);
                startActivity(twoDimensionCodeIntent);
                return;
            }

            if (vid == AppResourceIds.WidgetIds.cb_auto_load_img) {
                // A CheckBox toggles itself before its click listener runs, so isChecked() already
                // holds the new state.
                GlobalConfig.getInstance().putBoolean("KEY_AUTO_LOAD_IMG_WITHOUT_WIFI", autoLoadImgBox.isChecked());
                return;
            }
            
            if (vid == AppResourceIds.WidgetIds.rl_msg_folder) {
                startActivity(new Intent(SetActivity.this, MsgFolderSetActivity.class));
                return;
            }
            
            // This branch is the last one, so it needs no return.
            if (vid == AppResourceIds.WidgetIds.free_wifi) {
                // The returned code is only logged; nothing else depends on it.
                int result = GSDKManager.StartWifiActivity(SetActivity.this);
                TLog.i("SetActivity", "result:" + result);
            }

        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResourceIds.LayoutIds.main_set);

        StatisticsReporter.reportSettingEnter();
        StatisticsReporter.reportSettingShow();
        initViews();

        // Runs after initViews because the reply callback writes to updateVersionText, which
        // initViews looks up.
        checkUpdate();
    }

    private void initViews(){
        setTitle("设置");
        findViewById(AppResourceIds.WidgetIds.tgt_btn_logout).setOnClickListener(clickListener);
        accountName = GlobalConfig.getInstance().getString("account_name");
        loginTypeText = findViewById(AppResourceIds.WidgetIds.tv_login_type);
        final TextView gamehelperAccountText = findViewById(AppResourceIds.WidgetIds.gamehelper_account);
        findViewById(AppResourceIds.WidgetIds.login_account_item).setOnClickListener(clickListener);
        TextView platformAccountText = findViewById(AppResourceIds.WidgetIds.platform_account);
       
        final AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();
        gamehelperAccountText.setText(GlobalConfig.getInstance().getString("user_id"));
        // loginType 1 shows the uin and 2 shows the nickname; any other value leaves both texts as
        // the layout gives them.
        if(info.loginType == 1) {
            platformAccountText.setText(info.uin);
            loginTypeText.setText(getString(AppResourceIds.StringIds.setting_login_account, "QQ号"));
        }else if(info.loginType == 2){
            platformAccountText.setText(info.nickName);
            loginTypeText.setText(getString(AppResourceIds.StringIds.setting_login_account, "微信号"));
        }

        findViewById(AppResourceIds.WidgetIds.account_manage).setOnClickListener(clickListener);
        TextView versionText = findViewById(AppResourceIds.WidgetIds.version_update);
        String version = AppInfoManager.getInstance().getVersionName();
        versionText.setText(getString(AppResourceIds.StringIds.setting_current_version, version));
        updateVersionText = findViewById(AppResourceIds.WidgetIds.tgt_setting_update_version);

        findViewById(AppResourceIds.WidgetIds.feed_back_item).setOnClickListener(clickListener);
        findViewById(AppResourceIds.WidgetIds.clean_cache).setOnClickListener(clickListener);
        cacheSizeText = findViewById(AppResourceIds.WidgetIds.cache_size);
        // Bytes are divided by 1024 twice and rounded up to two decimals, so an empty or
        // unlistable cache shows "0.00M".
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        df.setRoundingMode(RoundingMode.UP);
        cacheSizeText.setText(df.format(getFolderSize(new File(cachePath)) / 1024f / 1024) + "M");
        
        findViewById(AppResourceIds.WidgetIds.two_dimensioncode_item).setOnClickListener(clickListener);

        findViewById(AppResourceIds.WidgetIds.tgt_setting_update).setOnClickListener(clickListener);
        findViewById(AppResourceIds.WidgetIds.tgt_setting_about).setOnClickListener(clickListener);

        autoLoadImgBox = findViewById(AppResourceIds.WidgetIds.cb_auto_load_img);
        autoLoadImgBox.setOnClickListener(clickListener);
        boolean isOpen = GlobalConfig.getInstance().getBoolean("KEY_AUTO_LOAD_IMG_WITHOUT_WIFI");
        // The box uses a click listener, not a checked-change one, so restoring the saved state
        // here does not write it back to GlobalConfig.
        autoLoadImgBox.setChecked(isOpen);
        findViewById(AppResourceIds.WidgetIds.rl_msg_folder).setOnClickListener(clickListener);
        
        findViewById(AppResourceIds.WidgetIds.free_wifi).setOnClickListener(clickListener);
        TextView tvFolder = findViewById(AppResourceIds.WidgetIds.tv_folder);
        List<Integer> positions = MsgFolderSetActivity.getFolderList();
        // A null list leaves the layout text; a list with zero or one entry switches the label to
        // the stranger-folder string.
        if (positions != null && positions.size() < 2 && tvFolder != null) {
            tvFolder.setText(getString(AppResourceIds.StringIds.setting_stranger_folder));
        }

        // The leak switch row is shown only in test mode and is hidden otherwise.
        if(GameConfig.testMode){
            findViewById(AppResourceIds.WidgetIds.leak_switch).setVisibility(View.VISIBLE);
            final CheckBox cb = findViewById(AppResourceIds.WidgetIds.leak_switch_box);
            cb.setClickable(true);
            // Defaults to true when the key has never been written.
            cb.setChecked(GlobalConfig.getInstance().getBoolean("KEY_LEAKINIT_OPEN", true));
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    GlobalConfig.getInstance().putBoolean("KEY_LEAKINIT_OPEN",isChecked);
                    TGTToast.showToast("restart app");
                    AppContext.getInstance().getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CopyrightUtils.restartApp(2000L);
                        }
                    },500);
                }
            });
        }else{
            findViewById(AppResourceIds.WidgetIds.leak_switch).setVisibility(View.GONE);
        }
    }

    private void logout(){
        // Becomes true when any stored wtlogin account is cleared or the login type is 2, and only
        // then does the teardown below run. Otherwise the method ends quietly after syncing alarms
        // and setting firstLogin.
        boolean unregister = false;
        final AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();
        // With no platform account info, only a failure toast is shown and nothing else changes.
        if(info == null){
            showToast("登出失败");
        }else {
            //同步闹钟
            syncClocks(Long.valueOf(info.userId));
            //清除登录信息
            GlobalConfig.getInstance().putBoolean("firstLogin", true);
            WtloginHelper wt = new WtloginHelper(this.getApplicationContext());
            List<WloginLoginInfo> loginedAccounts = wt.GetAllLoginInfo();
            if(loginedAccounts!=null && !loginedAccounts.isEmpty()) {
                for (WloginLoginInfo loginInfo : loginedAccounts) {
                    // unregister is set once any account's login data was cleared.
                    boolean cleared = wt.ClearUserLoginData(loginInfo.mAccount, AppConstants.APP_ID);
                    // The OR keeps the flag true once any single account was cleared, even if
                    // later ones fail.
                    unregister |= cleared;
                    if (cleared) {
                        // Appending "" turns the account into a String for the report.
                        StatisticsReporter.reportAccountUnregister(loginInfo.mAccount + "");

                        System.out.println("注销:" + loginInfo.mAccount);
                    }
                }
            }
            // Login type 2 forces the teardown even when no wtlogin data was cleared, for example
            // when the account list is empty.
            if(info.loginType == 2){
                unregister = true;
            }

            if(unregister) {
                // The logout request is queued before SessionCleaner.clear() runs.
                LogoutRequest logoutRequest = new LogoutRequest();
                SceneCenter.getInstance().send(logoutRequest);

                //清除所有的session
                SessionCleaner.clear();

                //清空角色列表数据库
                RoleStorage.getInstance().delAll();

                //清空游戏列表数据库
                GameStorage.getInstance().delAll();

                //关闭长连接服务
                ClientLongConnectionService.stopConnection(AppContext.getInstance().getContext());

                //TPush取消绑定
                XGPushManager.unregisterPush(getApplicationContext(),new XGIOperateCallback() {
                    // Both callbacks are empty, so the push unregistration result is ignored and
                    // the teardown continues at once.
                    @Override
                    public void onSuccess(Object data,int flag) {}
                    @Override
                    public void onFail(Object data, int errCode, String msg) {}
                });

                //清除上次登录账号
                GlobalConfig.getInstance().remove("g_last_login_account_type");

                ImManager.getInstance().release();

                StatisticsReporter.reportLogout();

                showToast(getString(AppResourceIds.StringIds.setting_unregister_success));

                // setPackage limits the broadcast to receivers inside this app.
                sendBroadcast(new Intent("action_tencent_game_tool_logout")
                        .setPackage(getPackageName()));

                SkinManager.getInstance().resetSkin(this);

                Intent intent = new Intent(this, WelcomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                AppUtils.logEvent("logout");
                RegionManager.getInstance().clear();

                AppInfoManager.getInstance().onLogout();
            }
        }
    }

    /**
     * 同步闹钟
     * @param userId 用户id
     */
    private void syncClocks(final long userId){
        // Requests the user's clock list. On a reply with flag and errCode both 0, each object in
        // the data array re-schedules its alarm through ClockAlarmHelper.updateAlarm. Non-object
        // entries are skipped, and a missing array or any error reply changes nothing.
        ClockListRequest clockListRequest = new ClockListRequest(userId);
        clockListRequest.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(int flag, int errCode, String errMsg, JSONObject jsonObject, Object callbackTag) {
                if(flag == 0 && errCode == 0){
                    JSONArray data = jsonObject.optJSONArray("data");
                    if(data!=null){
                        for(int i=0; i < data.length(); i++){
                            JSONObject itemJson = data.optJSONObject(i);
                            if(itemJson!=null){
                                long clockId = JsonUtils.getLong(itemJson, "clockId");
                                long time = JsonUtils.getLong(itemJson, "time");
                                long deadline = JsonUtils.getLong(itemJson, "deadline");
                                int weekFlag = itemJson.optInt("type");
                                ClockAlarmHelper.updateAlarm(SetActivity.this, clockId, time, deadline, weekFlag, false);
                            }
                        }
                    }
                }
            }
        });
        SceneCenter.getInstance().send(clockListRequest);
    }

    /**
     * Children are removed before the entry itself because File.delete fails on a non-empty
     * directory. For a plain file, listFiles gives null and the file is deleted directly. Failed
     * deletions are ignored.
     */
    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * 递归获取文件夹大小
     * @param file File实例
     * @return long
     */
    public static long getFolderSize(java.io.File file){
        // Sums file lengths depth-first. If the path is not a listable directory, listFiles
        // returns null, the loop throws NullPointerException and the catch returns what was summed
        // so far (0 at the top level). A failure inside a subdirectory only cuts that
        // subdirectory's share.
        long size = 0;
        try {
            java.io.File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++)
            {
                if (fileList[i].isDirectory())
                {
                    size = size + getFolderSize(fileList[i]);
                }
                else
                {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
        }
        return size;
    }
    
    /**
     * 检查更新
     */
    private void checkUpdate() {
        AppUpdateScene appUpdateScene = new AppUpdateScene("about");
        appUpdateScene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(final int flag, final int errCode, String errMsg,
                                 final JSONObject jsonObject, Object callbackTag) {
                // The reply's fields and the update label are touched through runOnUiThread, so
                // view changes happen on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        // A failed request, with a non-zero flag or errCode, leaves hasUpdate and
                        // the stored update data as they were.
                        if ((flag == 0)
                                && (errCode == 0)) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data != null && data.optBoolean("update")) {
                                hasUpdate = true;
                                forceUpdate = data.optBoolean("force");
                                updateContent = data.optString("content");
                                apkUrl = data.optString("apkURL");
                                clientVersion = data.optString("clientVersion");
                                updateMd5 = data.optString("md5");
                                // The label is only made visible here; nothing in this class hides
                                // it again.
                                updateVersionText.setVisibility(View.VISIBLE);
                            }else{
                                hasUpdate = false;
                            }
                        }
                    }
                });
            }
        });
        SceneCenter.getInstance().send(appUpdateScene);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatisticsReporter.reportSettingExit();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so that the closing screen plays the slide-out animation.
        overridePendingTransition(AppResourceIds.AnimIds.empty, AppResourceIds.AnimIds.slide_out_left_to_right);
    }
}
