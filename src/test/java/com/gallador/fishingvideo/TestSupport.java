package com.gallador.fishingvideo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
        AppContext.mFishingVideoApi.setCustomHost("127.0.0.1:" + server.getPort() + "/video");
        return server;
    }

    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
