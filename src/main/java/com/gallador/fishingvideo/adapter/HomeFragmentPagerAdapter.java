package com.gallador.fishingvideo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.gallador.fishingvideo.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the home screen: one fragment per tab, in list order.
 */
public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Starts empty rather than null, so getCount gives 0 before setList.
     */
    private List<BaseFragment> mList = new ArrayList<BaseFragment>();

    public HomeFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The given list is kept, not copied.
     */
    public void setList(List<BaseFragment> list) {
        this.mList = list;
        // Makes the pager ask for the page count again after the list is swapped.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

}
