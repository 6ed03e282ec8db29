/*
 * Hosts four task lists in a ViewPager and keeps the page in step with a RadioGroup tab bar.
 * Swiping checks the matching radio button, and checking a button moves the pager.
 * onActivityCreated builds the pager first and then checks R.id.growup to show page 0.
 */
package com.dorrivex.NoreKingdom.views.tast;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseFragment;
import com.dorrivex.NoreKingdom.base.BasePagerAdapter;
import com.dorrivex.NoreKingdom.views.tast.Activity.ActivityFragment;
import com.dorrivex.NoreKingdom.views.tast.Every.EveryDayFragment;
import com.dorrivex.NoreKingdom.views.tast.GrowUP.GrowUpFragment;
import com.dorrivex.NoreKingdom.views.tast.VIP.VIPFragment;

public class TaskFragment extends BaseFragment {

	@ViewInject(R.id.taskgroup)
	private RadioGroup taskgroup;
	@ViewInject(R.id.taskViewage)
	private ViewPager taskViewage;

	@Override
	public int getContentView() {
		return R.layout.task_activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViewPage();
		taskgroup.check(R.id.growup);
	}

	
	private void initViewPage() {
		// Page order is 0 GrowUp, 1 EveryDay, 2 Activity, 3 VIP, and it must match both the radio
		// children and the cases in onCheckedChanged.
		BasePagerAdapter viewPageAdapter = new BasePagerAdapter(
				getChildFragmentManager(), new Class[] {GrowUpFragment.class, EveryDayFragment.class, 
						ActivityFragment.class, VIPFragment.class});
		taskViewage.setAdapter(viewPageAdapter);
		taskViewage.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Position n checks the nth radio child. Its handler then asks for the page
				// already shown, which ViewPager ignores, so the two listeners do not loop.
				taskgroup.check(taskgroup.getChildAt(position).getId());
			}

		});
	}

	@OnRadioGroupCheckedChange(R.id.taskgroup)
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.growup:
			taskViewage.setCurrentItem(0, true);
			break;
		case R.id.every:
			taskViewage.setCurrentItem(1, true);
			break;
		case R.id.activity:
			taskViewage.setCurrentItem(2, true);
			break;
		case R.id.radioVip:
			taskViewage.setCurrentItem(3, true);
			break;
		default:
			break;
		}
	}

}
