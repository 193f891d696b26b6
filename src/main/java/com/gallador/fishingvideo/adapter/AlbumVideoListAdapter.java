/*
 * Lists the videos of an album, one VideoInfo per row with a thumbnail and a name. addData appends
 * a fetched list to the adapter's items. getView inflates a fresh row or reuses a recycled one and
 * binds it through the ViewHolder. It loads the picture with the shared ImageLoader.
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
import com.gallador.fishingvideo.api.model.VideoInfo;

import java.util.ArrayList;

public class AlbumVideoListAdapter extends BaseArrayAdapter<VideoInfo>{

    public AlbumVideoListAdapter(Context context) {
        super(context);
        setUp(context);
    }

    public AlbumVideoListAdapter(Context context, ArrayList<VideoInfo> list) {
        super(context, list);
        setUp(context);
    }

    public AlbumVideoListAdapter(Context context, VideoInfo[] array) {
        super(context, array);
        setUp(context);
    }

    private void setUp(Context context) {
    }

    /**
     * A null or empty list is skipped; otherwise every element is passed to addAll, keeping its
     * order after the existing items.
     */
    public void addData(ArrayList<VideoInfo> response) {
        if (response != null) {
            if (!response.isEmpty()) {
                super.addAll(response);
            }
        }
    }

    /**
     * Holds the two row views; ButterKnife.inject fills them once, when the row is first inflated.
     */
    static class ViewHolder {
        @InjectView(R.id.textview_video_name)
        TextView textview_video_name;
        @InjectView(R.id.imageview_video_pic)
        ImageView imageview_video_pic;


        public ViewHolder(View v) {
            super();
            ButterKnife.inject(this, v);
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;

        // Only a freshly inflated view gets a new holder stored as its tag; a recycled view
        // already carries one.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lt_video_listitem, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        }
        // Reuse the ViewHolder stored on the recycled view.
        else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        VideoInfo mVideoInfo= getItem(position);

        // displayImage retargets this row's ImageView to the current item's thumbnail URL, which
        // matters when the row is recycled from another position.
        ImageLoader.getInstance().displayImage(mVideoInfo.imageinfo.thumbimage, mViewHolder.imageview_video_pic);
        mViewHolder.textview_video_name.setText(mVideoInfo.name);



        return convertView;
    }
}
