/*
 * Carries an integer event kind, fixed at construction and read back through getType, with
 * constants defined for restart and quit; toString prints that value.
 */
package com.gallador.fishingvideo.common.event;

public class AppCommonEvent {
    public static final int TYPE_RESTART_APP = 0;
    public static final int TYPE_QUIT_APP = 1;

    private int mType;

    public AppCommonEvent(int type){
        mType = type;
    }

    public int getType(){
        return mType;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AppCommonEvent{");
        sb.append("mType=").append(mType);
        sb.append('}');
        return sb.toString();
    }
}
