/*
 * Switches which fragment is shown in a container of one Activity, keeping its own tag-to-fragment
 * map alongside the FragmentManager. switchFragment hides the last shown fragment, then reuses the
 * fragment for the new tag from the map or the manager, or instantiates it by class name, and
 * records that tag as last shown. detachLastFragment detaches that fragment and forgets the tag.
 * Each transaction is followed by executePendingTransactions so the manager's state is current
 * before the next call. reset clears the maps and last tag but leaves fragments the manager holds
 * in place.
 */
package com.gallador.fishingvideo.controller;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述:
 * Fragment 切换管理
 *
 */
public class FragmentHelper {
    public static final String TAG = FragmentHelper.class.getSimpleName();

    private final Map<String, Fragment> mFragments = new HashMap<String, Fragment>();
    private final Map<String, Fragment.SavedState> mSavedStates = new HashMap<String, Fragment.SavedState>();
    private Activity mContext;
    private FragmentManager mFragmentManager;
    private String mLastFragmentTag;

    public FragmentHelper(Activity context) {
        this.mContext = context;
        this.mFragmentManager = this.mContext.getFragmentManager();
    }

    /**
     * Removes any fragment the manager already holds under this tag, detaching it first if needed,
     * and runs the removal at once so a later switchFragment adds that instance afresh; the map
     * then stores that old instance, or null when none existed.
     */
    public void addFragment(String tag) {
        Fragment oldFragment = findFragmentByTag(tag);
        if (oldFragment != null) {
            FragmentTransaction transaction = this.mFragmentManager.beginTransaction();
            if (!oldFragment.isDetached()) {
                transaction.detach(oldFragment);
            }
            transaction.remove(oldFragment);
            transaction.commit();
            this.mFragmentManager.executePendingTransactions();
        }
        this.mFragments.put(tag, oldFragment);
    }

    public void clearFragments() {
        this.mFragments.clear();
    }

    /**
     * Commits even when no fragment is found, and commitAllowingStateLoss avoids the exception a
     * plain commit throws after the activity has saved its state.
     */
    public void detachLastFragment() {
        FragmentTransaction transaction = this.mFragmentManager.beginTransaction();
        Fragment oldFragment = this.mFragments.get(this.mLastFragmentTag);
        if (oldFragment != null) {
            transaction.detach(oldFragment);
        }
        // Clearing the tag lets a following switchFragment to the same tag go ahead instead of
        // returning null.
        this.mLastFragmentTag = null;
        transaction.commitAllowingStateLoss();
        this.mFragmentManager.executePendingTransactions();
    }

    public Fragment findFragmentByTag(String tag) {
        return this.mFragmentManager.findFragmentByTag(tag);
    }

    public Fragment getFragment(String tag) {
        return mFragments.get(tag);
    }

    public Map<String, Fragment> getFragments() {
        return this.mFragments;
    }

    public void reset() {
        clearFragments();
        mSavedStates.clear();
        mLastFragmentTag = null;
    }

    /**
     * The tag is the class's simple name and the fragment is instantiated by its full name, so a
     * class a.b.HomeFragment is stored under "HomeFragment".
     */
    public Fragment switchFragment(int containerId, Class<?> clazz, Bundle args) {
        return switchFragment(containerId, clazz.getSimpleName(), clazz.getName(), args);
    }

    public Fragment switchFragment(int containerId, String tag, String className, Bundle args) {
        // Switching to the fragment already shown does nothing and returns null, not the fragment.
        if ((this.mLastFragmentTag != null) && (this.mLastFragmentTag.equals(tag)))
            return null;

        FragmentTransaction transaction = this.mFragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        Fragment lastFragment = this.mFragments.get(this.mLastFragmentTag);
        if (lastFragment != null) {
            transaction.hide(lastFragment);
        }
        // Falls back to the manager so a fragment it holds but the map lacks is reused rather than
        // added a second time.
        Fragment currentFragment = this.mFragments.get(tag);
        if (currentFragment == null) {
            currentFragment = this.mFragmentManager.findFragmentByTag(tag);
        }
        // Each check repairs one state: a hidden fragment is shown, a detached one reattached, and
        // one not added, such as an instance addFragment removed, is added under the tag.
        if (currentFragment != null) {
            if (currentFragment.isHidden()) {
                transaction.show(currentFragment);
            }
            if (currentFragment.isDetached()) {
                transaction.attach(currentFragment);
            }
            if (!currentFragment.isAdded()) {
                transaction.add(containerId, currentFragment, tag);
            }
        } else {
            // Fragment.instantiate creates the fragment by reflection from className and sets args
            // as its arguments.
            currentFragment = Fragment.instantiate(this.mContext, className, args);
            transaction.add(containerId, currentFragment, tag);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }
        // The map and last tag are updated before committing, so the next switch hides this
        // fragment.
        this.mFragments.put(tag, currentFragment);
        this.mLastFragmentTag = tag;
        transaction.commitAllowingStateLoss();
        this.mFragmentManager.executePendingTransactions();
        return currentFragment;
    }
}
