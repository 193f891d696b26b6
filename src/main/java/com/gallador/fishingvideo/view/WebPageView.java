/*
 * Shows a post page inside a WebView by loading a bundled HTML template from assets and opening a
 * JavaScript bridge named "app". Through that bridge the page can read the stored post HTML and
 * display settings, and it can report clicks, readiness and store requests back to Java. Those
 * reports are posted to the main thread and handed to a WebCallbacks listener. Java talks to the
 * page the other way by loading "javascript:" URLs built in invokeJsFunction. After destroy() the
 * mDestroyed flag makes every load override do nothing, and invokeJsFunction is blocked too, since
 * it goes through loadUrl.
 */
package com.gallador.fishingvideo.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mcxiaoke.next.utils.AndroidUtils;
import com.mcxiaoke.next.utils.LogUtils;
import com.mcxiaoke.next.utils.StringUtils;
import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.api.model.VideoInfo;
import com.gallador.fishingvideo.util.CommonUtil;

import java.util.Map;

public class WebPageView extends WebView {

	private static final String TAG = WebPageView.class.getSimpleName();
	private static final boolean DEBUG = false;

	/**
	 * Name of a built-in bridge object; fixWebViewJSInterface removes it from the page's
	 * JavaScript scope.
	 */
	private static final String SEARCH_BOX_JS_INTERFACE_NAME = "searchBoxJavaBridge_";

	private static final float MAX_TEXT_SIZE = 2.0f;
	private static final float MIN_TEXT_SIZE = 0.4f;
	/**
	 * Base font size that setTextScale multiplies by its scale factor.
	 */
	private static final int DEFAULT_FONT_SIZE = 18;
	private static final int DEFAULT_TEXT_ZOOM = 100;

	private Context mContext;
	private Handler mUiHandler;
	private WebCallbacks mCallbacks;
	/**
	 * Set by destroy() and checked by each loadData/loadUrl override, so no content is loaded
	 * after teardown.
	 */
	private boolean mDestroyed;

	private OnScrollChangedListener mOnScrollChangedListener;
	WebChromeClient mWebChromeClient;
	/**
	 * Scroll offset as a fraction of content height; -1 means nothing saved, and restorePosition
	 * only scrolls when this is above zero.
	 */
	private float mSavedPosition = -1f;
	private VideoInfo mVideoInfo;
	private Activity mActivity;
	/**
	 * Post HTML handed to the page on request through the bridge's getContent.
	 */
	private String mHtmlContent;
	private String mTemplateUrl;

