package com.gallador.fishingvideo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.VideoApiServer;

/**
 * Shared by the tests: the API stand-in on 127.0.0.1 with the app pointed at it, and a wait that
 * runs the main looper (Volley and the task queue deliver there) until a condition holds.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static VideoApiServer startServer() throws IOException {
        VideoApiServer server = VideoApiServer.start(0);
        // The port is read back from the server, so several tests can each run on any free port.
        AppContext.mFishingVideoApi.setCustomHost("127.0.0.1:" + server.getPort() + "/video");
        return server;
    }

    /** A finger goes down at the first y, moves through the others and lets go at the last. */
    public static void drag(View view, int... ys) {
        // All events share this one timestamp and x = 100; only y changes. ys needs at least one
        // value, or ys[0] throws.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
    }

    /** A list that shows its end is dragged upwards: a pull-up. */
    public static void pullUp(View pull) {
        // The finger moves up from y 900 to y 100: a pull-up on a list that already shows its end.
        drag(pull, 900, 870, 840, 100);
    }

    public static void idleUntil(BooleanSupplier condition) {
        // Gives up after 10 s of wall-clock time, so a condition that never holds fails the test
        // instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // Sleeps for real so other threads can post their results, then runs 20 ms of
                // looper time.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
