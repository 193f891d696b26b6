/*
 * Holds the QQ app ID and key constants; the constructor takes an Activity but keeps nothing from
 * it.
 */
package com.gallador.fishingvideo.social.qq;

import android.app.Activity;

public class QQHelper {
	public final static String APPID="YOUR_QQ_APP_ID";
	public final static String APPKEY="YOUR_QQ_APP_KEY";

    public QQHelper(Activity mContext) {
		super();
	}

}
