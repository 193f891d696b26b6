// Stand-in for android-next's ViewUtils (library not served here): screen and bar sizes from the
// Display, the system dimen "status_bar_height" and the theme's actionBarSize.
package com.mcxiaoke.next.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Display;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static Point getScreenRawSize(Display display) {
        Point point = new Point();
        display.getRealSize(point);
        return point;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getActionBarHeight(Context context) {
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    /**
     * Status bar plus action bar.
     */
    public static int getSystemBarHeight(Context context) {
        return getStatusBarHeight(context) + getActionBarHeight(context);
    }

    public static int getStatusBarHeightInDp(Context context) {
        return toDp(context, getStatusBarHeight(context));
    }

    public static int getActionBarHeightInDp(Context context) {
        return toDp(context, getActionBarHeight(context));
    }

    public static int getSystemBarHeightInDp(Context context) {
        return toDp(context, getSystemBarHeight(context));
    }

    private static int toDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
