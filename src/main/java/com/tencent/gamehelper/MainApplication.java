/*
 * Boots every process of a multi-process app from one Application. onCreate runs shared setup
 * first: the log bridge, config copy, common library, AsyncTask loading and the activity timing
 * hook. It stops early in the push-service process and the leak-analyzer process. Otherwise it
 * prepares files, logging, context singletons and the image loader, then branches: the game
 * process gets a plugin context and game-process init and returns, while the main process also
 * loads native libraries, hosts React Native, queues SDK init on a looper, starts the web and
 * video SDKs and creates manager singletons. Every process that continues past the game branch
 * then sets up crash reporting, lifecycle-based foreground tracking, module services, the share
 * handler and report extras.
 */
package com.tencent.gamehelper;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.modules.network.NetworkingModule;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.horcrux.svg.SvgPackage;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LargestLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.qqx5.supportjar.LogicHelper;
import com.qqx52.supportjar.X52LogicHelper;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.base.hook.ActivityTimingListener;
import com.tencent.base.hook.InstrumentationHook;
import com.tencent.base.track.TrackerInit;
import com.tencent.bible.skin.SkinResourceManager;
import com.tencent.bible.skin.provider.DefaultSkinProvider;
import com.tencent.bible.utils.SkinUtils;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.tinker.TinkerManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.common.log.TLog;
import com.tencent.common.process.GameProcessInit;
import com.tencent.game.pluginmanager.PluginContext;
import com.tencent.game.pluginmanager.PluginUtils;
import com.tencent.game.pluginmanager.accessibility.AccessibilityUtils;
import com.tencent.game.pluginmanager.accessibility.device.DeviceUtils;
import com.tencent.gamehelper.appinfo.AppInfoManager;
import com.tencent.gamehelper.base.utils.FileUtils;
import com.tencent.gamehelper.base.utils.thread.ThreadPool;
import com.tencent.gamehelper.base.utils.thread.ThreadUtils;
import com.tencent.gamehelper.config.GameConfig;
import com.tencent.gamehelper.global.AppConstants;
import com.tencent.gamehelper.global.AppContext;
import com.tencent.gamehelper.global.GlobalConfig;
import com.tencent.gamehelper.global.NetTools;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.MessageTipManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.manager.SessionMgr;
import com.tencent.gamehelper.manager.UserConfigManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.ResumeReportScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.performance.leakreport.LeakReportManager;
import com.tencent.gamehelper.skin.SkinHolder;
import com.tencent.gamehelper.statistics.StatisticsReporter;
import com.tencent.gamehelper.storage.StorageManager;
import com.tencent.gamehelper.ui.region.RegionManager;
import com.tencent.gamehelper.ui.share.ImageShareActivity;
import com.tencent.gamehelper.ui.share.ShareModuleService;
import com.tencent.gamehelper.utils.AppUtils;
import com.tencent.gamehelper.utils.LogUtil;
import com.tencent.gamehelper.utils.SessionCleaner;
import com.tencent.gsdk.GSDKManager;
import com.tencent.image.ImageLoaderBridge;
import com.tencent.magnifiersdk.MagnifierSDK;
import com.tencent.mars.xlog.Log;
import com.tencent.mid.api.MidService;
import com.tencent.mta.track.DebugMode;
import com.tencent.mta.track.StatisticsDataAPI;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.rn.base.BaseBundleLoader;
import com.tencent.rn.base.HostConfigurationManager;
import com.tencent.rn.base.IBundleLoader;
import com.tencent.rn.base.ReactApplicationHolder;
import com.tencent.rn.mischneider.MSREventBridgePackage;
import com.tencent.rn.network.DefaultRNNetProxy;
import com.tencent.rn.packages.PlatformPackage;
import com.tencent.rn.packages.StatisticsPackage;
import com.tencent.skin.SkinManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatSpecifyReportedInfo;
import com.tencent.tinker.loader.TinkerRuntimeException;
import com.tencent.wegame.common.config.WeGameCommonConfig;
import com.tencent.wegame.common.imageloader.WGImageLoader;
import com.tencent.wegame.common.report.ReportConfig;
import com.tencent.wegame.common.servicecenter.ServiceCenter;
import com.tencent.wegame.config.WeGameConfig;
import com.tencent.wegame.videoplayer.common.VideoPlayerInit;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.danmaku.util.AndroidUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the React Native application and bundle-loader provider, delegating both to
 * ReactApplicationHolder, which onCreate initialises only in the main process.
 */
