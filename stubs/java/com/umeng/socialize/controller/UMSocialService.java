// Stand-in for Umeng social share's UMSocialService (service not rebuilt here): a service whose
// config accepts SSO handlers and does nothing with them.
package com.umeng.socialize.controller;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMSocialService {

    public static class Config {

        public void setSsoHandler(UMSsoHandler handler) {
        }
    }

    private final Config mConfig = new Config();

    public Config getConfig() {
        return mConfig;
    }
}
