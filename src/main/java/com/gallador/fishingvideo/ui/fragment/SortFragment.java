/*
 * Shows the top-level video categories in a grid. On activity creation it shows the empty state
 * and loads a cached category list into the adapter. When online, it refreshes from the network if
 * there are no categories or the preference controller says the category data is stale. refresh is
 * blocked while a refresh or load-more is running. A successful response clears the adapter and
 * the old list, adds the new categories, completes the UI, saves the caches and records the update
 * time. Tapping a cell opens either a category video screen or a live screen, depending on the
 * category id.
 */
package com.gallador.fishingvideo.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mcxiaoke.next.task.SimpleTaskCallback;
import com.mcxiaoke.next.utils.AndroidUtils;
import com.mcxiaoke.next.utils.LogUtils;
import com.mcxiaoke.next.utils.NetworkUtils;
import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.adapter.SortFragmentAdapter;
import com.gallador.fishingvideo.api.model.BigVideoCategory;
import com.gallador.fishingvideo.api.model.X_BigCategoryList;
import com.gallador.fishingvideo.controller.PreferenceController;
import com.gallador.fishingvideo.controller.UIController;
import com.gallador.fishingvideo.model.SimpleResult;
import com.gallador.fishingvideo.view.ErrorView;

import java.util.ArrayList;

/**
 * 
 * 视频频道分类(最外层分类)
 * 
 */
public class SortFragment extends BaseContentFragment implements AdapterView.OnItemClickListener {
	public static final boolean DEBUG = false;
	public static final String TAG = SortFragment.class.getSimpleName();

	@InjectView(R.id.gridview_sort)
	GridView mGridViewSort;
	@InjectView(R.id.empty)
	ErrorView mErrorView;
	@InjectView(R.id.layout_sort_container)
	GridLayout mContainer;

	SortFragmentAdapter mAdapterSort;

	/**
	 * Source of truth for noContent; null, a null list or an empty list all count as no content.
	 */
	X_BigCategoryList mBigCategoryList;
	X_BigCategoryList mTempBigCategoryList;

