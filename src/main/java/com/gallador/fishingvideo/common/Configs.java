/*
 * Holds two compile-time int constants, 20 and 10, as public static finals.
 */
package com.gallador.fishingvideo.common;

public class Configs {

	public static final int CommonHumorListMoreCount = 10;
	public static final int CommonHumorListInitCount = 20;
}
