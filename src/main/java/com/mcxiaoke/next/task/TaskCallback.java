/*
 * Declares the callbacks a task uses to report its start, success or failure.
 */
package com.mcxiaoke.next.task;

import android.os.Bundle;

public interface TaskCallback<Result> {

    void onTaskFailure(Throwable error, Bundle data);

    void onTaskStarted(String tag, Bundle data);

    void onTaskSuccess(Result result, Bundle data);

}
