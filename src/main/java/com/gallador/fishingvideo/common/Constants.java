/*
 * Holds two string keys, each equal to its own field name, as public static finals.
 */
package com.gallador.fishingvideo.common;

/**
 * 一些常量字段
 * 
 */
public class Constants {

	public static final String DayNightModelKey = "DayNightModelKey";
	public static final String FontModelKey = "FontModelKey";
}
