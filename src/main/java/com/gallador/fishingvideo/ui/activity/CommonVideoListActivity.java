/*
 * Shows a two-column, pull-to-refresh grid of videos of one list type taken from the launching
 * intent, fetching pages of ten through the app-wide API with Volley listeners. onCreate sets the
 * layout, injects views, reads the type and title in setUp, then configures the grid in initData,
 * which ends by starting the first refresh. A refresh replaces the list from index 1, while
 * loadMore requests the range after mVideoList.toindex and appends it. The flags mRefreshing and
 * mLoadingMore keep the two kinds of request from overlapping. Both paths finish in
 * handleComplete, which picks content, a no-data text or a retry button on the ErrorView.
 */
package com.gallador.fishingvideo.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.mcxiaoke.next.utils.AndroidUtils;
import com.mcxiaoke.next.utils.LogUtils;
import com.mcxiaoke.next.utils.NetworkUtils;
import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.adapter.VideoListAdapter;
import com.gallador.fishingvideo.api.model.VideoInfo;
import com.gallador.fishingvideo.api.model.X_VideoList;
import com.gallador.fishingvideo.controller.UIController;
import com.gallador.fishingvideo.model.SimpleResult;
import com.gallador.fishingvideo.ui.BaseActivity;
import com.gallador.fishingvideo.view.ErrorView;
import com.gallador.fishingvideo.view.LoadingView;

import java.util.ArrayList;

