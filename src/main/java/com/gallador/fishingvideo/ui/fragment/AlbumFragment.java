/*
 * Shows a paged list of video albums, loaded first from cache and then from the network; tapping a
 * row opens that album's video list. onActivityCreated calls loadCache. On a cache hit the rows
 * are shown, and a refresh runs only if the list is still empty and the device is online; on a
 * cache failure a refresh runs at once. refresh requests indexes 1 to Number_Once and replaces the
 * list, while loadMore appends the span after mAlbumList.toindex until toindex reaches count. The
 * refreshing and loading-more flags from BaseContentFragment keep the two requests apart, and each
 * completion path clears its flag and picks the ErrorView state in handleComplete.
 */
package com.gallador.fishingvideo.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mcxiaoke.next.task.SimpleTaskCallback;
import com.mcxiaoke.next.utils.AndroidUtils;
import com.mcxiaoke.next.utils.LogUtils;
import com.mcxiaoke.next.utils.NetworkUtils;
import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.adapter.AlbumListAdapter;
import com.gallador.fishingvideo.api.model.DetailVideoCategory;
import com.gallador.fishingvideo.api.model.X_AlbumList;
import com.gallador.fishingvideo.controller.StateMachine;
import com.gallador.fishingvideo.controller.UIController;
import com.gallador.fishingvideo.model.SimpleResult;
import com.gallador.fishingvideo.view.ErrorView;
import com.gallador.fishingvideo.view.LoadingView;

import java.util.ArrayList;