	@SuppressLint("SetJavaScriptEnabled")
	public WebPageView(Context context) {
		super(context);
		initialize(context);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public WebPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public WebPageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	private void initialize(Context context) {
		this.mContext = context;
		// Bridge methods are called from the page on a WebView background thread, so callbacks are
		// posted through this main-looper handler.
		mUiHandler = new Handler(Looper.getMainLooper());
		// The template URL must be set before setUp, because setData later loads whatever this
		// field holds.
		initTemplateUrl();
		setUp();
	}

	private void initTemplateUrl() {
		mTemplateUrl = "file:///android_asset/post.light.html";
	}

	public void setActivity(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * During construction setUp passes a still-null mWebChromeClient; this is the way to install a
	 * real chrome client afterwards.
	 */
	public void setMyWebChromeClient(WebChromeClient client) {
		CommonUtil.logD("web pageview setWebChromeClient");
		mWebChromeClient = client;
		setWebChromeClient(mWebChromeClient);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setUp() {
		CommonUtil.logD("web pageview setUp");
		LogUtils.v(TAG, "setUp()");
		clearCache(true);
		setBackgroundColor(Color.TRANSPARENT);
		setHorizontalScrollBarEnabled(false);
		setScrollbarFadingEnabled(true);
		setVerticalScrollBarEnabled(true);
		setVerticalScrollbarOverlay(true);
		setOverScrollMode(OVER_SCROLL_NEVER);

		final WebSettings settings = getSettings();
		settings.setBuiltInZoomControls(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSaveFormData(true);
		settings.setSupportMultipleWindows(true);
		settings.setSupportZoom(false);
		settings.setDisplayZoomControls(false);
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setAppCacheEnabled(true);// 是否使用缓存

		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportMultipleWindows(true);
		if (AndroidUtils.hasHoneycombMR1()) {
			settings.setDisplayZoomControls(false);
		}

		// Any exception while registering listeners, clients or the bridge is printed and
		// swallowed; the view stays usable with whatever was set up before the failure.
		try {
			if (AndroidUtils.hasKitkat()) {
				settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			}
			setWebViewListeners();
			setWebViewClient();
			setJavaScriptInterface();
			mDestroyed = false;
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setWebViewListeners() {
		LogUtils.v(TAG, "setWebViewListeners()");

		GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				final HitTestResult result = getHitTestResult();
				if (result != null && result.getType() != HitTestResult.UNKNOWN_TYPE) {
					LogUtils.v(TAG, "onSingleTapUp: type:" + result.getType() + " extra: " + result.getExtra());
				}
				return super.onSingleTapUp(e);
			}
		};
		new GestureDetector(mContext, listener);

		setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
					long contentLength) {
			}
		});
	}

	private void setWebViewClient() {
		LogUtils.v(TAG, "setWebViewClient()");

		final WebViewClient webClient = new WebViewClient() {

			@Override
			public void onPageFinished(WebView webView, String url) {
				super.onPageFinished(webView, url);
			}

			@Override
			public void onPageStarted(WebView webView, String url, Bitmap favicon) {
				super.onPageStarted(webView, url, favicon);
			}

			@SuppressLint("NewApi")
			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				dispatchOnUrlClicked(url);
				return true;
			}

		};

		setWebViewClient(webClient);
		setWebChromeClient(mWebChromeClient);
	}

