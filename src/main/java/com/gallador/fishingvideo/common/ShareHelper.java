/*
 * Sets up social sharing for an Activity and fills a share menu with a video. The constructor
 * creates the app-wide UMSocialService on AppContext if it is absent, creates and registers a
 * Weibo API, and adds QQ, QZone, Sina and Tencent Weibo SSO handlers. updateShareIntent then
 * removes social-app packages from an AdvancedShareActionProvider. It also gives the provider a
 * plain-text ACTION_SEND intent built from a VideoInfo.
 */
package com.gallador.fishingvideo.common;

import android.app.Activity;
import android.content.Intent;

import com.mcxiaoke.next.ui.widget.AdvancedShareActionProvider;
import com.mcxiaoke.next.utils.StringUtils;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.api.model.VideoInfo;
import com.gallador.fishingvideo.model.IApplication;
import com.gallador.fishingvideo.wxapi.WeixinHelper;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;

public class ShareHelper implements IApplication {

    /**
     * The package names below are the ones updateShareIntent removes from the share provider.
     */
    public static final int SHARE_TEXT_MAX_LENGTH = 120;
    public static final String QWEIBO_PACKAGE = "com.tencent.WBlog";
    public static final String QZONE_PACKAGE = "com.qzone";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static final String WEIXIN_PACKAGE = "com.tencent.mm";
    
    private static final int URL_BUILDE_TYPE_MOBILE = 1;
    private static final int URL_BUILDE_TYPE_PC = 2;

	private static final int DEFAULT_SHOW_NUM = 6;
    private static final String TAG = ShareHelper.class.getSimpleName();
    private Activity mActivity;
    private AppContext mApp;
    final UMSocialService umController;
    private IWeiboShareAPI mWeiboApi;
    private static final boolean DEBUG = false;

    public ShareHelper(Activity activity) {
        mActivity = activity;
        mApp = AppContext.get(activity);
        // Only the first ShareHelper creates the service; later ones reuse the instance cached on
        // AppContext, so the config calls below act on one shared object.
        if(AppContext.get().umSocialService_Share==null)
            AppContext.get().umSocialService_Share  = UMServiceFactory.getUMSocialService("com.umeng.share");
        umController = AppContext.get().umSocialService_Share;
        
        // registerApp is called on the API right after it is created, on every construction.
        mWeiboApi = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY", false);
        mWeiboApi.registerApp();
        String qqAppId = "YOUR_QQ_APP_ID";
        String qqAppKey = "YOUR_QQ_APP_KEY";
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, qqAppId,qqAppKey);
        qqSsoHandler.addToSocialSDK();
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity, qqAppId,qqAppKey);
        qZoneSsoHandler.addToSocialSDK();
        umController.getConfig().setSsoHandler(new SinaSsoHandler());
        umController.getConfig().setSsoHandler(new TencentWBSsoHandler());      
    }

    @Override
    public AppContext getApp() {
        return mApp;
    }

    /**
     * Does nothing when either argument is null. The post is the shared video.
     */
    public void updateShareIntent(AdvancedShareActionProvider advancedShareActionProvider,
                                  Object post) {
        if (post == null) {
            return;
        }
        if (advancedShareActionProvider == null) {
            return;
        }
        // Weixin is removed only when WeixinHelper reports it installed, while the other four
        // packages are removed on every call.
        if (WeixinHelper.isAppInstalled(getApp())) {
            advancedShareActionProvider.removePackage(WEIXIN_PACKAGE);
        }
        
        advancedShareActionProvider.removePackage(QQ_PACKAGE);
        advancedShareActionProvider.removePackage(QZONE_PACKAGE);
        advancedShareActionProvider.removePackage(WEIBO_PACKAGE);
        advancedShareActionProvider.removePackage(QWEIBO_PACKAGE);
        
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // A post that is not a VideoInfo throws ClassCastException here, after the packages have
        // already been removed.
        VideoInfo video = (VideoInfo) post;
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, video.name);
        // A null name or videoaddr appears as the text null. For example, the name Carp gives
        // Carp, a space, then the address, and that string goes to safeSubString with limit 120.
        shareIntent.putExtra(Intent.EXTRA_TEXT, StringUtils.safeSubString(
                video.name + " " + video.videoaddr, SHARE_TEXT_MAX_LENGTH));
        
        advancedShareActionProvider.setShareIntent(shareIntent);
        advancedShareActionProvider.setDefaultLength(DEFAULT_SHOW_NUM);
    }
}
