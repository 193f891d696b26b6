/*
 * Plays one of two live video channels full screen, chosen by a BigVideoCategory from the intent.
 * onCreate binds the views, then setUp reads the category and initView fills in the name,
 * description and cover image. showWebPage then loads the player into WebPageView, either as a URL
 * or as generated HTML. The inner WebChromeClient moves the player's fullscreen view into
 * mLayoutFullView and back, tracking it in xCustomView, which onKeyDown checks so that Back first
 * leaves fullscreen. The lifecycle methods pause and resume the web view and finally blank and
 * destroy it.
 */
package com.gallador.fishingvideo.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.api.model.BigVideoCategory;
import com.gallador.fishingvideo.ui.BaseActivity;
import com.gallador.fishingvideo.util.CommonUtil;
import com.gallador.fishingvideo.view.ErrorView;
import com.gallador.fishingvideo.view.ViewCover;
import com.gallador.fishingvideo.view.WebPageView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import jodd.jerry.Jerry;

public class LiveActivity extends BaseActivity implements WebPageView.WebCallbacks {
	public static final boolean DEBUG = false;
	public static final String TAG = LiveActivity.class.getSimpleName();

	public static final String EXTRA_DETAILACTIVITY_LIVEID = "com.gallador.fishingvideo.EXTRA_LIVE_ID";
	public static final String EXTRA_DETAILACTIVITY_BIGCATEGORY = "com.gallador.fishingvideo.EXTRA_BIGCATEGORY";
	String mLiveId = "-1";

	/**
	 * Assigned by LiveActivity$$ViewInjector during ButterKnife.inject; these fields are null
	 * until onCreate injects them, and they are package-private so the injector can write them.
	 */
	@InjectView(R.id.empty)
	ErrorView mErrorView;

	@InjectView(R.id.layout_video_show_container)
	LinearLayout mLayoutShowContainer;

	@InjectView(R.id.video_webview)
	WebPageView mWebPageView;

	@InjectView(R.id.layout_video_fullView)
	FrameLayout mLayoutFullView;// 全屏时视频加载view

	@InjectView(R.id.imageview_page_cover)
	ImageView imageview_page_cover;

	@InjectView(R.id.textview_video_from_sub)
	TextView textview_video_from_sub;// 来源

	@InjectView(R.id.layout_hide_layer)
	ViewCover layout_hide_layer;

	@InjectView(R.id.view_sub_split_line)
	View view_sub_split_line;// 描述文字 线

	@InjectView(R.id.layout_sub_desc)
	LinearLayout layout_sub_desc;

	@InjectView(R.id.imageview_more_desc)
	ImageView imageview_more_desc;// 描述文字 更多按钮
	@InjectView(R.id.imageview_back)
	ImageView imageview_back;// 返回按钮

	@InjectView(R.id.textview_video_name)
	TextView mTextViewVideoName;// 视频名称

	@InjectView(R.id.textview_sub_desc)
	TextView textview_sub_desc;// 描述文字

	private static final int Number_Once = 200;

	private LayoutInflater mInflater;
	BigVideoCategory mBigVideoCategory;

	/**
	 * mState starts at STATE_NOT_READY, and onWebReady moves it to STATE_CONTENT_READY.
	 */
	private static final int STATE_NOT_READY = 0;
	private static final int STATE_CONTENT_READY = 1;
	private static final int STATE_MEDIA_READY = 2;