public class MainApplication extends Application implements ReactApplication, IBundleLoader {

    public final static boolean USE_LOCAL_JSBUNDLE = false;                             // 是否打包使用debug.jsbundle
    /**
     * Passed to ReactApplicationHolder.init; when true, onCreate skips preInitRNManager so the
     * debug bundle is not prepared ahead of time.
     */
    public final static boolean USE_REMOTE_DEBUG_JSBUDLE = GameConfig.debugMode;        // 是否使用debug jsbundle
    public final static boolean DEVELOPER_MODE = false;

    /**
     * Still passed as the entry bundle name to ReactApplicationHolder.init in the main process.
     */
    @Deprecated
    public final static String DEBUG_MODULE_ENTRY_NAME = "ModuleRankList";    // debug模式加载的入口bundle文件名称
    @Deprecated
    public static final String DEBUG_MODULE_NAME = "ModuleRankList";          // debug模式加载的rn module名称


    /**
     * Wall-clock milliseconds taken as the first step of onCreate, before any setup runs.
     */
    public static long start;
    private static final String TAG = "MainApplication";
    private static final boolean TRACE = false;
    /**
     * Set near the top of onCreate and read later by the SDK, crash and web-core callbacks, all of
     * which are registered after it is assigned.
     */
    private static Context appContext;
    /**
     * Returned by getMainApplication and getApplication; null until onCreate has run.
     */
    private static MainApplication mainApplication;
    /**
     * Appended to the package name by isXgProc to recognise the push-service process.
     */
    public static final String XG_SERVICE_V3 = ":xg_service_v3"; // 腾讯信鸽3.0推送的独立进程
    public static final String QALSERVICE = ":QALSERVICE"; // im初始化的进程
    /**
     * Created only in the game-process branch of onCreate and null in every other process;
     * volatile so threads other than the one running onCreate see the assignment.
     */
    public volatile PluginContext gGameContext;
    /**
     * Flipped to true on the first resume after being in the background, and back to false only by
     * onActivityStopped for the last paused activity.
     */
    public static boolean isForeground = false;
    public static String gForegroundActivity = "";
    private static RefWatcher refWatcher = RefWatcher.DISABLED;
    /**
     * Hash of the most recently paused activity. Every resume resets it to -1, so a later stop of
     * that activity does not clear foreground state. Example: A pauses (value = hash of A), B
     * resumes (value = -1), A stops, and nothing changes.
     */
    private int pauseActivityHashcode = -1;
    /**
     * Set only in the game process, right after GameProcessInit has started.
     */
    public volatile long gAppInitTime;

    /**
     * Built in the static initializer; onCreate only reads its app key for a debug log line.
     */
    private static StatSpecifyReportedInfo reportedinfo = null;

    static {
        reportedinfo = new StatSpecifyReportedInfo();
    }

