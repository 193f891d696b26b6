// Stand-in for android-next's AdvancedShareActionProvider (library not served here): an
// ActionProvider that keeps the share intent, the packages to leave out and the number of targets
// to show; it provides no action view of its own.
package com.mcxiaoke.next.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.view.ActionProvider;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AdvancedShareActionProvider extends ActionProvider {

    private Intent mShareIntent;
    private final List<String> mRemovedPackages = new ArrayList<String>();
    private int mDefaultLength;

    public AdvancedShareActionProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        return null;
    }

    public void setShareIntent(Intent intent) {
        mShareIntent = intent;
    }

    public void removePackage(String packageName) {
        if (!mRemovedPackages.contains(packageName)) {
            mRemovedPackages.add(packageName);
        }
    }

    public void setDefaultLength(int length) {
        mDefaultLength = length;
    }
}
