/*
 * Declares an empty public class with no fields or methods.
 */
package com.gallador.fishingvideo.common;

public class AppIntents {
}