public class CommonVideoListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	public static final String TAG = CommonVideoListActivity.class
			.getSimpleName();

	public static boolean DEBUG = false;

	@InjectView(R.id.pulltorefresh)
	PullToRefreshGridView mPullToRefresh;

	@InjectView(R.id.layout_actionbar_back)
	RelativeLayout layout_actionbar_back;

	GridView mGridView;
	@InjectView(R.id.textview_left_title_name)
	TextView textview_left_title_name;
	VideoListAdapter mAdapter;
	/**
	 * Int extra selecting the list type. A missing extra means 1; values 1 and 2 set a title, and
	 * any other value leaves the title as laid out.
	 */
	public static final String EXTRA_VIDEO_LIST_TYPE = "com.gallador.fishingvideo.EXTRA_VIDEOTYPE";

	/**
	 * 每次加载条数
	 */
	private static final int Number_Once = 10;
	/**
	 * Accumulated list for the current type. Its toindex and count drive paging, and null means no
	 * successful refresh has arrived yet.
	 */
	X_VideoList mVideoList;
	/**
	 * Holds only the page from the latest load-more response, or null when that response brought
	 * no list.
	 */
	X_VideoList mTempVideoList;
	int mType = 1;

	@InjectView(R.id.empty)
	ErrorView mErrorView;
	private LoadingView mFooterView;

	/**
	 * mRefreshing is true from refresh() until onRefreshComplete, and mLoadingMore from loadMore()
	 * until onLoadMoreComplete. Every entry point checks both, so at most one request is in
	 * flight.
	 */
	private boolean mRefreshing;
	private boolean mLoadingMore;

	@Override
	protected String getPageName() {
		return TAG;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_common_videolist);
		// Injection must follow setContentView and precede setUp, which uses the injected back and
		// title views.
		ButterKnife.inject(this);
		setUp();
		initData();
	}

	private void setUp() {
		mType = getIntent().getIntExtra(EXTRA_VIDEO_LIST_TYPE, 1);
		layout_actionbar_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		switch (mType) {
		case 1:

			textview_left_title_name.setText("排行榜");
			break;
		case 2:
			textview_left_title_name.setText("全球视频精选");

			break;
		}
	}

	private void initData() {

		mErrorView.setContentView(mPullToRefresh);
		mFooterView = new LoadingView(this);
		mFooterView.showText("");
		// BOTH lets a pull down start a refresh and a pull up start a load-more.
		mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefresh
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// A pull during a running request is dismissed at once instead of starting
						// a second request.
						if (!isRefreshing() && !isLoadingMore()) {
							refresh(false, true);
						} else {
							mPullToRefresh.onRefreshComplete();
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						if (!isRefreshing() && !isLoadingMore()) {
							loadMore();
						} else {
							mPullToRefresh.onRefreshComplete();
						}
					}
				});

		mPullToRefresh.setShowIndicator(false);
		mGridView = mPullToRefresh.getRefreshableView();
		mGridView.setNumColumns(2);
		mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		mGridView.setVerticalSpacing(5);
		mGridView.setHorizontalSpacing(5);
		mGridView.setSelector(R.color.transparent);

		mAdapter = new VideoListAdapter(this, new ArrayList<VideoInfo>());
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);

		mPullToRefresh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Reaching the end of the grid loads more automatically. During a refresh it only
				// toasts, and during a load-more it does nothing.
				if (!isLoadingMore()) {
					if (isRefreshing()) {
						AndroidUtils.showToast(getApp(),
								R.string.msg_data_loading_in_progress);
					} else {
						loadMore();
					}
				}
			}
		});
		// The full-screen progress shows before any data exists. loadCache then chains through
		// onCacheError and refreshIfNeeded to refresh(false, false).
		showProgress();
		loadCache();
	}

	protected void loadCache() {
		// No cache is read; a miss is reported at once, so the first screen always comes from the
		// network.
		onCacheError();
	}

	protected void onCacheOk(Object cache) {
	}

	protected void onCacheError() {
		refreshIfNeeded();
	}

	private void refreshIfNeeded() {
		refresh(false, false);
	}

	public void refresh(boolean resetData, boolean showProgress) {
		if (isRefreshing() || isLoadingMore()) {
			AndroidUtils.showToast(getApp(),
					R.string.msg_data_loading_in_progress);
			return;
		}
		// Set before the request is issued, so any pull or scroll during the wait is refused by
		// the guards.
		setRefreshing(true);

		Response.Listener<SimpleResult> responseListener = new Response.Listener<SimpleResult>() {

			@Override
			public void onResponse(SimpleResult sr) {
				if (sr.isSuc()) {
					// On success the payload is cast to X_VideoList. Both failure kinds go through
					// onRefreshError, which clears the refreshing flag via onRefreshComplete.
					X_VideoList x = (X_VideoList) sr.getObjectContent();
					onRefreshOk(x, true);

				} else {
					onRefreshError(new Exception("请求数据失败"), false);
					Toast.makeText(CommonVideoListActivity.this, "请求失败" + sr.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(CommonVideoListActivity.this, "请求失败"+error.getMessage(), Toast.LENGTH_SHORT).show();
				onRefreshError(new Exception("请求数据失败"), false);
			}
		};

		// Asks for the first page from index 1. The last argument, Number_Once = 10, equals the
		// end index that loadMore's formula fromIndex + Number_Once - 1 would give for fromIndex
		// 1.
		AppContext.mFishingVideoApi.getCommonVideoListRequest(responseListener,
				errorListener, mType, 1, Number_Once);

		// With an empty grid the ErrorView's full progress shows; otherwise showProgressIndicator
		// is used and the grid stays in place.
		if (noContent()) {
			showProgress();
		} else {
			showProgressIndicator();
		}
	}

	public void onRefreshError(Throwable throwable, boolean resetData) {
		onRefreshComplete(throwable);
	}

	public void onRefreshOk(final Object videoList, boolean resetData) {
		// Clears the adapter and the old list first, so the response replaces rather than appends.
		// toindex and count then come from this response. If videoList is null, mVideoList keeps
		// its old object with an emptied list, noContent() becomes true, and the no-data text
		// shows.
		resetData();
		if (videoList!=null) {
			mVideoList=(X_VideoList) videoList;
			if (mVideoList != null
					&& mVideoList.list != null) {
				getAdapter().addData(mVideoList.list);
			}
		}
		onRefreshComplete(null);
		saveCache();

	}

	public void onRefreshComplete(Throwable throwable) {
		// Stops the pull spinner and indicator and chooses the visible state. Only then does it
		// clear the flag, allowing a new refresh or load-more.
		hidePullRefreshing();
		hideProgressIndicator();
		handleComplete(throwable);
		setRefreshing(false);
	}

	private void resetData() {
		LogUtils.v(TAG, "resetStreams()");
		getAdapter().clear();
		if (mVideoList!=null&&mVideoList.list != null) {
			mVideoList.list.clear();
		}
		if (mTempVideoList!=null) {
			// The last load-more page is also dropped, so nothing from the old list survives a
			// refresh.
			mTempVideoList=null;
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
		return mGridView;
	}

	protected boolean noContent() {
		return mVideoList == null || mVideoList.list == null
				|| mVideoList.list.size() == 0;
	}

	protected void showContent(boolean holder) {
		setShowContent(holder);
		getGridView().setVisibility(View.VISIBLE);
	}

	/**
	 * Shared by both paths. On success, no items shows the no-data text and otherwise the grid. On
	 * failure with nothing loaded, a retry button appears that does nothing while offline and
	 * otherwise refreshes. On failure with items, the items stay and a toast reports the error.
	 */
	private void handleComplete(Throwable throwable) {
		final boolean hasNoContent = noContent();
		if (throwable == null) {
			if (hasNoContent) {
				showText(R.string.error_no_data);
			} else {
				showContent(false);
			}
		} else if (hasNoContent) {
			showButton(R.string.retry, R.string.error_data_error,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (NetworkUtils.isNotConnected(getApp())) {
								return;
							}
							refresh(true, false);
						}
					});
		} else {
			AndroidUtils.showToast(getApp(), R.string.error_data_error);
			// if currently we have data, just quit with error toast.
			showContent(false);
		}
	}

	// ==========================================================================
	// Load More
	// ==========================================================================

	private void hidePullRefreshing() {
		mPullToRefresh.onRefreshComplete();
	}

	public void loadMore() {
		// A refused call never reaches hidePullRefreshing. MyHandler therefore queues a message
		// that ends the pull-up spinner after this callback returns.
		if (isLoadingMore() || isRefreshing()) {
			AndroidUtils.showToast(getApp(),
					R.string.msg_data_loading_in_progress);
			new MyHandler().sendEmptyMessage(0);
			return;
		}
		// Nothing loaded yet also ends here. toindex is the last loaded index and count is the total
		// number of items.
		if (mVideoList == null || mVideoList.toindex >= mVideoList.count) {
			Toast.makeText(this, "已全部加载", Toast.LENGTH_SHORT)
			.show();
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
					Toast.makeText(CommonVideoListActivity.this, "请求失败" + sr.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(CommonVideoListActivity.this, "请求失败"+error.getMessage(), Toast.LENGTH_SHORT).show();
				onLoadMoreError(new Exception("请求数据失败"));
			}
		};
		// Example: toindex 10 requests 11..20. With count 25 and toindex 20, it requests 21..30,
		// and the reply's toindex and count decide whether another page follows.
		int fromIndex = mVideoList.toindex + 1;
		AppContext.mFishingVideoApi.getCommonVideoListRequest(responseListener,
				errorListener, mType, fromIndex, fromIndex + Number_Once - 1);
		// The footer is created in initData and switched back to empty text in onLoadMoreComplete.
		mFooterView.showProgress();
	}

	public void onLoadMoreError(Throwable throwable) {
		onLoadMoreComplete(throwable);
	}

	public void onLoadMoreOk(final Object videoList) {
		mTempVideoList = null;
		if (videoList!=null) {
			// mVideoList is non-null here, because loadMore returns before any request while it is
			// null and refreshes cannot overlap. Copying toindex and count from the reply sets the
			// next start. For example, a reply with toindex 20 and count 20 makes the next
			// loadMore show the all-loaded toast.
			X_VideoList x = (X_VideoList) videoList;
			if (x != null
					&& x.list != null) {
				mVideoList.toindex=x.toindex;
				mVideoList.count=x.count;
				mVideoList.list.addAll(x.list);
				mTempVideoList=(X_VideoList) videoList;
			}
		}
		
		LogUtils.v(TAG, "onLoadMoreOk");
		// mTempVideoList holds only the page received now, so a response with a null list adds
		// nothing.
		if (mTempVideoList != null && mTempVideoList.list != null && !mTempVideoList.list.isEmpty()) {
			// Only the new page goes to the adapter. An empty page still completes with null, so
			// it counts as success and handleComplete re-evaluates what to show.
			mAdapter.addData(mTempVideoList.list);
			LogUtils.v(TAG, "onLoadMoreOk, received some data.");
			onLoadMoreComplete(null);

		} else {
			LogUtils.v(TAG, "onLoadMoreOk, received no data.");
			onLoadMoreComplete(null);
		}

	}

	public void onLoadMoreComplete(Throwable throwable) {
		LogUtils.v(TAG, "onLoadMoreComplete() ex=" + throwable);
		// The flag is cleared before the UI updates, so another load-more can start from any later
		// scroll or pull.
		setLoadingMore(false);
		hidePullRefreshing();
		mFooterView.showText("");
		handleComplete(throwable);
	}

	// ===========================================================
	// Accessors
	// ===========================================================

	protected VideoListAdapter getAdapter() {
		return this.mAdapter;
	}

	/**
	 * Chooses between the empty state and the grid only, without the error and no-data cases that
	 * handleComplete separates.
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

	protected final void setLoadingMore(boolean loadingMore) {
		mLoadingMore = loadingMore;
	}

	protected final void setRefreshing(boolean refreshing) {
		mRefreshing = refreshing;
	}

	// ===========================================================
	// Methods
	// ===========================================================
	protected void showButton(int resButtonString, int resButtonTextString,
			View.OnClickListener onClickListener) {
		getErrorView().showButton(getString(resButtonString),
				getString(resButtonTextString), onClickListener);
	}

	protected void setShowContent(boolean showContent) {
		getErrorView().showContent(showContent);
	}

	protected void showEmpty() {
		getErrorView().showEmpty();
	}

	protected void showProgress() {
		getErrorView().showProgress();
	}

	protected void showText(int textRes) {
		getErrorView().showText(textRes);
	}

	protected void showText(CharSequence text) {
		getErrorView().showText(text);
	}

	// ===========================================================
	// Listeners
	// ===========================================================

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Takes the item at the tapped position from the grid's adapter and opens its detail
		// screen.
		final VideoInfo videoInfo = (VideoInfo) mGridView
				.getItemAtPosition(position);
		UIController.showVideoDetailActivity(this, videoInfo);
	}

	/**
	 * Ends the pull-to-refresh state once the current gesture has been handled.
	 */
	class MyHandler extends Handler {
		/**
		 * sendEmptyMessage only queues the message, so this runs after the current callback
		 * returns. The message's content is ignored.
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mPullToRefresh.onRefreshComplete();
		}
	}

}
