/*
 * Shows a list of VideoInfo items as grid cells, each with a thumbnail and a name. A cell is
 * inflated only when there is none to recycle. It then gets a ViewHolder whose fields are bound
 * through ButterKnife, and the holder is kept as the view's tag. Later getView calls reuse that
 * holder and only refill the image and the text. addData appends further items to the ones already
 * shown.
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

public class VideoListAdapter extends BaseArrayAdapter<VideoInfo> {

	public VideoListAdapter(Context context) {
		super(context);
		setUp(context);
	}

	public VideoListAdapter(Context context, ArrayList<VideoInfo> data) {
		super(context, data);
		setUp(context);
	}

	public VideoListAdapter(Context context, VideoInfo[] data) {
		super(context, data);
		setUp(context);
	}

	private void setUp(Context context) {
	}

	public void addData(ArrayList<VideoInfo> moreNews) {

		// A null or empty list returns early and leaves the current items untouched.
		if (moreNews == null || moreNews.isEmpty()) {
			return;
		}
		super.addAll(moreNews);
	}

	/**
	 * The constructor binds both fields from the inflated view, so the cell layout must contain
	 * both ids.
	 */
	static class ViewHolder {
		@InjectView(R.id.imageview_video_pic)
		ImageView imageview_video_pic;
		@InjectView(R.id.textview_video_name)
		TextView textview_video_name;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// A recycled cell already carries its ViewHolder as a tag, so only a fresh inflation needs
		// new view lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.lt_video_griditem, null);
			mViewHolder = new ViewHolder(convertView);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		VideoInfo v = getItem(position);
		// The thumbnail URL comes from the item's imageinfo and is loaded through the shared
		// ImageLoader singleton; an item whose imageinfo is null would throw here.
		ImageLoader.getInstance().displayImage(v.imageinfo.thumbimage,
				mViewHolder.imageview_video_pic);
		mViewHolder.textview_video_name.setText(v.name);
		return convertView;
	}

}
