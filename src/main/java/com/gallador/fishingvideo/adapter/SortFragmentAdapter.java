/*
 * Lists video categories as rows with an icon and a name, recycling row views through a holder
 * stored in each view's tag. addData copies the given categories into a new list, appends the live
 * categories after them and hands the combined list to the base adapter.
 */
package com.gallador.fishingvideo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.api.model.BigVideoCategory;

import java.util.ArrayList;
import java.util.List;

public class SortFragmentAdapter extends BaseArrayAdapter<BigVideoCategory> {

    public SortFragmentAdapter(Context context) {
        super(context);
        setUp(context);
    }

    public SortFragmentAdapter(Context context,
            ArrayList<BigVideoCategory> objects) {
        super(context, objects);
        setUp(context);
    }

    public SortFragmentAdapter(Context context, BigVideoCategory[] objects) {
        super(context, objects);
        setUp(context);
    }

    private void setUp(Context context) {

    }

    /**
     * 添加分类数据，并在末尾追加直播分类
     */
    public void addData(List<BigVideoCategory> bigVideoCategories) {
        // A fresh list leaves the caller's list unchanged and puts the live entries after all the
        // given categories, e.g. three categories come first, then every live entry.
        List<BigVideoCategory> list = new ArrayList<>();
        list.addAll(bigVideoCategories);
        list.addAll(BigVideoCategory.getLiveCategory());
        super.addAll(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        // Only a new row inflates the layout and injects a holder; a recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lt_sort, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        BigVideoCategory category = getItem(position);
        // Every row shows the same default icon whatever the category; only the name text differs
        // by position.
        mViewHolder.imageview_sort_image
                .setImageResource(R.drawable.sort_fishing_default);
        mViewHolder.textview_sort_name.setText(category.name);

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.imageview_sort_image)
        ImageView imageview_sort_image;
        @InjectView(R.id.textview_sort_name)
        TextView textview_sort_name;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