public class AlbumFragment extends BaseContentFragment implements
		AdapterView.OnItemClickListener {
	public static final String TAG = AlbumFragment.class.getSimpleName();

	@InjectView(R.id.pulltorefresh)
	PullToRefreshListView mPullToRefresh;
	@InjectView(R.id.empty)
	ErrorView mErrorView;

	ListView mListView;

	private static final boolean DEBUG = false;

	/**
	 * The list on screen. Its toindex and count fields are the paging cursor and total, and
	 * loadMore appends pages into its list in place.
	 */
	X_AlbumList mAlbumList;
	/**
	 * The latest page from loadMore, kept only until it is merged; resetStreams drops it.
	 */
	private X_AlbumList mTempAlbumList;
	private AlbumListAdapter mAdapter;

	/**
	 * Page size: refresh asks for indexes 1 to 10, and each loadMore asks for the next ten.
	 */
	private static final int Number_Once=10;

	/**
	 * List footer that shows progress only while a loadMore request is pending; onLoadMoreComplete
	 * hides it again.
	 */
	private LoadingView mFooterView;

	@Override
	protected String getPageName() {
		return TAG;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_album, container, false);
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// ErrorView switches between this list and its empty, progress, text and retry states, so
		// it needs the content view before any show call.
		mErrorView.setContentView(mPullToRefresh);
		mFooterView = new LoadingView(getActivity());
		mFooterView.showText("");
		// BOTH enables pull-down and pull-up, which map to refresh and loadMore in the two
		// callbacks below.
		mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefresh.setShowIndicator(false);
		mPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> pDataRefreshView) {
				 // If a request is already running, the pull is completed at once so its indicator
				 // does not stay open with nothing behind it.
				 if (!isRefreshing() && !isLoadingMore()) {
					 refresh(false, true);
		            }else {
					mPullToRefresh.onRefreshComplete();
				}
				
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> pDataRefreshView) {
				if (!isRefreshing() && !isLoadingMore()) {
					loadMore();
				} else {
					mPullToRefresh.onRefreshComplete();
				}

			}
		});
		// The footer, adapter and click listener go on the inner ListView that
		// PullToRefreshListView wraps.
		mListView = mPullToRefresh.getRefreshableView();
		mListView.addFooterView(mFooterView);
		mFooterView.hide();
		LayoutInflater.from(getActivity());
		mAdapter = new AlbumListAdapter(getActivity(),
				new ArrayList<DetailVideoCategory>());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		// Reaching the end loads the next page. During a refresh it only shows the busy toast, and
		// while a page is loading it does nothing.
		mPullToRefresh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

	        @Override
	        public void onLastItemVisible() {
	            if (!isLoadingMore()) {
	                if (isRefreshing()) {
	                    AndroidUtils.showToast(getApp(), R.string.msg_data_loading_in_progress);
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
		// The empty state stays until onCacheOk or a refresh picks another state.
		showEmpty();
		loadCache();
	}

	@Override
	protected void loadCache() {
		SimpleTaskCallback<X_AlbumList> callback = new SimpleTaskCallback<X_AlbumList>() {

			@Override
			public void onTaskFailure(Throwable pThrowable, Bundle pBundle) {
				AlbumFragment.this.onCacheError();
			}

			@Override
			public void onTaskSuccess(X_AlbumList pData, Bundle pBundle) {
				AlbumFragment.this.onCacheOk(pData);
			}
		};
		// The result comes back through the callback to onCacheOk or onCacheError.
		getApp().getTaskController().doGetAlbumListCache(callback, this);
	}

	@Override
	protected void onCacheOk(Object pData) {
		// A null cache result skips the adapter but still runs checkContent and refreshIfNeeded,
		// so an empty cache leads to a network refresh when online.
		if (pData != null) {
			final X_AlbumList albumList = (X_AlbumList) pData;
			if (albumList != null && albumList.list != null) {
				mAlbumList = albumList;
			}
			// The adapter receives the result even when its list is null; only a result with a
			// list becomes mAlbumList.
			mAdapter.addData(albumList);
		}

		checkContent();
		refreshIfNeeded();
	}

	@Override
	protected void onCacheError() {
		// Unlike refreshIfNeeded, this refreshes without checking the network first.
		refresh(false, false);
	}

	private void refreshIfNeeded() {
		// Offline, cached rows stay as they are. Online, a request is made only if there are no
		// rows.
		if (!NetworkUtils.isConnected(getApp())) {
			return;
		}

		getApp().getPreferenceController();
		StateMachine.getInstance();

		if (noContent()) {
			refresh(false, false);
		}
	}

	@Override
	public void refresh(boolean resetData, boolean showProgress) {
		 // A second refresh, or a refresh during loadMore, only shows a busy toast. The flag is
		 // set before the request so that pull and last-item events arriving meanwhile see it.
		 if (isRefreshing() || isLoadingMore()) {
	            AndroidUtils.showToast(getApp(), R.string.msg_data_loading_in_progress);
	        } else {
		setRefreshing(true);

		 com.android.volley.Response.Listener<SimpleResult> listener = new com.android.volley.Response.Listener<SimpleResult>() {

             @Override
             public void onResponse(SimpleResult pResponse) {
                 // An unsuccessful response is handled like a network error, so both paths end in
                 // onRefreshComplete with a throwable.
                 if (pResponse.isSuc()) {
                     final X_AlbumList albumList = (X_AlbumList) pResponse.getObjectContent();
                     
                     onRefreshOk(albumList, true);
                 } else {
                     onRefreshError(new Exception("请求数据失败"), false);
                 }
             }
         };
         Response.ErrorListener errorListener = new Response.ErrorListener() {

             @Override
             public void onErrorResponse(VolleyError pError) {
            	 onRefreshError(new Exception("请求数据失败"), false);
             }
         };
         // Asks for the first page, indexes 1 to Number_Once.
         AppContext.mFishingVideoApi.getAlbumListRequest(listener,
                 errorListener, 1, Number_Once);
		// With nothing on screen, the full progress view replaces the list; with rows present they
		// stay visible and only the indicator shows.
		if (noContent()) {
			showProgress();
		} else {
			showProgressIndicator();
		}
	        }
	}
	
	 @Override
    public void onRefreshError(Throwable pThrowable, boolean pResetData) {
        onRefreshComplete(pThrowable);
    }

    @Override
    public void onRefreshOk(Object pData, boolean pResetData) {
        // Old rows and the old list contents are cleared before the new page is applied, so a
        // refresh never appends to earlier pages.
        resetStreams();

        if (pData != null) {
            // mAlbumList takes the response even when its list is empty; noContent then holds and
            // handleComplete shows the no-data text.
            mAlbumList = (X_AlbumList) pData;

            if (mAlbumList != null &&  mAlbumList.list != null && !mAlbumList.list.isEmpty()) {
                getAdapter().addData(mAlbumList);
            }
        }

        // Saving runs only on this success path; saveCache itself skips a null mAlbumList.
        onRefreshComplete(null);
        saveCache();
        saveLastDataRefreshTime();
    }

    @Override
    public void onRefreshComplete(Throwable pThrowable) {
        hidePullRefreshing();
        hideProgressIndicator();
        handleComplete(pThrowable);
        setRefreshing(false);
    }

    private void resetStreams() {
        LogUtils.v(TAG, "resetStreams()");
        getAdapter().clear();
        if (mAlbumList != null && mAlbumList.list != null) {
            mAlbumList.list.clear();
        }
        if (mTempAlbumList != null) {
            mTempAlbumList = null;
        }
    }

    @Override
    protected void saveCache() {
        // Stores the list in the cache controller and starts a disc save. It runs after refresh
        // but not after loadMore.
        if (mAlbumList != null) {
        	 getApp().getCacheController().putAlbumList(mAlbumList);
        	 getApp().getTaskController().doSaveAlbumListDiscCache(mAlbumList,this);
        }
    }

    private void saveLastDataRefreshTime() {
        getApp().getPreferenceController().saveAlbumListLastUpdateTime();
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
        return null;
    }

    @Override
    protected ListView getListView() {
        return mListView;
    }
    @Override
    protected boolean noContent() {
        // True for a missing list object, a null list or zero rows. This test drives checkContent,
        // refreshIfNeeded, refresh's choice of progress view and handleComplete.
        return mAlbumList ==null || mAlbumList.list== null
                || mAlbumList.list .size()==0;
    }

    @Override
    protected void showContent(boolean animate) {
        super.showContent(animate);
        // Makes the inner ListView visible as well as switching ErrorView to its content.
        getListView().setVisibility(View.VISIBLE);
    }

    /**
     * Picks one of four states: success with rows shows content, success without rows shows the
     * no-data text, failure without rows shows a retry button, and failure with rows keeps the
     * list and shows an error toast.
     */
    private void handleComplete(final Throwable pThrowable) {
        boolean noData = noContent();

        if (pThrowable == null) {
            if(noData) {
                showText(R.string.error_no_data);
            } else {
                showContent(false);
            }
        } else {
            if (noData) {
                showButton(R.string.retry, R.string.error_data_error, new View.OnClickListener() {

                    @Override
                    public void onClick(View pButton) {
                        // Retry does nothing while offline.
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


	@Override
	public void loadMore() {
		// A busy pull-up still has to be closed, so MyHandler posts that to the message queue
		// instead of calling it directly.
		if (isLoadingMore() || isRefreshing()) {
            AndroidUtils.showToast(getApp(), R.string.msg_data_loading_in_progress);
            new MyHandler().sendEmptyMessage(0);
        } else {
        // Paging stops once the last loaded index reaches the server's total count, or while
        // nothing has loaded.
        if(mAlbumList == null || mAlbumList.toindex >= mAlbumList.count){
        	Toast.makeText(mActivity, "已全部加载", Toast.LENGTH_SHORT).show();
			new MyHandler().sendEmptyMessage(0);
        }else{
		// The flag is set before the request, so a second pull-up or last-item event only shows
		// the busy toast.
		setLoadingMore(true);
		 com.android.volley.Response.Listener<SimpleResult> listener = new com.android.volley.Response.Listener<SimpleResult>() {

             @Override
             public void onResponse(SimpleResult pResponse) {
                 if (pResponse.isSuc()) {
                     final X_AlbumList albumList = (X_AlbumList) pResponse.getObjectContent();
                     
                     onLoadMoreOk(albumList);
                 } else {
                	 onLoadMoreError(new Exception("请求数据失败"));
                     // A server-side failure runs the error path first, then shows the response
                     // message.
                     Toast.makeText(mActivity, "请求失败" + pResponse.getMsg(), Toast.LENGTH_SHORT).show();
                 }
             }
         };
         Response.ErrorListener errorListener = new Response.ErrorListener() {

             @Override
             public void onErrorResponse(VolleyError pError) {
            	 Toast.makeText(mActivity, "请求失败"
                         +pError.getMessage() , Toast.LENGTH_SHORT).show();
            	 onLoadMoreError(new Exception("请求数据失败"));
             }
         };
         // request the next page, right after the last loaded index
         int start = mAlbumList.toindex+1;
         // Worked example: a toindex of 10 gives start 11 and end 20, ten indexes like the first
         // request's 1 to 10.
         int end = start+Number_Once-1;
         AppContext.mFishingVideoApi.getAlbumListRequest(listener,
                 errorListener, start, end);
		mFooterView.showProgress();
        }
        }

	}

	@Override
	public void onLoadMoreError(Throwable pThrowable) {
		onLoadMoreComplete(pThrowable);

	}

	@Override
	public void onLoadMoreOk(Object pData) {
		// A null page skips merging and goes straight to onLoadMoreComplete below.
		if (pData != null) {

			 mTempAlbumList = (X_AlbumList) pData;

            LogUtils.v(TAG, "onLoadMoreOk");

            // An empty page only ends the loading state.
            if (mTempAlbumList == null || mTempAlbumList.list == null || mTempAlbumList.list.isEmpty()) {
                LogUtils.v(TAG, "onLoadMoreOk, received no data.");

                onLoadMoreComplete(null);
                return;
            }
            // The paging cursor and total come from the latest page, so the next loadMore
            // continues after it.
            mAlbumList.toindex = mTempAlbumList.toindex;
            mAlbumList.count = mTempAlbumList.count;
            // Rows go into mAlbumList.list, which noContent and saveCache read, and into the
            // adapter that the list displays.
            mAlbumList.list.addAll(mTempAlbumList.list);
            getAdapter().addData(mTempAlbumList);
        }

        LogUtils.v(TAG, "onLoadMoreOk, received some data.");

        onLoadMoreComplete(null);
	}

	@Override
	public void onLoadMoreComplete(Throwable pThrowable) {
		LogUtils.v(TAG, "onLoadMoreComplete() ex=" + pThrowable);

        setLoadingMore(false);
        hidePullRefreshing();
        mFooterView.showText("");
        mFooterView.hide();
        handleComplete(pThrowable);
	}

	protected AlbumListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item comes from the ListView rather than the adapter, so the position is counted as
		// the list view counts it, headers included.
		DetailVideoCategory item = (DetailVideoCategory) mListView
				.getItemAtPosition(position);
		UIController.showAlbumVideoListActivity(mActivity, item);
	}
	/**
	 * Bound to the looper of the thread that creates it; any message it gets just ends the
	 * pull-to-refresh indicator.
	 */
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mPullToRefresh.onRefreshComplete();
		}
	}
}
