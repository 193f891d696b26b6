/*
 * Home screen that pages through three fragments in a ViewPager, with three title tabs and a
 * sliding indicator line under them. onCreate inflates the layout and injects the views before
 * initTabLine and initView run, because both read the injected fields. When a page is selected,
 * the tabs are recoloured and currentPage is stored; onPageScrolled reads currentPage to place the
 * indicator, and a tab tap moves the pager. Back must be pressed twice within two seconds to exit.
 * onDestroy cancels this activity's tasks and clears the image memory cache and the download list.
 */
package com.gallador.fishingvideo.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mcxiaoke.next.task.TaskQueue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.adapter.HomeFragmentPagerAdapter;
import com.gallador.fishingvideo.controller.UIController;
import com.gallador.fishingvideo.service.FishingVideoServiceManager;
import com.gallador.fishingvideo.ui.BaseThemedActivity;
import com.gallador.fishingvideo.ui.BaseFragment;
import com.gallador.fishingvideo.ui.fragment.AlbumFragment;
import com.gallador.fishingvideo.ui.fragment.RecommendFragment;
import com.gallador.fishingvideo.ui.fragment.SortFragment;
import com.gallador.fishingvideo.util.DownloadManagerHelper;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseThemedActivity implements View.OnClickListener {

	/**
	 * Activity的Tag
	 */
	private static final String TAG = HomeActivity.class.getSimpleName();
	
	/**
	 * Filled by ButterKnife.inject in onCreate; the injector assigns these fields directly, so
	 * they cannot be private.
	 */
	@InjectView(R.id.text_sort)
	TextView mTextSort;
	@InjectView(R.id.text_default)
	TextView mTextDefault;
	@InjectView(R.id.layout_sort)
	RelativeLayout mLayoutSort;
	@InjectView(R.id.layout_actionbar_right)
	LinearLayout layout_actionbar_right;
	@InjectView(R.id.layout_album)
	RelativeLayout mLayoutAlbum;
	@InjectView(R.id.text_album)
	TextView mTextAlbum;
	@InjectView(R.id.layout_default)
	RelativeLayout mLayoutDefault;
	@InjectView(R.id.viewpager_home)
	ViewPager mViewPager;
	@InjectView(R.id.tabline)
	ImageView tabline;

	/**
	 * Screen width divided by three, e.g. 1080 px gives 360; it is both the indicator's width and
	 * the distance between tab positions.
	 */
	private int tabLineLength;// 1/3屏幕宽

	/**
	 * Last page reported by onPageSelected; starts at 0 to match the pager's first page.
	 */
	private int currentPage = 0;

	private List<BaseFragment> mFragmentList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_home);
		// Must follow setContentView, since injection finds views in the inflated layout, and must
		// precede the init calls that use them.
		ButterKnife.inject(this);
		initTabLine();
		initView();
		afterOnCreate();
	}

	private void afterOnCreate() {
		FishingVideoServiceManager.doCacheCategoryInfo(this);
		TaskQueue.getDefault().setDebug(true);
		
		 // Static field, overwritten on each creation, so it holds the most recently created
		 // instance.
		 mHomeActivity = this;
		 UmengUpdateAgent.update(this);
		
	}

	public static HomeActivity mHomeActivity;
	
	/**
	 * 初始化标签指示线
	 */
	private void initTabLine() {
		Display display = this.getWindow().getWindowManager()
				.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		// Integer division drops the remainder, e.g. 1081 px still gives 360.
		tabLineLength = displayMetrics.widthPixels / 3;
		ViewGroup.LayoutParams lp = tabline.getLayoutParams();
		lp.width = tabLineLength;
		tabline.setLayoutParams(lp);
	}

	private void initView() {
		initViewPager();
		mLayoutDefault.setOnClickListener(this);
		mLayoutAlbum.setOnClickListener(this);
		mLayoutSort.setOnClickListener(this);
		layout_actionbar_right.setOnClickListener(this);
	}

	private void initViewPager() {
		mFragmentList = new ArrayList<BaseFragment>();
		BaseFragment fragment1 = new RecommendFragment();
		BaseFragment fragment2 = new AlbumFragment();
		BaseFragment fragment3 = new SortFragment();

		mFragmentList.add(fragment1);
		mFragmentList.add(fragment2);
		mFragmentList.add(fragment3);

		HomeFragmentPagerAdapter adapter = new HomeFragmentPagerAdapter(
				getSupportFragmentManager());
		adapter.setList(mFragmentList);

		// With exactly three pages, a limit of 3 keeps every fragment alive instead of recreating
		// it on swipe.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setAdapter(adapter);
		// Only the first tab is highlighted at start, because the pager opens on page 0.
		mTextDefault.setTextColor(getResources().getColor(R.color.titlebar_text_color_selected));
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// All three tabs are reset before the selected one is highlighted; a position
				// outside 0 to 2 leaves all three in the default colour.
				mTextDefault.setTextColor(getResources().getColor(R.color.titlebar_text_color_default));
				mTextAlbum.setTextColor(getResources().getColor(R.color.titlebar_text_color_default));
				mTextSort.setTextColor(getResources().getColor(R.color.titlebar_text_color_default));
				switch (position) {
				case 0:
					mTextDefault.setTextColor(getResources().getColor(R.color.titlebar_text_color_selected));
					break;
				case 1:
					mTextAlbum.setTextColor(getResources().getColor(R.color.titlebar_text_color_selected));
					break;
				case 2:
					mTextSort.setTextColor(getResources().getColor(R.color.titlebar_text_color_selected));
					break;
				default:
					break;
				}
				currentPage = position;
			}

			// 这方法在滑动时会一直调用
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// The cast requires the indicator's parent to be a LinearLayout.
				LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) tabline
						.getLayoutParams();
				// Example with tabLineLength 360: at currentPage 0, position 0 and offset 0.5, the
				// margin is 0 + 0.5*360 = 180. At currentPage 1, position 0 and offset 0.25
				// (dragging back toward page 0), it is 360 - 0.75*360 = 90. Any other pairing
				// leaves the margin unchanged.
				if (currentPage == 0 && position == 0) {
					ll.leftMargin = (int) (currentPage * tabLineLength + positionOffset
							* tabLineLength);
				} else if (currentPage == 1 && position == 1) {
					ll.leftMargin = (int) (currentPage * tabLineLength + positionOffset
							* tabLineLength);
				} else if (currentPage == 1 && position == 0) {
					ll.leftMargin = (int) (currentPage * tabLineLength - (1 - positionOffset)
							* tabLineLength);
				} else if (currentPage == 2 && position == 1) {
					ll.leftMargin = (int) (currentPage * tabLineLength - (1 - positionOffset)
							* tabLineLength);
				}
				// Reapplying the params on every scroll callback makes the indicator re-lay out
				// and follow the finger.
				tabline.setLayoutParams(ll);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		// setCurrentItem goes on to trigger onPageSelected, which recolours the tabs, so
		// recolouring is not repeated here.
		switch (v.getId()) {
		case R.id.layout_default:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.layout_album:
			mViewPager.setCurrentItem(1);
			break;
		case R.id.layout_sort:
			mViewPager.setCurrentItem(2);
			break;
		case R.id.layout_actionbar_right:
			UIController.showSettingActivity(this);
			break;
		default:
			break;
		}
	}

	/**
	 * 退出时间
	 */
	private long exitTime = 0;

	/**
	 * 点击2次退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// true means the back key is consumed here and never reaches the superclass.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// exitTime starts at 0, so the first press always shows the toast and records the
			// time; a second press within 2000 ms exits.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				// After finish, this ends the whole process rather than only this activity.
				System.exit(0);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected String getPageName() {
		return TAG;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		afterDestroy();

	}

	private void afterDestroy() {
		// Cancels the task controller's work registered under this activity, so none of it
		// completes after the activity is gone.
		getApp().getTaskController().cancelAll(this);
		ImageLoader.getInstance().clearMemoryCache();
		// 清空正在下载列表
		DownloadManagerHelper.releaseDownloadList();
	}
}
