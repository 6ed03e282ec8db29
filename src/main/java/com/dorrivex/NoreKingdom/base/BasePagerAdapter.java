/*
 * Pages through an array of BaseFragment classes and creates each page through its no-argument
 * constructor. It can also hand back an already created page by reading the superclass's private
 * fragment list through reflection.
 */
package com.dorrivex.NoreKingdom.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class BasePagerAdapter extends FragmentStatePagerAdapter {

	private Class<? extends BaseFragment>[] fragments;

	public BasePagerAdapter(FragmentManager fm, Class<? extends BaseFragment>[] fragments) {
		super(fm);
		this.fragments = fragments;
	}

	public BasePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		try {
			// A class that can't be instantiated yields a null page here rather than an exception.
			fragment = fragments[position].newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.length;
	}

	@SuppressWarnings("unchecked")
	public BaseFragment getFragment(int position) {
		if (position < getCount()) {
			try {
				@SuppressWarnings("rawtypes")
				Field mField = FragmentStatePagerAdapter.class.getDeclaredField("mFragments");
				if (mField != null) {
					mField.setAccessible(true);
					ArrayList<Fragment> mFragments = (ArrayList<Fragment>) mField.get(BasePagerAdapter.this);
					// A page is returned only when that list's size equals the page count;
					// otherwise, or when reflection fails, the result is null.
					if (mFragments != null && mFragments.size() == getCount()) {
						return (BaseFragment) mFragments.get(position);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;
	}
}
