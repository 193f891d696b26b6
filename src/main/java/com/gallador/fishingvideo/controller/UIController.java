/*
 * Static helpers that build Intents and start Activities. They cover checking whether an Intent
 * resolves, viewing a URI with a MIME type, opening the store page, and launching each app screen.
 * Screens that need data receive it as an extra under a fixed string key, and the same category
 * keys are reused across several target activities.
 */
package com.gallador.fishingvideo.controller;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.api.model.BigVideoCategory;
import com.gallador.fishingvideo.api.model.DetailVideoCategory;
import com.gallador.fishingvideo.api.model.VideoInfo;
import com.gallador.fishingvideo.ui.activity.AboutActivity;
import com.gallador.fishingvideo.ui.activity.AlbumVideoListActivity;
import com.gallador.fishingvideo.ui.activity.CommonVideoListActivity;
import com.gallador.fishingvideo.ui.activity.DisclaimerActivity;
import com.gallador.fishingvideo.ui.activity.HomeActivity;
import com.gallador.fishingvideo.ui.activity.LiveActivity;
import com.gallador.fishingvideo.ui.activity.RecommendAppActivity;
import com.gallador.fishingvideo.ui.activity.SettingActivity;
import com.gallador.fishingvideo.ui.activity.SortVideoActivity;
import com.gallador.fishingvideo.ui.activity.VideoDetailActivity;
import com.gallador.fishingvideo.ui.activity.VideoDetailActivityOnce;

