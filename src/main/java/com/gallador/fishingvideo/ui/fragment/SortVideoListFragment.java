/*
 * Shows the videos of one detail category in a two-column pull-to-refresh grid, fetched from
 * AppContext.mFishingVideoApi in pages of at most Number_Once items. The first load after
 * onActivityCreated and each pull-down run refresh, which asks for items 1 to 10 and replaces
 * everything shown. Pull-up or reaching the last item runs loadMore, which asks for the ten items
 * after the last received toindex. The inherited refreshing and loading-more flags are checked so
 * that a new request starts only when neither is set. Every success or error path clears its flag
 * and then calls handleComplete, which chooses between the grid, an empty message or a retry
 * button.
 */
package com.gallador.fishingvideo.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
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
import com.gallador.fishingvideo.view.ErrorView;
import com.gallador.fishingvideo.view.LoadingView;

import java.util.ArrayList;

public class SortVideoListFragment extends BaseContentFragment implements
		AdapterView.OnItemClickListener {
	public static final String TAG = SortVideoListFragment.class
			.getSimpleName();
	public static boolean DEBUG = false;
	/**
	 * Bundle key under which newInstance stores the category id that onCreateView reads back.
	 */
	public static String EXTRA_DETAILCATEGORYID = "com.gallador.fishingvideo.EXTRA_DetailCategoryId";

	private static final int Number_Once = 10; // 加载更多一次最大个数

	/**
	 * Category id sent with every list request; it stays empty when the fragment has no arguments.
	 */
	String mDetailCategoryId = "";

	/**
	 * The id travels in the arguments bundle rather than a constructor, so it is still there when
	 * the system recreates the fragment.
	 */
	public static SortVideoListFragment newInstance(String detailCategoryId) {
		SortVideoListFragment s = new SortVideoListFragment();
		Bundle args = new Bundle();
		args.putString(EXTRA_DETAILCATEGORYID, detailCategoryId);
		s.setArguments(args);
		return s;
	}

	@Override
	protected String getPageName() {
		return TAG;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Read before inflation, so the id is set by the time onActivityCreated starts the first
		// request.
		mDetailCategoryId = (getArguments() != null ? getArguments().getString(
				EXTRA_DETAILCATEGORYID) : "");
		View view = inflater
				.inflate(R.layout.fragment_sortvideolist, container, false);
		// Fills mPullToRefresh and mErrorView through the generated injector; both are null until
		// this runs.
		ButterKnife.inject(this, view);
		return view;
	}

	@InjectView(R.id.pulltorefresh)
	PullToRefreshGridView mPullToRefresh;
	/**
	 * Grid wrapped by mPullToRefresh, taken in onViewCreated and used for the adapter, item clicks
	 * and showContent.
	 */
	GridView mGridView;
	@InjectView(R.id.empty)
	ErrorView mErrorView;
	VideoListAdapter mAdapter;
	/**
	 * Footer whose progress is shown while a load-more request runs and replaced by empty text
	 * when it completes.
	 */
	private LoadingView mFooterView;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		// stick this view into its place
		mErrorView.setContentView(mPullToRefresh);

		mFooterView = new LoadingView(getActivity());
		mFooterView.showText("");

		// BOTH enables the pull-down and pull-up gestures, routed to refresh and loadMore below.
		mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefresh
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						if (!isRefreshing() && !isLoadingMore()) {
							refresh(false, true);
						} else {
							// While a request is already running, the gesture is ended at once so
							// the pull header does not stay open.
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
		mAdapter = new VideoListAdapter(getActivity(),
				new ArrayList<VideoInfo>());
		mGridView.setAdapter(mAdapter);

		// set click listener
		mGridView.setOnItemClickListener(this);

		// Reaching the last grid item loads the next page without a pull; during a refresh only a
		// toast is shown, and during a load-more nothing happens.
		mPullToRefresh
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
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
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showEmpty();
		loadCache();
	}

	@Override
	protected void loadCache() {
        // No cache is read: the cache-miss path is taken directly, so every start goes to the
        // network.
        onCacheError();
	}

	@Override
	protected void onCacheOk(Object data) {
	}

	@Override
	protected void onCacheError() {
		refresh(false, false);
	}

	private void refreshIfNeeded() {
		refresh(false, false);
	}

	@Override
	public void refresh(boolean resetData, boolean showProgress) {
		// The refreshing flag is set before the request, so a second call made before the response
		// arrives only shows a toast.
		if (!isRefreshing() && !isLoadingMore()) {
			setRefreshing(true);

			Response.Listener<SimpleResult> responseListener = new Response.Listener<SimpleResult>() {
				@Override
				public void onResponse(SimpleResult sr) {
					if (sr.isSuc()) {
						X_VideoList x = (X_VideoList) sr.getObjectContent();
						onRefreshOk(x, true);
					} else {
						onRefreshError(new Exception("请求数据失败"), false);
						Toast.makeText(mActivity, "请求失败" + sr.getMsg(),
								Toast.LENGTH_SHORT).show();
					}

				}
			};

			Response.ErrorListener errorListener = new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Toast.makeText(mActivity, "请求失败" + error.getMessage(),
							Toast.LENGTH_SHORT).show();
					// 下拉刷新失败
					onRefreshError(new Exception("请求数据失败"), false);
				}
			};

			// 加载数据 刷新第一次加载 从第1个到第10个
			AppContext.mFishingVideoApi
					.getVideoListToTypeRequest(responseListener, errorListener,
							mDetailCategoryId, 1, Number_Once);

			// The full progress view appears only when nothing is shown yet; otherwise the smaller
			// indicator keeps existing items visible. noContent still reads the previous result
			// here.
			if (noContent()) {
				showProgress();
			} else {
				showProgressIndicator();
			}
		} else {
			AndroidUtils.showToast(getApp(), R.string.msg_data_loading_in_progress);
		}
	}

	/**
	 * Accumulated result: its list holds every item shown so far, and toindex and count tell
	 * loadMore where the next page starts and when to stop.
	 */
	X_VideoList mVideoList;
	/**
	 * Holds only the page from the latest load-more response, so the adapter receives just the new
	 * items and not the whole accumulated list.
	 */
	X_VideoList mTempVideoList;

	@Override
	public void onRefreshError(Throwable throwable, boolean resetData) {
		onRefreshComplete(throwable);
	}

	@Override
	public void onRefreshOk(Object data, boolean resetData) {
		// Clearing first keeps the adapter from holding the old pages plus the new first page.
		resetData(); // must reset before refresh

		if (data != null) {
			// The response object becomes the new mVideoList, so its toindex and count now drive
			// paging.
			mVideoList = (X_VideoList) data;
			if (mVideoList != null) {
				if (mVideoList.list != null) {
					getAdapter().addData(mVideoList.list);
				}
			}
		}

		onRefreshComplete(null);
		saveCache();
	}

	/**
	 * Shared end of refresh success and failure: closes the pull header and indicator, updates the
	 * visible state, and only then clears the flag so the next request may start.
	 */
	@Override
	public void onRefreshComplete(Throwable throwable) {
		hidePullRefreshing();
		hideProgressIndicator();
		handleComplete(throwable);
		setRefreshing(false);
	}

	private void resetData() {
		LogUtils.v(TAG, "resetStreams()");
		getAdapter().clear();
		if (mVideoList != null) {
			if (mVideoList.list != null) {
				mVideoList.list.clear();
			}
		}
		if (mTempVideoList != null) {
			mTempVideoList = null;
		}
	}

	@Override
	protected void saveCache() {
		if (null == mVideoList) {
		}
	}

	@Override
	protected ErrorView getErrorView() {
		return mErrorView;
	}

	@Override
	protected ScrollView getScrollView() {
		return null;
	}

	@Override
	protected GridView getGridView() {
		return mGridView;
	}

	@Override
	protected ListView getListView() {
		return null;
	}

	@Override
	protected boolean noContent() {
		// True for a missing result, a missing list or zero items; this decides both the progress
		// style and the final state.
		return mVideoList == null || mVideoList.list == null
				|| mVideoList.list.size() == 0;
	}

	@Override
	protected void showContent(boolean animate) {
		super.showContent(animate);
		getGridView().setVisibility(View.VISIBLE);
	}

	/**
	 * Covers four outcomes: success with items shows the grid, success without items shows the
	 * no-data text, failure with nothing shown offers a retry button, and failure over existing
	 * items only toasts and keeps them.
	 */
	private void handleComplete(Throwable throwable) {
		boolean hasNoContent = noContent();
		if (throwable == null) {
			if (hasNoContent) {
				showText(R.string.error_no_data);
			} else {
				showContent(false);
			}
		} else {
			if (hasNoContent) {
				showButton(R.string.retry, R.string.error_data_error,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Retry starts a refresh only when a connection is available;
								// otherwise the tap does nothing.
								if (!NetworkUtils.isNotConnected(getApp())) {
									refresh(true, false);
								}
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

	/* ********************** LOAD MORE ******************** */

	@Override
	public void loadMore() {
		if (!isLoadingMore() && !isRefreshing()) {
			// Stops when no first page has arrived or the last page reached the total, e.g.
			// toindex 30 with count 30; the pull header is still closed.
			if (mVideoList == null || mVideoList.toindex >= mVideoList.count) {

				Toast.makeText(mActivity, "已全部加载",
						Toast.LENGTH_SHORT).show();

				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mPullToRefresh.onRefreshComplete();
					}
				});
			} else {
				setLoadingMore(true);

				Response.Listener<SimpleResult> responseListener = new Response.Listener<SimpleResult>() {
					@Override
					public void onResponse(SimpleResult sr) {
						if (sr.isSuc()) {
							X_VideoList x = (X_VideoList) sr.getObjectContent();
							onLoadMoreOk(x);
						} else {
							onLoadMoreError(new Exception("请求数据失败"));
							Toast.makeText(mActivity, "请求失败" + sr.getMsg(),
									Toast.LENGTH_SHORT).show();
						}
					}
				};

				Response.ErrorListener errorListener = new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(mActivity,
								"请求失败" + error.getMessage(),
								Toast.LENGTH_SHORT).show();
						onLoadMoreError(new Exception("请求数据失败"));
					}
				};

				// Example: after a first page with toindex 10, this asks for items 11 to 20.
				// mVideoList is non-null here because of the check above.
				int fromIndex = mVideoList.toindex + 1;
				// 加载更多 从第（上一个响应的toindex+1）个到第（fromIndex+Number_Once-1）个
				AppContext.mFishingVideoApi
						.getVideoListToTypeRequest(responseListener,
								errorListener, mDetailCategoryId, fromIndex,
								fromIndex + Number_Once - 1);
				mFooterView.showProgress();
			}
		} else {
			AndroidUtils.showToast(getApp(), R.string.msg_data_loading_in_progress);

			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mPullToRefresh.onRefreshComplete();
				}
			});
		}
	}

	@Override
	public void onLoadMoreError(Throwable throwable) {
		onLoadMoreComplete(throwable);
	}

	@Override
	public void onLoadMoreOk(Object data) {
		// only the page received now may be appended to the adapter
		mTempVideoList = null;
		if (data != null) {
			X_VideoList x_VideoList = (X_VideoList) data;
			if (x_VideoList != null) {
				if (x_VideoList.list != null) {
					// The paging position advances only when the response carries a list, so a
					// page without one leaves the next loadMore asking for the same range.
					mVideoList.toindex = x_VideoList.toindex;
					mVideoList.count = x_VideoList.count;
					mVideoList.list.addAll(x_VideoList.list);
					mTempVideoList = (X_VideoList) data;
				}
			}
		}

		LogUtils.v(TAG, "onLoadMoreOk");
		// Both branches end in onLoadMoreComplete; an empty page only skips the adapter update.
		if (mTempVideoList != null && mTempVideoList.list != null
				&& !mTempVideoList.list.isEmpty()) {
			getAdapter().addData(mTempVideoList.list);
			LogUtils.v(TAG, "onLoadMoreOk, received some data.");
			onLoadMoreComplete(null);
		} else {
			LogUtils.v(TAG, "onLoadMoreOk, received no data.");
			onLoadMoreComplete(null);
		}
	}

	@Override
	public void onLoadMoreComplete(Throwable throwable) {
		LogUtils.v(TAG, "onLoadMoreComplete() ex=" + throwable);
		// After a successful first page noContent is false, so a load-more error only toasts and
		// leaves the loaded items in place.
		setLoadingMore(false);
		hidePullRefreshing();
		mFooterView.showText("");
		handleComplete(throwable);
	}

	protected VideoListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The item is read back from the grid by position and passed to the detail screen.
		VideoInfo videoInfo = (VideoInfo) mGridView
				.getItemAtPosition(position);
		UIController.showVideoDetailActivity(mActivity, videoInfo);
	}

}
