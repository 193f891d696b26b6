/*
 * Holds the intent extra keys, request type codes and result codes shared by FishingVideoService
 * and its manager. The keys are prefixed with the app package, and the result codes are all
 * negative, while the type codes are 0 and 100.
 */
package com.gallador.fishingvideo.service;

/**
 * 后端服务相关的常量
 */
public class FishingVideoServiceConstants {
    public final static String EXTRA_DATA = "com.gallador.fishingvideo.EXTRA_DATA";
    public final static String EXTRA_ERROR = "com.gallador.fishingvideo.EXTRA_ERROR";
    public final static String EXTRA_CODE = "com.gallador.fishingvideo.EXTRA_CODE";
    public static final String EXTRA_TYPE = "com.gallador.fishingvideo.EXTRA_TYPE";
    public final static String EXTRA_COUNT = "com.gallador.fishingvideo.EXTRA_COUNT";
    /** 调用方送过来的Messenger，用来送结果到调用方 */
    public static final String EXTRA_MESSENGER = "com.gallador.fishingvideo.EXTRA_MESSENGER";

    public static final int TYPE_NONE = 0;
    /**
     * The only type FishingVideoService acts on; it ignores other values.
     */
    public static final int TYPE_CHECK_UPDATE_CATEGORY_INFO = 100;


    /** 成功 */
    public static final int RESULT_SUCCESS = -1;
    /** 错误（程序抛异常） */
    public static final int RESULT_ERROR = -3;
    /** 失败 （数据问题）*/
    public static final int RESULT_FAILED = -2;
    /**取消操作*/
    public static final int CANCEL_OP = -4;
}
