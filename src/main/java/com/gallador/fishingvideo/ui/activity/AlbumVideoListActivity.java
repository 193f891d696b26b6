/*
 * Shows the videos of one category as a paged list with pull-down refresh, paging on pull-up and
 * at the end of the list, and taps that open a video's detail screen. Startup runs setUp, which
 * reads the category from the intent extras, then initData, which wires the list and its listeners
 * and reaches refresh through loadCache and onCacheError. refresh and loadMore each send one
 * ranged request, and their callbacks end in onRefreshComplete or onLoadMoreComplete, which go
 * through handleComplete to choose what the ErrorView shows. Every entry point checks the two
 * shared flags mRefreshing and mLoadingMore, so at most one request runs at a time.
 */
package com.gallador.fishingvideo.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mcxiaoke.next.utils.AndroidUtils;
import com.mcxiaoke.next.utils.LogUtils;
import com.mcxiaoke.next.utils.NetworkUtils;
import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.adapter.AlbumVideoListAdapter;
import com.gallador.fishingvideo.api.model.DetailVideoCategory;
import com.gallador.fishingvideo.api.model.VideoInfo;
import com.gallador.fishingvideo.api.model.X_VideoList;
import com.gallador.fishingvideo.controller.UIController;
import com.gallador.fishingvideo.model.SimpleResult;
import com.gallador.fishingvideo.ui.BaseActivity;
import com.gallador.fishingvideo.view.ErrorView;
import com.gallador.fishingvideo.view.LoadingView;

import java.util.ArrayList;

