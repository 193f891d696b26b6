/*
 * Takes a snapshot of the current theme's colors, drawables and resource ids so views can style
 * themselves without resolving attributes again. load asks AppTheme for the active style id, reads
 * every attribute of R.styleable.AppTheme from that style through the activity's Resources.Theme,
 * copies each into a public field and recycles the TypedArray. The snapshot never updates itself:
 * a theme change needs a fresh load, which BaseThemedActivity gets by recreating itself. Fields
 * are public and mutable, so any holder of the instance can overwrite them.
 */
package com.gallador.fishingvideo.theme;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.ui.BaseThemedActivity;

/**
 * A plain holder with no behaviour of its own; all values come from load.
 */
public final class ThemeValues {

    private static final String TAG = ThemeValues.class.getSimpleName();
    /**
     * Fields ending in ResId, and the badge and other int fields filled with getResourceId, hold
     * resource ids, not loaded resources; callers must resolve them, and 0 means the attribute was
     * absent.
     */
    public int abIconCommentResId;
    public int abIconFavOffResId;
    public int abIconFavOnResId;
    public int abIconMoreResId;
    public int abIconSendResId;
    public int abIconSendReverseResId;
    public int abIconShareResId;
    public int abNavigationDrawerResId;
    /**
     * Drawable fields are already loaded and are null when the theme leaves the attribute unset.
     */
    public Drawable actionBarBackground;
    public Drawable backgroundHighlight;
    public Drawable backgroundPrimary;
    public Drawable backgroundSecondary;
    public int badgeNumberBackgroundOval;
    public int badgeNumberBackgroundRound;
    public int buttonFillBackgroundResId;
    public int buttonStrokeBackgroundResId;
    /**
     * Color fields hold packed ARGB ints; the fallback 0 is fully transparent black, so a missing
     * color makes text or backgrounds invisible, not absent.
     */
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
     * The style id comes from AppTheme, not from the activity's own theme, so values follow the
     * theme name AppTheme currently holds. Must run after the activity's theme is set, as
     * BaseThemedActivity does in onCreate.
     */
    public static ThemeValues load(BaseThemedActivity baseThemedActivity) {
        AppTheme appTheme = baseThemedActivity.getApp().getAppTheme();
        int themeId = appTheme.getThemeId();
        ThemeValues themeValues = new ThemeValues();
        Resources.Theme theme = baseThemedActivity.getTheme();
        // Values come from the given style, while attribute references inside it resolve against
        // the activity's theme.
        TypedArray typedArray = theme.obtainStyledAttributes(
                themeId, R.styleable.AppTheme);
        // Indexes are positions in R.styleable.AppTheme, named by its AppTheme_ constants. Missing
        // colors and resource ids fall back to 0, missing drawables to null.
        themeValues.colorForeground = typedArray.getColor(R.styleable.AppTheme_colorForeground, 0);
        themeValues.colorForegroundTranslucent = typedArray.getColor(R.styleable.AppTheme_colorForegroundTranslucent, 0);
        themeValues.colorBackground = typedArray.getColor(R.styleable.AppTheme_colorBackground, 0);
        themeValues.colorBackgroundHighlight = typedArray.getColor(R.styleable.AppTheme_colorBackgroundHighlight, 0);
        // Unlike the color reads, drawable reads take no default, which is why absence shows as
        // null.
        themeValues.backgroundPrimary = typedArray.getDrawable(R.styleable.AppTheme_backgroundPrimary);
        themeValues.backgroundSecondary = typedArray.getDrawable(R.styleable.AppTheme_backgroundSecondary);
        themeValues.backgroundHighlight = typedArray.getDrawable(R.styleable.AppTheme_backgroundHighlight);
        themeValues.textColorPrimary = typedArray.getColor(R.styleable.AppTheme_textColorPrimary, 0);
        themeValues.textColorSecondary = typedArray.getColor(R.styleable.AppTheme_textColorSecondary, 0);
        themeValues.textColorTertiary = typedArray.getColor(R.styleable.AppTheme_textColorTertiary, 0);
        themeValues.textColorPrimaryInverse = typedArray.getColor(R.styleable.AppTheme_textColorPrimaryInverse, 0);
        themeValues.textColorSecondaryInverse = typedArray.getColor(R.styleable.AppTheme_textColorSecondaryInverse, 0);
        themeValues.textColorTertiaryInverse = typedArray.getColor(R.styleable.AppTheme_textColorTertiaryInverse, 0);
        themeValues.textColorTitleRead = typedArray.getColor(R.styleable.AppTheme_textColorTitleRead, 0);
        themeValues.textColorTitleNotRead = typedArray.getColor(R.styleable.AppTheme_textColorTitleNotRead, 0);
        themeValues.textColorContentRead = typedArray.getColor(R.styleable.AppTheme_textColorContentRead, 0);
        themeValues.textColorContentNotRead = typedArray.getColor(R.styleable.AppTheme_textColorContentNotRead, 0);
        themeValues.textColorLink = typedArray.getColor(R.styleable.AppTheme_textColorLink, 0);
        themeValues.listDividerPrimary = typedArray.getDrawable(R.styleable.AppTheme_listDividerPrimary);
        themeValues.listDividerSecondary = typedArray.getDrawable(R.styleable.AppTheme_listDividerSecondary);
        themeValues.actionBarBackground = typedArray.getDrawable(R.styleable.AppTheme_actionBarBackground);
        themeValues.drawerItemSelectedTextColor = typedArray.getColor(R.styleable.AppTheme_drawerItemSelectedTextColor, 0);
        themeValues.drawerBackground = typedArray.getDrawable(R.styleable.AppTheme_drawerBackground);
        themeValues.drawerItemSelectedBackground = typedArray.getDrawable(R.styleable.AppTheme_drawerItemSelectedBackground);
        // getResourceId keeps the id so the caller can choose when and how to inflate the
        // drawable, for example as a view background.
        themeValues.buttonFillBackgroundResId = typedArray.getResourceId(R.styleable.AppTheme_buttonFillBackground, 0);
        themeValues.buttonStrokeBackgroundResId = typedArray.getResourceId(R.styleable.AppTheme_buttonStrokeBackground, 0);
        themeValues.loginBoxBackgroundResId = typedArray.getResourceId(R.styleable.AppTheme_loginBoxBackground, 0);
        themeValues.listMarkIconResId = typedArray.getResourceId(R.styleable.AppTheme_listMarkIcon, 0);
        themeValues.defaultAvatarResId = typedArray.getResourceId(R.styleable.AppTheme_defaultAvatar, 0);
        themeValues.defaultPlaceHolderResId = typedArray.getResourceId(R.styleable.AppTheme_defaultPlaceHolder, 0);
        themeValues.navIconCurrentResId = typedArray.getResourceId(R.styleable.AppTheme_navIconCurrent, 0);
        themeValues.navIconPastResId = typedArray.getResourceId(R.styleable.AppTheme_navIconPast, 0);
        themeValues.navIconLikesResId = typedArray.getResourceId(R.styleable.AppTheme_navIconLikes, 0);
        themeValues.navIconColumnsResId = typedArray.getResourceId(R.styleable.AppTheme_navIconColumns, 0);
        themeValues.navIconSettingResId = typedArray.getResourceId(R.styleable.AppTheme_navIconSetting, 0);
        themeValues.navIconOfflineResId = typedArray.getResourceId(R.styleable.AppTheme_navIconOffline, 0);
        themeValues.abNavigationDrawerResId = typedArray.getResourceId(R.styleable.AppTheme_abNavigationDrawer, 0);
        themeValues.abIconShareResId = typedArray.getResourceId(R.styleable.AppTheme_abIconShare, 0);
        themeValues.abIconSendResId = typedArray.getResourceId(R.styleable.AppTheme_abIconSend, 0);
        themeValues.abIconSendReverseResId = typedArray.getResourceId(R.styleable.AppTheme_abIconSendReverse, 0);
        themeValues.abIconFavOnResId = typedArray.getResourceId(R.styleable.AppTheme_abIconFavOn, 0);
        themeValues.abIconFavOffResId = typedArray.getResourceId(R.styleable.AppTheme_abIconFavOff, 0);
        themeValues.abIconCommentResId = typedArray.getResourceId(R.styleable.AppTheme_abIconComment, 0);
        themeValues.abIconMoreResId = typedArray.getResourceId(R.styleable.AppTheme_abIconMore, 0);
        themeValues.badgeNumberBackgroundRound = typedArray.getResourceId(R.styleable.AppTheme_badgeNumberBackgroundRound, 0);
        themeValues.badgeNumberBackgroundOval = typedArray.getResourceId(R.styleable.AppTheme_badgeNumberBackgroundOval, 0);
        // After recycle the TypedArray is returned to the system for reuse and must not be read,
        // so every read above has to come first.
        typedArray.recycle();
        return themeValues;
    }
}
