/*
 * Upload-work screen that gives BaseActivity its layout, top bar id, top texts and a listener that
 * finishes the activity when the left top item is clicked.
 */
package com.dorrivex.NoreKingdom.views.account.Production;

import android.view.View;

import com.dorrivex.NoreKingdom.BaseActivity.BaseActivity;
import com.dorrivex.NoreKingdom.R;

public class PostProductionActivity extends BaseActivity {

	@Override
	protected View.OnClickListener getTopClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v==mTopleft){
					finish();
				}
			}
		};
	}

	@Override
	protected int getContentView() {
		return R.layout.postproduction_activity;
	}

	@Override
	protected int getTopView() {
		return R.id.user_postprodrctiontop;
	}

	@Override
	protected String[] getTopContent() {
		// Of the three entries, only the middle one has text.
		return new String[]{"","上传作品",""};
	}

}
