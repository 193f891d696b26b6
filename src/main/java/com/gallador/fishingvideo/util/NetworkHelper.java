/*
 * Reports connectivity from the active network that ConnectivityManager returns and, for some
 * mobile extra-info names, sets a default proxy on Apache HttpParams. isConnected and isWifi fetch
 * the active NetworkInfo again on every call and keep no state. A null context or a missing active
 * network makes either of them return false. checkAndSetProxy reads the same NetworkInfo and
 * writes DEFAULT_PROXY into the caller's params, and nothing else.
 */
package com.gallador.fishingvideo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.params.HttpParams;

/**
 * 负责网络构造方法
 * 
 */
public final class NetworkHelper {

	private static final String TAG = NetworkHelper.class.getSimpleName();

	/**
	 * The timeout values are 10 * 1000 = 10000 and the buffer size is 8 * 1024 = 8192.
	 */
	public static final int CONNECTION_TIMEOUT_MS = 10 * 1000;
	public static final int SOCKET_BUFFER_SIZE = 8 * 1024;
	public static final int SOCKET_TIMEOUT_MS = 10 * 1000;
	public static final int MAX_TOTAL_CONNECTIONS = 20;
	public static final int MAX_RETRY_TIMES = 1;

	private static final String WIFI = "WIFI";
	private static final String MOBILE_CTWAP = "ctwap";
	private static final String MOBILE_CMWAP = "cmwap";
	private static final String MOBILE_UNIWAP = "uniwap";
	private static final String MOBILE_3GWAP = "3gwap";


	/**
	 * 检测代理网络，WAP接入时设置默认代理
	 * 
	 * @param context
	 * @param httpParams
	 */
	private static final void checkAndSetProxy(Context context,
			HttpParams httpParams) {
		// Unlike the public checks, this one does not test context for null.
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		// A proxy is considered only when there is an active network, its type name is not "WIFI"
		// in any case, and it carries non-null extra info.
		boolean hasProxy = mNetworkInfo == null ? false : true;
		hasProxy = hasProxy ? !WIFI.equalsIgnoreCase(mNetworkInfo.getTypeName()) && mNetworkInfo.getExtraInfo() != null
				: false;
		if (hasProxy) {
			String proxyHost = null;
			final String extraInfo = mNetworkInfo.getExtraInfo();

			// Extra info is compared ignoring case, so "CTWAP" also takes this branch and sets
			// this host on port 80.
			if (MOBILE_CTWAP.equalsIgnoreCase(extraInfo)) {
				proxyHost = "10.0.0.200";
				HttpHost proxy = new HttpHost(proxyHost, 80);
				httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			} else if (MOBILE_CMWAP.equalsIgnoreCase(extraInfo)
					|| MOBILE_UNIWAP.equalsIgnoreCase(extraInfo)
					|| MOBILE_3GWAP.equalsIgnoreCase(extraInfo)) {
				proxyHost = "10.0.0.172";
				HttpHost proxy = new HttpHost(proxyHost, 80);
				httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			}

		}
	}

	/**
	 * 采用URLEncoder编码
	 * 
	 * @param s
	 * @return
	 */
	private static String encode(String s) {
		try {
			// If the charset were refused, the input string would be returned unencoded.
			s = URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		return s;
	}

	/**
	 * 检测网络
	 * 
	 * @param context
	 * @return
	 */
	public static final boolean isConnected(Context context) {
		boolean result = false;
		if (context != null) {
			ConnectivityManager conn = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo network = conn.getActiveNetworkInfo();
			if (network != null) {
				// Both conditions must hold, so a network that is available but still connecting
				// counts as not connected.
				result = network.isAvailable() && network.isConnected();
				return result;
			}
		}
		return result;
	}

	/**
	 * 检测网络WI-FI
	 * 
	 * @param context
	 * @return
	 */
	public static final boolean isWifi(Context context) {
		boolean result = false;
		if (context != null) {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			// Only an active network of TYPE_WIFI gives true; a Wi-Fi network that is known but
			// not active does not.
			if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
				return true;
			}
		}
		return result;
	}
}