public class AlbumVideoListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	public static final String TAG = AlbumVideoListActivity.class
			.getSimpleName();
	public static boolean DEBUG = false;
	/**
	 * Intent extra key under which the caller puts the Parcelable category. Without it the
	 * activity finishes at once.
	 */
	public static final String EXTRA_DETAILACTIVITY_DETAILCATEGORY = "com.gallador.fishingvideo.EXTRA_DETAILCATEGORY";
	@InjectView(R.id.empty)
	ErrorView mErrorView;
	/**
	 * Holds the latest refresh result. onLoadMoreOk appends each later page to its list and copies
	 * over that page's toindex and count.
	 */
	X_VideoList mVideoList;
	/**
	 * Holds only the most recent load-more page. resetData and onLoadMoreOk reset it to null.
	 */
	X_VideoList mTempVideoList;
	X_VideoList mX_VideoList;
	AlbumVideoListAdapter mAdapter;
	@InjectView(R.id.pulltorefresh)
	PullToRefreshListView mPullToRefresh;
	ListView mListView;
	private LoadingView mFooterView;
	/**
	 * Set while a load-more request is running and cleared in onLoadMoreComplete.
	 */
	private boolean mLoadingMore;
	/**
	 * Set by refresh and cleared as the last step of onRefreshComplete.
	 */
	private boolean mRefreshing;
	DetailVideoCategory mDetailVideoCategory;
	/**
	 * Page size. refresh asks for items 1 through 20, and each loadMore asks for the 20 indexes
	 * after toindex.
	 */
	private static final int Number_Once = 20;
	@InjectView(R.id.textview_left_title_name)
	TextView textview_left_title_name;
	@InjectView(R.id.layout_actionbar_back)
	RelativeLayout layout_actionbar_back;

	@Override
	protected String getPageName() {
		return TAG;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_album_detail);
		ButterKnife.inject(this);
		setUp();
	}

	/**
	 * If the category is absent, the activity finishes without calling initData, so no views are
	 * wired and no request is sent.
	 */
	private void setUp() {
		Bundle bundle = getIntent().getExtras();
		if (bundle.containsKey(EXTRA_DETAILACTIVITY_DETAILCATEGORY)) {
			mDetailVideoCategory = (DetailVideoCategory) bundle
					.getParcelable(EXTRA_DETAILACTIVITY_DETAILCATEGORY);
		}
		if (mDetailVideoCategory == null) {
			finish();
		} else {
			initData();
			textview_left_title_name.setText(mDetailVideoCategory.name);
			layout_actionbar_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

		}
	}

	private void initData() {

		// The ErrorView switches between its progress, text, button and empty states and this
		// pull-to-refresh list, which serves as its content.
		mErrorView.setContentView(mPullToRefresh);

		// footer view for the load-more state
		mFooterView = new LoadingView(this);
		mFooterView.showText("");

		// pull refresh
		mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
		// Mode BOTH lets a pull down start a refresh and a pull up start loadMore. When a request
		// is already running, the gesture is only closed, so the header or footer does not keep
		// spinning.
		mPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (isRefreshing() || isLoadingMore()) {
					mPullToRefresh.onRefreshComplete();
				} else {
					refresh(false, true);
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (isRefreshing() || isLoadingMore()) {
					mPullToRefresh.onRefreshComplete();
				} else {
					loadMore();

				}
			}
		});

		mPullToRefresh.setShowIndicator(false);
		mListView = mPullToRefresh.getRefreshableView();
		mListView.setSelector(R.color.transparent);
		mAdapter = new AlbumVideoListAdapter(this,
				new ArrayList<VideoInfo>());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		// Reaching the last row also pages. It is ignored silently while a load-more runs, and
		// while a refresh runs it only shows the busy toast.
		mPullToRefresh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if (isLoadingMore()) {
					return;
				}
				if (isRefreshing()) {
					AndroidUtils.showToast(getApp(),
							R.string.msg_data_loading_in_progress);
				} else {
					loadMore();
				}
			}
		});

		// Full-screen progress comes first, then loadCache, which goes straight to onCacheError
		// and so to the first refresh.
		showProgress();
		loadCache();
	}

	protected void loadCache() {
		onCacheError();
	}

	protected void onCacheOk(Object data) {
	}

	protected void onCacheError() {
		refresh(false, false);
	}

	private void refreshIfNeeded() {
		refresh(false, false);
	}

	/**
	 * Reloads the first page. The busy flag is set before the request is sent. Progress is shown
	 * afterwards: full-screen when nothing is listed yet, and the smaller indicator otherwise.
	 */
	public void refresh(boolean resetData, boolean showProgress) {

		if (isRefreshing() || isLoadingMore()) {
			AndroidUtils.showToast(getApp(),
					R.string.msg_data_loading_in_progress);
			return;
		} else {
			setRefreshing(true);

			Response.Listener<SimpleResult> responseListener = new Response.Listener<SimpleResult>() {
				@Override
				public void onResponse(SimpleResult sr) {
					// A failed result and a network error both go through onRefreshError. That
					// still runs onRefreshComplete, so the refreshing flag is always cleared.
					if (sr.isSuc()) {
						X_VideoList x = (X_VideoList) sr.getObjectContent();
						onRefreshOk(x, true);
					} else {
						onRefreshError(new Exception("请求数据失败"), false);
						Toast.makeText(AlbumVideoListActivity.this,
								"请求失败" + sr.getMsg(), Toast.LENGTH_SHORT)
								.show();
					}
				}
			};
			Response.ErrorListener errorListener = new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Toast.makeText(AlbumVideoListActivity.this,
							"请求失败" + error.getMessage(), Toast.LENGTH_SHORT)
							.show();
					onRefreshError(new Exception("请求数据失败"), false);
				}
			};
			// The two indexes are the start and end of the range, so 1 and 20 ask for the first
			// page, in the same form loadMore uses.
			AppContext.mFishingVideoApi.getVideoListToTypeRequest(
					responseListener, errorListener, mDetailVideoCategory.id,
					1, Number_Once);
			if (noContent()) {
				showProgress();
			} else {
				showProgressIndicator();
			}
		}

	}

	public void onRefreshError(Throwable throwable, boolean obtainFromCache) {
		onRefreshComplete(throwable);
	}

	/**
	 * Replaces rather than appends: resetData empties the adapter and the old list, and then the
	 * new rows go to the adapter. A null result or null list still completes, and noContent then
	 * makes handleComplete show the no-data text.
	 */
	public void onRefreshOk(Object data, boolean obtainedFromCache) {
		resetData();
		if (data != null) {
			mVideoList = (X_VideoList) data;
			if (mVideoList != null) {
				if (mVideoList.list != null)
					getAdapter().addData(mVideoList.list);
			}

		}

		onRefreshComplete(null);
		saveCache();
	}

	/**
	 * The refreshing flag is cleared only after the pull header, the indicator and the ErrorView
	 * state have been updated.
	 */
	public void onRefreshComplete(Throwable throwable) {

		hidePullRefreshing();
		hideProgressIndicator();
		handleComplete(throwable);
		setRefreshing(false);

	}

	/**
	 * Empties the adapter and also clears the previous result's list in place, then drops the last
	 * load-more page.
	 */
	private void resetData() {
		LogUtils.v(TAG, "resetStreams()");

		getAdapter().clear();
		if (mVideoList != null) {
			if (mVideoList.list != null)
				mVideoList.list.clear();
		}
		if (mTempVideoList != null) {
			mTempVideoList = null;
		}

	}

	protected void saveCache() {
		if (mVideoList == null) {
			return;
		}
	}

	protected ErrorView getErrorView() {
		return mErrorView;
	}

	protected GridView getGridView() {
		return null;
	}

	protected ListView getListView() {
		return mListView;
	}

	/**
	 * True before the first successful refresh and whenever the current list is empty. It decides
	 * between full-screen feedback and inline feedback.
	 */
	protected boolean noContent() {
		return mVideoList == null || mVideoList.list == null
				|| mVideoList.list.size() == 0;
	}

	protected void showContent(boolean anim) {
		setShowContent(anim);

		getListView().setVisibility(View.VISIBLE);
	}

	/**
	 * Four outcomes. Success with rows shows the list, and success with none shows the no-data
	 * text. A failure with nothing listed shows a retry button, and a failure over existing rows
	 * keeps them and only shows a toast.
	 */
	private void handleComplete(Throwable throwable) {
		final boolean hasNoContent = noContent();
		if (throwable == null) {
			if (hasNoContent) {
				showText(R.string.error_no_data);
			} else {
				showContent(false);
			}
		} else {
			// error
			if (hasNoContent) {
				showButton(
						R.string.retry,
						R.string.error_data_error,
						new android.view.View.OnClickListener() {

							@Override
							public void onClick(final View v) {
								// Retry does nothing while offline, so the error screen stays
								// until the user taps again with a connection.
								if (NetworkUtils.isNotConnected(getApp())) {
									return;
								}
								refresh(true, false);
							}
						});

			} else {
				AndroidUtils.showToast(getApp(), R.string.error_data_error);
				showContent(false);
			}
		}

	}

	private void hidePullRefreshing() {
		mPullToRefresh.onRefreshComplete();
	}

	/**
	 * Fetches the range after the last loaded index and appends it to the list and the adapter.
	 */
	public void loadMore() {
		if (isLoadingMore() || isRefreshing()) {
			AndroidUtils.showToast(getApp(),
					R.string.msg_data_loading_in_progress);
			// Both early exits close the pull-up footer through a posted message rather than
			// calling onRefreshComplete directly.
			new MyHandler().sendEmptyMessage(0);
			return;
		}
		// Relies on toindex and count from the previous response, and ends here while nothing has
		// loaded. onLoadMoreOk keeps them current.
		if (mVideoList == null || mVideoList.toindex >= mVideoList.count) {
			Toast.makeText(AlbumVideoListActivity.this, "已全部加载",
					Toast.LENGTH_SHORT).show();
			new MyHandler().sendEmptyMessage(0);
			return;
		}

		setLoadingMore(true);

		Response.Listener<SimpleResult> responseListener = new Response.Listener<SimpleResult>() {
			@Override
			public void onResponse(SimpleResult sr) {
				if (sr.isSuc()) {
					X_VideoList x = (X_VideoList) sr.getObjectContent();

					onLoadMoreOk(x);
				} else {
					onLoadMoreError(new Exception("请求数据失败"));
					Toast.makeText(AlbumVideoListActivity.this,
							"请求失败" + sr.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(AlbumVideoListActivity.this,
						"请求失败" + error.getMessage(), Toast.LENGTH_SHORT)
						.show();
				onLoadMoreError(new Exception("请求数据失败"));
			}
		};
		// Worked example: after the first page toindex is 20, so lastIndex is 21 and the request
		// covers 21 through 40. If that response reports toindex 35 and count 35, the next call
		// stops at the check above.
		int lastIndex = mVideoList.toindex + 1;

		AppContext.mFishingVideoApi.getVideoListToTypeRequest(responseListener,
				errorListener, mDetailVideoCategory.id, lastIndex, lastIndex
						+ Number_Once - 1);
		mFooterView.showProgress();

	}

	public void onLoadMoreError(Throwable throwable) {
		onLoadMoreComplete(throwable);
	}

	/**
	 * mVideoList is non-null here because loadMore checks it before sending. The page is appended
	 * to mVideoList, which keeps toindex and count current for the next range, and to the adapter.
	 * An empty or null page completes the same way but adds no rows.
	 */
	public void onLoadMoreOk(Object data) {
		mTempVideoList = null;
		if (data != null) {
			X_VideoList x = (X_VideoList) data;
			if (x != null && x.list != null) {
				mVideoList.toindex = x.toindex;
				mVideoList.count = x.count;
				mVideoList.list.addAll(x.list);

				// Holds only this page, so its rows can be handed to the adapter below.
				mTempVideoList = (X_VideoList) data;
			}

		}

		LogUtils.v(TAG, "onLoadMoreOk");
		if (mTempVideoList != null && mTempVideoList.list != null
				&& !mTempVideoList.list.isEmpty()) {
			final AlbumVideoListAdapter adapter = mAdapter;
			adapter.addData(mTempVideoList.list);
			LogUtils.v(TAG, "onLoadMoreOk, received some data.");
			onLoadMoreComplete(null);
		} else {
			LogUtils.v(TAG, "onLoadMoreOk, received no data.");
			onLoadMoreComplete(null);
		}

	}

	/**
	 * Unlike onRefreshComplete, this clears its flag first. It then closes the pull footer, blanks
	 * the loading footer and lets handleComplete choose the screen state.
	 */
	public void onLoadMoreComplete(Throwable throwable) {
		final Throwable ex = throwable;
		LogUtils.v(TAG, "onLoadMoreComplete() ex=" + ex);
		setLoadingMore(false);
		hidePullRefreshing();
		mFooterView.showText("");
		handleComplete(throwable);
	}

	protected AlbumVideoListAdapter getAdapter() {
		return mAdapter;
	}

	/**
	 * Like handleComplete's success path, except that an empty list shows the ErrorView's empty
	 * state instead of the no-data text.
	 */
	protected final void checkContent() {
		if (noContent()) {
			showEmpty();
		} else {
			showContent(false);
		}
	}

	protected final boolean isLoadingMore() {
		return mLoadingMore;
	}

	protected final boolean isRefreshing() {
		return mRefreshing;
	}

	protected final void setLoadingMore(final boolean loadingMore) {
		this.mLoadingMore = loadingMore;
	}

	protected final void setRefreshing(final boolean refreshing) {
		this.mRefreshing = refreshing;
	}

	/**
	 * Shows the ErrorView's button state after resolving both string resources.
	 */
	protected void showButton(final int resText, final int resTitle,
			final View.OnClickListener listener) {
		getErrorView().showButton(getString(resText), getString(resTitle),
				listener);
	}

	protected void setShowContent(final boolean anim) {
		getErrorView().showContent(anim);
	}

	protected void showEmpty() {
		getErrorView().showEmpty();
	}

	protected void showProgress() {
		getErrorView().showProgress();
	}

	protected void showText(final int resId) {
		getErrorView().showText(resId);
	}

	protected void showText(CharSequence text) {
		getErrorView().showText(text);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Looks the row up through the list view rather than the adapter, then opens that video's
		// detail screen.
		VideoInfo videoInfo = (VideoInfo) mListView
				.getItemAtPosition(position);
		UIController.showVideoDetailActivity(this, videoInfo);
	}

	// ends the pull-to-refresh state after the current gesture is handled
	class MyHandler extends Handler {

		/**
		 * Built with no looper argument, so it posts to the thread that creates it; for the
		 * gesture and scroll callbacks that is the UI thread.
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mPullToRefresh.onRefreshComplete();
		}

	}
}
