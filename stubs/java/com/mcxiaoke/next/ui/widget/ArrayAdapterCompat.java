// Stand-in for android-next's ArrayAdapterCompat (library not served here): an ArrayAdapter-like
// list adapter over a List<T>, with the members the app's adapters use; getView is left to them.
package com.mcxiaoke.next.ui.widget;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class ArrayAdapterCompat<T> extends BaseAdapter {

    private final List<T> mObjects;

    public ArrayAdapterCompat(Context context) {
        this(context, new ArrayList<T>());
    }

    /**
     * Keeps the given list itself, as ArrayAdapter does.
     */
    public ArrayAdapterCompat(Context context, List<T> objects) {
        mObjects = objects;
    }

    public ArrayAdapterCompat(Context context, T[] objects) {
        this(context, new ArrayList<T>(Arrays.asList(objects)));
    }

    public void addAll(Collection<? extends T> collection) {
        mObjects.addAll(collection);
        notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public T getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