	private void setJavaScriptInterface() {
		LogUtils.v(TAG, "setJavaScriptInterface()");

		// Exposes the bridge to page scripts as the global object "app".
		addJavascriptInterface(new JavaScriptInterface(this), JavaScriptInterface.NAME);
		fixWebViewJSInterface();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void fixWebViewJSInterface() {
		// remove the built-in search box bridge for security reason
		if (AndroidUtils.hasHoneycombMR1()) {
			removeJavascriptInterface(SEARCH_BOX_JS_INTERFACE_NAME);
		}
	}

	private Handler getUiHandler() {
		return mUiHandler;
	}
	
	private String getWebPageUrl() {
		return mTemplateUrl;
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void setTextScale(float scale) {
		final WebSettings settings = getSettings();
		// The cast truncates, e.g. a scale of 1.5 gives 27 and a scale of 0.4 gives 7 (7.2
		// truncated).
		int defaultSize = (int) (DEFAULT_FONT_SIZE * scale);
		settings.setDefaultFontSize(defaultSize);
	}

	// ////////// internal apis///////////////////

	int getActionBarHeight() {
		return AppContext.get().getActionBarHeightDp();
	}

	String getContentHtml() {
		return mHtmlContent;
	}

	String getFontFace() {
		return "";
	}

	public float getRawContentHeight() {
		// Content height in CSS pixels times the current zoom scale gives on-screen pixels.
		return getContentHeight() * getScale();
	}

	public float getRawHeight() {
		// Visible height available to content, excluding vertical padding.
		return getHeight() - getPaddingTop() - getPaddingBottom();
	}

	int getStatusBarHeight() {
		return AppContext.get().getStatusBarHeightDp();
	}

	int getSystemBarHeight() {
		return AppContext.get().getSystemBarHeightDp();
	}

	String getTextColor() {
		return "";
	}

	String getTextSize() {
		return "";
	}

	boolean isShowImage() {
		return true;
	}

	@Override
	public void loadData(String data, String mimeType, String encoding) {
		// Skipped after destroy(); the same guard is used in the other three load overrides.
		if (!mDestroyed) {
			super.loadData(data, mimeType, encoding);
		}
	}

	@Override
	public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
		if (!mDestroyed) {
			super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
		}
	}

	@Override
	public void loadUrl(String url) {
		if (!mDestroyed) {
			super.loadUrl(url);
		}
	}

	@Override
	public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
		if (!mDestroyed) {
			super.loadUrl(url, additionalHttpHeaders);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mOnScrollChangedListener != null) {
			mOnScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

	public float restorePosition() {
		LogUtils.v(TAG, "restorePosition()");
		// Example: with a saved fraction of 0.5, a top of 0 and a content height of 2000, this
		// scrolls to y = 1000. A fraction of zero or below, including the -1 default, leaves the
		// scroll position alone, but it is still returned.
		if (mSavedPosition > 0f) {
			final float top = getTop();
			scrollTo(0, Math.round(top + (getContentHeight() - top) * mSavedPosition));
		}
		return mSavedPosition;
	}

	public float savePosition() {
		LogUtils.v(TAG, "savePosition()");
		final float top = getTop();
		final float contentHeight = getContentHeight();
		final float scrollY = getScrollY();
		// Float division, so a content height of 0 yields Infinity or NaN rather than an
		// exception; NaN then fails the > 0 check in restorePosition.
		mSavedPosition = (scrollY - top) / contentHeight;
		return mSavedPosition;
	}

	public void setCallbacks(WebCallbacks callbacks) {
		this.mCallbacks = callbacks;
	}

	public void setCssById(String id, String property, Object value) {
		invokeJsFunction("setCssById", new Object[] { id, property, value });
	}

	public void setData(VideoInfo video, String post) {
		this.mVideoInfo = video;
		this.mHtmlContent = post;
		// Only stores the data and loads the template; the page reads the HTML back through
		// getContent.
		loadUrl(getWebPageUrl());
	}

	public void setUrl(String url) {
		loadUrl(url);
	}

	public void setDefaultFontSize(int size) {
		getSettings().setDefaultFontSize(size);
	}

	public void setFontFace(String fontFace) {
		invokeJsFunction("setFontFace", new Object[] { fontFace });
	}

	public void setImage(String url) {
		if (StringUtils.isNotEmpty(url)) {
			invokeJsFunction("setImage", new Object[] { url });
		}
	}

	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		mOnScrollChangedListener = listener;
	}

	public void setTextColor(int color) {
		// Masks off the alpha byte and formats six hex digits, e.g. 0xFF336699 becomes "#336699".
		final String colorString = String.format("#%06X", (0xFFFFFF & color));
		invokeJsFunction("setTextColor", new Object[] { colorString });
	}

	public void setTextSize(String size) {
		invokeJsFunction("setTextSize", new Object[] { size });
	}
	
	/**
	 * Example: setCssById("title", "color", "red") loads
	 * javascript:setCssById("title","color","red"). With null or empty args nothing is loaded, so
	 * a zero-argument function cannot be called this way. Arguments that are not Integer, Float,
	 * Double or String, null included, add nothing between the commas.
	 */
	public void invokeJsFunction(String name, Object[] args) {
		if (args == null || args.length == 0) {
			return;
		}
		final StringBuilder sb = new StringBuilder();
		sb.append("javascript:").append(name);
		sb.append("(");
		final int length = args.length;
		for (int i = 0; i < length; i++) {
			Object arg = args[i];
			if (arg instanceof Integer || arg instanceof Float || arg instanceof Double) {
				sb.append(arg);
			} else if (arg instanceof String) {
				// escape so the value stays inside the JS string literal
				String escaped = ((String) arg).replace("\\", "\\\\").replace("\"", "\\\"")
						.replace("\n", "\\n").replace("\r", "\\r");
				sb.append("\"").append(escaped).append("\"");
			}
			if (i < length - 1) {
				sb.append(",");
			}
		}
		sb.append(")");
		loadUrl(sb.toString());
	}

	/**
	 * Posts to the main thread and returns true right away, whether or not callbacks are set; the
	 * callback's own return value is discarded.
	 */
	private boolean dispatchOnImageClicked(final String url) {
		final Runnable r = new Runnable() {
			@Override
			public void run() {
				if (mCallbacks != null) {
					mCallbacks.onImageClicked(url);
				}
			}
		};
		getUiHandler().post(r);
		return true;
	}

	private boolean dispatchOnUrlClicked(final String url) {
		final Runnable r = new Runnable() {
			@Override
			public void run() {
				if (mCallbacks != null) {
					mCallbacks.onUrlClicked(url);
				}
			}
		};
		getUiHandler().post(r);
		return true;
	}

	/**
	 * Called from the page through the bridge's onWebReady; delivery happens later on the main
	 * thread.
	 */
	private void dispatchOnWebReady() {
		LogUtils.v(TAG, "dispatchOnWebReady()");
		final Runnable r = new Runnable() {
			@Override
			public void run() {
				if (mCallbacks != null) {
					mCallbacks.onWebReady();
				}
			}
		};
		getUiHandler().post(r);
	}

	/**
	 * 跳转到Google play安装Adobe Flash Player插件
	 */
	public void goMarket() {
		// Requires setActivity to have been called first; it opens the store page and then
		// finishes that activity.
		final Runnable r = new Runnable() {
			@Override
			public void run() {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("market://details?id=com.adobe.flashplayer"));
				mActivity.startActivity(i);
				mActivity.finish();
			}

		};
		getUiHandler().post(r);
	}

