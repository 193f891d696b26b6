/*
 * Shows album categories in a list, one DetailVideoCategory per row with a thumbnail, name,
 * description and episode count. addData appends the items of an X_AlbumList response to the
 * adapter. getView either inflates a new row or reuses a recycled one, then fills its views
 * through the ViewHolder. It uses the inflater that the base class prepares in its constructor.
 */
package com.gallador.fishingvideo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.api.model.DetailVideoCategory;
import com.gallador.fishingvideo.api.model.X_AlbumList;

import java.util.ArrayList;
import java.util.List;

public class AlbumListAdapter extends BaseArrayAdapter<DetailVideoCategory> {

    public AlbumListAdapter(Context context) {
        super(context);
        setUp(context);
    }

    public AlbumListAdapter(Context context, ArrayList<DetailVideoCategory> list) {
        super(context, list);
        setUp(context);
    }

    public AlbumListAdapter(Context context, DetailVideoCategory[] array) {
        super(context, array);
        setUp(context);
    }

    private void setUp(Context context) {
    }

    /**
     * Skips a null response and a null or empty list; otherwise the whole list is handed to addAll
     * in order.
     */
    public void addData(X_AlbumList response) {
        if (response != null) {
            if (response.list != null && !response.list.isEmpty()) {
                List<DetailVideoCategory> list = response.list;
                super.addAll(list);
            }
        }
    }

    /**
     * Caches the row's views so the id lookups run once per inflated row instead of on every
     * getView call.
     */
    static class ViewHolder {
        @InjectView(R.id.textview_name)
        TextView textview_name;
        @InjectView(R.id.post_content_thumb)
        ImageView post_content_thumb;
        @InjectView(R.id.textview_count)
        TextView textview_count;
        @InjectView(R.id.textview_summary)
        TextView textview_summary;


        public ViewHolder(View v) {
            super();
            ButterKnife.inject(this, v);
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;

        if (convertView == null) {
            // Inflated with a null parent, so the root layout params in the row layout are not
            // resolved against the list.
            convertView = mInflater.inflate(R.layout.lt_album_listitem, null);
            mViewHolder = new ViewHolder(convertView);
            // The tag carries the holder so that the else branch can recover it when this view
            // comes back recycled.
            convertView.setTag(mViewHolder);
        }
        // Reuse the ViewHolder stored on the recycled view.
        else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        DetailVideoCategory mDetailVideoCategory = getItem(position);

        ImageLoader.getInstance().displayImage(mDetailVideoCategory.imageInfo.thumbimage, mViewHolder.post_content_thumb);
        mViewHolder.textview_name.setText(mDetailVideoCategory.name);
        // CRLF pairs are stripped so the summary reads as one run, e.g. "a\r\nb" becomes "ab".
        mViewHolder.textview_summary.setText(mDetailVideoCategory.desc.replace("\r\n", ""));
        // The count sits between a fixed prefix and suffix; a count of 12 shows prefix + "12" +
        // suffix.
        mViewHolder.textview_count.setText("已收录"+Integer.toString(mDetailVideoCategory.count)+"集");


        return convertView;
    }
}
