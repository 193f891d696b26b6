/*
 * Sets up process-wide state when the app process starts and hands it to the rest of the app.
 * onCreate runs its steps in a fixed order: it stores the singleton and API client, reads display
 * metrics, reads version and channel from the package manager, builds the controllers, sets up
 * image loading and the database, and installs crash logging and statistics. Only after all of
 * that does it mark StateMachine init as complete. Static fields hold the singleton, API client,
 * version and channel, and instance fields hold metrics and controllers that are read through
 * getters.
 */
package com.gallador.fishingvideo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.mcxiaoke.next.utils.LogUtils;
import com.mcxiaoke.next.utils.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.gallador.fishingvideo.api.FishingVideoApi;
import com.gallador.fishingvideo.controller.CacheController;
import com.gallador.fishingvideo.controller.PreferenceController;
import com.gallador.fishingvideo.controller.StateMachine;
import com.gallador.fishingvideo.controller.TaskController;
import com.gallador.fishingvideo.db.AppDataStore;
import com.gallador.fishingvideo.db.DBHelper;
import com.gallador.fishingvideo.theme.AppTheme;
import com.gallador.fishingvideo.util.CommonUtil;
import com.gallador.fishingvideo.util.ImageUtils;
import com.gallador.fishingvideo.util.StatUtils;
import com.umeng.socialize.controller.UMSocialService;

public class AppContext extends Application {
    /**
     * Fixed constant, set separately from BuildConfig.DEBUG in this package.
     */
    public static final boolean DEBUG = true;
    /**
     * Assigned in initApp, so it is null until onCreate has run.
     */
    public static FishingVideoApi mFishingVideoApi;
    private static AppContext sInstance;
    public static final String TAG = AppContext.class.getSimpleName();

    private static final String META_UMENG_CHANNEL = "UMENG_CHANNEL";
    private static final String META_GALLADOR_CHANNEL = "Gallador_Channel";
    /**
     * Channel and version fields are filled by initPackageInfo and keep null or 0 if the package
     * lookup fails.
     */
    private static String sUmengChannel;
    private static String sGalladorChannel;

    private static String sVersionName;
    private static int sVersionCode;
    private String mUDID;
    private AppDataStore mDataStore;
    private AppTheme mAppTheme;
    private PreferenceController mPreferenceController;
    private TaskController mTaskController;
    private CacheController mCacheController;
    private int mRawScreenHeight;
    private int mRawScreenWidth;
    private int mScreenHeight;
    private int mScreenWidth;
    private float mDensity;
    private int mStatusBarHeight;
    private int mActionBarHeight;
    private int mSystemBarHeight;
    private int mStatusBarHeightDp;
    private int mActionBarHeightDp;
    private int mSystemBarHeightDp;
    private IWXAPI mWeixinApi;

    public DBHelper dbHelper;
    public UMSocialService umSocialService_Share;

    /**
     * Returns the instance stored by initApp, so it gives null if called before onCreate.
     */
    public static AppContext get() {
        return sInstance;
    }

    /**
     * Works from any Context, but the cast throws ClassCastException if the application context is
     * not this class.
     */
    public static AppContext get(Context context) {
        return (AppContext) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // initApp must come first because it sets sInstance, which code run by the later steps may
        // reach through get().
        this.initApp();
        this.initResources();
        this.initPackageInfo();
        this.initControllers();
        this.initData();
        this.initStat();
        // Set last, so the flag turns true only if every earlier step returned without throwing.
        StateMachine.getInstance().setInitComplete(true);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Frees the image loader's memory cache and the app's own cache; both rely on initData and
        // initControllers having run.
        ImageLoader.getInstance().clearMemoryCache();
        getCacheController().clear();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

    }

    private void initApp() {

        sInstance = this;
        // Generated once per process start and held for getUDID.
        this.mUDID = CommonUtil.generateUUID(this);

        // With readAgain false, defaults from the settings XML are written only if they were never
        // applied before, so user changes are kept.
        PreferenceManager.setDefaultValues(this, R.xml.settings, false);
        //initialize api
        mFishingVideoApi = new FishingVideoApi(this);
        LogUtils.v(TAG, "initApp()");
    }

    private void initResources() {
        LogUtils.v(TAG, "initResources");
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        Point point = ViewUtils.getScreenRawSize(display);

        // The metrics here are read once at startup and never refreshed, so they do not change on
        // rotation.
        this.mDensity = dm.density;
        this.mScreenWidth = dm.widthPixels;
        this.mScreenHeight = dm.heightPixels;

        // The size from ViewUtils.getScreenRawSize is kept apart from the DisplayMetrics width and
        // height, and callers choose between them through the raw and non-raw getters.
        this.mRawScreenWidth = point.x;
        this.mRawScreenHeight = point.y;
        this.mStatusBarHeight = ViewUtils.getStatusBarHeight(this);
        this.mActionBarHeight = ViewUtils.getActionBarHeight(this);
        this.mSystemBarHeight = ViewUtils.getSystemBarHeight(this);
        this.mStatusBarHeightDp = ViewUtils.getStatusBarHeightInDp(this);
        this.mActionBarHeightDp = ViewUtils.getActionBarHeightInDp(this);
        this.mSystemBarHeightDp = ViewUtils.getSystemBarHeightInDp(this);

    }

