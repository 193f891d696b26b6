/*
 * Event marking a theme change: the constructor stores the new AppTheme.ThemeMode in a final
 * field, getTheme returns it, and toString renders it inside ThemeChangedEvent{...}.
 */
package com.gallador.fishingvideo.common.event;

import com.gallador.fishingvideo.theme.AppTheme;

/**
 * 主题变更事件
 *
 */
public class ThemeChangedEvent implements IEvent {
    private final AppTheme.ThemeMode mTheme;

    public ThemeChangedEvent(AppTheme.ThemeMode theme) {
        this.mTheme = theme;
    }

    public AppTheme.ThemeMode getTheme() {
        return mTheme;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ThemeChangedEvent{");
        sb.append("mTheme=").append(mTheme);
        sb.append('}');
        return sb.toString();
    }


}
