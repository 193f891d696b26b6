/*
 * Defines event names and labels, plus helpers that turn domain actions into statistics events.
 * The base report methods (init, setDebugMode, initWithInfo, onError, the onEvent overloads,
 * onEventBegin/End, onResume, onPause) have empty bodies, so every call currently has no effect.
 * The higher-level helpers build a compact "key:value;" string and end in one of the onEvent
 * overloads. A reporting backend added to those overloads would therefore reach every helper.
 * Nothing is stored between calls.
 */
package com.gallador.fishingvideo.util;

import android.content.Context;

import com.mcxiaoke.next.utils.NetworkUtils;

import jodd.datetime.JDateTime;

/**
 * 统计工具，各统计上报接口目前为空实现。
 * 
 */
public final class StatUtils {

	private static final String TAG = StatUtils.class.getSimpleName();

	/***********************************************************************************
	 * EVENT TYPE
	 ***********************************************************************************/
	public static final String EVENT_LAUNCH_APP = "launch_app";
	public static final String EVENT_LOGIN = "login";
	public static final String EVENT_LOGOUT = "logout";
	public static final String EVENT_OFFLINE_MANUAL = "offline_manual";
	public static final String EVENT_OFFLINE_AUTO = "offline_auto";
	public static final String EVENT_SETTING_CLEAR_CACHE = "setting_clear_cache";
	public static final String EVENT_SETTING_PUSH_OFF = "setting_push_off";
	public static final String EVENT_SETTING_FONT_SIZE = "setting_font_size";
	public static final String EVENT_FEEDBACK = "feedback";
	public static final String EVENT_SETTING_VERSION_CHECK = "setting_version_check";
	public static final String EVENT_AUTO_VERSION_CHECK = "auto_version_check";
	public static final String EVENT_PAGE_CURRENT = "page_current";
	public static final String EVENT_PAGE_PAST = "page_past";
	public static final String EVENT_PAGE_LIKE = "page_like";
	public static final String EVENT_POST_LIKE = "post_like";
	public static final String EVENT_POST_UNLIKE = "post_unlike";
	public static final String EVENT_POST_SHARE = "post_share";
	public static final String EVENT_POST_READ_START = "post_read_start";
	public static final String EVENT_POST_READ_END = "post_read_end";
	public static final String EVENT_POST_READ_BREAK = "post_read_break";
	public static final String EVENT_POST_READ_QUIT = "post_read_quit";
	public static final String EVENT_POST_PREV_PAGE = "post_prev_page";
	public static final String EVENT_POST_NEXT_PAGE = "post_next_page";
	public static final String EVENT_COMMENT_SEND = "comment_send";
	public static final String EVENT_COMMENT_DELETE = "comment_delete";
	public static final String EVENT_COMMENT_VIEW = "comment_view";
	public static final String EVENT_REGISTER = "register";
	public static final String EVENT_PULL_MESSAGE = "pull_message";
	public static final String EVENT_PUSH_RECEIVED_RAW = "push_received_raw";
	/**
	 * These push names are private, so callers can send them only through the onPush... helpers
	 * below.
	 */
	private static final String EVENT_PUSH_RECEIVED_DISTINCT = "push_received";
	private static final String EVENT_PUSH_POST_RECEIVED = "push_post_received";
	private static final String EVENT_PUSH_POST_CLICKED = "push_post_accept";
	private static final String EVENT_PUSH_INFO_RECEIVED = "push_info_received";
	private static final String EVENT_PUSH_DELETE_RECEIVED = "push_delete_received";
	private static final String EVENT_PUSH_CLEAR_RECEIVED = "push_clear_received";
	public static final String EVENT_NETWORK_ISSUE = "io_exception";
	public static final String EVENT_PULL_ONLINE_CONFIG = "pull_online_config";
	public static final String EVENT_UPDATE_ONLINE_CONFIG = "update_online_config";
	public static final String EVENT_SHARE_TO_DOUBAN = "share_to_douban";
	public static final String EVENT_SHARE_TO_DOUBAN_OK = "share_to_douban_ok";
	public static final String EVENT_SHARE_TO_WEIBO = "share_to_weibo";
	public static final String EVENT_SHARE_TO_WEIBO_OK = "share_to_weibo_ok";
	public static final String EVENT_SHARE_TO_WEIXIN_MAIN = "share_weixin_main";
	public static final String EVENT_SHARE_TO_WEIXIN_MAIN_OK = "share_weixin_main_ok";
	public static final String EVENT_SHARE_TO_WEIXIN_TIMELINE = "share_weixin_timeline";
	public static final String EVENT_SHARE_TO_WEIXIN_TIMELINE_OK = "share_weixin_timeline_ok";

