/*
 * Shows one video's detail screen: a cover image, a name, a source line and a web view that plays
 * the video, with an optional episode list. onCreate injects the views and calls setUp, which
 * reads a VideoInfo and/or a DetailVideoCategory from the intent extras. A VideoInfo leads
 * straight to initView(1); otherwise a list request for the category is sent, and its reply goes
 * through onRefreshOk or onRefreshError to initView(2) or to an error text. initView fills the
 * views and calls initWebVideo, which attaches myWebChromeClient and gives the web view either
 * plug-in code or a URL. Back, or leaving full-screen video, finishes the activity, and onDestroy
 * tears down the web view and sets its field to null.
 */
package com.gallador.fishingvideo.ui.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.api.model.DetailVideoCategory;
import com.gallador.fishingvideo.api.model.VideoInfo;
import com.gallador.fishingvideo.api.model.X_VideoList;
import com.gallador.fishingvideo.controller.CommonBiz;
import com.gallador.fishingvideo.model.SimpleResult;
import com.gallador.fishingvideo.ui.BaseActivity;
import com.gallador.fishingvideo.util.CommonUtil;
import com.gallador.fishingvideo.view.ErrorView;
import com.gallador.fishingvideo.view.WebPageViewC;

import java.util.ArrayList;

/**
 * Implements WebCallbacks so the web view can report readiness and clicks back to this screen.
 */
