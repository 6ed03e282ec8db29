/*
 * A BaseActivity subclass whose four hooks return 0, 0, an empty array and null; it adds no views
 * or behaviour of its own.
 */
package com.dorrivex.NoreKingdom.views.library.LibraryInfo;

import android.view.View;

import com.dorrivex.NoreKingdom.BaseActivity.BaseActivity;

/**
 * 数字图书馆译者详细信息
 */
public class TwitterlatorActivity extends BaseActivity {

	@Override
	protected int getContentView() {
		return 0;
	}

	@Override
	protected int getTopView() {
		return 0;
	}

	@Override
	protected String[] getTopContent() {
		return new String[0];
	}

	@Override
	protected View.OnClickListener getTopClickListener() {
		return null;
	}

}
