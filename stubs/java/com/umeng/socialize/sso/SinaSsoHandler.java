// Stand-in for Umeng social share's SinaSsoHandler (service not rebuilt here): does nothing.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
