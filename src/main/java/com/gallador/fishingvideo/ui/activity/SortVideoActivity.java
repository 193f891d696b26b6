/*
 * Shows the videos of one top-level category as tabs, one per subcategory, in a view pager with a
 * tab indicator. The intent carries a detail category, whose ptypeid names its parent, and/or a
 * big category; setUp takes the parent id from them. ensureData resolves the big category from the
 * in-memory DataHolder map, then the cached list, then the network. loadDetailCategoryCache then
 * fetches the subcategory list the same way, and each stage calls the next one on success. A
 * failed or unusable network reply shows a notice and finishes the activity. setFragments fills
 * the pager, selects the given detail category's tab and swaps the progress view for the content.
 */
package com.gallador.fishingvideo.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mcxiaoke.next.task.SimpleTaskCallback;
import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.adapter.SortVideoFragmentPagerAdapter;
import com.gallador.fishingvideo.api.model.BigVideoCategory;
import com.gallador.fishingvideo.api.model.DetailVideoCategory;
import com.gallador.fishingvideo.api.model.X_BigCategoryList;
import com.gallador.fishingvideo.api.model.X_DetailCategoryList;
import com.gallador.fishingvideo.controller.CommonBiz;
import com.gallador.fishingvideo.controller.DataHolder;
import com.gallador.fishingvideo.model.SimpleResult;
import com.gallador.fishingvideo.service.FishingVideoServiceManager;
import com.gallador.fishingvideo.ui.BaseThemedActivity;
import com.gallador.fishingvideo.util.CommonUtil;
import com.gallador.fishingvideo.view.ErrorView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.List;
import java.util.Map;

public class SortVideoActivity extends BaseThemedActivity {

	/**
	 * Intent extra keys. setUp finishes the activity when neither category can be read from the
	 * extras.
	 */
	public final static String EXTRA_SORTVIDEO_DETAILCATEGORY="com.gallador.fishingvideo.EXTRA_DETAILCATEGORY";
	public final static String EXTRA_SORTVIDEO_BIGCATEGORY="com.gallador.fishingvideo.EXTRA_BIGCATEGORY";
	
	public final static String TAG = SortVideoActivity.class.getSimpleName();
	@InjectView(R.id.textview_left_title_name)
	TextView textview_left_title_name;
	
	@InjectView(R.id.pager)
	ViewPager mViewPager;

	@InjectView(R.id.layout_actionbar_back)
	RelativeLayout layout_actionbar_back;

	@InjectView(R.id.empty)
	ErrorView mErrorView;
	
	@InjectView(R.id.indicator)
	TabPageIndicator mIndicator;

	/**
	 * Created and attached in onCreate, and filled with the subcategory list in setFragments.
	 */
	SortVideoFragmentPagerAdapter mPagerAdapter;

	/**
	 * Set only from the intent. setFragments uses it to pick the tab shown first.
	 */
	DetailVideoCategory mDetailVideoCategory;
	/**
	 * Comes from the intent or is resolved by id from memory, cache or network. Every path into
	 * setFragments sets it first, and initUI reads its name.
	 */
	BigVideoCategory mBigVideoCategory;
	
	List<DetailVideoCategory> mDetailCategoryList;
	
	/**
	 * Key for every lookup and request. When both extras are present, the big category's id wins
	 * because it is read second.
	 */
	String mBigVideoCategoryId;

	/**
	 * Stays 0, the first tab, unless setFragments matches the detail category.
	 */
	int pageIndex = 0;
	
