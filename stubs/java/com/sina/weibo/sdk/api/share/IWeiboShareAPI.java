// Stand-in for the Weibo SDK's IWeiboShareAPI (service not rebuilt here).
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {

    boolean registerApp();
}
