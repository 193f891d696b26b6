/*
 * Shows the recommendation screen by putting one adapter-built view inside a pull-to-refresh
 * scroll view. On activity creation it shows the empty state and asks the task controller for a
 * cached model; a cache hit fills the view and then may trigger a network refresh, while a cache
 * miss refreshes at once. refresh sets a refreshing flag, starts a Volley request through
 * AppContext.mFishingVideoApi and shows full or light progress. Both response paths end in
 * onRefreshComplete, which hides the progress, picks content, no-data text, a retry button or a
 * toast, and clears the flag. A successful refresh also saves the model to the memory and disc
 * caches and records the update time.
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mcxiaoke.next.task.SimpleTaskCallback;
import com.mcxiaoke.next.utils.AndroidUtils;
import com.mcxiaoke.next.utils.NetworkUtils;
import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.adapter.RecommendFragmentAdapter;
import com.gallador.fishingvideo.api.model.X_RecommendModel;
import com.gallador.fishingvideo.controller.PreferenceController;
import com.gallador.fishingvideo.controller.StateMachine;
import com.gallador.fishingvideo.model.SimpleResult;
import com.gallador.fishingvideo.util.CommonUtil;
import com.gallador.fishingvideo.view.ErrorView;

/**
 * 推荐页面
 * 
 * @ClassName: RecommendFragment
 */

public class RecommendFragment extends BaseContentFragment {

	private static final boolean DEBUG = false;
	public static final String TAG = RecommendFragment.class.getSimpleName();

	@InjectView(R.id.pulltorefresh)
	PullToRefreshScrollView mPullToRefresh;

	@InjectView(R.id.empty)
	ErrorView mErrorView;

	/**
	 * Inner scroll view of mPullToRefresh, set in onViewCreated; it holds exactly one child, the
	 * adapter's current view.
	 */
	ScrollView mScrollView;

	RecommendFragmentAdapter mAdapter;
	/**
	 * Null means no content for noContent, handleComplete and saveCache; it is set only from a
	 * cached model whose headerminor is non-null or from a non-null refresh result.
	 */
	X_RecommendModel mRecommendModel;

	@Override
	protected String getPageName() {
		return TAG;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_recommend, container, false);
		// Fills mPullToRefresh and mErrorView through RecommendFragment$$ViewInjector;
		// onViewCreated depends on these fields being set already.
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mErrorView.setContentView(mPullToRefresh);

		mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// While a request is pending, a new pull just ends the pull animation and starts
				// no second request.
				if (isRefreshing()) {
					mPullToRefresh.onRefreshComplete();
				} else {
					refresh(false, true);
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			}

		});
		// Built with mRecommendModel, which is still null here on a first creation; real data
		// arrives later through updateData.
		mAdapter = new RecommendFragmentAdapter(getActivity(), mRecommendModel);
		mScrollView = mPullToRefresh.getRefreshableView();
		LayoutInflater inflater = LayoutInflater.from(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showEmpty();
		CommonUtil.logD("onActivityCreated");
		// Every load starts from the cache; the network is only used from onCacheOk or
		// onCacheError.
		loadCache();
	}

	@Override
	protected void loadCache() {
		SimpleTaskCallback<X_RecommendModel> taskCallback = new SimpleTaskCallback<X_RecommendModel>() {

			@Override
			public void onTaskSuccess(X_RecommendModel result, Bundle data) {
				onCacheOk(result);
			}

			@Override
			public void onTaskFailure(Throwable e, Bundle data) {
				onCacheError();
			}

		};
		getApp().getTaskController().doGetRecommendCache(taskCallback, this);
	}

	@Override
	protected void onCacheOk(Object result) {
		CommonUtil.logD("onCacheOk");
		if (result != null) {
			X_RecommendModel mData = (X_RecommendModel) result;
			// A cached model without headerminor is still drawn, but it does not become
			// mRecommendModel, so noContent stays true and refreshIfNeeded fetches from the
			// network.
			if (mData != null && mData.headerminor != null) {
				mRecommendModel = mData;
			}
			mAdapter.updateData(mData);
			// A ScrollView accepts only one direct child, so the old view has to be removed before
			// the new one is added.
			mScrollView.removeAllViews();
			mScrollView.addView(mAdapter.getView());
		}

		checkContent();
		refreshIfNeeded();
	}

	@Override
	protected void onCacheError() {
		CommonUtil.logD("onCacheOk");
		// Goes to the network even when offline; the error path then shows the retry button,
		// because there is no content.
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
		final StateMachine dataStateMachine = StateMachine.getInstance();

		// Any one condition is enough. For example, a cached model that is present and not expired
		// still refreshes if the preference controller reports that an update is due.
		boolean refresh = (noContent() || dataStateMachine.isCurrentDataExpired() || preferenceController.isDataNeedUpdate());
		if (refresh) {
			// The shared expired flag is cleared before the request, so a failed request does not
			// leave it set for the next check.
			dataStateMachine.setCurrentDataExpired(false);
			refresh(false, false);
		}
	}

	@Override
	public void refresh(boolean resetData, boolean byuser) {
		// A second call while a request is pending returns without doing anything;
		// onRefreshComplete clears the flag again.
		if (!isRefreshing()) {
			setRefreshing(true);
		} else {
			return;
		}
		final Response.Listener<SimpleResult> listener = new Response.Listener<SimpleResult>() {

			@Override
			public void onResponse(SimpleResult sr) {
				if (sr.isSuc()) {
					X_RecommendModel object = (X_RecommendModel) sr.getObjectContent();
					onRefreshOk(object, true);
					// 重置过期状态
					StateMachine.getInstance().setCurrentDataExpired(false);
				} else {
					onRefreshError(new Exception("请求数据失败"), false);
				}

			}
		};

		final Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				onRefreshError(new Exception("请求数据失败"), false);
			}
		};
		// The listeners run later, when the response arrives, so the progress UI below is shown
		// before any result is handled.
		AppContext.mFishingVideoApi.getRecommendRequest(listener, errorListener);
		// 显示刷新状态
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
		// A null result keeps the previous model and view; saveCache then writes the old model
		// again if there is one.
		if (result != null) {
			mRecommendModel = (X_RecommendModel) result;
			mAdapter.updateData(mRecommendModel);
			mScrollView.removeAllViews();
			mScrollView.addView(mAdapter.getView());
		}
		onRefreshComplete(null);
		// 缓存数据
		saveCache();
		// 保存刷新时间，重置标志
		saveLastDataRefreshTime();
	}

	@Override
	public void onRefreshComplete(Throwable error) {
		hidePullRefreshing();
		hideProgressIndicator();
		handleComplete(error);
		setRefreshing(false);
	}

	@Override
	protected void saveCache() {
		// Updates the in-memory cache first, then starts a task that writes the model to disc.
		if (mRecommendModel != null) {
			getApp().getCacheController().putRecommendModel(mRecommendModel);
			getApp().getTaskController().doSaveRecommendDiscCache(mRecommendModel, this);
		}
	}

	private void saveLastDataRefreshTime() {
		getApp().getPreferenceController().saveDataLastUpdateTime();
	}

	@Override
	protected ErrorView getErrorView() {
		return mErrorView;
	}

	@Override
	protected ScrollView getScrollView() {
		return mScrollView;
	}

	@Override
	protected boolean noContent() {
		return mRecommendModel == null ? true : false;
	}

	@Override
	protected GridView getGridView() {
		return null;
	}

	@Override
	protected void showContent(boolean animate) {
		super.showContent(animate);
		// The base class decides the error view's state; the scroll view is also made visible
		// explicitly.
		getScrollView().setVisibility(View.VISIBLE);
	}

	/**
	 * Four outcomes. Success with a model shows the content, and success without one shows the
	 * no-data text. An error with no model shows a retry button, and an error with a model keeps
	 * the content and shows a toast.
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
						// A retry tap while offline does nothing, and the retry button stays
						// visible.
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
	 * This screen only refreshes from the top, so the load-more callbacks do nothing.
	 */
	@Override
	public void loadMore() {
	}

	@Override
	protected ListView getListView() {
		return null;
	}

	@Override
	public void onLoadMoreComplete(Throwable error) {
	}

	@Override
	public void onLoadMoreError(Throwable error) {
	}

	@Override
	public void onLoadMoreOk(Object result) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

}