	/***********************************************************************************
	 * Event Type
	 ***********************************************************************************/
	public static final String EVENT_PUSH_TYPE_PUSH = "msg_douban_push";
	public static final String EVENT_PUSH_TYPE_PULL = "msg_app_pull";
	public static final String EVENT_PUSH_TYPE_UMENG = "msg_umeng_push";

	/***********************************************************************************
	 * FROM LABELS
	 ***********************************************************************************/
	public static final String FROM_OUTSIDE = "outside";
	public static final String FROM_PUSH = "push";
	public static final String FROM_LIST_LIKES = "list_likes";
	public static final String FROM_LIST_COLUMN = "list_column";
	public static final String FROM_LIST_AUTHOR = "list_author";
	public static final String FROM_LIST_CURRENT = "list_current";
	public static final String FROM_LIST_PAST = "list_past";

	public static void init(Context context) {
	}

	public static void setDebugMode(Context context, boolean isDebug) {
	}

	public static void initWithInfo(Context context, long perfId) {
	}

	public static void onError(Context context, String info, Throwable e) {
		StringBuilder StrBuf = new StringBuilder();
		StrBuf.append("");
	}

	/**
	 * The three onEvent overloads are where every helper in this class ends up.
	 */
	public static void onEvent(Context context, String eventName) {
	}

	public static void onEvent(Context context, String eventName,
			String value) {
	}

	public static void onEvent(Context context, String eventName,
			int value) {
	}

	/**
	 * onEventBegin and onEventEnd are called with the same name, as onLaunchBegin/onLaunchEnd do,
	 * so that a timed pair can match up.
	 */
	public static void onEventBegin(Context context, String eventName) {
	}

	public static void onEventEnd(Context context, String eventName) {
	}

	public static void onResume(Context context, String name) {
	}

	public static void onPause(Context context, String name) {
	}

	public static void onLaunchBegin(Context context) {
		onEventBegin(context, EVENT_LAUNCH_APP);
	}

	public static void onLaunchEnd(Context context) {
		onEventEnd(context, EVENT_LAUNCH_APP);
	}

	public static void onLogin(Context context, long userId) {
		// userId is not included in the event.
		onEvent(context, EVENT_LOGIN);
	}

	public static void onLogout(Context context) {
		onEvent(context, EVENT_LOGOUT);
	}

	/**
	 * The event is EVENT_OFFLINE_MANUAL or EVENT_OFFLINE_AUTO as isManual says; the value is the
	 * current hour from JDateTime.
	 */
	public static void onOfflineEvent(Context context, boolean isManual) {
		// getHour gives the hour of the day, so a call at 14:30 sends the value "14".
		JDateTime time = new JDateTime();
		onEvent(context, isManual ? EVENT_OFFLINE_MANUAL : EVENT_OFFLINE_AUTO,
				String.valueOf(time.getHour()));
	}

	public static void onPostStartEvent(Context context, int postId,
			String title) {
		// Start, end, next, like and unlike events pass span 0, because only break and quit have a
		// duration.
		onPostEvent(context, EVENT_POST_READ_START, postId, title, 0);
	}

	public static void onPostEndEvent(Context context, int postId,
			String title) {
		onPostEvent(context, EVENT_POST_READ_END, postId, title, 0);
	}

	public static void onPostShareEvent(Context context, int postId,
			String title) {
		// The share event uses its own format, with "t:" for the title and no span part: postId 7
		// and title "Bass" give "k:7;t:Bass;".
		StringBuilder mapParam = new StringBuilder();
		mapParam.append("k:").append(postId).append(";");
		mapParam.append("t:").append(title).append(";");
		onEvent(context, EVENT_POST_SHARE, mapParam.toString());
	}

	public static void onPostBreakEvent(Context context, int postId,
			String title, long span) {
		// Break and quit pass the caller's span through into the "l:" part.
		onPostEvent(context, EVENT_POST_READ_BREAK, postId, title, span);
	}

	public static void onPostQuitEvent(Context context, int postId,
			String title, long span) {
		onPostEvent(context, EVENT_POST_READ_QUIT, postId, title, span);
	}

