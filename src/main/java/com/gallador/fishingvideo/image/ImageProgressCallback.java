/*
 * Receives byte progress, current of total, for an image request.
 */
package com.gallador.fishingvideo.image;

public interface ImageProgressCallback {
    public void onImageProgress(ImageRequestInfo info, long current, long total);
}