	private int mState = STATE_NOT_READY;
	/**
	 * Cover image options: the image is cached in memory and on disk, decoded as RGB_565 at two
	 * bytes per pixel, not scaled, and EXIF rotation is ignored. The same placeholder is shown
	 * while loading, on failure and for an empty URI, and the image fades in over 500 ms.
	 */
	protected DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.NONE).resetViewBeforeLoading(false).considerExifParams(false)
			.showImageOnLoading(R.drawable.ic_default_image_placeholder_light).showImageOnFail(R.drawable.ic_default_image_placeholder_light)
			.showImageForEmptyUri(R.drawable.ic_default_image_placeholder_light).displayer(new FadeInBitmapDisplayer(500)).build();
	/**
	 * Set by onShowCustomView while the player's fullscreen view sits in mLayoutFullView, and
	 * cleared by onHideCustomView. xCustomViewCallback holds the callback that is told when that
	 * view is hidden.
	 */
	private View xCustomView;
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	private myWebChromeClient xwebchromeclient;

	@Override
	protected String getPageName() {
		return TAG;
	}

	/**
	 * requestWindowFeature has to run before setContentView, or the platform throws. inject has to
	 * follow setContentView so the ids resolve, and setUp has to follow inject because initView
	 * writes to the bound views.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.act_live);

		ButterKnife.inject(this);
		// mErrorView switches between a progress state and mLayoutShowContainer: ensureData shows
		// progress, while showWebPage and onPageFinished switch back to the content.
		mErrorView.setContentView(mLayoutShowContainer);
		mInflater = LayoutInflater.from(this);
		setUp();

		imageview_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LiveActivity.this.finish();
			}
		});
		// Removes any key, click or touch listener set on the web view.
		mWebPageView.setOnKeyListener(null);
		mWebPageView.setOnClickListener(null);
		mWebPageView.setOnTouchListener(null);
	}

	/**
	 * When the player is fullscreen, Back only leaves fullscreen and consumes the key. Otherwise
	 * the page is blanked before finish so playback stops, and the method still returns false.
	 * Other keys also return false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (inCustomView()) {
				hideCustomView();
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

		// Resumes the view, calls WebView.onResume again by reflection, and restarts the
		// JavaScript timers that pauseTimers stopped in onPause; those timers are shared by every
		// web view in the process.
		mWebPageView.onResume();
		callHiddenWebViewMethod("onResume");
		mWebPageView.resumeTimers();
		// Keeps landscape if fullscreen playback requested it; any other orientation is forced to
		// portrait on resume.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		mWebPageView.onPause();
		mWebPageView.pauseTimers();

		// When finishing, the page is blanked and the content replaced by an empty FrameLayout,
		// which takes the web view out of the window before onDestroy.
		if (isFinishing()) {
			mWebPageView.loadUrl("about:blank");
			setContentView(new FrameLayout(this));
		}

		callHiddenWebViewMethod("onPause");

	}

	/**
	 * Looks up a public no-argument WebView method by name and invokes it on mWebPageView. A
	 * missing or inaccessible method, or an exception thrown inside it, is only logged. Once
	 * onDestroy has set the view to null, this does nothing.
	 */
	private void callHiddenWebViewMethod(String name) {
		if (mWebPageView != null) {
			try {
				Method method = WebView.class.getMethod(name);
				method.invoke(mWebPageView);
			} catch (NoSuchMethodException e) {
				Log.i("No such method: " + name, e.toString());
			} catch (IllegalAccessException e) {
				Log.i("Illegal Access: " + name, e.toString());
			} catch (InvocationTargetException e) {
				Log.d("Invocation Target Exception: " + name, e.toString());
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Empties both containers, then blanks, stops and unhooks the web view before destroy. The
		// field is then set to null so that callHiddenWebViewMethod skips it afterwards.
		if (mLayoutFullView != null) {
			mLayoutFullView.removeAllViews();
		}
		mLayoutShowContainer.removeAllViews();
		if (mWebPageView != null) {
			// 清空webview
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
	 * Precondition: the intent must carry extras, because the bundle is used without a null check.
	 * A missing or null category shows a toast and calls finish, and onCreate still goes on to set
	 * the back listener.
	 */
	private void setUp() {
		Bundle bundle = getIntent().getExtras();
		if (bundle.containsKey(EXTRA_DETAILACTIVITY_BIGCATEGORY)) {
			mBigVideoCategory = (BigVideoCategory) bundle.getParcelable(EXTRA_DETAILACTIVITY_BIGCATEGORY);
		}

		if (mBigVideoCategory == null) {
			Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			initData();
		}

	}

	private void initData() {
		ensureData();
	}

	/**
	 * Shows progress before the page is built; showWebPage switches the error view back to content
	 * once loading starts.
	 */
	private void ensureData() {
		mErrorView.showProgress();
		initView();
	}

	/**
	 * 初始化view 视频web
	 */
	private void initView() {
		textview_video_from_sub.setText("来源:芒果");
		ImageLoader imageLoader = ImageLoader.getInstance();
		mTextViewVideoName.setText(mBigVideoCategory.name);

		view_sub_split_line.setVisibility(View.VISIBLE);
		layout_sub_desc.setVisibility(View.VISIBLE);
		textview_sub_desc.setText(mBigVideoCategory.desc);// 视频描述

		// Loads imageinfo.normalimage into the cover; an empty URI shows the placeholder, but
		// imageinfo itself has to be non-null.
		imageLoader.displayImage(mBigVideoCategory.imageinfo.normalimage, imageview_page_cover, displayImageOptions);

		view_sub_split_line.setVisibility(View.VISIBLE);
		layout_sub_desc.setVisibility(View.VISIBLE);

		// With more than three lines the toggle is shown. Flag 0 means collapsed, so the first tap
		// removes the ellipsis and the single-line limit and sets the flag to 1. The next tap
		// limits the text to three lines with an end ellipsis and sets it back to 0.
		if (textview_sub_desc.getLineCount() > 3) {
			imageview_more_desc.setVisibility(View.VISIBLE);
			imageview_more_desc.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (descTextFoldFlag == 0) {// 折叠
						textview_sub_desc.setEllipsize(null);
						textview_sub_desc.setSingleLine(false);
						imageview_more_desc.setImageResource(R.drawable.details_icon_fold);
						descTextFoldFlag = 1;
					} else {// 展开
						textview_sub_desc.setLines(3);
						textview_sub_desc.setEllipsize(TextUtils.TruncateAt.END);
						imageview_more_desc.setImageResource(R.drawable.details_icon_unfold);
						descTextFoldFlag = 0;
					}
				}
			});

		} else {
			imageview_more_desc.setVisibility(View.GONE);
		}

		initWebVideo();
	}

	int descTextFoldFlag = 0;// 视频描述展开标志 0:折叠 1:展开

	/**
	 * The chrome client is installed before showWebPage loads anything, so fullscreen requests
	 * from the first page reach it. The same instance is kept for hideCustomView.
	 */
	private void initWebVideo() {
		xwebchromeclient = new myWebChromeClient();
		mWebPageView.setMyWebChromeClient(xwebchromeclient);
		showWebPage();
	}

	/**
	 * 检测手机是否有flash插件
	 */
	private boolean checkFlash() {
		// Scans every installed package (GET_SERVICES also loads each package's service info) for
		// the plugin's package name. It returns true on the first match, and false when nothing
		// matches or the list is empty.
		List<PackageInfo> infoList = this.getPackageManager().getInstalledPackages(PackageManager.GET_SERVICES);
		boolean isFlash = false;
		for (PackageInfo info : infoList) {
			if ("com.adobe.flashplayer".equals(info.packageName)) {
				isFlash = true;
				break;
			}
		}
		return isFlash;
	}

	/**
	 * 展示视频的web
	 */
	private void showWebPage() {
		// If the plugin is installed, the page loads from buildUrl; otherwise buildContent's HTML
		// is passed as data with a null first argument. Either way the error view switches to
		// content at once, before the page finishes.
		if (mWebPageView != null) {
			mWebPageView.setActivity(LiveActivity.this);
			mWebPageView.setCallbacks(this);

			if (checkFlash()) {
				mWebPageView.setUrl(buildUrl());
			} else {
				mWebPageView.setData(null, buildContent());
			}

			mErrorView.showContent(false);
		}
	}

	/**
	 * 构建返回的视频页面
	 */
	private String buildContent() {
		// Without the plugin, the snippet is a message whose link calls window.app.goMarket(), and
		// layout_hide_layer is hidden. Jerry then parses the snippet, rewrites the src of the
		// videoiframe selection to the same channel URL that buildUrl picks for the category id,
		// and returns the serialized HTML.
		StringBuilder sb = new StringBuilder();
		if (checkFlash()) {// 有flash插件
			sb.append(
					"<iframe id='videoiframe' height=\"512\" width=\"100%\" src=\"http://m.iqiyi.com/w_19rr0t0l89.html?qr=page&Code_type=3&Fromtype=27&Subtype=4&category_id=21&id=1084063509&tvid=1084063509&progress=0\" frameborder=\"0\" marginwidth=\"0\" marginheight=\"0\" scrolling=\"yes\" allowfullscreen></iframe>");
		} else {
			// 没有flash插件
			sb.append("<br/><br/><br/><h3>缺少插件 adobe flash player!</h3><br/>" + "<p><a href=\"#\" onclick=\"window.app.goMarket()\">去应用商店安装.</a>  </p>");
			layout_hide_layer.setVisibility(View.GONE);
		}

		Jerry jerryHtml = Jerry.jerry(sb.toString());
		Jerry jerryVideoSrc = jerryHtml.$("#videoiframe");
		if (jerryVideoSrc != null) {
			if ("-1".equals(mBigVideoCategory.id)) {
				jerryVideoSrc
						.attr("src",
								"http://live.hunantv.com/live/NetTvPlayerP2P_new.html?mt=%25E5%259B%259B%25E6%25B5%25B7%25E9%2592%2593%25E9%25B1%25BC&p2p=2&p2purl=http://pczhibo.imgo.tv/117s14fm&h=undefined");
			} else {
				jerryVideoSrc
						.attr("src",
								"http://live.hunantv.com/live/NetTvPlayerP2P_new.html?mt=%25E5%25BF%25AB%25E4%25B9%2590%25E5%259E%2582%25E9%2592%2593&p2p=2&p2purl=http://pczhibo.imgo.tv/111s26fm&h=undefined");
			}
		}
		String content = jerryHtml.htmlAll(false);

		return content;
	}

	/**
	 * 构建返回的url
	 */
	private String buildUrl() {
		// Only the id "-1" selects the first channel; any other id, including null (since
		// "-1".equals(null) is false), selects the second.
		String url = "";
		if ("-1".equals(mBigVideoCategory.id)) {
			url = "http://live.hunantv.com/live/NetTvPlayerP2P_new.html?mt=%25E5%259B%259B%25E6%25B5%25B7%25E9%2592%2593%25E9%25B1%25BC&p2p=2&p2purl=http://pczhibo.imgo.tv/117s14fm&h=undefined";
			// 四海钓鱼
		} else {
			// 快乐垂钓
			url = "http://live.hunantv.com/live/NetTvPlayerP2P_new.html?mt=%25E5%25BF%25AB%25E4%25B9%2590%25E5%259E%2582%25E9%2592%2593&p2p=2&p2purl=http://pczhibo.imgo.tv/111s26fm&h=undefined";
		}
		return url;
	}

	@Override
	public void onWebReady() {
		mState = STATE_CONTENT_READY;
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
	 * Handles the player's fullscreen requests and supplies its loading view; it reads and writes
	 * the activity's xCustomView and xCustomViewCallback.
	 */
	public class myWebChromeClient extends WebChromeClient {
		private View xprogressvideo;

		// 播放网络视频时全屏会被调用的方法
		public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
			// The screen rotates to landscape and the page is hidden before the check. If a
			// fullscreen view is already shown, the new one is refused through its own callback
			// and the old one stays. Otherwise the new view is added, and it and its callback are
			// stored for onHideCustomView.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			// 如果已有全屏视图，立即通知结束
			mWebPageView.setVisibility(View.INVISIBLE);
			if (xCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}
			mLayoutFullView.addView(view);
			xCustomView = view;
			xCustomViewCallback = callback;
			mLayoutFullView.setVisibility(View.VISIBLE);

		}

		@Override
		public void onHideCustomView() {
			if (xCustomView == null)// 不是全屏播放状态
				return;
			// Undoes onShowCustomView: portrait, remove and forget the view, hide the container,
			// notify the player through the saved callback, then show the page. With xCustomView
			// cleared, inCustomView turns false, so the next Back press finishes the activity.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			xCustomView.setVisibility(View.GONE);
			mLayoutFullView.removeView(xCustomView);
			xCustomView = null;
			mLayoutFullView.setVisibility(View.GONE);
			xCustomViewCallback.onCustomViewHidden();
			mWebPageView.setVisibility(View.VISIBLE);
		}

		/**
		 * 视频加载时进程loading
		 */
		@Override
		public View getVideoLoadingProgressView() {
			// Inflated on the first call and reused afterwards; because the parent is null, layout
			// params from the XML root are not applied.
			if (xprogressvideo == null) {
				LayoutInflater inflater = LayoutInflater.from(LiveActivity.this);
				xprogressvideo = inflater.inflate(R.layout.cv_video_loading_progress, null);
			}
			return xprogressvideo;
		}

	}

	/**
	 * 是否是全屏
	 */
	public boolean inCustomView() {
		return (xCustomView != null);
	}

	/**
	 * 全屏时按返加键执行退出全屏方法
	 */
	public void hideCustomView() {
		// Delegates to the chrome client, which returns early when not fullscreen; portrait is
		// requested here as well.
		xwebchromeclient.onHideCustomView();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void onPageFinished() {
		mErrorView.showContent(false);// 隐藏显示
		CommonUtil.logD("===============onPageFinished==================");
	}

}
