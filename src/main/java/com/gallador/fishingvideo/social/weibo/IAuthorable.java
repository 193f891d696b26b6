package com.gallador.fishingvideo.social.weibo;

/**
 * 微博授权回调接口
 */
public interface IAuthorable extends WeiboAuthManager.AuthCallBack {
}
