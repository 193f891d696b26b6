// Stand-in for android-next's TaskQueue (library not served here): runs Callables on background
// threads and hands the result or the error to the callback on the main thread, keyed by the caller
// so that cancelAll(caller) drops that caller's pending tasks.
package com.mcxiaoke.next.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskQueue {
    private static final String TAG = "TaskQueue";

    private static TaskQueue sDefault;

    public static synchronized TaskQueue getDefault() {
        if (sDefault == null) {
            sDefault = new TaskQueue();
        }
        return sDefault;
    }

    private final AtomicInteger mSequence = new AtomicInteger();
    private final Map<String, Task> mTasks = new ConcurrentHashMap<String, Task>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, TAG + "-" + mCount.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });
    private volatile boolean mDebug;

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    public <Result, Caller> String add(Callable<Result> callable, Caller caller) {
        return add(callable, null, caller);
    }

    public <Result, Caller> String add(final Callable<Result> callable,
            final TaskCallback<Result> callback, Caller caller) {
        final String id = String.valueOf(mSequence.incrementAndGet());
        final Task task = new Task(caller);
        mTasks.put(id, task);
        if (mDebug) {
            Log.v(TAG, "add() id=" + id + " caller=" + caller);
        }
        task.future = mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Result result = null;
                Throwable error = null;
                try {
                    result = callable.call();
                } catch (Throwable e) {
                    error = e;
                }
                deliver(id, task, callback, result, error);
            }
        });
        return id;
    }

    private <Result> void deliver(final String id, final Task task, final TaskCallback<Result> callback,
            final Result result, final Throwable error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // a task dropped by cancelAll is no longer in the map
                if (mTasks.remove(id) == null || task.cancelled || callback == null) {
                    return;
                }
                if (mDebug) {
                    Log.v(TAG, "done id=" + id + " error=" + error);
                }
                if (error != null) {
                    callback.onTaskFailure(error, new Bundle());
                } else {
                    callback.onTaskSuccess(result, new Bundle());
                }
            }
        });
    }

    public <Caller> int cancelAll(Caller caller) {
        int count = 0;
        Iterator<Task> it = mTasks.values().iterator();
        while (it.hasNext()) {
            Task task = it.next();
            if (task.caller == caller) {
                task.cancelled = true;
                if (task.future != null) {
                    task.future.cancel(false);
                }
                it.remove();
                count++;
            }
        }
        if (mDebug) {
            Log.v(TAG, "cancelAll() caller=" + caller + " count=" + count);
        }
        return count;
    }

    private static class Task {
        final Object caller;
        volatile Future<?> future;
        volatile boolean cancelled;

        Task(Object caller) {
            this.caller = caller;
        }
    }
}
