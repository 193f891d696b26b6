/*
 * Tests the rows of SettingActivity: clearing caches, the update check, the about, disclaimer and
 * recommended-apps screens, the feedback row and the store link. SettingActivity is built from the
 * intent UIController.showSettingActivity starts from a plain host activity. tap clicks a row and
 * returns the activity the settings screen started, or null if it started none.
 */
package com.gallador.fishingvideo.ui.activity;

import static com.gallador.fishingvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.api.model.BigVideoCategory;
import com.gallador.fishingvideo.api.model.X_BigCategoryList;
import com.gallador.fishingvideo.controller.CacheController;
import com.gallador.fishingvideo.controller.CommonBiz;
import com.gallador.fishingvideo.controller.DataHolder;
import com.gallador.fishingvideo.controller.UIController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The settings rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private SettingActivity settings;

    @Before
    public void setUp() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UIController.showSettingActivity(host);
        settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
    }

    private Intent tap(int row) {
        settings.findViewById(row).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void clearCacheEmptiesEveryCache() {
        X_BigCategoryList big = new X_BigCategoryList();
        big.list = new ArrayList<>();
        big.list.add(new BigVideoCategory());
        big.list.get(0).id = "1";
        // A one-category list is put into DataHolder, AppDataStore, and the memory and disc
        // caches, so clearing has something to remove from each.
        CommonBiz.updateBigCategoryData(big);
        DataHolder.getInstance().getDetailCategoryMap().put("1", new ArrayList<>());
        AppContext app = AppContext.get();
        app.getAppDataStore().putBigCategoryList(big);
        app.getCacheController().saveBigTypeDiscCache(big);

        // One tap empties both DataHolder maps, the data store's big list, and the memory and disc
        // caches.
        tap(R.id.layout_clearcache);
        assertEquals("已清空缓存数据", ShadowToast.getTextOfLatestToast());
        assertTrue(DataHolder.getInstance().getBigCategoryMap().isEmpty());
        assertTrue(DataHolder.getInstance().getDetailCategoryMap().isEmpty());
        assertNull(app.getAppDataStore().getBigCategoryList());
        CacheController cache = app.getCacheController();
        assertNull(cache.getBigCategoryList());
        assertNull(cache.loadBigTypeDiscCache());
    }

    @Test
    public void updateCheckOnOpenAndOnTapShowsUpToDate() {
        // A check run when the screen opens sets this label; the test waits for its text.
        final TextView label = settings.setting_update_ver_textview;
        idleUntil(() -> "检查更新(已是最新版本)".equals(label.getText().toString()));
        // Blanking the label first means the second wait can only pass if the tap ran the check
        // again; the tap starts no activity.
        label.setText("");
        assertNull(tap(R.id.layout_checkupdate));
        idleUntil(() -> "检查更新(已是最新版本)".equals(label.getText().toString()));
    }

    @Test
    public void rowsOpenAboutDisclaimerAndRecommendedApps() {
        Intent about = tap(R.id.layout_about);
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // The about screen shows the app name with its version.
        assertEquals("钓鱼视频 v1.0",
                ((TextView) aboutScreen.findViewById(R.id.textview_about_version)).getText().toString());

        Intent disclaimer = tap(R.id.layout_disclaimer);
        Activity disclaimerScreen = Robolectric.buildActivity(DisclaimerActivity.class, disclaimer).setup().get();
        assertEquals("免责声明",
                ((TextView) disclaimerScreen.findViewById(R.id.textview_left_title_name)).getText().toString());

        Intent apps = tap(R.id.layout_recommend_app);
        assertEquals(RecommendAppActivity.class.getName(), apps.getComponent().getClassName());

        // The feedback row starts no activity and leaves settings open.
        assertNull(tap(R.id.layout_feelback));
        assertFalse(settings.isFinishing());
    }

    @Test
    public void theStoreLinkWithNoStoreAppOpensNothing() {
        // With checkActivities on, Robolectric throws when no activity resolves an intent; with no
        // store app installed, showAppStore must start nothing and not throw.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        UIController.showAppStore(settings);
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
