/*
 * Links a ViewPager and a RadioGroup for the backpack screen so each one drives the other. Swiping
 * to a page checks the radio button at the same index, and checking a button moves the pager. The
 * loop stops because checking an already checked button fires no new change.
 */
package com.dorrivex.NoreKingdom.views.account.Packsack;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.adapter.PacksackPagerAdapter;
import com.dorrivex.NoreKingdom.base.BaseFragment;

/**
 * 背包
 */
public class PacksackFragment extends BaseFragment {
	private PacksackPagerAdapter mAdapter;
	@ViewInject(R.id.viewPager)
	private ViewPager viewPager;
	@ViewInject(R.id.radioMenu)
	private RadioGroup radioMenu;

	@Override
	public int getContentView() {
		return R.layout.fragment_packsack;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.packsack);

		mAdapter = new PacksackPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(mAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				// Relies on the radio children matching the pages index for index.
				radioMenu.check(radioMenu.getChildAt(position).getId());
			}
		});
		// Checks the first button at start, which through onCheckedChanged also selects page 0.
		radioMenu.check(radioMenu.getChildAt(0).getId());
	}

	// 点击菜单
	@OnRadioGroupCheckedChange(R.id.radioMenu)
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the first child's id maps to page 0 and any other id maps to 1. For example,
		// checking the second button moves the pager to page 1.
		int position = group.getChildAt(0).getId() != checkedId ? 1 : 0;
		viewPager.setCurrentItem(position);
	}
}
