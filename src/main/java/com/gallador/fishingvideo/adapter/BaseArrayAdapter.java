/*
 * Base for the list adapters. Each constructor first passes its data to ArrayAdapterCompat and
 * then runs initialize. initialize caches the context, the AppContext and a LayoutInflater that
 * subclasses use in getView. getFirst and getLast read the two ends of the item list.
 */
package com.gallador.fishingvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.mcxiaoke.next.ui.widget.ArrayAdapterCompat;
import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.model.IApplication;

import java.util.List;

public abstract class BaseArrayAdapter<T> extends ArrayAdapterCompat<T> implements IApplication {

    protected Context mContext;
    protected AppContext mApp;
    protected LayoutInflater mInflater;

    public BaseArrayAdapter(Context context) {
        super(context);
        initialize(context);
    }

    public BaseArrayAdapter(Context context, List<T> data) {
        super(context, data);
        initialize(context);
    }

    public BaseArrayAdapter(Context context, T[] objects) {
        super(context, objects);
        initialize(context);
    }

    private void initialize(Context context) {
        mContext = context;
        mApp = AppContext.get(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public AppContext getApp() {
        return mApp;
    }


    /**
     * Returns null when there are no items, so callers must check for null; otherwise it returns
     * the item at index 0.
     */
    public T getFirst() {
        return isEmpty() ? null : getItem(0);
    }

    /**
     * With three items this returns getItem(2); the isEmpty check keeps the index getCount() - 1
     * from becoming -1.
     */
    public T getLast() {
        return isEmpty() ? null : getItem(getCount() - 1);
    }

}
