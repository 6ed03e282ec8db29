/*
 * Builds a tabbed safety section: one server call returns the categories, and each becomes a radio
 * button in a horizontally scrolling menu and a ViewPager page holding a BookListFragment for that
 * category's id. Button ids equal page positions, which lets menu and pager drive each other:
 * checking a button moves the pager and centers the button, and swiping a page checks the matching
 * button.
 */
package com.dorrivex.NoreKingdom.views.library.Safety;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseFragment;
import com.dorrivex.NoreKingdom.utils.ContextHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SafetyFragment extends BaseFragment {

	@ViewInject(R.id.radioMenu)
	private RadioGroup radioMenu;
	@ViewInject(R.id.horizontalScrollView)
	private HorizontalScrollView horizontalScrollView;
	@ViewInject(R.id.integral)
	private ViewPager viewPager;
	private TabPageIndicatorAdapter viewPageAdapter;

	@Override
	public int getContentView() {
		return R.layout.safety_activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("安全");
		loadData();
	}

	private void loadData() {

		int page = 0;
		int pagenum = Integer.MAX_VALUE;
		int type = 2;
		// All categories come back in one call, using the largest int as page size.
		SOAPUtils.librarySafetyList(type, page, pagenum, new SOAPUtils.ArrayCallBack(getActivity()) {
			@Override
			public void onCallBackSuccess(JSONArray result) {
				if (result == null || result.length() == 0) {
					// A null or empty list takes the callback's failure path instead of building
					// an empty menu.
					onCallBackFailure(message);
				} else {
					ArrayList<Bean> beans = makeBean(result);
					initRadioMenus(beans);
					initViewpager(beans);
				}

			}
		});
	}

	private void initRadioMenus(ArrayList<Bean> beans) {
		radioMenu.removeAllViews();
		int length = beans.size();
		for (int i = 0; i < length; i++) {
			Bean bean = beans.get(i);
			RadioButton button = (RadioButton) View.inflate(getActivity(), R.layout.radio_menu_item, null);
			button.setText(bean.name);
			// Ids run 0..n-1 so a checked id works both as a pager index and as a child index in
			// scrollTo.
			button.setId(i);
			radioMenu.addView(button);
		}
		// Checking the first button fires onCheckedChanged, which also scrolls the menu toward it.
		radioMenu.check(radioMenu.getChildAt(0).getId());
	}

	public void initViewpager(ArrayList<Bean> beans) {
		viewPageAdapter = new TabPageIndicatorAdapter(getChildFragmentManager(), beans);
		viewPager.setAdapter(viewPageAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Checking the button routes back through onCheckedChanged, so setCurrentItem is
				// called with the page already on screen.
				radioMenu.check(position);
			}
		});
	}

	@OnRadioGroupCheckedChange(R.id.radioMenu)
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		viewPager.setCurrentItem(checkedId);
		scrollTo(checkedId);
	}

	/**
	 * 封装数据
	 * 
	 * @param result
	 * @return
	 */
	private ArrayList<Bean> makeBean(JSONArray result) {
		ArrayList<Bean> beans = new ArrayList<Bean>();
		int length = result.length();
		// Elements that do not parse as JSON objects are logged and skipped, so later beans shift
		// down a position; a missing id reads 0 and a missing name an empty string.
		for (int i = 0; i < length; i++) {
			try {
				JSONObject object = new JSONObject(result.optString(i));
				Bean bean = new Bean();
				bean.id = object.optInt("id");
				bean.name = object.optString("name");
				beans.add(bean);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return beans;
	}

	private void scrollTo(int position) {
		int displayWidth = ContextHelper.getDisplayWidth();
		int radioMenuWidth = radioMenu.getWidth();
		// outWidth is how far the menu extends past the screen width; a menu narrower than the
		// screen never scrolls.
		int outWidth = radioMenuWidth - displayWidth;
		if (outWidth >= 0) {// 按钮长度超出屏幕才滚
			View item = radioMenu.getChildAt(position);
			int width = item.getWidth();
			// Example: a 1080-wide screen and a 200-wide item at x 900 give 900 - 440 = 460; with
			// a 2000-wide menu outWidth is 920, so the view scrolls to 460. Results at or below 0,
			// or at or above outWidth, leave the scroll where it is.
			int scrollX = (int) (item.getX() - (displayWidth - width) / 2);// 让选择的按钮时时刻刻保持在屏幕的正中央
			if (scrollX > 0 && scrollX < outWidth) {
				horizontalScrollView.smoothScrollTo(scrollX, 0);
			}
		}
	}

	/**
	 * 服务器返回数据封装类
	 * 
	 */
	public class Bean {
		public String name;
		public int id;
	}

	class TabPageIndicatorAdapter extends FragmentPagerAdapter {

		private ArrayList<Bean> beans;

		public TabPageIndicatorAdapter(FragmentManager fm, ArrayList<Bean> beans) {
			super(fm);
			this.beans = beans;
		}

		@Override
		public Fragment getItem(int position) {
			Bean bean = beans.get(position);
			Fragment fragment = new BookListFragment();
			Bundle bundle = new Bundle();
			// The category id becomes the page's "type" argument, which BookListFragment reads
			// when its intent carries no type.
			bundle.putInt("type", bean.id);
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public int getCount() {
			// A null list counts as no pages.
			return beans == null ? 0 : beans.size();
		}
	}
}
