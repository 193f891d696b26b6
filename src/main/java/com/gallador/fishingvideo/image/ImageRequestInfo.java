/*
 * Carries one image request from creation to completion: the fixed tag and url, result fields
 * filled in as it proceeds, and two optional listeners. Callers set progress and then call
 * onProgress, and set the result fields and then call onCallback. Each notify call does nothing
 * when its listener is absent.
 */
package com.gallador.fishingvideo.image;

import com.mcxiaoke.next.utils.LogUtils;

public class ImageRequestInfo {

    public static final String TAG = ImageRequestInfo.class.getSimpleName();

    public final String tag; // requestTag，标识请求来源
    public final String url; // 请求目标图片的地址
    public String path; // 如请求成功或者已缓存，则图片所在文件路径

    public boolean success; // 是否成功
    public boolean cache; // 是否是缓存中读取的
    public long current; // 当前进度，byte数量
    public long total; // 总大小，byte数量
    public Exception exception; // 异常信息

    private ImageCallback callback;
    private ImageProgressCallback progressCallback;

    /**
     * Builds a request with no tag and no result callback.
     */
    public ImageRequestInfo(String url) {
        this(null, url, null);
    }

    public ImageRequestInfo(String tag, String url, ImageCallback callback) {
        super();
        this.tag = tag;
        this.url = url;
        this.callback = callback;
        // Logged at construction, so path is still null and cache false in this output.
        LogUtils.v(TAG, toString());
    }

    public void onCallback() {
        if (callback != null) {
            callback.onImageResult(this);
        }
    }

    public void onProgress() {
        if (progressCallback != null) {
            progressCallback.onImageProgress(this, current, total);
        }
    }

    /**
     * Only stores the numbers; listeners hear nothing until onProgress is called.
     */
    public void setProgress(long current, long total) {
        this.current = current;
        this.total = total;
    }

    public void setProgressCallback(ImageProgressCallback callback) {
        this.progressCallback = callback;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ImageRequestInfo{");
        sb.append("tag='").append(tag).append('\'');
        sb.append(", url='").append(url).append('\'');
        sb.append(", path='").append(path).append('\'');
        sb.append(", cache=").append(cache);
        sb.append('}');
        return sb.toString();
    }
}