	@Override
	protected String getPageName() {
		return TAG;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_sort, container, false);
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mErrorView.setContentView(mGridViewSort);
		// Starts with an empty list; categories only reach the grid through addData.
		mAdapterSort = new SortFragmentAdapter(getActivity(), new ArrayList<BigVideoCategory>());
		mGridViewSort.setAdapter(mAdapterSort);
		mGridViewSort.setOnItemClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showEmpty();
		loadCache();
	}

	@Override
	protected void loadCache() {
		SimpleTaskCallback<X_BigCategoryList> taskCallback = new SimpleTaskCallback<X_BigCategoryList>() {

			@Override
			public void onTaskSuccess(X_BigCategoryList result, Bundle data) {
				onCacheOk(result);
			}

			@Override
			public void onTaskFailure(Throwable e, Bundle data) {
				onCacheError();
			}

		};
		getApp().getTaskController().doGetBigCategoryListCache(taskCallback, this);
	}

	@Override
	protected void onCacheOk(Object result) {
		if (result != null) {
			X_BigCategoryList mData = (X_BigCategoryList) result;
			// The list goes to the adapter even when it is null, but only a non-null list becomes
			// mBigCategoryList.
			if (mData.list != null) {
				mBigCategoryList = mData;
			}
			getAdapter().addData(mData.list);
		}

		checkContent();
		refreshIfNeeded();
	}

	@Override
	protected void onCacheError() {
		// Refreshes immediately without checking connectivity; when there is no content, a failed
		// request ends in the retry button.
		refresh(false, false);
	}

	/**
	 * 检测是否需要刷新数据
	 */
	private void refreshIfNeeded() {
		if (!NetworkUtils.isConnected(getApp())) {
			return;
		}

		final PreferenceController preferenceController = getApp().getPreferenceController();

		// Unlike the recommend screen, there is no shared expired flag here, only missing content
		// or the preference controller's category check.
		boolean refresh = (noContent() || preferenceController.isBigCategoryDataNeedUpdate());
		if (refresh) {
			refresh(false, false);
		}
	}

	@Override
	public void refresh(boolean resetData, boolean showProgress) {
		// Refresh and load-more exclude each other; a blocked call shows a toast and returns
		// without a request.
		if (!isRefreshing() && !isLoadingMore()) {
			setRefreshing(true);
		} else {
			AndroidUtils.showToast(getApp(), R.string.msg_data_loading_in_progress);
			return;
		}

		Response.Listener<SimpleResult> listener = new Response.Listener<SimpleResult>() {
			@Override
			public void onResponse(SimpleResult sr) {
				boolean suc = sr.isSuc();
				if (suc) {
					X_BigCategoryList object = (X_BigCategoryList) sr.getObjectContent();
					onRefreshOk(object, true);
				} else {
					onRefreshError(new Exception("请求数据失败"), false);
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				onRefreshError(new Exception("请求数据失败"), false);
			}
		};

		AppContext.mFishingVideoApi.getBigCategoryListRequest(listener, errorListener);

		// With an empty grid a full progress view is shown; otherwise only an indicator is shown
		// over the current categories.
		if (noContent()) {
			showProgress();
		} else {
			showProgressIndicator();
		}

	}

	@Override
	public void onRefreshError(Throwable error, boolean resetData) {
		onRefreshComplete(error);
	}

	@Override
	public void onRefreshOk(Object result, boolean resetData) {
		// Clears the adapter and the current list only when new data arrives; a null result keeps
		// the categories shown.
		if (result != null) {
			// Runs while mBigCategoryList still points at the old model, so the old list object
			// itself is emptied before the field is replaced.
			resetSort();// 清空过期的菜单选项
			mBigCategoryList = (X_BigCategoryList) result;

			// An empty new list leaves the adapter cleared and noContent true, so handleComplete
			// shows the no-data text.
			if (mBigCategoryList != null && mBigCategoryList.list != null && !mBigCategoryList.list.isEmpty()) {
				getAdapter().addData(mBigCategoryList.list);
			}

		}
		// Cache and timestamp are saved after the UI update, even if the new list is empty.
		onRefreshComplete(null);
		// 缓存数据
		saveCache();
		// 保存刷新时间，重置新数据标志
		saveLastBigCategoryDataRefreshTime();
	}

	@Override
	public void onRefreshComplete(Throwable error) {
		// The grid has no pull header, so only the progress indicator is hidden.
		hideProgressIndicator();
		handleComplete(error);
		setRefreshing(false);
	}

	private void resetSort() {
		LogUtils.v(TAG, "resetStreams()");
		getAdapter().clear();
		if (mBigCategoryList != null && mBigCategoryList.list != null) {
			mBigCategoryList.list.clear();
		}
		// Only this method touches mTempBigCategoryList in this class.
		if (mTempBigCategoryList != null) {
			mTempBigCategoryList = null;
		}
	}

	@Override
	protected void saveCache() {
		if (mBigCategoryList != null) {
			// Memory cache first, then a task writes the same list to disc.
			getApp().getCacheController().putBigCategoryList(mBigCategoryList);
			getApp().getTaskController().doSaveBigCategoryListDiscCache(mBigCategoryList, this);
		}
	}

	private void saveLastBigCategoryDataRefreshTime() {
		getApp().getPreferenceController().saveBigCategoryListLastUpdateTime();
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
		return mGridViewSort;
	}

	@Override
	protected ListView getListView() {
		return null;
	}

	@Override
	protected boolean noContent() {
		// For example, a list of size 0 gives true, so success shows the no-data text instead of
		// the grid.
		return (mBigCategoryList == null || mBigCategoryList.list == null || mBigCategoryList.list.size() == 0) ? true
				: false;
	}

	@Override
	protected void showContent(boolean animate) {
		super.showContent(animate);
		getGridView().setVisibility(View.VISIBLE);
	}

	/**
	 * Same four outcomes as the recommend screen: content, no-data text, a retry button when
	 * empty, or a toast over existing content.
	 */
	private void handleComplete(Throwable error) {
		boolean hasNoContent = noContent();
		if (error == null) { // success
			if (hasNoContent) { // no content
				showText(R.string.error_no_data);
			} else { // has content
				showContent(false);
			}
		} else { // error
			if (hasNoContent) { // no content
				showButton(R.string.retry, R.string.error_data_error, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Retry is ignored while offline; refresh(true, false) otherwise starts a
						// new request.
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
		hideProgressIndicator();
	}

	/**
	 * Categories come in a single request, so the load-more callbacks do nothing.
	 */
	@Override
	public void loadMore() {
	}

	@Override
	public void onLoadMoreError(Throwable error) {

	}

	@Override
	public void onLoadMoreOk(Object result) {

	}

	@Override
	public void onLoadMoreComplete(Throwable error) {

	}

	protected SortFragmentAdapter getAdapter() {
		return mAdapterSort;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The category is read from the grid's adapter at the tapped position.
		BigVideoCategory bigVideoCategory = (BigVideoCategory) mGridViewSort.getItemAtPosition(position);

		// An id without a hyphen, such as 12, opens the category video screen; any id containing a
		// hyphen opens the live screen.
		if (!bigVideoCategory.id.contains("-")) {
			// 普通视频分类
			UIController.showSortVideoActivity(mActivity, bigVideoCategory);
		} else {
			// 直播
			UIController.showLiveActivity(mActivity, bigVideoCategory);
		}
	}

}
