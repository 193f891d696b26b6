/*
 * Checks ShareHelper and WeiboAuthManager under Robolectric, where neither the Weixin app nor the
 * Weibo app is installed. RecordingProvider stores the packages ShareHelper removes and the last
 * intent it sets, so the test can read what the share menu would receive. The share test covers
 * the social service both helpers share, null arguments, the plain-text intent and the length cap
 * on its text. The Weibo test covers which error codes count as token errors.
 */
package com.gallador.fishingvideo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.api.model.VideoInfo;
import com.gallador.fishingvideo.social.weibo.WeiboAuthManager;
import com.gallador.fishingvideo.wxapi.WeixinHelper;
import com.mcxiaoke.next.ui.widget.AdvancedShareActionProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharingTest {

    /** Records what ShareHelper hands the provider. */
    static class RecordingProvider extends AdvancedShareActionProvider {
        /**
         * Every package name passed to removePackage, in call order; a repeated name is recorded
         * again.
         */
        final List<String> removed = new ArrayList<>();
        /**
         * The last intent handed over; it stays null until setShareIntent is called.
         */
        Intent intent;

        RecordingProvider(Activity activity) {
            super(activity);
        }

        @Override
        public void removePackage(String packageName) {
            removed.add(packageName);
        }

        @Override
        public void setShareIntent(Intent shareIntent) {
            intent = shareIntent;
        }
    }

    @Test
    public void shareHelperKeepsOneSocialServiceAndHidesTheAppsSharedThroughSdks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(WeixinHelper.isAppInstalled(AppContext.get()));
        ShareHelper first = new ShareHelper(activity);
        ShareHelper second = new ShareHelper(activity);
        assertNotNull(first.umController);
        // Two helpers on the same activity get the very same service object, and it is the one
        // AppContext holds.
        assertSame(first.umController, second.umController);
        assertSame(AppContext.get().umSocialService_Share, second.umController);

        VideoInfo video = new VideoInfo();
        video.name = "台钓技巧1";
        video.videoaddr = "http://127.0.0.1/v/1101.html";
        RecordingProvider provider = new RecordingProvider(activity);
        // A null provider or a null video must leave the provider untouched: nothing removed and
        // no intent set.
        first.updateShareIntent(provider, null);
        first.updateShareIntent(null, video);
        assertTrue(provider.removed.isEmpty());
        assertTrue(provider.intent == null);

        // Weixin is not installed: only the four apps shared through their own SDKs are hidden.
        first.updateShareIntent(provider, video);
        assertEquals(4, provider.removed.size());
        assertFalse(provider.removed.contains("com.tencent.mm"));
        assertEquals(Intent.ACTION_SEND, provider.intent.getAction());
        assertEquals("text/plain", provider.intent.getType());
        assertEquals("台钓技巧1", provider.intent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("台钓技巧1 http://127.0.0.1/v/1101.html", provider.intent.getStringExtra(Intent.EXTRA_TEXT));
        // A 200-character name: new char[200] holds only zero chars, and each one is replaced by
        // '钓'.
        video.name = new String(new char[200]).replace('\0', '钓');
        first.updateShareIntent(provider, video);
        // The name, a space and the address together run past the cap, so the text must be cut to
        // exactly SHARE_TEXT_MAX_LENGTH characters.
        assertEquals(ShareHelper.SHARE_TEXT_MAX_LENGTH, provider.intent.getStringExtra(Intent.EXTRA_TEXT).length());
    }

    @Test
    public void weiboTokenErrorsAreTheFourInvalidTokenCodes() {
        WeiboAuthManager weibo = WeiboAuthManager.getInstance();
        assertSame(weibo, WeiboAuthManager.getInstance());
        // Each of these four codes counts as a token error; the neighbouring code 21314 and 0 do
        // not.
        for (int code : new int[]{21315, 21316, 21317, 21327}) {
            assertTrue(weibo.checkToken(code));
        }
        assertFalse(weibo.checkToken(21314));
        assertFalse(weibo.checkToken(0));
        assertFalse(weibo.isWeiboInstalled());
    }
}
