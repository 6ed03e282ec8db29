/*
 * Hosts any BaseFragment subclass named by the Intent. The class comes in the "fragment" extra,
 * the other extras become the fragment's arguments, and the fragment supplies the title bar layout
 * that is inflated above the content. BaseFragment.startIntent builds these Intents, so the key
 * constants here are shared by both sides. Result callbacks are handed on to the hosted fragment.
 */
package com.dorrivex.NoreKingdom.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.lidroid.xutils.ViewUtils;
import com.dorrivex.NoreKingdom.R;

public class BaseActivity extends BaseFragmentActivity {
	public static final String FRAGMENT = "fragment";
	public static final String DATA = "data";
	public static final String ID = "id";
	public static final String TYPE = "type";
	public static final String TITLE = "title";

	public static final int IMAGE = 1;

	/**
	 * The hosted fragment, kept so that activity results can be forwarded to it.
	 */
	private BaseFragment fragment = null;

	private FrameLayout layout_title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_model);

		layout_title = (FrameLayout) findViewById(R.id.layout_title);
		
		try {
			Class<? extends BaseFragment> mClass = null;
			
			// A missing extra gives null here, and the null check below reports it.
			mClass = (Class<? extends BaseFragment>) getIntent().getSerializableExtra(FRAGMENT);

			if (mClass != null) {
				
				// A recreated screen keeps the fragment that was restored with its state, so the
				// views' restored state meets the fragment it belongs to.
				if (savedInstanceState != null) {
					fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
				} else {
					fragment = mClass.newInstance();
					System.out.println("intent = " + getIntent().getExtras());
					// Passing all extras lets the fragment read TITLE and ID through getArguments,
					// which is what BaseFragment.initTitle relies on.
					fragment.setArguments(getIntent().getExtras());
				}
				// Runs before the transaction commits, so the title bar is built while the
				// fragment's own content views do not exist yet.
				refreshTitleView(fragment);

				if (savedInstanceState == null) {
					FragmentManager supportFragmentManager = getSupportFragmentManager();
					FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
					beginTransaction.replace(R.id.layout_content, fragment);
					beginTransaction.commit();
				}

				initialize();
			} else {
				// Only the two reflection exceptions are caught below, so this exception
				// propagates out of onCreate.
				throw new RuntimeException("Not find fragment by Intent");
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	public void refreshTitleView(BaseFragment fragment) {
		// Clearing first lets a fragment call this again to rebuild the bar without stacking old
		// title views.
		layout_title.removeAllViews();
		View titleView = View.inflate(BaseActivity.this, fragment.getCustomTitle(), null);
		layout_title.addView(titleView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		fragment.initTitle(this, titleView);
	}

	protected void initialize() {
		ViewUtils.inject(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (fragment != null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void hideTitleBar() {
		layout_title.setVisibility(View.GONE);
	}

	public void showTitleBar() {
		layout_title.setVisibility(View.VISIBLE);
	}
}
