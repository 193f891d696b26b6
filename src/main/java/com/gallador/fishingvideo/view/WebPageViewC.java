/*
 * Shows content in a WebView by loading a bundled HTML template from the app assets, then letting
 * the page's script pull data back through a JavaScript bridge registered as "app". setData stores
 * the HTML and video info before loading the template, so the page can fetch the HTML with
 * app.getContent() once it runs. Page events such as onWebReady, image clicks and link clicks pass
 * through the bridge and are posted to the main thread, where they reach the registered
 * WebCallbacks. Style changes go the other way: invokeJsFunction builds a javascript: URL that
 * calls a named function in the loaded page. A destroyed flag shared by every load path turns all
 * loads, and with them all script calls, into no-ops after destroy().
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
import android.view.View;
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

public class WebPageViewC extends WebView {

    private static final String TAG = WebPageViewC.class.getSimpleName();
    private static final boolean DEBUG = false;

    private static final String SEARCH_BOX_JS_INTERFACE_NAME = "searchBoxJavaBridge_";

    private static final int DEFAULT_TEXT_ZOOM = 100;
    /**
     * Base font size that setTextScale multiplies by its scale factor.
     */
    private static final int DEFAULT_FONT_SIZE = 18;

    private static final float MIN_TEXT_SIZE = 0.4f;
    private static final float MAX_TEXT_SIZE = 2.0f;

    private String mTemplateUrl;  //load my html
    private VideoInfo mVideoInfo;
    /**
     * HTML set by setData and returned to page script through the bridge's getContent.
     */
    private String mHtmlContent;

    private Context mContext;
    /**
     * Bound to the main looper, so runnables posted from the bridge's calling thread run on the UI
     * thread, whichever thread posts them.
     */
    private Handler mUiHandler;

    /**
     * Fraction of the content height saved by savePosition; -1 means no position has been saved
     * yet.
     */
    private float mSavedPosition = -1;
    /**
     * Once set by destroy(), each load method drops its request.
     */
    private boolean mDestroyed;
    private Activity mActivity;
    /**
     * May be null; each dispatch checks it only when its posted runnable runs, not when it is
     * posted.
     */
    private WebCallbacks mCallbacks;

    WebChromeClient mWebChromeClient;
    private OnScrollChangedListener mOnScrollChangedListener;


    public WebPageViewC(Context context) {
        super(context);
        initialize(context);
    }

    public WebPageViewC(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public WebPageViewC(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    /**
     * The main-thread handler and template URL are set before setUp, so the listeners and bridge
     * installed there have them ready.
     */
    private void initialize(Context context) {
        mContext = context;
        mUiHandler = new Handler(Looper.getMainLooper());
        initTemplateUrl();
        setUp();

    }

    private void initTemplateUrl() {
        mTemplateUrl = "file:///android_asset/post.light.html";
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Stores the client so later calls to setWebViewClient() reinstall the same one, then installs
     * it right away.
     */
    public void setMyWebChromeClient(WebChromeClient chromeClient){
        CommonUtil.logD("web pageview setWebChromeClient");
        this.mWebChromeClient = chromeClient;
        setWebChromeClient(mWebChromeClient);
    }


    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setUp() {
        CommonUtil.logD("web pageview setUp");
        LogUtils.v(TAG, "setUp()");

        // Passing true clears disk-cached files as well as memory, so each new view starts without
        // cached resources.
        clearCache(true);
        setBackgroundColor(Color.TRANSPARENT);
        setHorizontalScrollBarEnabled(false);
        setScrollbarFadingEnabled(true);
        setVerticalScrollBarEnabled(true);
        setVerticalScrollbarOverlay(true);
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        final WebSettings settings = getSettings();

        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setSupportMultipleWindows(true);

        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        // Geolocation data is kept in an app-private directory named "geolocation", created by
        // getDir if absent.
        settings.setGeolocationDatabasePath(getContext().getDir("geolocation", Context.MODE_PRIVATE).getPath());

        settings.setDomStorageEnabled(true);

        settings.setSupportMultipleWindows(true);



        if (AndroidUtils.hasHoneycombMR1()) {
            settings.setDisplayZoomControls(false);
        }


        // Layout, listeners, client and bridge are set inside one try block, so an exception in
        // any step skips the steps after it and is only printed.
        try {
            if (AndroidUtils.hasKitkat()) {
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            }

            setWebViewListeners();
            setWebViewClient();
            setJavaScriptInterface();

            mDestroyed = false;
        } catch (Exception e) {
            e.printStackTrace();
        }




    }

    private void setWebViewListeners() {
        LogUtils.v(TAG, "setWebViewListeners()");

        GestureDetector.SimpleOnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                final HitTestResult result = getHitTestResult();
                if (result != null && result.getType() != HitTestResult.UNKNOWN_TYPE) {
                    LogUtils.v(TAG, "onSingleTapUp: type:" + result.getType()
                            + " extra: " + result.getExtra());
                }
                return super.onSingleTapUp(e);
            }
        };
       new GestureDetector(mContext, onGestureListener);

        setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                    String mimetype, long contentLength) {

            }
        });
    }

    private void setWebViewClient() {
        LogUtils.v(TAG, "setWebViewClient()");

        WebViewClient webViewClient = new WebViewClient() {

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            };

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is handed to the callbacks and true is returned, so the WebView
                // never loads the clicked URL itself.
                return dispatchOnUrlClicked(url);
            }
        };
        setWebViewClient(webViewClient);
        // During construction the field has no value yet, so a chrome client is present only after
        // setMyWebChromeClient.
        setWebChromeClient(mWebChromeClient);

    }


    private void setJavaScriptInterface() {
        LogUtils.v(TAG, "setJavaScriptInterface()");

        // Page script reaches the bridge as window.app; the bridge keeps a reference to this view
        // to read its content and settings.
        addJavascriptInterface(new JavaScriptInterface(this), JavaScriptInterface.NAME);
        fixWebViewJSInterface();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void fixWebViewJSInterface() {
        // remove the built-in searchBoxJavaBridge_ interface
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
        // The product is truncated to an int: scale 1.5 gives 27, and scale 0.45 gives 8.1, which
        // becomes 8.
        getSettings().setDefaultFontSize((int)(DEFAULT_FONT_SIZE * scale));
    }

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
        // Content height is in CSS pixels; multiplying by the current scale gives screen pixels,
        // for example 1000 at scale 2.0 gives 2000.
        return getContentHeight() * getScale();
    }

    public float getRawHeight() {
        // Height left for content after removing the top and bottom padding; for example 800 with
        // 16 padding on each side gives 768.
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
        // Each load override forwards only while the view is not destroyed, so setData, setUrl and
        // invokeJsFunction also do nothing after destroy().
        if (!mDestroyed) {
            super.loadData(data, mimeType, encoding);
        }
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
            String historyUrl) {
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
    protected void onScrollChanged(int l, int t, int ol, int ot) {
        super.onScrollChanged(l, t, ol, ot);

        // Called after the WebView has updated its own scroll state, with the new offsets first
        // and the old ones after.
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(this, l, t, ol, ot);
        }
    }

    /**
     * Returns the saved fraction whether or not a scroll happened, so callers can tell -1 (nothing
     * saved) from a restored value.
     */
    public float restorePosition() {
        LogUtils.v(TAG, "restorePosition()");

        if (mSavedPosition > 0) {
            float top = getTop();
            // This maps the saved fraction back to a scroll offset, the inverse of savePosition. For
            // example, top 0, content height 2000 px and saved 0.25 scroll to y = 500. A saved
            // value of 0 or below, including the initial -1, leaves the scroll position unchanged.
            int y = Math.round(top + mSavedPosition * getContentHeight() * getScale());
            scrollTo(0, y);
        }
        return mSavedPosition;
    }

    /**
     * Must run while content is laid out; the stored value is what restorePosition later maps
     * back.
     */
    public float savePosition() {
        LogUtils.v(TAG, "savePosition()");

        float top = getTop();
        float h = getContentHeight() * getScale();
        float y = getScrollY();
        // The scroll offset is stored as a fraction of the content height in pixels so it survives
        // a change in height. For example, scrollY 500, top 0 and height 2000 px store 0.25; with
        // no content yet -1 is stored.
        float p = h > 0 ? (y - top) / h : -1;
        mSavedPosition = p;
        return mSavedPosition;
    }

    public void setCallbacks(WebCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    /**
     * For example ("title", "color", "#333") becomes
     * javascript:setCssById("title","color","#333").
     */
    public void setCssById(String id, String name, Object value) {
        invokeJsFunction("setCssById", id, name, value);
    }

    public void setData(VideoInfo data, String html) {
        mVideoInfo = data;
        mHtmlContent = html;
        // The HTML must be stored before the template loads, because the template's script asks
        // for it through getContent once it runs.
        loadUrl(getWebPageUrl());
    }

    public void setUrl(String url) {
        loadUrl(url);
    }

    public void setDefaultFontSize(int defaultDp) {
        getSettings().setDefaultFontSize(defaultDp);
    }

    public void setFontFace(String face) {
        invokeJsFunction("setFontFace", face);
    }

    public void setImage(String imageMode) {
        // A null or empty mode sends nothing to the page.
        if (StringUtils.isNotEmpty(imageMode)) {
            invokeJsFunction("setImage", imageMode);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }

    public void setTextColor(int color) {
        color = color & 0xFFFFFF; // remove alpha
        // For example 0x80FF8800 keeps 0xFF8800 and is sent as "#FF8800"; the %06X pads so
        // 0x0000FF becomes "#0000FF".
        invokeJsFunction("setTextColor", String.format("#%06X", color));
    }

    public void setTextSize(String size) {
        invokeJsFunction("setTextSize", size);
    }

    /**
     * 调用JS代码里的方法
     */
    public void invokeJsFunction(String funcName, Object... args) {
        // A call with no arguments sends nothing at all, so page functions that take no parameters
        // cannot be called this way.
        if (args == null || args.length == 0) {
            return;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("javascript:").append(funcName);
        sb.append("(");
        final int size = args.length;
        for (int i = 0; i < size; i++) {
            final Object arg = args[i];
            // Integer, Float and Double values go in as bare literals through toString, such as 12
            // or 1.5; only String values are quoted.
            if (arg instanceof Integer || arg instanceof Float || arg instanceof Double) {
                sb.append(arg);
            } else if (arg instanceof String) {
                // escape so the value stays inside the JS string literal
                String escaped = ((String) arg).replace("\\", "\\\\").replace("\"", "\\\"")
                        .replace("\n", "\\n").replace("\r", "\\r");
                sb.append("\"").append(escaped).append("\"");
            }

            // A comma follows every argument but the last, so ("a", 2) yields ("a",2).
            if (i < size - 1) {
                sb.append(",");
            }
        }
        sb.append(")");
        // A javascript: URL runs in the page already loaded rather than replacing it, and it
        // passes through the destroyed check like any other load.
        loadUrl(sb.toString());

    }

    private boolean dispatchOnImageClicked(final String url) {

        // Bridge methods are called off the UI thread, so the callback is posted to the
        // main-thread handler rather than called directly.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mCallbacks != null) {
                    mCallbacks.onImageClicked(url);
                }
            }
        };

        getUiHandler().post(runnable);
        // Reports the click as handled at once; the boolean that onImageClicked returns later is
        // not passed back to the page.
        return true;
    }

    private boolean dispatchOnUrlClicked(final String url) {

        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                if (mCallbacks != null) {
                    mCallbacks.onUrlClicked(url);
                }
            }
        };

        getUiHandler().post(runnable);
        // Always true, which is also what shouldOverrideUrlLoading returns, so the WebView itself
        // never opens the URL.
        return true;
    }

    /**
     * Triggered by page script through the bridge's onWebReady, marking the point where the
     * template has finished setting itself up.
     */
    private void dispatchOnWebReady() {
        LogUtils.v(TAG, "dispatchOnWebReady()");
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                if (mCallbacks != null) {
                    mCallbacks.onWebReady();
                }
            }
        };
        getUiHandler().post(runnable);
    }


    public interface OnScrollChangedListener {
        void onScrollChanged(WebPageViewC view, int l, int t, int oldl, int oldt);
    }

    /**
     * Every method here is invoked through the main-thread handler, so implementations can touch
     * views directly.
     */
    public interface WebCallbacks {
        public boolean onImageClicked(String url);

        public void onPageFinished();

        public boolean onUrlClicked(String url);

        public void onWebReady();
    }

    /**
     * Static, so it holds the view only through its own field; each public method marked with
     * JavascriptInterface is callable from page script as app.<name>().
     */
    private static class JavaScriptInterface {
        static final String NAME = "app";
        private WebPageViewC mWebView;

        public JavaScriptInterface(WebPageViewC webView) {
            mWebView = webView;
        }


        /**
         * Heights come from the application context in dp, letting the page pad its layout in CSS
         * units.
         */
        @JavascriptInterface
        public int getActionBarHeight() {
            return mWebView.getActionBarHeight();
        }

        @JavascriptInterface
        public String getContent() {
            // Returns whatever setData last stored; before any setData call this is null.
            return mWebView.getContentHtml();
        }

        @JavascriptInterface
        public String getFontFace() {
            return mWebView.getFontFace();
        }

        @JavascriptInterface
        public int getStatusBarHeight() {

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
        public void goMarket(){
            mWebView.goMarket();
        }

        /**
         * Page script calls this once its setup is done; the signal reaches the callbacks on the
         * main thread.
         */
        @JavascriptInterface
        public void onWebReady() {
            CommonUtil.logD("=================content web ready=================");
            mWebView.dispatchOnWebReady();
        }
    }

    /**
     * Posted to the main thread because it may be called from the bridge, and starting an activity
     * must happen there.
     */
    public void goMarket(){

        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                Uri uri = Uri.parse("market://details?id=com.adobe.flashplayer");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // setActivity must have been called first; the store page is opened with
                // ACTION_VIEW and then the hosting activity is finished.
                mActivity.startActivity(goToMarket);
                mActivity.finish();
            }
        };
        getUiHandler().post(runnable);


    }
    @Override
    public void destroy() {
        // The flag is set before the WebView is torn down, so any load or script call that arrives
        // afterwards is dropped instead of reaching a destroyed view.
        mDestroyed = true;
        super.destroy();
    }

    public void onHideCustomView() {

    }
}
