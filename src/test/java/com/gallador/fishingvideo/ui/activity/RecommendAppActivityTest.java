/*
 * setUp reaches the recommended-apps screen the way a user does: the settings button on Home, then
 * the row in SettingActivity, each step built from the intent the previous screen started. Tapping
 * an app row enqueues one DownloadManager request, read back from Robolectric's shadow. The
 * completion test broadcasts ACTION_DOWNLOAD_COMPLETE with various ids and reads which activity
 * the application started. tearDown destroys Home and stops the local server.
 */
package com.gallador.fishingvideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.TestSupport;
import com.gallador.fishingvideo.util.DownloadManagerHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;

import standin.VideoApiServer;

/** A recommended app is downloaded through DownloadManagerHelper. */
@RunWith(RobolectricTestRunner.class)
public class RecommendAppActivityTest {

    private VideoApiServer server;
    private ActivityController<HomeActivity> homeController;
    private HomeActivity home;
    private RecommendAppActivity apps;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Home, its settings button, the recommended-apps row: DownloadManagerHelper runs on Home.
        homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        home = homeController.get();
        // The button starts SettingActivity; that intent is used to build it.
        home.findViewById(R.id.layout_actionbar_right).performClick();
        Activity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.layout_recommend_app).performClick();
        apps = Robolectric.buildActivity(RecommendAppActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        // Home releases the downloads that were started on it.
        homeController.pause().stop().destroy();
        server.stop();
    }

    /**
     * Taps the reader app row and returns the single request it enqueued.
     */
    private DownloadManager.Request download() {
        apps.findViewById(R.id.layout_dushu).performClick();
        ShadowDownloadManager dm = shadowOf((DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, dm.getRequestCount());
        return dm.getRequest(0); // the shadow numbers requests from 0
    }

    /**
     * Sends a completion broadcast for the id, idles the main looper so the receiver runs, and
     * returns the activity it started, or null.
     */
    private static Intent completed(long id) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void downloadingAnAppEnqueuesItsUrl() {
        DownloadManager.Request request = download();
        assertEquals("https://m.reader-app.example/download/reader_android.apk",
                shadowOf(request).getUri().toString());
        assertEquals("铁血读书", shadowOf(request).getTitle().toString());
        assertEquals("application/vnd.android.package-archive", shadowOf(request).getMimeType().toString());
        // The file is saved as junshishu.apk.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/junshishu.apk"));
    }

    @Test
    public void homesDestroyedAfterADownloadReleaseItOnlyOnce() {
        // This download registers a receiver on Home.
        download();
        // A helper that never registered its receiver is not released.
        new DownloadManagerHelper(home, "http://127.0.0.1/a.apk", "a.apk", "a", "a");
        // Two more Homes are built and destroyed; the test passes when no destroy throws.
        for (int i = 0; i < 2; i++) {
            Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy();
        }
    }

    @Test
    public void onlyThisDownloadsSuccessfulCompletionOpensTheInstaller() throws Exception {
        DownloadManager.Request request = download();
        DownloadManagerHelper helper = apps.downloadManagerHelper;
        // Creates a one-byte file at the helper's folder and file name, the path the installer
        // intent is expected to point at.
        File apk = new File(Environment.getExternalStorageDirectory(),
                helper.DOWNLOAD_FOLDER_NAME + "/" + helper.DOWNLOAD_FILE_NAME);
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(1);
        }
        // Id 7 is not this download's id, so nothing is started.
        assertNull(completed(7));
        assertNull(completed(0)); // still pending

        // Once the request is successful, a completion for id 0 starts an ACTION_VIEW intent on
        // the file with the package-archive MIME type.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Intent install = completed(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
