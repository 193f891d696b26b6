package com.gallador.fishingvideo.common.event;

/**
 * The bus scope of an activity, told by BaseActivity when the activity is resumed and paused.
 * No screen registers a subscriber on it (nothing calls getBus()), so there is nothing to move
 * on or off the default bus at either point.
 */
public class ScopedBus {

    /**
     * Both hooks do nothing, so resumed and paused carry no paired state.
     */
    public void resumed() {
    }

    public void paused() {
    }

}
