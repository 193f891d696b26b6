/*
 * Builds the GET URLs of the video service and sends each call through a Volley queue. Each public
 * request method fills a parameter map and passes it to createFishingUrl. That method adds the
 * default from and ver parameters through buildCommonGetUrl, then prefixes the scheme and the
 * host: the custom host if one is set, otherwise HOST. The finished URL goes into a typed request
 * object, which is added to the queue, and results or errors reach the caller only through the
 * Volley listeners passed in. The constructor also creates an AsyncHttpClient and an
 * HttpUrlConnectionClient; the loopj client is used here only to cancel its requests.
 */
package com.gallador.fishingvideo.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.loopj.android.http.AsyncHttpClient;
import com.mcxiaoke.next.utils.StringUtils;
import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.model.SimpleResult;
import com.gallador.fishingvideo.net.httpurlconn.HttpUrlConnectionClient;
import com.gallador.fishingvideo.net.volley.NetApiVolleyRequestAlbumList;
import com.gallador.fishingvideo.net.volley.NetApiVolleyRequestAllDetailCategoryList;
import com.gallador.fishingvideo.net.volley.NetApiVolleyRequestBigCategoryList;
import com.gallador.fishingvideo.net.volley.NetApiVolleyRequestDetailCategoryList;
import com.gallador.fishingvideo.net.volley.NetApiVolleyRequestRecommend;
import com.gallador.fishingvideo.net.volley.NetApiVolleyRequestVideoListCommon;
import com.gallador.fishingvideo.net.volley.NetApiVolleyRequestVideoListToDetailCategory;
import com.gallador.fishingvideo.util.CommonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FishingVideoApi {
    public static final String TAG = FishingVideoApi.class.getSimpleName();

    private static final String HOST = "appapi.videohost.example/video";

    private Context mContext;

    private int mVersion;
    /**
     * When it is non-null and non-empty, it replaces HOST; it is read again for every request, so
     * a change affects all later calls.
     */
    private String mCustomHost;

    HttpUrlConnectionClient httpUrlConnectionClient;

    /**
     * Created during construction; every request method adds to this queue and then calls start on
     * it.
     */
    RequestQueue volleyRequestQueue;

    AsyncHttpClient loopjClient;

    /**
     * The context is kept for the life of the object and used to create the Volley queue; all
     * three clients exist once the constructor returns.
     */
    public FishingVideoApi(Context mContext) {
        super();
        this.mContext = mContext;
        setUp();
    }

    private void setUp() {

        setUpVolley();
        setUpLoopj();
        setUpRaw();
    }

    private void setUpVolley() {
        volleyRequestQueue = Volley.newRequestQueue(mContext);
    }

    private void setUpLoopj() {
        loopjClient = new AsyncHttpClient();
    }

    private void setUpRaw() {
        httpUrlConnectionClient = new HttpUrlConnectionClient();
    }

    /**
     * Points the requests at another host, for example "127.0.0.1:8080/video".
     */
    public void setCustomHost(String customHost) {
        this.mCustomHost = customHost;
    }

    public void loopjCancelAllRequest() {
        // Passing true lets requests already running on the loopj client be interrupted; Volley
        // requests from this class are not affected.
        loopjClient.cancelAllRequests(true);
    }

    private static String createUrl(final String host, final String addition, final boolean useHttps) {

        final StringBuilder sb = new StringBuilder();
        if (useHttps) {
            sb.append("https://");
        } else {
            sb.append("http://");
        }

        sb.append(host);

        if (!addition.startsWith("/")) {
            sb.append("/");
        }
        sb.append(addition);

        CommonUtil.logD(sb.toString());

        return sb.toString();
    }

    private String createFishingUrl(final String urlAddition, Map<String, String> params) {
        // An empty string counts as unset, so setCustomHost("") falls back to HOST.
        if (this.mCustomHost != null && !StringUtils.isEmpty(mCustomHost)) {

            CommonUtil.logD("createFishingUrl2");
            // Both branches request plain http, because useHttps is passed as false.
            return createUrl(mCustomHost, buildCommonGetUrl(urlAddition, params), false);
        } else {
            CommonUtil.logD("createFishingUrl1");
            return createUrl(HOST, buildCommonGetUrl(urlAddition, params), false);
        }
    }


    /**
     * Writes into the caller's map and overwrites any "from" or "ver" already there: from is
     * always "1", and ver is the app's version code from AppContext.
     */
    public static void initDefaultRequestPara(Map<String, String> mParams) {
        // 默认参数：from 与 ver 版本号
        mParams.put("from", Integer.toString(1));
        mParams.put("ver", Integer.toString(AppContext.getVersionCode()));
    }

    /**
     * Appends every entry as key=value& after "url?", URL-encoding the values as UTF-8 but not the
     * keys. For example, "album/" with fromindex 0 and toindex 19 yields something like
     * "album/?fromindex=0&toindex=19&from=1&ver=<versionCode>&", with the pairs in HashMap order
     * rather than insertion order.
     */
    public static String buildCommonGetUrl(String url, Map<String, String> mParams) {
        if (mParams == null) {
            // A null map is replaced so that the two default parameters are still added.
            mParams = new HashMap<String, String>();
        }
        FishingVideoApi.initDefaultRequestPara(mParams);
        final StringBuilder sb = new StringBuilder();
        sb.append(url).append("?");
        Iterator<Map.Entry<String, String>> iter = mParams.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            String val = entry.getValue();

            try {
                // A null value, such as a null typeid, makes URLEncoder.encode throw a
                // NullPointerException, and this catch does not handle it.
                sb.append(key).append("=").append(URLEncoder.encode(val, "UTF-8")).append("&");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Logs the full relative URL at warning level every time one is built.
        Log.w("request url:", sb.toString());
        return sb.toString();
    }


    /**
     * 首页推荐
     */
    public void getRecommendRequest(Response.Listener<SimpleResult> responseListener,
                                    Response.ErrorListener errorListener) {
        // Only the default from and ver parameters are sent to the index endpoint.
        HashMap<String, String> mParams = new HashMap<String, String>();

        NetApiVolleyRequestRecommend apiRequest = new NetApiVolleyRequestRecommend(
                responseListener, errorListener, createFishingUrl("index/", mParams));

        volleyRequestQueue.add(apiRequest);
        // The call returns at once; the outcome arrives later, only through the listeners.
        volleyRequestQueue.start();
    }

    /**
     * 全部专辑标签
     *
     * @param fromindex
     * @param toindex
     */
    public void getAlbumListRequest(Response.Listener<SimpleResult> listener,
                                    Response.ErrorListener errorListener, int fromindex, int toindex) {
        HashMap<String, String> mParams = new HashMap<String, String>();
        // The range bounds go out as decimal strings, exactly as given.
        mParams.put("fromindex", Integer.toString(fromindex));
        mParams.put("toindex", Integer.toString(toindex));

        NetApiVolleyRequestAlbumList apiRequest = new NetApiVolleyRequestAlbumList(listener,
                errorListener, createFishingUrl("album/", mParams));
        volleyRequestQueue.add(apiRequest);
        volleyRequestQueue.start();
    }

    /**
     * 小分类视频列表
     *
     * @param listener
     * @param errorListener
     * @param typeid
     * @param fromindex
     * @param toindex
     */
    public void getVideoListToTypeRequest(Response.Listener<SimpleResult> listener,
                                          Response.ErrorListener errorListener, String typeid, int fromindex, int toindex) {
        HashMap<String, String> mParams = new HashMap<String, String>();
        // typeid is sent as a string alongside the fromindex and toindex range, and it must not be
        // null (see buildCommonGetUrl).
        mParams.put("typeid", typeid);
        mParams.put("fromindex", Integer.toString(fromindex));
        mParams.put("toindex", Integer.toString(toindex));
        NetApiVolleyRequestVideoListToDetailCategory apiRequest = new NetApiVolleyRequestVideoListToDetailCategory(
                listener, errorListener, createFishingUrl("getdata/", mParams));

        volleyRequestQueue.add(apiRequest);
        volleyRequestQueue.start();
    }

    /**
     * 获取大分类列表
     *
     * @param listener
     * @param errorListener
     */
    public void getBigCategoryListRequest(Response.Listener<SimpleResult> listener,
                                          Response.ErrorListener errorListener) {
        HashMap<String, String> mParams = new HashMap<String, String>();
        // Nothing beyond the defaults is sent to the bigtype endpoint.
        NetApiVolleyRequestBigCategoryList apiRequest = new NetApiVolleyRequestBigCategoryList(
                listener, errorListener, createFishingUrl("bigtype/", mParams));
        volleyRequestQueue.add(apiRequest);
        volleyRequestQueue.start();
    }

    /**
     * 获取子分类列表
     *
     * @param listener
     * @param errorListener
     * @param ptypeid
     */
    public void getDetailCategoryListRequest(Response.Listener<SimpleResult> listener,
                                             Response.ErrorListener errorListener, String ptypeid) {
        HashMap<String, String> mParams = new HashMap<String, String>();
        // ptypeid picks the parent whose detail categories smalltypebybigtype returns; like
        // typeid, it must not be null.
        mParams.put("ptypeid", ptypeid);
        NetApiVolleyRequestDetailCategoryList apiRequest = new NetApiVolleyRequestDetailCategoryList(
                listener, errorListener, createFishingUrl("smalltypebybigtype/", mParams));

        volleyRequestQueue.add(apiRequest);
        volleyRequestQueue.start();
    }

    /**
     * 获取全部小分类列表
     *
     * @param listener
     * @param errorListener
     */
    public void getAllDetailCategoryListRequest(Response.Listener<SimpleResult> listener,
                                                Response.ErrorListener errorListener) {
        HashMap<String, String> mParams = new HashMap<String, String>();
        // Works like getDetailCategoryListRequest but sends no ptypeid, so it asks the smalltype
        // endpoint for every detail category.
        NetApiVolleyRequestAllDetailCategoryList apiRequest = new NetApiVolleyRequestAllDetailCategoryList(
                listener, errorListener, createFishingUrl("smalltype/", mParams));

        volleyRequestQueue.add(apiRequest);
        volleyRequestQueue.start();

    }


    /**
     * 通用视频列表
     *
     * @param listener
     * @param errorListener
     * @param type          视频列表类型
     * @param fromindex     起始位置
     * @param toindex       结束位置
     */
    public void getCommonVideoListRequest(Response.Listener<SimpleResult> listener,
                                          Response.ErrorListener errorListener, int type, int fromindex, int toindex) {
        HashMap<String, String> mParams = new HashMap<String, String>();
        // type goes out as a decimal string together with the range; this class gives its values
        // no meaning of its own.
        mParams.put("type", Integer.toString(type));
        mParams.put("fromindex", Integer.toString(fromindex));
        mParams.put("toindex", Integer.toString(toindex));

        NetApiVolleyRequestVideoListCommon apiRequest = new NetApiVolleyRequestVideoListCommon(
                listener, errorListener, createFishingUrl("getotherdata/", mParams));

        volleyRequestQueue.add(apiRequest);
        volleyRequestQueue.start();
    }

}
