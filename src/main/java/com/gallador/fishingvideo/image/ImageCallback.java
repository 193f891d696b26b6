/*
 * Receives a finished image request with its path and outcome.
 */
package com.gallador.fishingvideo.image;

public interface ImageCallback {
    public void onImageResult(ImageRequestInfo info);
}
