/*
 * Checks app start-up from the application object to the first screen change, all in one test
 * method, so a failure early on skips every later check. It first checks that the application
 * object holds its API client, controllers, data store, theme and database helper. Next, a splash
 * left early must start nothing. A second splash kept open must move to HomeActivity inside a
 * real-time window. Last, onCreate runs again over a recording default handler, to check how an
 * uncaught worker exception is passed on.
 */
package com.gallador.fishingvideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.TestSupport;
import com.gallador.fishingvideo.controller.StateMachine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appBuildsItsPartsAndTheSplashOpensHome() throws Exception {
        AppContext app = AppContext.get();
        // get() must return the object Robolectric created as the application; otherwise the parts
        // checked below would belong to some other instance.
        assertTrue(app == RuntimeEnvironment.getApplication());
        assertNotNull(AppContext.mFishingVideoApi);
        assertNotNull(app.getTaskController());
        assertNotNull(app.getCacheController());
        assertNotNull(app.getPreferenceController());
        assertNotNull(app.getAppDataStore());
        assertNotNull(app.getAppTheme());
        assertNotNull(app.dbHelper);
        assertEquals("gallador", AppContext.getChannel());
        assertTrue(StateMachine.getInstance().isInitComplete());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<WelcomeActivity> first =
                Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        Activity splash = first.get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.app_slogan).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.market_logo).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.market_text).getVisibility());
        // Leaving the splash drops its pending checks: nothing opens afterwards.
        first.pause().stop().destroy();
        // A real sleep plus four virtual seconds covers both clocks the splash could use. That is
        // past the 1.3 s step and past the 3.5 s timeout, so any check still pending would have
        // fired by now.
        Thread.sleep(1400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The splash counts real time (the first start above warmed Robolectric up): home opens
        // once 1.3 s have passed, since init is complete, and not at the 3.5 s timeout.
        long start = System.currentTimeMillis();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the one-slot array keeps it
        // from the call that finds it.
        TestSupport.idleUntil(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null);
        long elapsed = System.currentTimeMillis() - start;
        // Example: 1350 ms passes, but 3500 ms would fail, because it means the splash waited for
        // its timeout.
        assertTrue("opened after " + elapsed + " ms", elapsed >= 1300 && elapsed < 3000);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // The app, started over a handler already there, logs a worker's uncaught exception and
        // hands it on to that handler.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handed = new ArrayList<>();
        // Installed before onCreate so the app finds this recorder as the handler already in place
        // and forwards to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handed.add(e));
        try {
            app.onCreate();
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("worker failed");
            });
            worker.start();
            // join makes the worker's death, and with it the handler call, happen before the size
            // is checked.
            worker.join();
            assertEquals(1, handed.size());
            assertEquals("worker failed", handed.get(0).getMessage());
        } finally {
            // The handler is JVM-wide, so it is put back for the tests that run later in the same
            // process.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
