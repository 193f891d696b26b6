/*
 * Account-binding event whose public mEventType field starts as UNKNOWN; isValid reports true only
 * after the field is set to a non-null value other than UNKNOWN.
 */
package com.gallador.fishingvideo.common.event;

public class WeiboAccountEvent {
    public static enum EVENT_TYPE {
        UNKNOWN,
        // 绑定账号成功
        ACCOUNT_BIND_SUCCESS,
        // 绑定账号失败
        ACCOUNT_BIND_FAIL,
        // 删除绑定
        ACCOUNT_UNBIND,
        // 账号AUTHKEY无效
        ACCOUNT_SESSION_INVALID
    }

    public EVENT_TYPE mEventType = EVENT_TYPE.UNKNOWN;

    public boolean isValid() {
        return mEventType != null && mEventType != EVENT_TYPE.UNKNOWN;
    }
}
