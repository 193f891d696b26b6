/*
 * Builds the scrolling recommend page from one model into a single inflated view: a top image
 * gallery with a dot indicator and a caption, then a series of titled parts whose videos are laid
 * out two per row. The constructor inflates the page once. buildView, also reached through
 * updateData, reuses the holder stored in the page view's tag, clears the main container and
 * appends every part again, each followed by a spacer. Click listeners send gallery items and row
 * cells to the video detail screen, and send each part's more label to a screen chosen by the
 * part's kind.
 */
package com.gallador.fishingvideo.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.api.model.DetailVideoCategory;
import com.gallador.fishingvideo.api.model.VideoInfo;
import com.gallador.fishingvideo.api.model.X_RecommendModel;
import com.gallador.fishingvideo.controller.UIController;
import com.gallador.fishingvideo.support.widget.CircleFlowIndicator;
import com.gallador.fishingvideo.support.widget.FocusGallery;

import java.util.ArrayList;

public class RecommendFragmentAdapter {

	Activity mActivity;
	LayoutInflater mInflater;
	View mView;
	/**
	 * Listeners read this field when tapped, so after updateData the older listeners see the new
	 * model.
	 */
	X_RecommendModel mRecommendModel;
	private GalleryAdapter galleryAdapter;
	ImageLoader imageLoader;

	public RecommendFragmentAdapter(Activity activity, X_RecommendModel data) {
		this.mActivity = activity;
		this.mRecommendModel = data;
		this.mInflater = LayoutInflater.from(activity);
		// The page is inflated once with no parent; callers take it from getView and attach it
		// themselves, and buildView fills it in place.
		this.mView = mInflater.inflate(R.layout.cv_recommend_page, null);
		galleryAdapter = new GalleryAdapter(mActivity);
		imageLoader = ImageLoader.getInstance();
	}

	public View getView() {
		return mView;
	}

	public void buildView() {
		ViewHolder viewHolder = null;
		// The holder is created only on the first build and cached in the page view's tag, so view
		// lookups run once per page.
		if (mView.getTag() == null) {
			viewHolder = new ViewHolder(mView);
			mView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) mView.getTag();
		}