    private void initPackageInfo() {
        LogUtils.v(TAG, "initPackageInfo");
        PackageManager pm = getPackageManager();
        try {
            // 获取版本名称
            sVersionName = pm.getPackageInfo(getPackageName(), 0).versionName;
            // 获取版本号
            sVersionCode = pm.getPackageInfo(getPackageName(), 0).versionCode;
            // 获取Meta
            ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            // Only NameNotFoundException is caught, and on that path the version and channel
            // fields stay null or 0.
            Bundle bundle = appInfo.metaData;
            sGalladorChannel = bundle.getString(META_GALLADOR_CHANNEL);
            sUmengChannel = bundle.getString(META_UMENG_CHANNEL);
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
    }

    private void initControllers() {
        LogUtils.v(TAG, "initControllers()");
        mPreferenceController = new PreferenceController(this);
        mTaskController = new TaskController(this);
        mDataStore = new AppDataStore(this);
        mCacheController = new CacheController(this);
        mAppTheme = new AppTheme(this);
        // The Weixin API object is only created here and is handed out through getWeixinApi.
        mWeixinApi = WXAPIFactory.createWXAPI(this, "WEIXIN_APP_ID", false);

    }

    private void initData() {

        // The image loader is set up here so that onLowMemory can clear its memory cache later.
        ImageUtils.initImageLoader(this);
        dbHelper = DBHelper.getInstance(this);
    }

    private void initStat() {
        LogUtils.v(TAG, "initStat()");
        StatUtils.setDebugMode(this, false);
        // The handler is installed before StatUtils.init, so it wraps whatever default handler
        // existed at that moment.
        setUncaughtExceptionHandlers();
        StatUtils.init(this);
    }

    public static String getChannel() {
        return sGalladorChannel;
    }

    public static String getUmengChannel() {
        return sUmengChannel;
    }

    /**
     * Returns a fixed literal rather than asking the package manager, so it does not follow the
     * runtime package name.
     */
    public static String getPackage() {
        return "com.gallador.junpinzhi";
    }

    public static int getVersionCode() {
        return sVersionCode;
    }

    public static String getVersionName() {
        return sVersionName;
    }

    public static boolean isTest() {
        String channel = AppContext.getChannel();
        // The comparison ignores case, so "galladortest" also counts, and a null channel gives
        // false.
        return "GalladorTest".equalsIgnoreCase(channel);
    }

    private void setUncaughtExceptionHandlers() {
        // The handler logs, then passes the exception on to the earlier handler (which ends the
        // process on a device).
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                LogUtils.e(TAG, "uncaughtException:" + throwable);
                LogUtils.fe(TAG, throwable);
                // The earlier handler is captured once at install time, and if there was none, the
                // exception is only logged.
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    public void applyTheme(Activity activity) {
        // Delegates to the AppTheme built in initControllers, so it fails with a
        // NullPointerException if called before onCreate.
        this.getAppTheme().applyTheme(activity);
    }

    /**
     * This getter and the ones below return values stored once in onCreate and never recompute
     * them.
     */
    public int getActionBarHeight() {
        return this.mActionBarHeight;
    }

    public int getActionBarHeightDp() {
        return this.mActionBarHeightDp;
    }

    public AppDataStore getAppDataStore() {
        return this.mDataStore;
    }

    public AppTheme getAppTheme() {
        return this.mAppTheme;
    }

    public CacheController getCacheController() {
        return this.mCacheController;
    }

    public AppTheme.ThemeMode getCurrentTheme() {
        return this.getAppTheme().getTheme();
    }

    public float getDensity() {
        return this.mDensity;
    }

    public PreferenceController getPreferenceController() {
        return this.mPreferenceController;
    }

    public int getRawScreenHeight() {
        return this.mRawScreenHeight;
    }

    public int getRawScreenWidth() {
        return this.mRawScreenWidth;
    }

    public int getScreenHeight() {
        return this.mScreenHeight;
    }

    public int getScreenWidth() {
        return this.mScreenWidth;
    }

    public int getStatusBarHeight() {
        return this.mStatusBarHeight;
    }

    public int getStatusBarHeightDp() {
        return this.mStatusBarHeightDp;
    }

    public int getSystemBarHeight() {
        return this.mSystemBarHeight;
    }

    public int getSystemBarHeightDp() {
        return this.mSystemBarHeightDp;
    }

    public TaskController getTaskController() {
        return this.mTaskController;
    }

    /**
     * Returns the value generated in initApp, and it stays the same for the life of the process.
     */
    public String getUDID() {
        return this.mUDID;
    }

    public IWXAPI getWeixinApi() {
        return mWeixinApi;
    }

}
