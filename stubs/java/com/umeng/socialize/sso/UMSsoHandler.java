// Stand-in for Umeng social share's SSO handler base (service not rebuilt here): the common type
// that UMSocialService's config takes; does nothing.
package com.umeng.socialize.sso;

public abstract class UMSsoHandler {

    public void addToSocialSDK() {
    }
}