import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public final class UIController {
	@SuppressWarnings("unused")
	private static final String TAG = UIController.class.getSimpleName();

	/**
	 * 判定系统中是否有匹配的Activity
	 * 
	 * @param context
	 *            上下文对象
	 * @param intent
	 *            Intent对象
	 * @return boolean
	 */
	public static boolean isIntentAvailable(Context context, Intent intent) {
		// Queries with MATCH_DEFAULT_ONLY, so only activities whose filters accept the default
		// category count; a null or empty result gives false.
		final PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		return list != null && list.size() > 0;
	}

	/**
	 * 判定系统中是否有匹配的Activity
	 * 
	 * @param context
	 *            上下文对象
	 * @param action
	 *            匹配的Action语句字符
	 * @return boolean
	 */
	public static boolean isIntentAvailable(Context context, String action) {
		// The Intent carries only the action, with no data or type, so filters that require a data
		// URI do not match here.
		final Intent intent = new Intent(action);
		return isIntentAvailable(context, intent);
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context launch the viewer, and every Throwable
	 * from startActivity is caught, so a failed launch shows nothing.
	 */
	public static void open(Context context, Uri uri, String mime) {
		Intent intent = null;
		if (uri != null) {
			intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(uri, mime);
		}
		try {
			context.startActivity(intent);
		} catch (Throwable t) {
		}
	}

	/**
	 * 启动应用商店
	 * 
	 * @param context
	 *            上下文环境
	 * 
	 */
	public static void showAppStore(Context context) {
		// %1$s is replaced by this app's package name, so for package com.gallador.fishingvideo
		// the id parameter becomes com.gallador.fishingvideo.
		final String SCHEME_ANDROID_MARKET_APP = "market://details?id=%1$s";
		showAppStore(context, String.format(SCHEME_ANDROID_MARKET_APP,
				context.getPackageName()));
	}

	/**
	 * 启动应用商店
	 * 
	 * @param context
	 *            上下文环境
	 * @param uri
	 *            商店地址
	 */
	public static void showAppStore(Context context, String uri) {
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		// setFlags replaces any existing flags with NEW_TASK, which is needed when the context is
		// not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse(uri));
		// With no app for the URI nothing is shown.
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}

	private static void startUIByAnimation(Activity context, Intent intent) {
		context.startActivity(intent);
	}

	private static void startUIByAnimationBack(Activity context, Intent intent) {
		context.startActivity(intent);
	}

	private static void startUIByAnimationForResult(Fragment context,
			Intent intent, int requestCode) {
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * The transition override comes right after startActivity so that it applies to this launch;
	 * it still runs when the launch threw and the exception was only printed.
	 */
	public static void showHome(Activity context) {
		Intent intent = new Intent(context, HomeActivity.class);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		context.overridePendingTransition(R.anim.activity_open_enter,
				R.anim.activity_open_exit);

	}

	/**
	 * 启动首页
	 * 
	 */
	public static void showHomeDefaultAnimation(Activity context) {
		// No transition override, so the system default animation is used.
		Intent intent = new Intent(context, HomeActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 启动应用开发者商店
	 * 
	 * @param context
	 *            上下文
	 */
	public static void showPlayStoreInc(Context context) {
		// Unlike showAppStore, no NEW_TASK flag is set and no exception is caught, so an
		// ActivityNotFoundException reaches the caller.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri
				.parse("https://play.google.com/store/apps/developer?id=Douban"));
		context.startActivity(intent);
	}

	public static void showSortVideoActivity(Activity context,
			DetailVideoCategory detailCategory) {
		// This overload and the next one open the same activity but use different extra keys, so
		// SortVideoActivity receives either a detail category or a big category.
		Intent intent = new Intent(context, SortVideoActivity.class);
		intent.putExtra("com.gallador.fishingvideo.EXTRA_DETAILCATEGORY", detailCategory);
		context.startActivity(intent);
	}

	public static void showSortVideoActivity(Activity context,
			BigVideoCategory mBigCategory) {
		Intent intent = new Intent(context, SortVideoActivity.class);
		intent.putExtra("com.gallador.fishingvideo.EXTRA_BIGCATEGORY", mBigCategory);
		context.startActivity(intent);
	}

	public static void showVideoDetailActivity(Activity context, VideoInfo video) {
		// A single VideoInfo goes to VideoDetailActivityOnce, while the category overload below
		// opens VideoDetailActivity.
		Intent intent = new Intent(context, VideoDetailActivityOnce.class);
		intent.putExtra("com.gallador.fishingvideo.EXTRA_VIDEOINFO", video);
		context.startActivity(intent);
	}

	public static void showVideoDetailActivity(Activity context,
			DetailVideoCategory detailVideoCategory) {
		Intent intent = new Intent(context, VideoDetailActivity.class);
		intent.putExtra("com.gallador.fishingvideo.EXTRA_DETAILCATEGORY",
				detailVideoCategory);
		context.startActivity(intent);
	}

	public static void showCommonVideoListActivity(Activity context,
			int videoType) {
		Intent intent = new Intent(context, CommonVideoListActivity.class);
		// The video type is passed as an int extra.
		intent.putExtra("com.gallador.fishingvideo.EXTRA_VIDEOTYPE", videoType);
		context.startActivity(intent);
	}

	public static void showAlbumVideoListActivity(Activity context,
			DetailVideoCategory detailVideoCategory) {
		Intent intent = new Intent(context, AlbumVideoListActivity.class);
		intent.putExtra("com.gallador.fishingvideo.EXTRA_DETAILCATEGORY",
				detailVideoCategory);
		context.startActivity(intent);
	}

	/**
	 * LiveActivity receives the big category under the same key that the SortVideoActivity
	 * overload uses.
	 */
	public static void showLiveActivity(Activity context, BigVideoCategory big) {
		Intent intent = new Intent(context, LiveActivity.class);
		intent.putExtra("com.gallador.fishingvideo.EXTRA_BIGCATEGORY", big);
		context.startActivity(intent);
	}

	/**
	 * This and the remaining screen launchers pass no extras and set no flags, so the context must
	 * be an Activity.
	 */
	public static void showSettingActivity(Activity context) {
		Intent intent = new Intent(context, SettingActivity.class);
		context.startActivity(intent);
	}

	public static void showAboutActivity(Activity context) {
		Intent intent = new Intent(context, AboutActivity.class);
		context.startActivity(intent);
	}

	public static void showDisclaimerActivity(Activity context) {
		Intent intent = new Intent(context, DisclaimerActivity.class);
		context.startActivity(intent);
	}

	public static void showRecommendAppActivity(Activity context) {
		Intent intent = new Intent(context, RecommendAppActivity.class);
		context.startActivity(intent);
	}
}
