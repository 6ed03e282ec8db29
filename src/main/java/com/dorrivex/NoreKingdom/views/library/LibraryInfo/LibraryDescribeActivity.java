/*
 * A fragment, despite its name, that shows a book description in one text view. The text arrives
 * only through ILibray's setArray. The getTop hooks return -1, an empty array and null.
 */
package com.dorrivex.NoreKingdom.views.library.LibraryInfo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.BaseActivity.BaseFragment;
import com.dorrivex.NoreKingdom.Interface.ILibray;
import com.dorrivex.NoreKingdom.R;

/**
 * 数字图书馆  描述
 */
public class LibraryDescribeActivity extends BaseFragment implements ILibray{
	@ViewInject(R.id.textContent)
	TextView  textDescribe;
	@Override
	protected int getContentView() {
		return R.layout.fragment_library_describe;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		
	}

	@Override
	protected int getTopView() {
		return -1;
	}

	@Override
	protected String[] getTopContent() {
		return new String[0];
	}

	@Override
	protected View.OnClickListener getTopClickListener() {
		return null;
	}
	@Override
	public void setArray(String describe, String libraryid) {
		System.out.println("describe==="+describe);
		// textDescribe must already be injected, so this may only be called after the view has
		// been created.
		textDescribe.setText(describe);
	}

}
