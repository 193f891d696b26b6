package com.gallador.fishingvideo.theme;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.ui.BaseThemedActivity;

/**
 * Snapshot of themed attributes read once from the style of the current AppTheme.
 */
public final class ThemeValues {

    private static final String TAG = ThemeValues.class.getSimpleName();
    public int abIconCommentResId;
    public int abIconFavOffResId;
    public int abIconFavOnResId;
    public int abIconMoreResId;
    public int abIconSendResId;
    public int abIconSendReverseResId;
    public int abIconShareResId;
    public int abNavigationDrawerResId;
    public Drawable actionBarBackground;
    public Drawable backgroundHighlight;
    public Drawable backgroundPrimary;
    public Drawable backgroundSecondary;
    public int badgeNumberBackgroundOval;
    public int badgeNumberBackgroundRound;
    public int buttonFillBackgroundResId;
    public int buttonStrokeBackgroundResId;
    public int colorBackground;
    public int colorBackgroundHighlight;
    public int colorForeground;
    public int colorForegroundTranslucent;
    public int defaultAvatarResId;
    public int defaultPlaceHolderResId;
    public Drawable drawerBackground;
    public Drawable drawerItemSelectedBackground;
    public int drawerItemSelectedTextColor;
    public Drawable listDividerPrimary;
    public Drawable listDividerSecondary;
    public int listMarkIconResId;
    public int loginBoxBackgroundResId;
    public int navIconColumnsResId;
    public int navIconCurrentResId;
    public int navIconLikesResId;
    public int navIconOfflineResId;
    public int navIconPastResId;
    public int navIconSettingResId;
    public int textColorContentNotRead;
    public int textColorContentRead;
    public int textColorLink;
    public int textColorPrimary;
    public int textColorPrimaryInverse;
    public int textColorSecondary;
    public int textColorSecondaryInverse;
    public int textColorTertiary;
    public int textColorTertiaryInverse;
    public int textColorTitleNotRead;
    public int textColorTitleRead;

    /**
     * Values reflect the theme at call time; later theme changes are not seen by an already loaded
     * instance.
     */
    public static ThemeValues load(BaseThemedActivity baseThemedActivity) {
        AppTheme localSevenTheme = baseThemedActivity.getApp().getAppTheme();
        int themeId = localSevenTheme.getThemeId();
        int[] arrayOfInt = R.styleable.AppTheme;
        ThemeValues localThemeValues = new ThemeValues();
        Resources.Theme localTheme = baseThemedActivity.getTheme();
        // Attributes are read straight from the style resource by id, not from the activity's
        // applied theme, so the result follows AppTheme even if setTheme was not called.
        TypedArray typedArray = localTheme.obtainStyledAttributes(
                themeId, arrayOfInt);
        // Indexes are positions in R.styleable.AppTheme; reordering the attributes in the
        // declare-styleable changes which value each field gets. Missing colors and resource ids
        // fall back to 0, missing drawables to null.
        localThemeValues.colorForeground = typedArray.getColor(1, 0);
        localThemeValues.colorForegroundTranslucent = typedArray.getColor(2, 0);
        localThemeValues.colorBackground = typedArray.getColor(3, 0);
        localThemeValues.colorBackgroundHighlight = typedArray.getColor(4, 0);
        localThemeValues.backgroundPrimary = typedArray.getDrawable(5);
        localThemeValues.backgroundSecondary = typedArray.getDrawable(6);
        localThemeValues.backgroundHighlight = typedArray.getDrawable(7);
        localThemeValues.textColorPrimary = typedArray.getColor(8, 0);
        localThemeValues.textColorSecondary = typedArray.getColor(9, 0);
        localThemeValues.textColorTertiary = typedArray.getColor(10, 0);
        localThemeValues.textColorPrimaryInverse = typedArray.getColor(11, 0);
        localThemeValues.textColorSecondaryInverse = typedArray.getColor(12, 0);
        localThemeValues.textColorTertiaryInverse = typedArray.getColor(13, 0);
        localThemeValues.textColorTitleRead = typedArray.getColor(14, 0);
        localThemeValues.textColorTitleNotRead = typedArray.getColor(15, 0);
        localThemeValues.textColorContentRead = typedArray.getColor(16, 0);
        localThemeValues.textColorContentNotRead = typedArray.getColor(17, 0);
        localThemeValues.textColorLink = typedArray.getColor(18, 0);
        localThemeValues.listDividerPrimary = typedArray.getDrawable(20);
        localThemeValues.listDividerSecondary = typedArray.getDrawable(21);
        localThemeValues.actionBarBackground = typedArray.getDrawable(22);
        localThemeValues.drawerItemSelectedTextColor = typedArray.getColor(27, 0);
        localThemeValues.drawerBackground = typedArray.getDrawable(28);
        localThemeValues.drawerItemSelectedBackground = typedArray.getDrawable(30);
        localThemeValues.buttonFillBackgroundResId = typedArray.getResourceId(42, 0);
        localThemeValues.buttonStrokeBackgroundResId = typedArray.getResourceId(41, 0);
        localThemeValues.loginBoxBackgroundResId = typedArray.getResourceId(39, 0);
        localThemeValues.listMarkIconResId = typedArray.getResourceId(31, 0);
        localThemeValues.defaultAvatarResId = typedArray.getResourceId(25, 0);
        localThemeValues.defaultPlaceHolderResId = typedArray.getResourceId(26, 0);
        localThemeValues.navIconCurrentResId = typedArray.getResourceId(45, 0);
        localThemeValues.navIconPastResId = typedArray.getResourceId(46, 0);
        localThemeValues.navIconLikesResId = typedArray.getResourceId(47, 0);
        localThemeValues.navIconColumnsResId = typedArray.getResourceId(48, 0);
        localThemeValues.navIconSettingResId = typedArray.getResourceId(49, 0);
        localThemeValues.navIconOfflineResId = typedArray.getResourceId(50, 0);
        localThemeValues.abNavigationDrawerResId = typedArray.getResourceId(52, 0);
        localThemeValues.abIconShareResId = typedArray.getResourceId(53, 0);
        localThemeValues.abIconSendResId = typedArray.getResourceId(54, 0);
        localThemeValues.abIconSendReverseResId = typedArray.getResourceId(55, 0);
        localThemeValues.abIconFavOnResId = typedArray.getResourceId(56, 0);
        localThemeValues.abIconFavOffResId = typedArray.getResourceId(57, 0);
        localThemeValues.abIconCommentResId = typedArray.getResourceId(58, 0);
        localThemeValues.abIconMoreResId = typedArray.getResourceId(59, 0);
        localThemeValues.badgeNumberBackgroundRound = typedArray.getResourceId(23, 0);
        localThemeValues.badgeNumberBackgroundOval = typedArray.getResourceId(24, 0);
        // The TypedArray must be recycled after the last read; no field may be read from it after
        // this line.
        typedArray.recycle();
        return localThemeValues;
    }
}
