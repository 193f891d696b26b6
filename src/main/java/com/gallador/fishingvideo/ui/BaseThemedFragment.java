/*
 * Gives fragments the host's cached ThemeValues; the host must be a BaseThemedActivity, and
 * getThemeValues throws while detached.
 */
package com.gallador.fishingvideo.ui;

import com.gallador.fishingvideo.theme.ThemeValues;

public abstract class BaseThemedFragment extends BaseFragment {
    public ThemeValues getThemeValues() {
        return getThemedActivity().getThemeValues();
    }

    public BaseThemedActivity getThemedActivity() {
        return (BaseThemedActivity) getActivity();
    }
}
