/*
 * Lazily created singleton for Weibo authorization settings and token-error checks. It exposes the
 * app key, redirect URL and requested scope. It lists the Weibo error codes that mean an access
 * token is no longer valid, and doAuth routes to the with-client or without-client path depending
 * on isWeiboInstalled.
 */
package com.gallador.fishingvideo.social.weibo;

import java.util.ArrayList;
import java.util.List;

public class WeiboAuthManager {

    public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";

    public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    /**
     * Comma-separated list of the permissions requested during authorization.
     */
    public static final String SCOPE =
            "email,direct_messages_read,direct_messages_write";

    private static WeiboAuthManager sInstance;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static WeiboAuthManager getInstance() {
        if (sInstance == null) {
            sInstance = new WeiboAuthManager();
        }
        return sInstance;
    }

    /**
     * 是否安装了微博客户端
     */
    public boolean isWeiboInstalled() {
        return false;
    }

    public WeiboAuthManager() {
    }


    /**
     * token过期错误码
     */
    public static final int TOKEN_EXPIRED = 21315;
    public static final int TOKEN_REVOKED = 21316;
    public static final int TOKEN_REJECTED = 21317;
    public static final int EXPIRED_TOKEN = 21327;

    /**
     * Filled once, in the static block below, with the four token error codes.
     */
    public static final List<Integer> ACCESS_TOKEN_INVALID_ERROR_CODE =
            new ArrayList<Integer>();


    static {
        ACCESS_TOKEN_INVALID_ERROR_CODE.add(TOKEN_EXPIRED);
        ACCESS_TOKEN_INVALID_ERROR_CODE.add(TOKEN_REVOKED);
        ACCESS_TOKEN_INVALID_ERROR_CODE.add(TOKEN_REJECTED);
        ACCESS_TOKEN_INVALID_ERROR_CODE.add(EXPIRED_TOKEN);
    }


    /**
     * True when errorCode means the token is invalid: 21316 gives true, and 21318 gives false; the
     * int is boxed for the list lookup.
     */
    public boolean checkToken(int errorCode) {
        return ACCESS_TOKEN_INVALID_ERROR_CODE.contains(errorCode);
    }

    public void doAuth(IAuthorable mAuthObject) {
        // isWeiboInstalled returns false, so this always takes the without-client path.
        if (isWeiboInstalled()) {
            doAuthWithClient(mAuthObject);
        } else {
            doAuthWithoutClient(mAuthObject);
        }
    }

    private void doAuthWithClient(IAuthorable mAuthObject) {
    }

    private void doAuthWithoutClient(IAuthorable mAuthObject) {
    }

    public boolean hasBindSuccessfully() {
        return false;
    }




    /**
     * Callback that reports the auth result; IAuthorable extends it.
     */
    public interface AuthCallBack {
        void onAuthSuccess();

        void onAuthFail();
    }
}
