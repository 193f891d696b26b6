/*
 * Starts the app as a launcher would, inside Robolectric with native graphics, against a local
 * VideoApiServer on a free port. It builds the package's launch activity and runs the main looper
 * until that activity starts the next one. It then builds and shows that activity and waits for
 * the home page's scroll view to fill. Finally it prints the tab titles and every visible text and
 * writes a PNG of the window to target/home.png, and the server is stopped in finally whatever
 * happens.
 */
package com.gallador.fishingvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gallador.fishingvideo.ui.activity.HomeActivity;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.VideoApiServer;

/**
 * The start: runs the app in its host (Robolectric) against the API stand-in on 127.0.0.1,
 * as a phone's launcher would, and shows what the home screen shows.
 * Run with: mvn -B test -Plauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        // Port 0 lets the system choose a free port; getPort supplies the real one for the host
        // string.
        VideoApiServer server = VideoApiServer.start(0);
        try {
            // Set before any activity is built, so the very first requests already go to the local
            // server.
            AppContext.mFishingVideoApi.setCustomHost("127.0.0.1:" + server.getPort() + "/video");
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity welcome = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().get();
            // This loop has no limit: if the first screen never starts another activity, the run
            // waits forever.
            Intent next = null;
            while (next == null) {
                idle();
                next = shadowOf(welcome).getNextStartedActivity();
            }
            // visible() attaches the window, so the decor view is laid out with a real size for
            // the drawing below.
            Activity home = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().visible().get();
            ScrollView page = ((PullToRefreshScrollView) home.findViewById(R.id.viewpager_home)
                    .findViewById(R.id.pulltorefresh)).getRefreshableView();
            // Gives up after 200 rounds of idle, about 10 seconds of real sleep, and prints
            // whatever the page holds by then.
            for (int i = 0; i < 200 && page.getChildCount() == 0; i++) {
                idle();
            }
            System.out.println("== " + home.getClass().getSimpleName() + " ==");
            for (int id : new int[]{R.id.text_default, R.id.text_album, R.id.text_sort}) {
                System.out.println("tab: " + ((TextView) home.findViewById(id)).getText());
            }
            printTexts(page);
            View root = home.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/home.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void idle() throws InterruptedException {
        // The real sleep gives background threads time to finish, and idleFor then runs
        // main-looper messages that fall due within the next 50 ms of Robolectric's clock.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void printTexts(View view) {
        // A view that is not visible hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
