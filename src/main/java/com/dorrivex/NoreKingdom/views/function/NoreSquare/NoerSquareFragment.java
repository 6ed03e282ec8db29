/*
 * Square screen with two ViewPager pages: a group chat on a fixed group id and a broadcast list.
 * The RadioGroup and the pager keep each other in step. Swiping checks the radio button at the
 * same index, and checking a button moves the pager. On creation the user joins the fixed group
 * and sees a dialog if that fails, and onDestroy leaves the group again.
 */
package com.dorrivex.NoreKingdom.views.function.NoreSquare;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.easemob.easeui.EaseConstant;
import com.easemob.easeui.ui.EaseChatFragment;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseFragment;
import com.dorrivex.NoreKingdom.utils.EMChatHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.widget.MessageDialog;

public class NoerSquareFragment extends BaseFragment {
	/**
	 * One id serves for joining and leaving the group and as the chat target of the first page.
	 */
	private static final String PUBLIC_GROUP = "116980058358284784";//Noer广场的固定群
	@ViewInject(R.id.radioMenu)
	private RadioGroup radioMenu;
	@ViewInject(R.id.viewPager)
	private ViewPager viewPager;
	
	@Override
	public int getContentView() {
		return R.layout.noersquare_activity;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("诺尔广场");
		// The child fragment manager ties the page fragments to this fragment's lifecycle.
		viewPager.setAdapter(new NoerSquarePagerAdapter(getChildFragmentManager()));
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				// Relies on the RadioGroup's children being in page order: child 0 for chat, child
				// 1 for broadcast.
				radioMenu.check(radioMenu.getChildAt(position).getId());
			}
		});
		// Starts on the chat tab, which matches page 0.
		radioMenu.check(R.id.radioChat);
		addGroup();
	}
	private void addGroup() {
		EMChatHelper.joinGroup(PUBLIC_GROUP, new SOAPUtils.StringCallBack(getBaseActivity()) {
			@Override
			public void onCallBackSuccess(String result) {
			}
			@Override
			public void onCallBackFailure(String message) {
				// A failed join only shows a notice, and the chat page stays in place.
				new MessageDialog(NoerSquareFragment.this.getBaseActivity(), "温馨提示", "加入公众聊天室失败", "确定", null, null).show();
			}
		});
	}
	@OnRadioGroupCheckedChange(R.id.radioMenu)
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Ids other than the two tabs are ignored.
		switch (checkedId) {
		case R.id.radioChat:
			viewPager.setCurrentItem(0);
			break;
		case R.id.radioBroadcast:
			viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Leaves the group when the fragment is destroyed, without a callback for the result.
		EMChatHelper.exitFromGroup(PUBLIC_GROUP, null);
	}
	/**广场adapter*/
	public class NoerSquarePagerAdapter extends FragmentPagerAdapter {
		
		public NoerSquarePagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			// Position 1 is the broadcast list, and any other position, in practice 0, is the
			// group chat. The chat's arguments set the group chat type and PUBLIC_GROUP as its
			// target id.
			Fragment fragment;
			switch (position) {
			case 1:
				fragment = new SquareBroadcastFragment();
				break;
			default:
				fragment = new EaseChatFragment();
				Bundle bundle = new Bundle();
				bundle.putInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_GROUP);//群聊
				bundle.putString(EaseConstant.EXTRA_USER_ID, PUBLIC_GROUP);
				fragment.setArguments(bundle);
				break;
			}
			return fragment;
		}
		@Override
		public int getCount() {
			// Must match the two tabs handled in onCheckedChanged.
			return 2;
		}
	}
}
