package com.gallador.fishingvideo.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.gallador.fishingvideo.ui.BaseThemedFragment;
import com.gallador.fishingvideo.view.ErrorView;

import jodd.datetime.JDateTime;

/**
 * Base for list screens: keeps the refreshing and loading-more flags that subclasses use to allow
 * only one load at a time, and sends every state change to the error view.
 */
public abstract class BaseContentFragment extends BaseThemedFragment implements IRefreshable {
	private static final String TAG = BaseContentFragment.class.getSimpleName();

	private JDateTime mDate;
	private JDateTime mStartDate;

	private boolean mLoadingMore;

	private boolean mRefreshing;

	protected abstract ErrorView getErrorView();

	protected abstract ListView getListView();

	protected abstract GridView getGridView();

	protected abstract ScrollView getScrollView();

	protected abstract boolean noContent();

	/**
	 * Chooses between the empty and content views based only on noContent.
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

	protected abstract void loadCache();

	protected abstract void onCacheOk(Object pData);

	protected abstract void onCacheError();

	public abstract void onLoadMoreError(Throwable pThrowable);

	public abstract void onLoadMoreOk(Object pData);

	public abstract void onLoadMoreComplete(Throwable pThrowable);

	public abstract void onItemClick(AdapterView<?> pAdapterView, View pView,
			int pPosition, long pPositionId);

	public abstract void onRefreshError(Throwable pThrowable, boolean pResetData);

	public abstract void onRefreshOk(Object pData, boolean pResetData);

	public abstract void onRefreshComplete(Throwable pThrowable);

	protected abstract void saveCache();

	/**
	 * Hidden fragments are also made invisible. This assumes getView is non-null, so the view must
	 * already exist.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		final View root = getView();
		if (hidden) {
			root.setVisibility(View.INVISIBLE);
		} else {
			root.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Plain flags with no locking; they are read and written on the main thread only.
	 */
	protected final void setLoadingMore(boolean loadingMore) {
		mLoadingMore = loadingMore;
	}

	protected final void setRefreshing(boolean refreshing) {
		mRefreshing = refreshing;
	}

	/**
	 * Show a button under the text.
	 * 
	 * @param pResButtonString
	 *            the button's string
	 * @param pResTextString
	 *            the text's string
	 * @param pListener
	 *            the onClickListener
	 */
	protected void showButton(int pResButtonString, int pResTextString,
			View.OnClickListener pListener) {
		// on first access, fragment may be not yet added.
		if (isAdded()) {
			getErrorView().showButton(getString(pResButtonString),
					getString(pResTextString), pListener);
		}
	}

	/**
	 * Show the ListView, and may hide other views.
	 * 
	 * @param pAnimate
	 *            do the hide and show animations?
	 */
	protected void showContent(boolean pAnimate) {
		// on first access, fragment may be not yet added.
		if (isAdded()) {
			getErrorView().showContent(pAnimate);
		}
	}

	/**
	 * Show empty text.
	 */
	protected void showEmpty() {
		// on first access, fragment may be not yet added.
		if (isAdded()) {
			getErrorView().showEmpty();
		}
	}

	/**
	 * Show progress bar and progress text.
	 */
	protected void showProgress() {
		// on first access, fragment may be not yet added.
		if (isAdded()) {
			getErrorView().showProgress();
		}
	}

	/**
	 * Show text with message.
	 * 
	 * @param pResString
	 *            the string to show
	 */
	protected void showText(int pResString) {
		// on first access, fragment may be not yet added.
		if (isAdded()) {
			getErrorView().showText(pResString);
		}
	}

	/**
	 * Show text with message.
	 * 
	 * @param pString
	 *            the string to show
	 */
	protected void showText(CharSequence pString) {
		// on first access, fragment may be not yet added.
		if (isAdded()) {
			getErrorView().showText(pString);
		}
	}
}