    @Override
    public void onCreate() {
        if (PluginUtils.isMainProcess(this)) {
        }
        // Captured before any init call, so later elapsed-time logs measure the whole startup.
        MainApplication.start = System.currentTimeMillis();
        MainApplication.appContext = this;
        FileUtils.init(this);
        MainApplication.mainApplication = this;

        // Installed before the common library initializer runs, so that library's log calls reach
        // TLog from its first message.
        initLogUtil();

        // Fills the common library's static config fields before CommonInitializer.init runs, so
        // they already hold the build values when it starts.
        initGlobalConfig();

        //wegame公共库初始化
        com.tencent.wegame.common.init.CommonInitializer.init(this);

        initAsyncTask();
        hookInstrumentation();

        // The push-service process keeps only the setup above. It calls super.onCreate and returns
        // without crash reporting, lifecycle tracking or module services.
        if (isXgProc()) {
            super.onCreate();
            return;
        }

        if (GameConfig.leakCanaryEnabled && LeakCanary.isInAnalyzerProcess(this)) {
            //有新的进程启动, 不处理
            return;
        }

        // Base time for the game-process timing log and the final "onCreate end" log.
        long startTime = System.currentTimeMillis();
        // Directories must exist before initLoger points the file appender at
        // FileUtils.getLogDir().
        FileUtils.createDirs();
        initLoger(this);

        TLog.i(MainApplication.TAG, "oncreate， debug:" + GameConfig.debugMode);

        // These singletons are initialised before the process branches, because both branches and
        // the later report callbacks query them.
        AppContext.getInstance().init(this);
        AppInfoManager.getInstance().init(this);
        NetTools.getInstance().init(this);
        initImageLoader(this);

        // The game process gets its own init path, including its own buglyInit call, and returns
        // before the crash, lifecycle and module-service setup below.
        if (PluginUtils.isGameProcess(this)) {
            gGameContext = new PluginContext();
            initGameProc();
            TLog.d(TAG, "init gameproc takes:" + (System.currentTimeMillis() - startTime));
            // SkinManager is initialised here, but the SkinHolder setup done by initSkinManager
            // happens only in the main process.
            SkinManager.getInstance().init(appContext);
            super.onCreate();
            return;
        }
        // Main process only. React Native, the SDKs and the manager singletons are set up here,
        // and nowhere else.
        if (PluginUtils.isMainProcess(MainApplication.appContext)) {
            initSkinManager();
            long soLoaderStartTime = System.currentTimeMillis();
            // Native library loading must be ready before React Native loads any of its native
            // code; false disables exopackage loading.
            SoLoader.init(this, false /* native exopackage */); //so loader
            TLog.i(TAG, "so loader takes: " + (System.currentTimeMillis() - soLoaderStartTime));

            // The RN networking proxy is set before the React host is created, so its network
            // requests go through DefaultRNNetProxy.
            NetworkingModule.setNetworkEngineProxy(new DefaultRNNetProxy()); //网络代理
            //初始化rn配置
            List<ReactPackage> packages = Arrays.asList(
                    new MainReactPackage(),
                    new MSREventBridgePackage(),
                    new PlatformPackage(),
                    new StatisticsPackage(),
                    new SvgPackage(),
                    new fr.greweb.reactnativeviewshot.RNViewShotPackage()
            );
            // Fixed once from AppContext's game id at startup. getCurrentGameId below instead
            // re-reads AccountMgr on each call, so it follows later game switches.
            String assetsFolder = AppConstants.getGameKey(AppContext.getInstance().getGameId());
            HostConfigurationManager.getInstance().setHostConfiguration(new HostConfigurationManager.IHostConfiguration() {

                @Override
                public String getCurrentGameId() {
                    return AppConstants.getGameKey(AccountMgr.getInstance().getCurrentGameId());
                }

                @Override
                public String getInternalAssetsPath(String bundleName) {
                    // A null or empty bundle name falls back to the current game key; any other
                    // name is returned unchanged as the assets path.
                    if (TextUtils.isEmpty(bundleName)) {
                        bundleName = getCurrentGameId();
                    }
                    return bundleName;
                }
            });
            ReactApplicationHolder.getInstance().init(this, USE_REMOTE_DEBUG_JSBUDLE, false, packages, DEBUG_MODULE_ENTRY_NAME, assetsFolder);
            // The RN manager is warmed up now only when loading packaged bundles; in remote-debug
            // mode this is deferred to the first use.
            if (!USE_REMOTE_DEBUG_JSBUDLE) {
                ReactApplicationHolder.getInstance().preInitRNManager();
            }
            // GSDK
            Looper looper = AppInfoManager.getInstance().getLooper();
            // Posted rather than run inline, so these SDK inits happen later on the thread of
            // AppInfoManager's looper, not inside onCreate.
            new Handler(looper).post(new Runnable() {
                @Override
                public void run() {
                    // The return code is only logged; a failing init does not stop the steps after
                    // it. The debug flag is passed as given and its negation as the fifth
                    // argument.
                    int ret = GSDKManager.Init(MainApplication.this, AppConstants.gsdkAppId + "", AppConstants.isDebug, 0, !AppConstants.isDebug, true);
                    TLog.i(MainApplication.TAG, "recode:" + ret);

                    // MTA
                    StatisticsDataAPI.instance(MainApplication.this, DebugMode.DEBUG_OFF);

                    // 统一埋点
                    TrackerInit.init(AppContext.getInstance().getChannel(), GameConfig.debugMode, appContext);

                    // 腾讯性能分析工具
                    if (GlobalConfig.getInstance().getInt("USE_SNGAPM", 1) == 1) {
                        String mid = MidService.getMid(MainApplication.this);
                        // A null device id is replaced by an empty string before it is handed to
                        // the performance SDK.
                        if (mid == null) {
                            mid = "";
                        }
                        MagnifierSDK.getInstance(MainApplication.this, GameConfig.channelId, mid).runSDK(8);
                    }
                }
            });

            // X5初始化
            QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                    TLog.i(MainApplication.TAG, "onCoreInitFinished");
                    try {
                        // Runs once the web core is ready and records its core and SDK versions as
                        // crash user data; any throwable is logged and ignored.
                        CrashReport.putUserData(AppContext.getInstance().getContext(), "TbsCoreVersion", "" + WebView.getTbsCoreVersion(AppContext.getInstance().getContext()));
                        CrashReport.putUserData(AppContext.getInstance().getContext(), "TbsSDKVersion", "" + WebView.getTbsSDKVersion(AppContext.getInstance().getContext()));
                    } catch (Throwable throwable) {
                        TLog.e(MainApplication.TAG, "", throwable);
                    }
                }

                @Override
                public void onViewInitFinished(boolean isX5) {
                    TLog.i(MainApplication.TAG, "isX5Core:" + isX5);
                }
            });
            // Platform id 0 initialises both helpers, 10020 only LogicHelper, 10021 only
            // X52LogicHelper, and any other id neither.
            if (AppConstants.platformId == 0 || AppConstants.platformId == 10020) {
                LogicHelper.initX5APP(this);
            }
            if (AppConstants.platformId == 0 || AppConstants.platformId == 10021) {
                X52LogicHelper.initX5APP(this);
            }
            TLog.d(TAG, AppContext.getInstance().getGameId() + ", key:" + GameConfig.licenseKey);
            // Game id 10034 sets up video through VideoPlayerInit; every other id configures the
            // media player SDK directly, with debugging off and the same license key.
            if (AppContext.getInstance().getGameId() == 10034) {
                VideoPlayerInit.init(this, GameConfig.licenseKey);
            } else {
                TVK_SDKMgr.setDebugEnable(false);
                TVK_SDKMgr.initSdk(appContext, GameConfig.licenseKey, "");
            }

            // Creates the manager singletons eagerly, in a fixed order, before skins are
            // initialised.
            init();
            SkinManager.getInstance().init(appContext);
        }

        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {

        }

        // Reached by every process except those that returned early, including processes that are
        // neither main nor game.
        StatConfig.setAppKey(this, AppConstants.appKey);

        if (AppConstants.isDebug) {
            LogUtil.log("MAT_BUGLY", "mat_key:" + reportedinfo.getAppKey());
        }

        // The leak watcher installs only when test mode and leak detection are both on and the
        // KEY_LEAKINIT_OPEN flag is not stored as false (it defaults to true).
        if(GameConfig.testMode && GameConfig.leakCanaryEnabled) {
            if (GlobalConfig.getInstance().getBoolean("KEY_LEAKINIT_OPEN", true)) {
                refWatcher = LeakReportManager.getInstance().install(this);
            }
        }

        //bugly appId初始化
        buglyInit();

        // 跟踪前台界面与前后台切换
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Derived from activityCount on every resume and pause, and read later by the delayed
            // check posted in onActivityPaused.
            private boolean isBackground;
            private ActivityTracker tracker = new ActivityTracker();
            // Counts resumed activities, not started ones: it goes up on resume and down on pause,
            // so it is 0 only while no activity is resumed.
            private int activityCount;

            @Override
            public void onActivityStopped(Activity activity) {
                //界面开始退出，此时应该刷新app是否退出前台
                if(pauseActivityHashcode > 0 && (activity.hashCode() == pauseActivityHashcode)) {
                    gForegroundActivity = "";
                    if (isForeground) {
                        isForeground = false;
                        AppUtils.logEvent("onActivityStopped " + activity);
                    }
                }
            }
            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityResumed(final Activity activity) {
                ++activityCount;
                // Example: the first resume takes the count from 0 to 1, so isBackground becomes
                // false.
                isBackground = activityCount == 0;
                AppUtils.setTrackingUser(AccountMgr.getInstance().getPlatformAccountInfo());

                if(activity != null) {
                    // Holds the class name of the resumed activity; a null activity leaves it
                    // empty.
                    gForegroundActivity = activity.getComponentName().getClassName();
                } else {
                    gForegroundActivity = "";
                }
                pauseActivityHashcode = -1;
                //开始进入前台，此时应该开启进入前台上报
                if (!isForeground) {
                    isForeground = true;
                    if (AccountMgr.getInstance().getPlatformAccountInfo() != null
                            && !AppUtils.isTracking() && !TextUtils.isEmpty(AccountMgr.getInstance().getPlatformAccountInfo().userId)) {
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                // 上报进入前台
                                ResumeReportScene scene = new ResumeReportScene(AccountMgr.getInstance().getPlatformAccountInfo().userId, 1, "onActivityResumed " + activity);
                                SceneCenter.getInstance().send(scene);
                            }
                        });
                    }
                }
                tracker.onActivityResumed(activity);
                RegionManager.getInstance().setRegionVisible(true);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                --activityCount;
                isBackground = activityCount == 0;
                // Example: A pauses (count 1→0, isBackground true) and B resumes within 500 ms
                // (count 0→1, false), so the delayed check sees false and onAppBackground is
                // skipped.
                ThreadUtils.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 延迟后再判断是否真正退到了后台
                        TLog.i(TAG, "onActivityPaused, isBackground:" + isBackground);
                        if (isBackground) {
                            onAppBackground();
                        }
                    }
                }, 500);
                tracker.onActivityPaused(activity);
                // Recorded after the delayed check is posted; the next resume resets it to -1.
                pauseActivityHashcode = activity.hashCode();
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                tracker.onActivityDestroyed(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }
        });

        // 界面隐藏时按退到后台处理
        registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                // TRIM_MEMORY_UI_HIDDEN arrives once all of the app's UI is hidden. This is a
                // second path into onAppBackground, which just rewrites the same flag if it runs
                // twice.
                if (level == TRIM_MEMORY_UI_HIDDEN) {
                    onAppBackground();
                }
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {

            }

            @Override
            public void onLowMemory() {

            }
        });
        //初始化各个模块的服务
        initModuleServices();

        // Called at the end in this path, after all of the setup above.
        super.onCreate();

        //微游戏的分享流程接到骨架的分享页面上
        com.tencent.wegame.common.share.ShareManager.getInstance().setShareHandler(new com.tencent.wegame.common.share.ShareManager.ShareHandler() {
            @Override
            public void shareImage(Context context, String item, Bitmap bitmap, boolean isSupportQR) {
                ImageShareActivity.start(context, item, bitmap, isSupportQR);
            }
        });

        ReportConfig.setDebug(AppConstants.isDebug);
        // The listener adds device, client, network and account fields to each report's extra
        // info.
        ReportConfig.setListener(new ReportConfig.ExtraInfoListener() {
            @Override
            public void fillExtraInfo(JSONObject extraInfo) {
                try {
                    // String concatenation turns a null device id into the text "null" rather than
                    // leaving it out.
                    extraInfo.put("cDeviceId", "" + MidService.getMid(AppContext.getInstance().getContext()));
                    extraInfo.put("cDeviceImei", AppInfoManager.getInstance().getImei());
                    extraInfo.put("cDeviceMac", AppInfoManager.getInstance().getMac());
                    extraInfo.put("cDevicePPI", AppInfoManager.getInstance().getPpi());
                    // Index 0 of getScreenSize is the width and index 1 the height.
                    extraInfo.put("cDeviceScreenWidth", AppInfoManager.getInstance().getScreenSize()[0]); // 宽
                    extraInfo.put("cDeviceScreenHeight", AppInfoManager.getInstance().getScreenSize()[1]); // 高
                    extraInfo.put("cDeviceModel", AppInfoManager.getInstance().getModel());
                    extraInfo.put("cDeviceMem", AppInfoManager.getInstance().getMemory());
                    extraInfo.put("cDeviceCPU", AppInfoManager.getInstance().getCpu());
                    extraInfo.put("cClientVersionName", AppInfoManager.getInstance().getVersionName());
                    extraInfo.put("cClientVersionCode", AppInfoManager.getInstance().getVersionCode());
                    // GPRS and 2G both report "2G" with the carrier. 3G reports its carrier, WIFI
                    // reports an empty carrier, and any other type leaves cDeviceNet and cDeviceSP
                    // unset.
                    switch (NetTools.getInstance().getNetworkType()) {
                        case NetTools.TYPE_GPRS:
                            extraInfo.put("cDeviceNet", "2G");
                            extraInfo.put("cDeviceSP", NetTools.getInstance().getCarrier());
                            break;
                        case NetTools.TYPE_2G:
                            extraInfo.put("cDeviceNet", "2G");
                            extraInfo.put("cDeviceSP", NetTools.getInstance().getCarrier());
                            break;
                        case NetTools.TYPE_3G:
                            extraInfo.put("cDeviceNet", "3G");
                            extraInfo.put("cDeviceSP", NetTools.getInstance().getCarrier());
                            break;
                        case NetTools.TYPE_WIFI:
                            extraInfo.put("cDeviceNet", "WIFI");
                            extraInfo.put("cDeviceSP", "");
                            break;
                    }
                    extraInfo.put("cChannelId", AppContext.getInstance().getChannelId());
                    extraInfo.put("cGameId", AppContext.getInstance().getGameId());
                    extraInfo.put("userId", GlobalConfig.getInstance().getString("user_id"));
                    extraInfo.put("token", GlobalConfig.getInstance().getString("token"));
                    extraInfo.put("cSystem", AppInfoManager.getInstance().getSystem());
                    extraInfo.put("cSystemVersionCode", AppInfoManager.getInstance().getSystemVersionCode());
                    extraInfo.put("cSystemVersionName", AppInfoManager.getInstance().getSystemVersionName());
                    // The current time in milliseconds is sent as the random field.
                    extraInfo.put("cRand", System.currentTimeMillis());
                    GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                    // 0 is sent when no current game is selected.
                    extraInfo.put("cCurrentGameId", gameItem != null ? gameItem.f_gameId : 0);
                    extraInfo.put("cSkey", AppInfoManager.getInstance().getSkey());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        TLog.i(TAG, "onCreate end:" + (System.currentTimeMillis() - startTime));
    }

    /**
     * 初始化微游戏的log utils
     */
    private void initLogUtil() {
        //微游戏的日志加到骨架中
        com.tencent.bible.utils.log.LogBridge.setLogger(new com.tencent.bible.utils.log.LogBridge.LogListener() {
            @Override
            public void debug(String tag, String msg) {
                TLog.d(tag, msg);
            }

            @Override
            public void info(String tag, String msg) {
                TLog.i(tag, msg);
            }

            @Override
            public void warn(String tag, String msg) {
                TLog.w(tag, msg);
            }

            @Override
            public void error(String tag, String msg) {
                TLog.e(tag, msg);
            }
        });
    }

    /**
     * Copies build-time values from GameConfig into the common library's static config. The scheme
     * string goes through the overridden getResources, so skin resources supply it when skins are
     * enabled and loaded.
     */
    private void initGlobalConfig() {
        WeGameCommonConfig.blankString = GameConfig.blankString;
        WeGameCommonConfig.scheme = getResources().getString(R.string.scheme);
        WeGameCommonConfig.appVersionCode = GameConfig.appVersionCode;
        WeGameCommonConfig.configTimestamp = GameConfig.configTimestamp;
        WeGameCommonConfig.wechatAppId = GameConfig.wechatAppId;
        WeGameCommonConfig.qqAppId = GameConfig.qqAppId;
        WeGameCommonConfig.emptyString = GameConfig.emptyString;
        WeGameCommonConfig.buildNumber = GameConfig.buildNumber;
        WeGameCommonConfig.pushAppVersion = GameConfig.pushAppVersion;

        WeGameConfig.emptyValue = GameConfig.emptyValue;
        WeGameConfig.secondValue = GameConfig.weGameSecondValue;
        WeGameConfig.firstValue = GameConfig.weGameFirstValue;
    }

    private void initModuleServices() {
        // Each service is registered against this application in ServiceCenter; the order is
        // primary, secondary, then share.
        ServiceCenter.getInstance().register(this, new PrimaryModuleService());
        ServiceCenter.getInstance().register(this, new SecondaryModuleService());
        ServiceCenter.getInstance().register(this, new ShareModuleService());
    }

    /**
     * Example: for package "a.b" this is true only when the current process name is exactly
     * "a.b:xg_service_v3".
     */
    private boolean isXgProc() {
        String processName = PluginUtils.getProcessName(this);
        String xgProc = getPackageName() + XG_SERVICE_V3;
        if (xgProc.equals(processName)) {
            return true;
        }
        return false;
    }

    /**
     * Same exact-match rule as isXgProc, using the QALSERVICE suffix.
     */
    private boolean isIMProc() {
        String processName = PluginUtils.getProcessName(this);
        String imProc = getPackageName() + QALSERVICE;
        if (imProc.equals(processName)) {
            return true;
        }
        return false;
    }

    private static void hookInstrumentation() {
        // Reports each activity's class name, along with the timings passed in for onCreate
        // finishing and for start plus resume finishing, to StatisticsReporter.
        InstrumentationHook.setListener(new ActivityTimingListener() {
            @Override
            public void onActivityTiming(Activity activity, Bundle bundle, long onDoneCreate, long onDoneStartAndResume) {
                StatisticsReporter.reportActivity(activity.getClass().getName(), onDoneCreate, onDoneStartAndResume);
            }
        });
    }

    /**
     * Besides logging, acts only when DeviceUtils.isVivo() is true, storing the floating-window
     * permission as 1 or 0 under vivo_floating_window_perm_enable.
     */
    private void onAppBackground() {
        TLog.d(TAG, "onAppBackground isBackground:" + PluginUtils.isAppBackground(this) + ", vivo:" + DeviceUtils.isVivo());
        if (DeviceUtils.isVivo()) {
            boolean canAlert = AccessibilityUtils.hasFloatingWindowPermission(this);
            GlobalConfig.getInstance().putInt("vivo_floating_window_perm_enable", canAlert ? 1 : 0);
            TLog.i(TAG, "app is background, alert window perm:" + canAlert);
        }
    }

    private void initAsyncTask() {
        // Forces AsyncTask's class to load on the thread running onCreate; a
        // ClassNotFoundException is ignored.
        try {
            Class.forName(AsyncTask.class.getName());
        } catch (ClassNotFoundException e) {
        }
    }

    protected void initSkinManager() {
        // Main process only: SkinHolder gets the default skin provider, a step the game process
        // skips.
        SkinHolder.getInstance().init(this, new DefaultSkinProvider());
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is attached first. Then MultiDex is installed, before any class from a
        // secondary dex is needed, and the hot-patch loader is installed after it.
        super.attachBaseContext(base);
        MultiDex.install(base);
        Beta.installTinker();
    }

    public static MainApplication getMainApplication() {
        return mainApplication;
    }

    public Application getApplication() {
        return mainApplication;
    }

    public static RefWatcher getRefWatcher() {
        return refWatcher;
    }

    private void initLoger(Context context) {
        // File logging uses GameConfig.debugMode and writes to FileUtils.getLogDir() and to the
        // per-process path from PluginUtils.getLogPath.
        TLog.enableFileAppender(this, GameConfig.debugMode, FileUtils.getLogDir(), PluginUtils.getLogPath(context));
    }

    private void initImageLoader(Context context) {
        // The memory cache is one tenth of the memory class in bytes. Example: memoryClass 256
        // gives 268435456/10 = 26843545 bytes, logged as 25 after integer division by 1024 twice.
        int memoryClass = AndroidUtils.getMemoryClass(context);
        long maxMemory = Runtime.getRuntime().maxMemory();

        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        builder.denyCacheImageMultipleSizesInMemory();
        int image_load_max = memoryClass * 1024 * 1024 / 10;
        builder.memoryCache(new LargestLimitedMemoryCache(image_load_max));
        // The disc cache for images is capped at 50 MB in FileUtils' image cache directory.
        builder.discCache(new TotalSizeLimitedDiscCache(new File(FileUtils.getImageCacheDir()), 50 * 1024 * 1024));
        // LIFO makes the most recently requested image load first, so images scrolled into view
        // win over queued ones.
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);
        // Because the work queue is an unbounded LinkedBlockingQueue, ThreadPoolExecutor adds
        // threads beyond the 3 core threads only when a task is rejected; idle threads, core ones
        // included, end after 2 s.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(3, 5, 2000, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
	    threadPoolExecutor.allowCoreThreadTimeOut(true);
        builder.taskExecutor(threadPoolExecutor);
        TLog.i(TAG, String.format("memory:%d,max:%d,img_load_max:%d", memoryClass, maxMemory, image_load_max/1024/1024));

        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisc(true);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888; inDither reduces the
        // resulting banding.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;
        optionsBuilder.decodingOptions(options);
        optionsBuilder.imageScaleType(ImageScaleType.EXACTLY);
        builder.defaultDisplayImageOptions(optionsBuilder.build());
        if (GameConfig.debugMode) {
            builder.writeDebugLogs();
        }

        ImageLoader.getInstance().init(builder.build());
        // Image loads requested through ImageLoaderBridge are handed to WGImageLoader.displayImage
        // with their URL, view and placeholder resource.
        ImageLoaderBridge.getInstance().setLoader(new ImageLoaderBridge.ImageLoaderCallback() {
            @Override
            public void load(String url, ImageView imageView, int defaultResId) {
                WGImageLoader.displayImage(url, imageView, defaultResId);
            }
        });
    }

    private void initGameProc() {
        // GameProcessInit must be initialised before start is called on its instance; crash
        // reporting follows both calls.
        GameProcessInit.init(this);
        GameProcessInit.getInstance().start(this, AppConstants.appKey, AppConstants.isDebug, AppContext.getInstance().getChannel());
        gAppInitTime = System.currentTimeMillis();
        long startTime = System.currentTimeMillis();
        buglyInit();
        TLog.v(TAG, "buglyInitTakes:" + (System.currentTimeMillis() - startTime));
    }

    private void buglyInit() {
        CrashReport.UserStrategy crashReportStrategy = new CrashReport.UserStrategy(this);
        // Crash uploads are enabled only in the process whose name equals the package name; other
        // processes still collect crashes.
        crashReportStrategy.setUploadProcess(TextUtils.equals(SessionCleaner.getProcessName(this), getPackageName()));
        crashReportStrategy.setAppChannel(AppContext.getInstance().getChannel());
        crashReportStrategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {

            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                map.put("crashType", "" + crashType);
                map.put("errorType", "" + errorType);
                map.put("errorMessage", "" + errorMessage);
                map.put("errorStack", "" + errorStack);
                try {
                    map.put("TbsCrashExtraMessage", "" + WebView.getCrashExtraMessage(appContext));
                } catch (Throwable ignore) {
                }
                map.put("memoryInfo", AppInfoManager.getMemoryInfo());
                try {
                    map.put("processName", SessionCleaner.getProcessName(appContext));
                } catch (Throwable ignore) {

                }
                try {
                    map.put("threadName", Thread.currentThread().getName());
                } catch (Throwable ignore) {

                }
                // The same map is written to CrashLogger as text before it is returned to Bugly.
                CrashLogger.log(map.toString());
                return map;
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                return null;
            }

        });
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Bugly.init runs on the thread pool. It uses GameConfig.bugReportTag when
                // useBuglyAppId is set, and a fixed id otherwise.
                Bugly.init(MainApplication.this, GameConfig.useBuglyAppId ? GameConfig.bugReportTag : "123456", AppConstants.isDebug, crashReportStrategy);
                if (AppConstants.isDebug) {
                    TLog.d("MAT_BUGLY", "bulgy_app_id:" + GameConfig.bugReportTag);
                }
            }
        });

        try {
            // A TinkerRuntimeException skips the user-data puts after the one that threw.
            CrashReport.putUserData(this, "versionCode", "" + AppInfoManager.getInstance().getVersionCode());
            CrashReport.putUserData(this, "localTinkerId", getTinkerId());
            CrashReport.putUserData(this, "tinkerId", TinkerManager.getTinkerId());
            CrashReport.putUserData(this, "newTinkerId", TinkerManager.getNewTinkerId());
        } catch (TinkerRuntimeException e) {
            // 热更新未开启
        }
        // The ABI lists exist only from Lollipop on; each list is stored with Arrays.toString.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                CrashReport.putUserData(this, "ABIS", Arrays.toString(Build.SUPPORTED_ABIS));
                CrashReport.putUserData(this, "32ABIS", Arrays.toString(Build.SUPPORTED_32_BIT_ABIS));
                CrashReport.putUserData(this, "64ABIS", Arrays.toString(Build.SUPPORTED_64_BIT_ABIS));
            } catch (Exception e) {
            }
        }
        if (GameConfig.testMode) {
        }

    }

    /**
     * Returns GameConfig.localTinkerId, or the literal "null" when it is null or empty, so crash
     * user data always gets a non-empty value. It also logs the patch ids known to TinkerManager.
     */
    public static String getTinkerId() {
        String id = GameConfig.localTinkerId;
        Log.i(TAG, "tinkerId:" + TinkerManager.getTinkerId() + ", newTinkerId:" + TinkerManager.getNewTinkerId());
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        return "null";
    }

    private void init() {
        // Each getInstance call creates its manager if it does not exist yet, so the storage
        // manager is built before the account, role, config, session and message managers.
        StorageManager.getInstance();
        AccountMgr.getInstance();
        RoleManager.getInstance();
        UserConfigManager.getInstance();
        SessionMgr.getInstance();
        MessageTipManager.getInstance();
    }

    /**
     * 启用皮肤时优先返回皮肤资源
     */
    @Override
    public Resources getResources() {
        // Returns skin resources only when skins are enabled and SkinResourceManager has non-null
        // resources; otherwise returns the normal resources. This also applies to calls made early
        // in onCreate.
        if (SkinUtils.isSkinEnabled(this)) {
            Resources skinResources = SkinResourceManager.getInstance().getResources();
            if (skinResources != null) {
                return skinResources;
            }
        }
        return super.getResources();
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        // Delegates to ReactApplicationHolder, which onCreate initialises only in the main
        // process.
        return ReactApplicationHolder.getInstance().getReactNativeHost();
    }

    @Override
    public BaseBundleLoader getBundleLoader() {
        return ReactApplicationHolder.getInstance().getBundleLoader();
    }
}
