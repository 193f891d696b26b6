// Stand-in for Umeng social share's TencentWBSsoHandler (service not rebuilt here): does nothing.
package com.umeng.socialize.sso;

public class TencentWBSsoHandler extends UMSsoHandler {
}
