/*
 * Shows the description passed in its arguments under "describe" in one text view;
 * LibrayInfoActivity's pager creates it with that bundle.
 */
package com.dorrivex.NoreKingdom.views.library.LibraryInfo;

import android.os.Bundle;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseFragment;

/**
 * 数字图书馆  描述
 */
public class LibraryDescribeFragment extends BaseFragment {
	
	@ViewInject(R.id.textContent)
	private TextView textContent;
	@Override
	public int getContentView() {
		return R.layout.fragment_library_describe;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The fragment must be created with arguments; if none were set, getArguments() returns
		// null and this line throws.
		String describe = getArguments().getString("describe");
		textContent.setText(describe);
	}
}
