// Stand-in for the Weixin SDK's IWXAPI (service not rebuilt here).
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    boolean isWXAppInstalled();
}
