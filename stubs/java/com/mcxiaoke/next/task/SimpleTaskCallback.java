// Stand-in for android-next's SimpleTaskCallback (library not served here): a TaskCallback whose
// start notice is ignored, so the app's callbacks only implement success and failure.
package com.mcxiaoke.next.task;

import android.os.Bundle;

public abstract class SimpleTaskCallback<Result> implements TaskCallback<Result> {

    @Override
    public void onTaskStarted(String tag, Bundle data) {
    }
}
