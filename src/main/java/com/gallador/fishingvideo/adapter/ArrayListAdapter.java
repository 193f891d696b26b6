package com.gallador.fishingvideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * BaseAdapter over a list that subclasses read through mList; subclasses supply getView.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

    /**
     * Subclasses may read this before setList, when it is still null.
     */
    protected List<T> mList;
    protected Context mContext;

    public ArrayListAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * The given list is kept, not copied; callers call notifyDataSetChanged afterwards.
     */
    public void setList(List<T> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A list that was never set counts as empty, so the adapter can be attached before any
        // data arrives.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        // Only valid once setList has been given a non-null list.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