	@Override
	protected String getPageName() {
		return TAG;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_sort_video_list);
		ButterKnife.inject(this);
		// The adapter has to be on the pager before the indicator is bound to it, because the tab
		// indicator reads its tabs from that adapter.
		mPagerAdapter = new SortVideoFragmentPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mPagerAdapter);
		mIndicator.setViewPager(mViewPager);
		initPagerIndicator();
		initView();
		// Runs last because it may finish the activity, and its loading chain ends in
		// setFragments, which uses the views wired above.
		setUp();
	}
	private void initView()
	{
		layout_actionbar_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void initUI()
	{
		textview_left_title_name.setText(mBigVideoCategory.name);
	}
	
	/**
	 * 设置TabPageIndicator 样式
	 */
	private void initPagerIndicator() {
		mIndicator .setBackgroundColor(getResources().getColor(R.color.titlebar_bg_color_default));
	}
	
	private void setUp() {
		Bundle bundle=getIntent().getExtras();
		// Only the detail category's parent id is known at this point. The big category itself is
		// resolved later in loadBigCategoryCache.
		if(bundle.containsKey(EXTRA_SORTVIDEO_DETAILCATEGORY)){
			mDetailVideoCategory = getIntent().getExtras()
					.getParcelable(EXTRA_SORTVIDEO_DETAILCATEGORY);
			mBigVideoCategoryId = mDetailVideoCategory.ptypeid;
			CommonUtil.logD("----------0---------");
		}
		if(bundle.containsKey(EXTRA_SORTVIDEO_BIGCATEGORY)){
			mBigVideoCategory = getIntent().getExtras()
					.getParcelable(EXTRA_SORTVIDEO_BIGCATEGORY);
			mBigVideoCategoryId = mBigVideoCategory.id;
			CommonUtil.logD("-----------00---------");
		}
		// With neither category there is nothing to load.
		if(mDetailVideoCategory==null&&mBigVideoCategory==null){
			CommonUtil.logD("-----------1---------");
			finish();
			return;
		}
		ensureData();
	}

	private void ensureData(){
		// The progress state stays up until setFragments calls showContent; error paths finish the
		// activity instead.
		showProgress();
		// With the big category already supplied, the parent lookup is skipped and only the
		// subcategory list is loaded.
		if(mBigVideoCategory!=null){
			loadDetailCategoryCache();
			CommonUtil.logD("-----------2---------");
			return;
		}
		loadBigCategoryCache();
		CommonUtil.logD("-----------3---------");
		
	}
	
	//判断大type 缓存中是否存在
	private void loadBigCategoryCache()
	{
		Map<String,BigVideoCategory> mBigCategoryMap = DataHolder.getInstance().getBigCategoryMap();
		// The in-memory map is keyed by big category id. A hit skips both the cache task and the
		// network.
		if(mBigCategoryMap.containsKey(mBigVideoCategoryId))
		{
			mBigVideoCategory = mBigCategoryMap.get(mBigVideoCategoryId);
			loadDetailCategoryCache();				
		}
		else{
			// On a miss, the cached big-category list is requested from the task controller.
			// Failure and success both continue the chain in the handlers below.
			SimpleTaskCallback<X_BigCategoryList> callback = new SimpleTaskCallback<X_BigCategoryList>() {
	
				public void onTaskFailure(Throwable throwable, Bundle bundle) {
					onCacheBigCategoryError();
				}
	
				public void onTaskSuccess(X_BigCategoryList result, Bundle bundle) {
					onCacheBigCategoryOk(result);
				}
			};
			getApp().getTaskController().doGetBigCategoryListCache(callback, this);
		}
	}
	
	protected void onCacheBigCategoryOk(X_BigCategoryList result){
		// The cached list must exist and contain this id. For example, a cache that holds only
		// other ids falls through to the network.
		if(result!=null&&result.list!=null){
			BigVideoCategory item =  CommonBiz.getBigCategory(result.list, mBigVideoCategoryId);
			if(item!=null){
				mBigVideoCategory = item;
				loadDetailCategoryCache();
				return;
			}
		}
		loadBigCategoryNet();
	}
	protected void onCacheBigCategoryError(){
		loadBigCategoryNet();
	}
	
	void loadBigCategoryNet(){
		// start load net data
				Response.Listener<SimpleResult> mListener = new Response.Listener<SimpleResult>() {
					@Override
					public void onResponse(SimpleResult response) {
						SimpleResult sr = response;
						// A reply counts as good only when isSuc holds; its content is then cast
						// to the big-category list type.
						if (sr.isSuc()) {
							X_BigCategoryList data = (X_BigCategoryList) sr.getObjectContent();
							requestBigCategoryOk(data, true);
						} else {
							requestBigCategoryError(new Exception("请求数据失败"), false);

						}
					}
				};
				Response.ErrorListener mError = new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						requestBigCategoryError(new Exception("请求数据失败"), false);
					}
				};
				AppContext.mFishingVideoApi.getBigCategoryListRequest(mListener,
						mError);
	}
	
	protected void requestBigCategoryOk(X_BigCategoryList result, boolean fromCache) {
		// The shared category data is updated with the fresh list before this screen's id is
		// looked up in it. An id missing from the fresh list ends the screen.
		CommonBiz.updateBigCategoryData(result);
		BigVideoCategory item = CommonBiz.getBigCategory(result.list, mBigVideoCategoryId);
		if(item!=null){
			mBigVideoCategory = item;
		}else{
			CommonUtil.notify(this, "数据错误,请稍后重试");
			finish();
			return;
		}
		loadDetailCategoryCache();
	}
	protected void requestBigCategoryError(Exception error, boolean fromCache)
	{
		// No retry: the user sees the notice and the screen closes.
		CommonUtil.notify(this, "请求数据失败");
		finish();
	}
	
	
	private void loadDetailCategoryCache()
	{
		List<DetailVideoCategory> mListCategory = DataHolder.getInstance().getDetailCategory(mBigVideoCategoryId);
		// Asks the cached detail lists only when DataHolder already holds a non-empty list for
		// this id; otherwise it goes straight to the network.
		if(mListCategory!=null&&!mListCategory.isEmpty())
		{
			SimpleTaskCallback<List<X_DetailCategoryList>> callback = new SimpleTaskCallback<List<X_DetailCategoryList>>() {
	
				public void onTaskFailure(Throwable throwable, Bundle bundle) {
					onCacheDetailCategoryError();
				}
	
				public void onTaskSuccess(List<X_DetailCategoryList> result, Bundle bundle) {
					onCacheDetailCategoryOk(result);
				}
			};
			getApp().getTaskController().doGetDetailCategoryListCache(callback, this);
		}
		else{
			// Holds the null or empty list for now. A successful network reply replaces it before
			// setFragments runs.
			mDetailCategoryList = mListCategory;
			loadDetailCategoryNet();
		}
	}
	protected void onCacheDetailCategoryOk(List<X_DetailCategoryList> result){
		CommonUtil.logD("-----------4---------");
		// Picks the cached entry for this parent id; with no entry it falls back to the network.
		X_DetailCategoryList item = CommonBiz.getDetailCategory(result, mBigVideoCategoryId);
		if(item!=null)
		{
			mDetailCategoryList=item.list;
			setFragments();
		}
		else{
			loadDetailCategoryNet();
		}
	}
	protected void onCacheDetailCategoryError(){
		CommonUtil.logD("-----------5---------");
		loadDetailCategoryNet();
	}
	
	private void loadDetailCategoryNet(){
		CommonUtil.logD("-----------6---------");
		final String param = mBigVideoCategoryId;
		Response.Listener<SimpleResult> mListener = new Response.Listener<SimpleResult>() {
			@Override
			public void onResponse(SimpleResult response) {
				SimpleResult sr = response;
				// As with the big categories, only an isSuc reply is cast and used; anything else
				// ends the screen.
				if (sr.isSuc()) {
					X_DetailCategoryList data = (X_DetailCategoryList) sr.getObjectContent();
					requestDetailCategoryOk(data, true);
				} else {
					requestDetailCategoryError(new Exception("请求数据失败"), false);

				}
			}
		};
		Response.ErrorListener mError = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				requestDetailCategoryError(new Exception("请求数据失败"), false);
				}
			};
			AppContext.mFishingVideoApi.getDetailCategoryListRequest(mListener, mError,param);
	}
	
	protected void requestDetailCategoryOk(X_DetailCategoryList result, boolean fromCache) {
		CommonUtil.logD("-----------7---------");
		// A null result, a missing list and an empty list all count as bad data and close the
		// screen.
		if(result==null||result.list==null||result.list.isEmpty()){
			CommonUtil.notify(this, "数据错误,请稍后重试");
			finish();
			return;
		}
		mDetailCategoryList=result.list;
		// After a good fetch, the service manager is asked to cache category info before the tabs
		// are built.
		FishingVideoServiceManager.doCacheCategoryInfo(this);
		setFragments();
	}
	protected void requestDetailCategoryError(Exception error, boolean fromCache)
	{
		CommonUtil.logD("-----------8---------");
		CommonUtil.notify(this, "请求数据失败");
		finish();
	}
	
	/**
	 * 正常加载数据
	 */
	private void setFragments() {
		// The title is set first, then the adapter data, and the indicator is refreshed so its
		// tabs match the new pages.
		initUI();
		mPagerAdapter.setData(mDetailCategoryList);
		mIndicator.notifyDataSetChanged();
		// Opened with a detail category: its tab is the one shown.
		for (int i = 0; mDetailVideoCategory != null && i < mDetailCategoryList.size(); i++) {
			// Ids are compared with equals and the loop does not stop at a match, so the last
			// match wins. For example, a detail id equal to the third tab's id gives pageIndex 2.
			if (mDetailVideoCategory.id.equals(mDetailCategoryList.get(i).id)) {
				pageIndex = i;
			}
		}
		mIndicator.setCurrentItem(pageIndex);
		showContent(false);
	}
	
	/**
	 * The helpers below forward to the ErrorView, which switches among the progress, empty, text,
	 * button and content states.
	 */
	private ErrorView getErrorView() {
		return mErrorView;
	}
	
	/**
	 * Both string resource ids are resolved here before they are passed to the ErrorView.
	 */
	protected void showButton(int resButtonString,
			int resButtonTextString, View.OnClickListener listener) {
		getErrorView().showButton(getString(resButtonString),
				getString(resButtonTextString), listener);
	}

	protected void showContent(boolean animate) {
		getErrorView().showContent(animate);
	}

	protected void showEmpty() {
		getErrorView().showEmpty();
	}

	protected void showProgress() {
		getErrorView().showProgress();
	}

	protected void showText(int resId) {
		getErrorView().showText(resId);
	}

	protected void showText(CharSequence text) {
		getErrorView().showText(text);
	}
}
