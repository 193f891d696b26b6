/*
 * Declares only a log tag derived from its own class name.
 */
package com.gallador.fishingvideo.image;

public class ImageFetcher {

    private static final String TAG = ImageFetcher.class.getSimpleName();

}