		// A null model leaves the page exactly as it was, with nothing built or cleared.
		if (mRecommendModel != null) {

			// top gallery
			viewHolder.top_gallery.setFadingEdgeLength(0);
			galleryAdapter.setList(mRecommendModel.headerpoll);
			galleryAdapter.notifyDataSetChanged();
			viewHolder.top_gallery.setAdapter(galleryAdapter);
			// The indicator gets one dot per header item and starts at the first, and the caption
			// starts with the first item's name to match.
			viewHolder.indicator_top_gallery.count = mRecommendModel.headerpoll
					.size();
			viewHolder.indicator_top_gallery.setCurrentIndex(0);
			viewHolder.textview_top_gallery_title
					.setText(mRecommendModel.headerpoll.get(0).name);
			viewHolder.top_gallery
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Looks up the tapped position in the current model's header list;
							// only VideoInfo entries open the detail screen.
							Object object = mRecommendModel.headerpoll
									.get(position);
							if (object instanceof VideoInfo) {
								UIController.showVideoDetailActivity(mActivity,
										(VideoInfo) object);
							}

						}
					});
			// The anonymous listener below needs a final reference, and viewHolder cannot serve
			// because it is assigned in two branches.
			final ViewHolder holder = viewHolder;
			viewHolder.top_gallery
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							// 设置小圆点
							holder.indicator_top_gallery
									.setCurrentIndex(position);
							// Keeps the dot and the caption in step with the gallery, e.g.
							// selecting position 2 moves the indicator to the third dot and shows
							// the third item's name.
							holder.textview_top_gallery_title
									.setText(mRecommendModel.headerpoll
											.get(position).name);
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}
					});

			// top VideoRow
			viewHolder.layout_main_container.removeAllViews();
			// The container was emptied just before, so a rebuild appends a fresh set of parts
			// instead of duplicating them; this top part uses kind 0, which hides its title bar.
			View view_topView = mInflater.inflate(R.layout.lt_video_part, null);
			ViewHolder_Part viewHolder_Part_Top = new ViewHolder_Part(
					view_topView);
			buildPartRow(0, "", "", mRecommendModel.headerminor,
					viewHolder_Part_Top, null);
			viewHolder.layout_main_container.addView(view_topView);
			// Every part is followed by a spacer from buildSplitView, so the container alternates
			// part and spacer and ends with a spacer.
			viewHolder.layout_main_container.addView(buildSplitView());

			// 宅男推荐等，鱼类精选、经验技巧等grid part

			for (int i = 0; i < mRecommendModel.homepageparts.size(); i++) {
				View view_Part_Sort = mInflater.inflate(R.layout.lt_video_part,
						null);
				ViewHolder_Part viewHolder_Part_Sort = new ViewHolder_Part(
						view_Part_Sort);
				X_RecommendModel.HomePart dataPart = mRecommendModel.homepageparts
						.get(i);
				// Kind 1 parts bring their own title, more label and category, and that category
				// is what their more label opens.
				buildPartRow(1, dataPart.title, dataPart.moretitle,
						mRecommendModel.homepageparts.get(i).list,
						viewHolder_Part_Sort, dataPart.type);
				viewHolder.layout_main_container.addView(view_Part_Sort);
				viewHolder.layout_main_container.addView(buildSplitView());
			}

			// 排行榜 part
			View view_Rank = mInflater.inflate(R.layout.lt_video_part, null);
			ViewHolder_Part viewHolder_Part_Rank = new ViewHolder_Part(
					view_Rank);
			// The ranking part uses kind 2 with fixed labels and no category; its more label opens
			// the common list screen with argument 1.
			buildPartRow(2, "排行榜", "更多", mRecommendModel.ranklist,
					viewHolder_Part_Rank, null);
			viewHolder.layout_main_container.addView(view_Rank);
			viewHolder.layout_main_container.addView(buildSplitView());

			// 全球精选 part
			View view_WorldHunk = mInflater
					.inflate(R.layout.lt_video_part, null);
			ViewHolder_Part viewHolder_Part_WorldHunk = new ViewHolder_Part(
					view_WorldHunk);
			// The last part uses kind 3, whose more label opens the common list screen with
			// argument 2.
			buildPartRow(3, "全球精选", "更多", mRecommendModel.wholeworldhunk,
					viewHolder_Part_WorldHunk, null);
			viewHolder.layout_main_container.addView(view_WorldHunk);
			viewHolder.layout_main_container.addView(buildSplitView());
		}
	}

	/**
	 * 创建part的grid布局的视图
	 * 
	 * @param showTitle
	 *            是否显示part的标题
	 * @param title
	 *            每个part的左边标题
	 * @param titleMore
	 *            每个part的右边标题
	 * @param list
	 *            每个part包含的数据
	 * @param viewHolder_Part
	 */
	private void buildPart(Boolean showTitle, String title, String titleMore,
			ArrayList<VideoInfo> list, ViewHolder_Part viewHolder_Part) {
		// With showTitle false the title bar is hidden and its texts keep whatever they already
		// held.
		if (showTitle) {
			viewHolder_Part.layout_part_title.setVisibility(View.VISIBLE);
			viewHolder_Part.textview_part_title.setText(title);
			viewHolder_Part.textview_partmore_title.setText(titleMore);
		} else {
			viewHolder_Part.layout_part_title.setVisibility(View.GONE);
		}
		// One single-cell item is inflated per video and appended, so the container gains exactly
		// one child per list entry.
		for (int i = 0; i < list.size(); i++) {
			final VideoInfo v = list.get(i);

			View view = mInflater.inflate(R.layout.lt_video_griditem, null);
			ViewHolder_GridItem viewHolder_GridItem = new ViewHolder_GridItem(
					view);
			viewHolder_GridItem.textview_video_name.setText(v.name);
			imageLoader.displayImage(v.imageinfo.normalimage,
					viewHolder_GridItem.imageview_video_pic);
			viewHolder_Part.layout_part_container.addView(view);

		}

	}

	private View buildSplitView() {
		View view = new View(mActivity);
		// The spacer spans the parent's width and is 20 pixels tall, since LayoutParams sizes are
		// raw pixels; it is filled with the page background colour.
		ViewGroup.LayoutParams l = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 20);
		view.setLayoutParams(l);
		view.setBackgroundColor(mActivity.getResources().getColor(
				R.color.common_page_bg_color));
		return view;
	}

	/**
	 * 创建grid一行的布局
	 * 
	 * @param moreType
	 *            part风格的类型 0:不显示label，只显示视频列表；1：宅男推荐，鱼类精选，经验技巧等，
	 *            点击更多进入分类视频；2：排行榜， 3：全球精选
	 * @param title
	 * @param titleMore
	 * @param list
	 * @param viewHolder_Part
	 */
	private void buildPartRow(final int moreType, String title,
			String titleMore, ArrayList<VideoInfo> list,
			ViewHolder_Part viewHolder_Part, final DetailVideoCategory type) {
		// Any kind above 0 shows the title bar and wires the more label; kind 0 hides the bar and
		// sets no listener.
		if (moreType > 0) {
			viewHolder_Part.layout_part_title.setVisibility(View.VISIBLE);
			viewHolder_Part.textview_part_title.setText(title);
			viewHolder_Part.textview_partmore_title.setText(titleMore);
			viewHolder_Part.textview_partmore_title
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The captured kind is read when the label is tapped, and a kind
							// outside 1 to 3 does nothing.
							switch (moreType) {
							case 1:
								UIController.showSortVideoActivity(mActivity,
										type);
								break;
							case 2:
								UIController.showCommonVideoListActivity(
										mActivity, 1);
								break;
							case 3:
								UIController.showCommonVideoListActivity(
										mActivity, 2);
								break;

							}
						}
					});
		} else {
			viewHolder_Part.layout_part_title.setVisibility(View.GONE);
		}
		final int len = list.size();
		// Items are taken two at a time, and i < len - 1 makes sure a second item exists. With 5
		// videos, the rows hold items 0-1 and 2-3 and item 4 gets no row; fewer than 2 videos give
		// no rows.
		for (int i = 0; i < len && i < len - 1; i += 2) {
			final VideoInfo v1 = list.get(i);
			final VideoInfo v2 = list.get(i + 1);

			View view = mInflater.inflate(R.layout.lt_video_row, null);
			ViewHolder_GridRow viewHolder_GridRow = new ViewHolder_GridRow(view);
			viewHolder_GridRow.textview_video_name_column1.setText(v1.name);
			imageLoader.displayImage(v1.imageinfo.normalimage,
					viewHolder_GridRow.imageview_video_pic_column1);
			viewHolder_GridRow.layout_column1
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							UIController.showVideoDetailActivity(mActivity, v1);
						}
					});
			viewHolder_GridRow.textview_video_name_column2.setText(v2.name);
			imageLoader.displayImage(v2.imageinfo.normalimage,
					viewHolder_GridRow.imageview_video_pic_column2);
			viewHolder_GridRow.layout_column2
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							UIController.showVideoDetailActivity(mActivity, v2);
						}
					});
			viewHolder_Part.layout_part_container.addView(view);

		}

	}

	/**
	 * Replaces the model and rebuilds at once; the page view and the gallery adapter are reused,
	 * and only their content changes.
	 */
	public void updateData(X_RecommendModel data) {
		mRecommendModel = data;
		buildView();
	}

	class ViewHolder {
		@InjectView(R.id.top_gallery)
		FocusGallery top_gallery; // 头部广告Gallery
		@InjectView(R.id.indicator_top_gallery)
		CircleFlowIndicator indicator_top_gallery;// 头部小圆点
		@InjectView(R.id.layout_main_container)
		LinearLayout layout_main_container; // 主容器
		@InjectView(R.id.textview_top_gallery_title)
		TextView textview_top_gallery_title;// 头部广告语

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

	}

	/**
	 * 用来存放首页推荐视频的part
	 */
	class ViewHolder_Part {
		@InjectView(R.id.textview_part_title)
		TextView textview_part_title; // part的左边标题
		@InjectView(R.id.textview_partmore_title)
		TextView textview_partmore_title; // part的右边标题
		@InjectView(R.id.layout_part_title)
		RelativeLayout layout_part_title; // part的头部
		@InjectView(R.id.layout_part_container)
		LinearLayout layout_part_container; // part包含的视频容器

		public ViewHolder_Part(View view) {
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * 用来存放首页推荐视频的grid item
	 */
	class ViewHolder_GridItem {
		@InjectView(R.id.imageview_video_pic)
		ImageView imageview_video_pic;
		@InjectView(R.id.textview_video_name)
		TextView textview_video_name;

		public ViewHolder_GridItem(View view) {
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * 用来存放首页推荐视频的grid row
	 */
	class ViewHolder_GridRow {
		@InjectView(R.id.layout_column1)
		LinearLayout layout_column1;
		@InjectView(R.id.layout_column2)
		LinearLayout layout_column2;
		@InjectView(R.id.textview_video_name_column1)
		TextView textview_video_name_column1;
		@InjectView(R.id.textview_video_name_column2)
		TextView textview_video_name_column2;
		@InjectView(R.id.imageview_video_pic_column1)
		ImageView imageview_video_pic_column1;
		@InjectView(R.id.imageview_video_pic_column2)
		ImageView imageview_video_pic_column2;

		public ViewHolder_GridRow(View view) {
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * Feeds the header items to the top gallery as one full-size ImageView per item, loaded
	 * through the image loader.
	 */
	class GalleryAdapter extends ArrayListAdapter<VideoInfo> {

		/**
		 * The constructor sets this to the display width minus 20, e.g. 1060 on a 1080-pixel-wide
		 * screen; 480 is only the starting value.
		 */
		protected int imgWidth = 480;
		private Activity mActivity;
		DisplayImageOptions options;
		ImageLoader imageLoader;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			VideoInfo mEntity = mList.get(position);
			ImageView mImageView = null;
			// A new ImageView gets fill-parent gallery params, stretch scaling and a placeholder
			// background; a recycled one is reused as is, so convertView must be an ImageView.
			if (convertView == null) {
				mImageView = new ImageView(mContext);
				mImageView.setLayoutParams(new Gallery.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
				mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				mImageView.setTag(mImageView);
				mImageView.setBackgroundResource(R.drawable.ic_default_image_light);
			} else {
				mImageView = (ImageView) convertView;
			}
			// The load starts on every call, for new and recycled views alike, so a reused view is
			// pointed at the current item's image.
			imageLoader.displayImage(mEntity.imageinfo.normalimage,
					mImageView, options);

			return mImageView;
		}

		public GalleryAdapter(Activity activity) {
			super(activity);

			mActivity = activity;
			// Images are cached in memory and on disk and decoded as RGB_565 (two bytes per pixel)
			// without scaling. The view is not cleared before loading, so a recycled view keeps
			// its old picture until the new one arrives.
			options = new DisplayImageOptions.Builder().cacheInMemory(true)
					.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.NONE)
					.resetViewBeforeLoading(false).considerExifParams(false)
					.build();

			imageLoader = ImageLoader.getInstance();

			imgWidth = mActivity.getWindowManager().getDefaultDisplay()
					.getWidth() - 20;
		}
	}
}