public class VideoDetailActivity extends BaseActivity implements
		WebPageViewC.WebCallbacks {

	public static final String TAG = VideoDetailActivity.class.getSimpleName();

	public static final boolean DEBUG = false;

	public static final String EXTRA_DETAILACTIVITY_VIDEOINFO = "com.gallador.fishingvideo.EXTRA_VIDEOINFO";
	public static final String EXTRA_DETAILACTIVITY_DETAILCATEGORY = "com.gallador.fishingvideo.EXTRA_DETAILCATEGORY";

	private static final int STATE_NOT_READY = 0;

	private static final int STATE_CONTENT_READY = 1;

	private static final int STATE_MEDIA_READY = 2;

	/**
	 * Page size for the category request: page 1 with up to 200 entries, so the episode list is
	 * built from a single reply.
	 */
	private static final int Number_Once = 200;

	/**
	 * Set to STATE_CONTENT_READY only in onWebReady.
	 */
	private int mState = STATE_NOT_READY;

	@InjectView(R.id.layout_video_fullView)
	FrameLayout mLayoutFullView;

	@InjectView(R.id.video_webview)
	WebPageViewC mWebPageView;

	@InjectView(R.id.empty)
	ErrorView mErrorView;

	@InjectView(R.id.textview_video_name)
	TextView mTextViewVideoName;

	@InjectView(R.id.imageview_page_cover)
	ImageView imageview_page_cover;

	@InjectView(R.id.view_sub_split_line)
	View view_sub_split_line;

	@InjectView(R.id.textview_video_from_sub)
	TextView textview_video_from_sub;

	@InjectView(R.id.layout_sub_video_list)
	RelativeLayout layout_sub_video_list;// 视频列表区域

	@InjectView(R.id.imageview_more_desc)
	ImageView imageview_more_desc;

	DetailVideoCategory mDetailVideoCategory;// 视频类型
	@InjectView(R.id.layout_video_orderlist_container)
	LinearLayout layout_video_orderlist_container;// 选集列表容器
	@InjectView(R.id.textview_sub_desc)
	TextView textview_sub_desc;// 详情描述
	@InjectView(R.id.layout_sub_desc)
	LinearLayout layout_sub_desc;// 详情描述区域
	@InjectView(R.id.textview_sub_video_list_info)
	TextView textview_sub_video_list_info;// 统计信息
	VideoInfo mVideoInfo;
	X_VideoList mX_VideoList;// 视频列表

	@InjectView(R.id.layout_video_show_container)
	LinearLayout mLayoutShowContainer;

	/**
	 * Non-null exactly while a full-screen video view sits in mLayoutFullView; inCustomView reads
	 * it.
	 */
	private View xCustomView;
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	/**
	 * Replaced on every initWebVideo call; hideCustomView relies on it having been set.
	 */
	private myWebChromeClient xwebchromeclient;
	private LayoutInflater mInflater;
	/** 默认展位图 */
	protected DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.NONE).resetViewBeforeLoading(false)
			.considerExifParams(false)
			.showImageOnLoading(R.drawable.ic_default_image_placeholder_light)
			.showImageOnFail(R.drawable.ic_default_image_placeholder_light)// 图片失败显示地址
			.showImageForEmptyUri(R.drawable.ic_default_image_placeholder_light)// 图片为空时显示地址
			.displayer(new FadeInBitmapDisplayer(500)).build();

	/** 描述展开状态：0 折叠，1 展开 */
	int descTextFoldFlag = 0;

	@Override
	protected String getPageName() {
		return TAG;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so this line comes
		// first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_video_detail);
		ButterKnife.inject(this);
		// Gives mErrorView the container that its showProgress, showText and showContent calls
		// below switch against.
		mErrorView.setContentView(mLayoutShowContainer);
		mInflater = LayoutInflater.from(this);
		// Runs last because it uses the injected views and mInflater.
		setUp();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On back, the page is blanked and the activity finishes; in full screen the web view is
		// also destroyed and the key is consumed, otherwise false leaves the key to default
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (inCustomView()) {
				mWebPageView.loadUrl("about:blank");
				mWebPageView.destroy();
				finish();
				return true;
			}
			mWebPageView.loadUrl("about:blank");
			finish();
		}

		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mWebPageView.onResume();
		// WebView timers are process-wide, so resuming here undoes the pauseTimers call in onPause
		// for every web view.
		mWebPageView.resumeTimers();
		// 非横屏时固定为竖屏
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mWebPageView.onPause();
		mWebPageView.pauseTimers();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mLayoutFullView != null) {
			mLayoutFullView.removeAllViews();
		}
		mLayoutShowContainer.removeAllViews();
		if (mWebPageView != null) {
			// Blanks and stops the page before detaching the clients and destroying the view; the
			// null afterward makes initWebVideo and showWebPage skip any request reply that
			// arrives late.
			mWebPageView.loadUrl("about:blank");
			mWebPageView.stopLoading();
			mWebPageView.setWebChromeClient(null);
			mWebPageView.setWebViewClient(null);
			mWebPageView.removeAllViews();
			mWebPageView.destroy();
			mWebPageView = null;
		}
		System.gc();
	}

	/**
	 * 设置界面数据
	 */
	private void setUp() {
		Bundle bundle = getIntent().getExtras();
		// check extras
		if (bundle.containsKey(EXTRA_DETAILACTIVITY_VIDEOINFO)) {
			mVideoInfo = (VideoInfo) bundle
					.getParcelable(EXTRA_DETAILACTIVITY_VIDEOINFO);
		}
		if (bundle.containsKey(EXTRA_DETAILACTIVITY_DETAILCATEGORY)) {
			mDetailVideoCategory = (DetailVideoCategory) bundle
					.getParcelable(EXTRA_DETAILACTIVITY_DETAILCATEGORY);
		}
		// With neither extra present the screen closes at once; with both present, the VideoInfo
		// wins in ensureData and no request is made.
		if (mVideoInfo == null && mDetailVideoCategory == null) {
			finish();
		} else {
			initData();
		}
	}

	/**
	 * initData(加载数据)
	 */
	private void initData() {
		ensureData();
	}

	/**
	 * ensureData确保数据齐备
	 */
	private void ensureData() {
		// A ready VideoInfo means a single video, so no network call is needed.
		if (mVideoInfo != null) {
			initView(1);
		} else {
			Response.Listener<SimpleResult> listener = new Response.Listener<SimpleResult>() {

				@Override
				public void onResponse(SimpleResult response) {
					// On success the content is cast to X_VideoList; a failed result and a network
					// error both end in onRefreshError plus a toast carrying the message.
					if (response.isSuc()) {
						X_VideoList result = (X_VideoList) response
								.getObjectContent();
						onRefreshOk(result, true);
					} else {
						onRefreshError(new Exception("请求数据失败"), false);
						Toast.makeText(VideoDetailActivity.this,
								"请求失败" + response.getMsg(), Toast.LENGTH_SHORT)
								.show();
					}

				}
			};
			Response.ErrorListener errorListener = new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Toast.makeText(VideoDetailActivity.this,
							"请求失败" + error.getMessage(), Toast.LENGTH_SHORT)
							.show();
					onRefreshError(new Exception("请求数据失败"), false);
				}
			};
			// Requests page 1 of the category's list, then shows progress until a listener
			// replaces it with content or error text.
			AppContext.mFishingVideoApi.getVideoListToTypeRequest(listener,
					errorListener, mDetailVideoCategory.id, 1, Number_Once);
			mErrorView.showProgress();
		}
	}

	/**
	 * 刷新数据错误
	 * 
	 */
	public void onRefreshError(Throwable e, final boolean shouldNotify) {

		// Hides progress first, then shows the failure text; the throwable is not displayed.
		onRefreshComplete(e);
		mErrorView.showText("请求数据失败");

	}

	/**
	 * 刷新数据成功
	 * 
	 */
	public void onRefreshOk(Object o, final boolean shouldNotify) {

		// A null reply and an empty list both end in the error text; only a non-empty list reaches
		// initView(2).
		if (null == o) {
			mErrorView.showText("请求数据失败");
		} else {
			mX_VideoList = (X_VideoList) o;

			// 刷新数据
			if (mX_VideoList != null && mX_VideoList.list != null
					&& !mX_VideoList.list.isEmpty()) {
				initView(2);
			} else {
				mErrorView.showText("请求数据失败");
			}
		}
	}

	/**
	 * 刷新数据完成
	 * 
	 */
	public void onRefreshComplete(Throwable e) {
		// The throwable is not read; completing only hides the progress indicator.
		hideProgressIndicator();
	}

	/**
	 * 初始化界面
	 * 
	 * @param showType
	 *            1：单独视频；2：多视频
	 */
	private void initView(int showType) {
		// showType 1 draws a lone VideoInfo, showType 2 a category with its episode list; any
		// other value finishes the screen.
		ImageLoader imageLoader = ImageLoader.getInstance();
		switch (showType) {
		// Single video: cover and name come from mVideoInfo, and the description and list sections
		// are hidden.
		case 1: {
			imageLoader.displayImage(mVideoInfo.imageinfo.normalimage,
					imageview_page_cover, displayImageOptions);
			mTextViewVideoName.setText(mVideoInfo.name);
			// 隐藏section信息
			view_sub_split_line.setVisibility(View.GONE);
			layout_sub_desc.setVisibility(View.GONE);
			layout_sub_video_list.setVisibility(View.GONE);
		}
			break;
		// Category: cover and description come from the category, and the list section is shown.
		case 2: {
			imageLoader.displayImage(mDetailVideoCategory.imageInfo.normalimage,
					imageview_page_cover, displayImageOptions);
			// 显示section信息
			view_sub_split_line.setVisibility(View.VISIBLE);
			layout_sub_desc.setVisibility(View.VISIBLE);

			// Drops every CRLF pair, so "a\r\nb" becomes "ab".
			textview_sub_desc.setText(mDetailVideoCategory.desc.replace("\r\n", ""));
			textview_sub_desc.getLineCount();

			imageview_more_desc.setVisibility(View.VISIBLE);
			// Toggles the description: flag 0 removes the ellipsis and line limit and sets it to
			// 1; flag 1 restores three lines with an end ellipsis and sets it back to 0.
			imageview_more_desc.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (descTextFoldFlag == 0) {
						textview_sub_desc.setEllipsize(null);
						textview_sub_desc.setSingleLine(false);
						imageview_more_desc.setImageResource(R.drawable.details_icon_fold);
						descTextFoldFlag = 1;
					} else {
						textview_sub_desc.setLines(3);
						textview_sub_desc.setEllipsize(TextUtils.TruncateAt.END);
						imageview_more_desc.setImageResource(R.drawable.details_icon_unfold);
						descTextFoldFlag = 0;
					}
				}
			});
			textview_sub_desc.postInvalidate();

			layout_sub_video_list.setVisibility(View.VISIBLE);
			// Shows the server's count, which is separate from the number of entries in list.
			textview_sub_video_list_info.setText("共收录" + mX_VideoList.count
					+ "集");

			// 选集列表
			int listLen = mX_VideoList.list.size();
			// j counts down, so three entries are labelled "3 : a", "2 : b", "1 : c".
			int j = listLen;
			for (int i = 0; i < listLen; i++) {
				final VideoInfo v = mX_VideoList.list.get(i);
				View view = mInflater.inflate(R.layout.lt_video_subitem, null);
				TextView textview_video_name_sub = (TextView) view
						.findViewById(R.id.textview_video_name);
				textview_video_name_sub.setText(j + " : " + v.name);
				// The first entry starts highlighted and becomes mVideoInfo, replacing any earlier
				// value.
				if (i == 0) {
					view.setBackgroundResource(R.color.sub_list_bg_color);
					mVideoInfo = v;
				}
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// Selecting an episode clears every row's background, highlights this row
						// and reloads the web video for it.
						mVideoInfo = v;
						mTextViewVideoName.setText(v.name);
						textview_video_from_sub.setText("来源:" + v.from.name);
						// 设置背景
						int xLen = layout_video_orderlist_container
								.getChildCount();
						for (int k = 0; k < xLen; k++) {
							layout_video_orderlist_container.getChildAt(k)
									.setBackgroundResource(R.color.transparent);
						}
						view.setBackgroundResource(R.color.sub_list_bg_color);
						initWebVideo();
					}
				});
				layout_video_orderlist_container.addView(view);
				--j;
			}
			// Closes the screen if no first entry was taken as the current video.
			if (mVideoInfo == null) {
				finish();
				return;
			}
			// 初始化视频
			initWebVideo();
			mTextViewVideoName.setText(mVideoInfo.name);
		}
			break;
		default:
			finish();
			return;
		}
		// Both handled cases reach here, so mVideoInfo and its from field must be set by this
		// point.
		textview_video_from_sub.setText("来源:"
				+ mVideoInfo.from.name);
		// 初始化视频
		initWebVideo();
		// Reveals the content in place of progress or error text.
		mErrorView.showContent(false);
	}

	private void initWebVideo() {
		// A reply that arrives after onDestroy finds no web view and plays nothing.
		if (mWebPageView == null) {
			return;
		}
		// A new chrome client is created for each load and handed to the web view.
		xwebchromeclient = new myWebChromeClient();
		mWebPageView.setMyWebChromeClient(xwebchromeclient);
		showWebPage();
	}

	private void showWebPage() {
		if (mWebPageView != null) {
			mWebPageView.setActivity(this);
			mWebPageView.setCallbacks(this);
			if (mVideoInfo != null) {
				buildContent(mVideoInfo);
				// addrType 1 loads plug-in code built by CommonBiz from the VideoInfo; any other
				// value loads videoaddr as a URL.
				if (mVideoInfo.addrType == 1) {
					mWebPageView.setData(mVideoInfo, buildContent(mVideoInfo));
				} else {
					mWebPageView.setUrl(mVideoInfo.videoaddr);
				}
			}
		}
	}

	protected void onGetVideoListOk(ArrayList<VideoInfo> videoInfos) {

	}

	private String buildContent(VideoInfo videoInfo) {
		return CommonBiz.getWebPlugInCode(videoInfo);
	}

	@Override
	public void onWebReady() {
		// Marks the content as ready and swaps out the progress display once the web view reports
		// it is ready.
		mState = STATE_CONTENT_READY;
		mErrorView.showContent(false);
	}

	@Override
	public boolean onUrlClicked(String url) {
		return true;
	}

	@Override
	public boolean onImageClicked(String imageUrl) {
		return false;
	}

	/**
	 * 是否处于全屏播放视图
	 */
	public boolean inCustomView() {
		return (xCustomView != null);
	}

	/**
	 * Goes through the chrome client's onHideCustomView, which finishes the activity, then locks
	 * portrait.
	 */
	public void hideCustomView() {
		xwebchromeclient.onHideCustomView();
		CommonUtil.logD("------hideCustomView1--------");
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		CommonUtil.logD("------hideCustomView2--------");
	}

	/**
	 * Moves the web player's full-screen view into mLayoutFullView and back, and supplies the view
	 * shown while a video is loading.
	 */
	public class myWebChromeClient extends WebChromeClient {
		private View xprogressvideo;

		@Override
		public void onShowCustomView(View view,
				WebChromeClient.CustomViewCallback callback) {

			// Landscape is set and the web view hidden before the check, so they apply even when a
			// second view is rejected.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			mWebPageView.setVisibility(View.INVISIBLE);

			// if a view already exists then immediately terminate the new one
			if (xCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}

			// Keeps the view and its callback so onHideCustomView can notify the player and remove
			// it later.
			mLayoutFullView.addView(view);
			xCustomView = view;
			xCustomViewCallback = callback;
			mLayoutFullView.setVisibility(View.VISIBLE);

		}

		@Override
		public void onHideCustomView() {
			// Leaving full screen always closes the screen; the steps below still restore the
			// views and orientation while it finishes.
			finish();// 直接退出
			CommonUtil.logD("------onHideCustomView1--------");
			if (xCustomView == null) {

				CommonUtil.logD("------onHideCustomView2--------");
				return;
			}

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			xCustomView.setVisibility(View.GONE);
			// Tells the player the full-screen view is gone before it is removed and the field is
			// cleared.
			xCustomViewCallback.onCustomViewHidden();
			mLayoutFullView.removeView(xCustomView);
			xCustomView = null;
			mLayoutFullView.setVisibility(View.GONE);
			CommonUtil.logD("------onHideCustomView3--------");

			mWebPageView.setVisibility(View.VISIBLE);

		}

		@Override
		public View getVideoLoadingProgressView() {
			// Inflated once on first request and reused for later loads.
			if (xprogressvideo == null) {
				LayoutInflater inflater = LayoutInflater
						.from(VideoDetailActivity.this);
				xprogressvideo = inflater.inflate(
						R.layout.cv_video_loading_progress, null);
			}

			return xprogressvideo;

		}

	}

	@Override
	public void onPageFinished() {

	}

}
