package com.gallador.fishingvideo;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
