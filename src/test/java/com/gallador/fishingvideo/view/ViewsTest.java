package com.gallador.fishingvideo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.model.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void postCardShowsSixLinesAndALargeThumbForTheCurrentList() {
        PostCardView card = new PostCardView(activity);
        assertEquals(6, ((TextView) card.findViewById(R.id.post_content_text)).getMaxLines());
        int thumb = activity.getResources().getDimensionPixelSize(R.dimen.image_144dp);
        assertEquals(thumb, card.findViewById(R.id.post_content_thumb).getLayoutParams().width);
        assertEquals(thumb, card.findViewById(R.id.post_content_thumb).getLayoutParams().height);
    }

    @Test
    public void dialogProgressShowsAtOnceWithItsMessage() {
        DialogProgress dialog = DialogProgress.show(activity, "标题", "加载中", true, false);
        assertTrue(dialog.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txtTitleName);
        assertEquals("加载中", message.getText().toString());
        dialog.dismiss();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void errorViewSwapsWithTheContentAndShowsOneStateGroupAtATime() {
        ErrorView error = new ErrorView(activity);
        View content = new View(activity);
        error.setContentView(content);
        error.showProgress("稍等");
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.VISIBLE, error.findViewById(R.id.empty_state_progress).getVisibility());
        assertEquals(View.GONE, error.findViewById(R.id.empty_state_nothing).getVisibility());

        boolean[] clicked = {false};
        error.showButton("重试", "加载失败", v -> clicked[0] = true);
        assertEquals(View.GONE, error.findViewById(R.id.empty_state_progress).getVisibility());
        assertEquals(View.VISIBLE, error.findViewById(R.id.empty_state_button).getVisibility());
        assertEquals("加载失败", ((TextView) error.findViewById(R.id.empty_text2)).getText().toString());
        Button retry = error.findViewById(R.id.empty_button);
        assertEquals("重试", retry.getText().toString());
        retry.performClick();
        assertTrue(clicked[0]);

        error.showContent(false);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    @Test
    public void loadingViewShowsEitherProgressOrText() {
        LoadingView loading = new LoadingView(activity);
        loading.hide();
        loading.showText("没有更多了");
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, loading.findViewById(R.id.footer_progress).getVisibility());
        assertEquals(View.VISIBLE, loading.findViewById(R.id.footer_text).getVisibility());
        loading.showProgress();
        assertEquals(View.VISIBLE, loading.findViewById(R.id.footer_progress).getVisibility());
        assertEquals(View.GONE, loading.findViewById(R.id.footer_text).getVisibility());
    }

    private static Session session(long id, String token) {
        Session s = new Session();
        s.userId = id;
        s.accessToken = token;
        s.refreshToken = "r" + id;
        s.expiresIn = 3600;
        return s;
    }

    @Test
    public void sessionsAreSavedPerUserWithOneCurrentUser() {
        AppContext app = AppContext.get();
        assertNull(Session.get(app));
        session(42, "t42").save(app);
        session(7, "t7").save(app, false);
        session(42, "t42b").save(app);
        assertEquals(new HashSet<>(Arrays.asList(42L, 7L)), Session.getUserIds(app));
        assertEquals("t42b", Session.get(app).accessToken);
        assertEquals("r7", Session.get(app, 7L).refreshToken);

        Session.setCurrentUser(app, 7);
        assertEquals(7, Session.get(app).userId);
        try {
            Session.setCurrentUser(app, 99);
            throw new AssertionError("an unknown user became current");
        } catch (IllegalArgumentException expected) {
            // only stored users may become current
        }
        Session.clear(app, 7);
        assertNull(Session.get(app));
        assertEquals(new HashSet<>(Arrays.asList(42L)), Session.getUserIds(app));
        session(5, "").save(app);
        assertNull(Session.get(app));
    }

    @Test
    public void aSessionExpiresOnceItsHourHasPassed() {
        Session fresh = session(1, "t");
        assertFalse(fresh.isExpired());
        Session old = session(2, "t");
        old.create -= 7200;
        assertTrue(old.isExpired());
    }
}
