/*
 * Supplies one page per detail category, titled with the category's name, with a fragment created
 * from the category's id. setData swaps the held list and notifies the pager, so the page count
 * and titles follow the new list.
 */
package com.gallador.fishingvideo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.gallador.fishingvideo.api.model.DetailVideoCategory;
import com.gallador.fishingvideo.ui.fragment.SortVideoListFragment;

import java.util.ArrayList;
import java.util.List;

public class SortVideoFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Starts empty, so getCount returns 0 until data arrives; both setData and the list
     * constructor keep the caller's list object itself.
     */
    List<DetailVideoCategory> mDetailCategoryList = new ArrayList<DetailVideoCategory>();

    public SortVideoFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public SortVideoFragmentPagerAdapter(FragmentManager fm,
            ArrayList<DetailVideoCategory> detailCategoryList) {
        super(fm);
        mDetailCategoryList = detailCategoryList;
    }

    public void setData(List<DetailVideoCategory> detailCategoryList) {
        this.mDetailCategoryList = detailCategoryList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDetailCategoryList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDetailCategoryList.get(position).name;
    }
    
    
    @Override
    public Fragment getItem(int position) {

        return SortVideoListFragment.newInstance(mDetailCategoryList.get(position).id);
      
    }

}
