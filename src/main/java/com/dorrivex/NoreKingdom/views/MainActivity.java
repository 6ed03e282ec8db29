/*
 * Hosts the main screen, a ViewPager of the four fragments in classes, switched by a radio menu.
 * When started with the reLogin extra set, it opens LoginActivity and finishes without building
 * any page. Otherwise it sets up the pager and asks the server for the sign-in state. The back key
 * asks for confirmation before closing.
 */
package com.dorrivex.NoreKingdom.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.NoreKingdom.Interface.IDailog;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseFragmentActivity;
import com.dorrivex.NoreKingdom.base.BasePagerAdapter;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.utils.UserData;
import com.dorrivex.NoreKingdom.views.account.AccountFragment;
import com.dorrivex.NoreKingdom.views.function.FunctionFragment;
import com.dorrivex.NoreKingdom.views.library.LibrayFragment;
import com.dorrivex.NoreKingdom.views.startup.LoginActivity;
import com.dorrivex.NoreKingdom.views.tast.TaskFragment;
import com.dorrivex.NoreKingdom.widget.MessageDialog;

public class MainActivity extends BaseFragmentActivity {
	/**
	 * The page order here is the index order that onClick selects, so changing one means changing
	 * the other.
	 */
	public final static Class[] classes = { 
		LibrayFragment.class,// 库
		FunctionFragment.class,// 功能
		TaskFragment.class,// 巡检
		AccountFragment.class,// 自己
	};
	@ViewInject(R.id.viewPager)
	private ViewPager viewPager;
	@ViewInject(R.id.radioMenu)
	private RadioGroup radioMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_activity);
		// Runs after setContentView so the annotated views exist to be bound; this also wires
		// onClick.
		ViewUtils.inject(this);
		boolean reLogin = getIntent().getBooleanExtra("reLogin", false);
		if (reLogin) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			BasePagerAdapter viewPagerAdapter = new BasePagerAdapter(getSupportFragmentManager(), classes);
			viewPager.setAdapter(viewPagerAdapter);
			// A limit equal to the page count keeps every fragment alive once created, instead of
			// recreating it after it is swiped away.
			viewPager.setOffscreenPageLimit(classes.length);
			radioMenu.check(R.id.radioLibrary);
			initSign();
		}

	}

	/**
	 * 初始化签到状态
	 */
	private void initSign() {
		SOAPUtils.issignin(new SOAPUtils.StringCallBack(this) {

			@Override
			public void onCallBackSuccess(String result) {
				// isSign becomes true only for the exact reply "1"; any other string counts as not
				// signed in.
				UserData.getUserData().isSign = "1".equals(result);

			}
		});
	}

	@OnClick({ R.id.radioLibrary, R.id.radioFunction, R.id.radioTask, R.id.radioSelf })
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.radioLibrary:// 库
				// false switches the page without the scroll animation.
				viewPager.setCurrentItem(0, false);
				break;
			case R.id.radioFunction:// 功能
				viewPager.setCurrentItem(1, false);
				break;
			case R.id.radioTask:// 任务
				viewPager.setCurrentItem(2, false);
				break;
			case R.id.radioSelf:// 自己
				viewPager.setCurrentItem(3, false);
				break;
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press counts; holding the key repeats it with a higher count, which would
		// otherwise open more dialogs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			new MessageDialog(this, "温馨提示", "确定要退出本程序吗？", "确定", "取消",new IDailog() {

				@Override
				public void confirm() {
					MainActivity.this.finish();
					
				}
			}).show();
			// The back press is consumed, so the activity closes only from the dialog's confirm.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