	public static void onPostNextEvent(Context context, int postId,
			String title) {
		onPostEvent(context, EVENT_POST_NEXT_PAGE, postId, title, 0);
	}

	public static void onPostLikeEvent(Context context, int postId,
			String title) {
		onPostEvent(context, EVENT_POST_LIKE, postId, title, 0);
	}

	public static void onPostUnlikeEvent(Context context, int postId,
			String title) {
		onPostEvent(context, EVENT_POST_UNLIKE, postId, title, 0);
	}

	private static void onPostEvent(Context context, String eventName,
			int postId, String title, long span) {
		// This is the shared post format: postId 7, title "Bass" and span 1200 give
		// "k:7;s:Bass;l:1200", with no trailing semicolon. A null title is appended as "null".
		StringBuilder mapParam = new StringBuilder();
		mapParam.append("k:").append(postId).append(";");
		mapParam.append("s:").append(title).append(";");
		mapParam.append("l:").append(span);
		onEvent(context, eventName, mapParam.toString());
	}

	public static void onCommentSendEvent(Context context, int postId) {
		// Comment events carry only the post id, as "k:42;" for post 42.
		StringBuilder mapParam = new StringBuilder();
		mapParam.append("k:").append(postId).append(";");
		onEvent(context, EVENT_COMMENT_SEND, mapParam.toString());
	}

	public static void onCommentDeleteEvent(Context context, int postId) {
		StringBuilder mapParam = new StringBuilder();
		mapParam.append("k:").append(postId).append(";");
		onEvent(context, EVENT_COMMENT_DELETE, mapParam.toString());
	}

	public static void onCommentViewEvent(Context context, int postId) {
		StringBuilder mapParam = new StringBuilder();
		mapParam.append("k:").append(postId).append(";");
		onEvent(context, EVENT_COMMENT_VIEW, mapParam.toString());
	}

	public static void onIOExceptionEvent(Context context, String msg) {
		// type.name() shows that NetworkType is an enum, and its constant name is what gets
		// reported.
		NetworkUtils.NetworkType type = NetworkUtils
				.getNetworkType(context);
		StringBuilder mapParam = new StringBuilder();
		// No separator is appended between the two parts, so WIFI and "timeout" give
		// "type:WIFIerror:timeout".
		mapParam.append("type:").append(type.name());
		mapParam.append("error:").append(msg);
		onEvent(context, EVENT_NETWORK_ISSUE, mapParam.toString());
	}

	public static void onPushReceivedDistinct(Context context,
			int pushId) {
		// Push-level events send the push id as a plain decimal string, with no "k:" prefix.
		onEvent(context, EVENT_PUSH_RECEIVED_DISTINCT, String.valueOf(pushId));
	}

	public static void onPushInfoReceivedEvent(Context context,
			int pushId) {
		onEvent(context, EVENT_PUSH_INFO_RECEIVED, String.valueOf(pushId));
	}

	public static void onPushClearReceivedEvent(Context context,
			int pushId) {
		onEvent(context, EVENT_PUSH_CLEAR_RECEIVED, String.valueOf(pushId));
	}

	public static void onPushDeleteReceivedEvent(Context context,
			int pushId) {
		onEvent(context, EVENT_PUSH_DELETE_RECEIVED, String.valueOf(pushId));
	}

	public static void onPushPostReceivedEvent(Context context,
			int postId) {
		// Push-post events use the same "k:<postId>;" form as the comment events, so that they
		// group with post data.
		StringBuilder mapParam = new StringBuilder();
		mapParam.append("k:").append(postId).append(";");
		onEvent(context, EVENT_PUSH_POST_RECEIVED, mapParam.toString());
	}

	public static void onPushPostClickedEvent(Context context, int postId) {
		StringBuilder mapParam = new StringBuilder();
		mapParam.append("k:").append(postId).append(";");
		onEvent(context, EVENT_PUSH_POST_CLICKED, mapParam.toString());
	}

	public static void onPullOnlineConfigEvent(Context context) {
		onEvent(context, EVENT_PULL_ONLINE_CONFIG);
	}

	public static void onUpdateOnlineConfigEvent(Context context,
			int version) {
		// The config version is sent as a plain decimal string.
		onEvent(context, EVENT_UPDATE_ONLINE_CONFIG, String.valueOf(version));
	}
}
