/*
 * Feeds a ViewPager from a fragment list supplied by the caller, one page per element; a null list
 * gives zero pages.
 */
package com.dorrivex.NoreKingdom.views.function;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/*
 *function 种的   ViewPager 
 * */
public class FunFragmentpageAdapter extends FragmentPagerAdapter {
	ArrayList<Fragment> arrayList;

	public FunFragmentpageAdapter(FragmentManager fm,
			ArrayList<Fragment> arrayList) {
		super(fm);
		this.arrayList = arrayList;
	}

	@Override
	public Fragment getItem(int position) {
		// Prints the fragment at each requested position to standard output before returning it.
		System.out.println("===="+String.valueOf(arrayList.get(position)));
		return arrayList.get(position);
	}

	@Override
	public int getCount() {
		return arrayList == null ? 0 : arrayList.size();
	}
}
