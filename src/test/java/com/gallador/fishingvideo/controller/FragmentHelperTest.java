/*
 * Checks that FragmentHelper can show a fragment again after detaching it. Page is switched into
 * container 1 and detached, then added back by the tag "Page". Switching to Page again must return
 * a fragment that is added.
 */
package com.gallador.fishingvideo.controller;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** FragmentHelper: switching between fragments kept by tag. */
@RunWith(RobolectricTestRunner.class)
public class FragmentHelperTest {

    /**
     * Public, static and with an implicit no-argument constructor, so the framework can create it
     * from its class.
     */
    public static class Page extends Fragment {
    }

    @Test
    public void aFragmentAddedAgainAfterADetachIsShownOnceMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // This id is the container id that switchFragment receives below.
        container.setId(1);
        activity.setContentView(container);
        FragmentHelper helper = new FragmentHelper(activity);
        helper.switchFragment(1, Page.class, null);
        helper.detachLastFragment();
        helper.addFragment("Page");
        assertTrue(helper.switchFragment(1, Page.class, null).isAdded());
    }
}