	@Override
	public void destroy() {
		// The flag is raised before the WebView is torn down, so loads that arrive during or after
		// teardown are ignored.
		mDestroyed = true;
		super.destroy();
	}

	public void onHideCustomView() {
	}

	/**
	 * Time of the previous ACTION_UP in milliseconds; starting at 0 means the first tap always
	 * passes.
	 */
	long preTouchTime = 0;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_UP is inspected; every other action goes straight to the WebView.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP: {
			long curTouchTime = System.currentTimeMillis();

			// swallow the second tap of a double tap
			if ((curTouchTime - preTouchTime) <= ViewConfiguration.getDoubleTapTimeout()) {
				preTouchTime = curTouchTime;
				return true;
			} else {
				preTouchTime = curTouchTime;
				break;
			}
		}
		}

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Receives page events on the main thread; the boolean results of the click methods are not
	 * used by this view.
	 */
	public interface WebCallbacks {

		boolean onImageClicked(String url);

		void onPageFinished();

		boolean onUrlClicked(String url);

		void onWebReady();
	}

	/**
	 * Every public method here is callable from page JavaScript; the click and ready methods hand
	 * off to the outer view, which moves them to the main thread.
	 */
	private static class JavaScriptInterface {
		static final String NAME = "app";

		private WebPageView mWebView;

		public JavaScriptInterface(WebPageView webView) {
			mWebView = webView;
		}

		@JavascriptInterface
		public int getActionBarHeight() {
			return mWebView.getActionBarHeight();
		}

		@JavascriptInterface
		public String getContent() {
			return mWebView.getContentHtml();
		}

		@JavascriptInterface
		public String getFontFace() {
			return mWebView.getFontFace();
		}

		@JavascriptInterface
		public int getStatusBarHeight() {
			// Reports 0 regardless of the outer getStatusBarHeight; getSystemBarHeight below does
			// the same.
			return 0;
		}

		@JavascriptInterface
		public int getSystemBarHeight() {
			return 0;
		}

		@JavascriptInterface
		public String getTextColor() {
			return mWebView.getTextColor();
		}

		@JavascriptInterface
		public String getTextSize() {
			return mWebView.getTextSize();
		}

		@JavascriptInterface
		public boolean isShowImage() {
			return mWebView.isShowImage();
		}

		@JavascriptInterface
		public boolean onImageClicked(String url) {
			return mWebView.dispatchOnImageClicked(url);
		}

		@JavascriptInterface
		public boolean onUrlClicked(String url) {
			return mWebView.dispatchOnUrlClicked(url);
		}

		@JavascriptInterface
		public void goMarket() {
			mWebView.goMarket();
		}

		@JavascriptInterface
		public void onWebReady() {
			CommonUtil.logD("=================content web ready=================");
			mWebView.dispatchOnWebReady();
		}
	}

	/**
	 * Called from onScrollChanged after the WebView's own scroll handling, with the new and old
	 * scroll offsets.
	 */
	public interface OnScrollChangedListener {
		void onScrollChanged(WebPageView view, int l, int t, int oldl, int oldt);
	}

}
