/*
 * Plays one video in a web page view. The video comes either straight from the intent's VideoInfo
 * extra, or from a category extra, in which case a network request fetches that category's list
 * and the first entry is played. mErrorView switches the screen between progress, error text and
 * content while this happens. The lifecycle methods forward resume and pause to the web view and
 * tear it down on destroy. The nested chrome clients supply the video loading view, and one of
 * them also moves a fullscreen view in and out of mLayoutFullView using the shared xCustomView and
 * xCustomViewCallback fields.
 */
package com.gallador.fishingvideo.ui.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.gallador.fishingvideo.view.ErrorView;
import com.gallador.fishingvideo.view.WebPageViewC;

import java.util.ArrayList;

public class VideoDetailActivityOnce extends BaseActivity implements WebPageViewC.WebCallbacks {
    public static final String TAG = VideoDetailActivityOnce.class.getSimpleName();
    public static final boolean DEBUG = false;

    /**
     * Intent extra keys; setUp finishes the activity when neither is present.
     */
    public static final String EXTRA_DETAILACTIVITY_VIDEOINFO = "com.gallador.fishingvideo.EXTRA_VIDEOINFO";
    public static final String EXTRA_DETAILACTIVITY_DETAILCATEGORY = "com.gallador.fishingvideo.EXTRA_DETAILCATEGORY";
    /**
     * Passed with the category id and 1 to the category list request in ensureData.
     */
    private final static int Number_Once = 200;
    private static final int STATE_NOT_READY = 0;
    private static final int STATE_CONTENT_READY = 1;
    private static final int STATE_MEDIA_READY = 2;

    @InjectView(R.id.layout_video_show_container)
    RelativeLayout mLayoutShowContainer;
    @InjectView(R.id.imageview_back)
    ImageView imageview_back;
    @InjectView(R.id.layout_video_fullView)
    FrameLayout mLayoutFullView;
    @InjectView(R.id.empty)
    ErrorView mErrorView;
    @InjectView(R.id.video_webview)
    WebPageViewC mWebPageView;

    DetailVideoCategory mDetailVideoCategory;
    VideoInfo mVideoInfo;
    X_VideoList mX_VideoList;
    private LayoutInflater mInflater;

    private myWebChromeClient xwebchromeclient;
    private View xCustomView;
    private WebChromeClient.CustomViewCallback xCustomViewCallback;
    /**
     * Starts as STATE_NOT_READY; onWebReady moves it to STATE_CONTENT_READY.
     */
    private int mState = STATE_NOT_READY;

