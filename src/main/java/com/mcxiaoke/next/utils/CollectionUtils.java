/*
 * Declares an empty utility class with no fields or methods.
 */
package com.mcxiaoke.next.utils;

public class CollectionUtils {
}
