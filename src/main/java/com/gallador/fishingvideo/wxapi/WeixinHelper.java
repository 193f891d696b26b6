package com.gallador.fishingvideo.wxapi;

import com.gallador.fishingvideo.AppContext;

/**
 * 微信相关的帮助方法
 */
public class WeixinHelper {

    /**
     * Asks the app's IWXAPI whether the Weixin client is installed.
     */
    public static boolean isAppInstalled(AppContext app) {
        // Under Robolectric this is false, as SharingTest asserts.
        return app.getWeixinApi().isWXAppInstalled();
    }

}