    /**
     * One placeholder drawable covers loading, failure and an empty URI; RGB_565 uses two bytes
     * per pixel, and images fade in over 500 ms.
     */
    protected DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.NONE)
            .resetViewBeforeLoading(false).considerExifParams(false)
            .showImageOnLoading(R.drawable.ic_default_image_placeholder_light)
            .showImageOnFail(R.drawable.ic_default_image_placeholder_light)
            .showImageForEmptyUri(R.drawable.ic_default_image_placeholder_light)
            .displayer(new FadeInBitmapDisplayer(500)).build();

    int descTextFoldFlag = 0;

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws when content
        // is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_video_detail_once);
        // Fills the @InjectView fields through the injector; every later use of these views
        // depends on this running first.
        ButterKnife.inject(this);

        // Hands the container to mErrorView, so its later showProgress, showText and showContent
        // calls switch what the screen shows.
        mErrorView.setContentView(mLayoutShowContainer);
        mInflater = LayoutInflater.from(this);

        imageview_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

        // May finish the activity right away when the intent carries no usable extra.
        setUp();

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            mWebPageView.onResume();
            mWebPageView.resumeTimers();
            // Portrait is forced on every resume unless landscape was requested, which
            // onShowCustomView does for fullscreen video; any failure here closes the screen.
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
            mWebPageView.onPause();
            // WebView.pauseTimers pauses JavaScript timers for all web views in the process, which
            // is why onResume calls resumeTimers.
            mWebPageView.pauseTimers();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            // Loading about:blank and stopping halts playback, clearing both clients stops
            // callbacks into the finished activity, and nulling the field lets initWebVideo's
            // check ignore late network replies; exceptions are only logged.
            if (mLayoutFullView != null) {
                mLayoutFullView.removeAllViews();
            }

            mLayoutShowContainer.removeAllViews();
            if (mWebPageView != null) {
                mWebPageView.loadUrl("about:blank");
                mWebPageView.stopLoading();
                mWebPageView.setWebChromeClient(null);
                mWebPageView.setWebViewClient(null);
                mWebPageView.removeAllViews();
                mWebPageView.destroy();
                mWebPageView = null;
            }
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUp() {

        Bundle bundle = getIntent().getExtras();

        // When both extras are present, mVideoInfo wins in ensureData and no request is made.
        if (bundle.containsKey(EXTRA_DETAILACTIVITY_VIDEOINFO)) {
            mVideoInfo = (VideoInfo) bundle
                    .getParcelable(EXTRA_DETAILACTIVITY_VIDEOINFO);
        }

        if (bundle.containsKey(EXTRA_DETAILACTIVITY_DETAILCATEGORY)) {
            mDetailVideoCategory = bundle
                    .getParcelable(EXTRA_DETAILACTIVITY_DETAILCATEGORY);
        }
        // With neither extra there is nothing to play, so the screen closes.
        if (mVideoInfo == null && mDetailVideoCategory == null) {
            finish();
        } else {
            initData();
        }
    }

    private void initData() {

        ensureData();

    }

    private void ensureData() {

        // Path 1: a video was given, so it is shown at once. Path 2: only a category was given, so
        // its list is fetched and onRefreshOk picks the video.
        if (mVideoInfo != null) {
            initView(1);
        } else {
            Response.Listener<SimpleResult> responseListener = new Response.Listener<SimpleResult>() {

                @Override
                public void onResponse(SimpleResult sr) {
                    // A successful result carries an X_VideoList as its content; a failed one
                    // shows the error text and a toast with the server's message.
                    if (sr.isSuc()) {

                        X_VideoList x = (X_VideoList) sr.getObjectContent();
                        onRefreshOk(x, true);
                    } else {
                        onRefreshError(new Exception("请求数据失败"), false);
                        Toast.makeText(VideoDetailActivityOnce.this,
                                "请求失败" + sr.getMsg(), Toast.LENGTH_SHORT)
                                .show();
                    }

                }

            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(VideoDetailActivityOnce.this,
                            "请求失败" + error.getMessage(), Toast.LENGTH_SHORT)
                            .show();
                    onRefreshError(new Exception("请求数据失败"), false);
                }
            };

            // The reply arrives later through one of the two listeners above, which replace the
            // progress shown below with content or error text.
            AppContext.mFishingVideoApi.getVideoListToTypeRequest(
                    responseListener, errorListener, mDetailVideoCategory.id,
                    1, Number_Once);

            mErrorView.showProgress();
        }

    }

    /**
     * 刷新发生许多问题。
     */
    public void onRefreshError(Throwable throwable, boolean resetData) {
        // Hides the progress indicator before putting the error text in place.
        onRefreshComplete(throwable);
        mErrorView.showText("请求数据失败");
    }

    /**
     * A null content, a null list and an empty list all end on the same error text, and only a
     * non-empty list reaches initView.
     */
    public void onRefreshOk(Object content, boolean resetData) {
        if (content == null) {
            mErrorView.showText("请求数据失败");
            return;
        }

        mX_VideoList = (X_VideoList) content;

        if (mX_VideoList == null || mX_VideoList.list == null
                || mX_VideoList.list.isEmpty()) {
            mErrorView.showText("请求数据失败");
            return;
        }

        // showWebPage plays mVideoInfo, so the list's first video is the one shown.
        mVideoInfo = mX_VideoList.list.get(0);
        initView(2);

    }

    public void onRefreshComplete(Throwable throwable) {
        hideProgressIndicator();
    }

    protected void onGetVideoListOk(ArrayList<VideoInfo> listVideo) {

    }

    /**
     * Called with 1 from the direct path and 2 from the network path; both set up the web video,
     * then switch mErrorView to content.
     */
    private void initView(int showType) {

        ImageLoader imageLoader = ImageLoader.getInstance();

        initWebVideo();

        mErrorView.showContent(false);

    }

    private void initWebVideo() {
        // A reply that arrives after onDestroy finds no web view and plays nothing.
        if (mWebPageView == null) {
            return;
        }
        // A new client on each call; it only supplies the view shown while video loads.
        xwebchromeclient = new myWebChromeClient();

        mWebPageView.setMyWebChromeClient(xwebchromeclient);

        showWebPage();

    }

    private void showWebPage() {
        if (mWebPageView != null) {
            mWebPageView.setActivity(this);
            mWebPageView.setCallbacks(this);

            // addrType 1 hands the web view the HTML built by CommonBiz.getWebPlugInCode; any
            // other value loads videoaddr directly as a URL.
            if (mVideoInfo != null) {

                buildContent(mVideoInfo);
                if (mVideoInfo.addrType == 1) {
                    mWebPageView.setData(mVideoInfo, buildContent(mVideoInfo));
                } else {
                    mWebPageView.setUrl(mVideoInfo.videoaddr);

                }
            }

        }

    }

    private String buildContent(VideoInfo videoInfo) {

        return CommonBiz.getWebPlugInCode(videoInfo);

    }

    /**
     * Callback from mWebPageView once its content is ready; showing content again covers the case
     * where the request path is still displaying progress.
     */
    @Override
    public void onWebReady() {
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

    @Override
    public void onPageFinished() {

    }

    /**
     * True only between a handled onShowCustomView and the matching onHideCustomView of
     * myWebChromeClient1.
     */
    public boolean inCustomView() {
        return (xCustomView != null);
    }

    /**
     * Leaves the fullscreen teardown to the web view and only restores portrait here.
     */
    public void hideCustomView() {
        mWebPageView.onHideCustomView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public class myWebChromeClient1 extends WebChromeClient {
        private View xprogressvideo;

        /**
         * Landscape and an invisible web view are set before the check, so a second fullscreen
         * request is dismissed through its own callback while the first view stays in place.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // if a view already exists then immediately terminate the new one
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mWebPageView.setVisibility(View.INVISIBLE);

            if (xCustomView != null) {

                callback.onCustomViewHidden();

                return;

            }
            // The view and callback are kept so onHideCustomView can remove the view and report
            // the end.
            mLayoutFullView.addView(view);
            xCustomView = view;

            xCustomViewCallback = callback;

            mLayoutFullView.setVisibility(View.VISIBLE);

        }

        @Override
        public void onHideCustomView() {

            // Without a fullscreen view there is nothing to undo, so the call returns before
            // touching orientation.
            if (xCustomView == null)// 不是全屏播放状态

                return;

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            xCustomView.setVisibility(View.GONE);

            // The view is detached and cleared before the callback runs, so inCustomView already
            // reads false when the web view learns fullscreen ended.
            mLayoutFullView.removeView(xCustomView);

            xCustomView = null;

            mLayoutFullView.setVisibility(View.GONE);

            xCustomViewCallback.onCustomViewHidden();

            // Show the content view.

            mWebPageView.setVisibility(View.VISIBLE);

        }

        /**
         * Inflated once with no parent, because the web view attaches it itself, then reused on
         * later calls.
         */
        @Override
        public View getVideoLoadingProgressView() {// 显示全屏加载外框
            if (xprogressvideo == null) {
                LayoutInflater inflater = LayoutInflater
                        .from(VideoDetailActivityOnce.this);
                xprogressvideo = inflater.inflate(
                        R.layout.cv_video_loading_progress, null);
            }
            return xprogressvideo;
        }

    }

    /**
     * Supplies only the loading view; fullscreen show and hide keep WebChromeClient's behaviour.
     */
    public class myWebChromeClient extends WebChromeClient {
        private View xprogressvideo;

        @Override
        public View getVideoLoadingProgressView() {// 显示全屏加载外框
            if (xprogressvideo == null) {
                LayoutInflater inflater = LayoutInflater
                        .from(VideoDetailActivityOnce.this);
                xprogressvideo = inflater.inflate(
                        R.layout.cv_video_loading_progress, null);
            }
            return xprogressvideo;
        }

    }

}
