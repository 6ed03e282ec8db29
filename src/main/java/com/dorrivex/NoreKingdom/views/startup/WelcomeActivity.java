package com.dorrivex.NoreKingdom.views.startup;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.NoreKingdom.BaseActivity.BaseActivity;
import com.dorrivex.NoreKingdom.R;

/**
 * 欢迎页: shown once on first run, started by LoginActivity for result 1024. Only finishing the
 * last page returns RESULT_OK; leaving with the back key returns no result and LoginActivity
 * closes too.
 */
public class WelcomeActivity extends BaseActivity {
	/**
	 * 引导页图片,按显示顺序
	 */
	private static final int IMAGES[] = { R.drawable.welcome1, R.drawable.welcome2, R.drawable.welcome3 };

	@ViewInject(R.id.viewPager)
	private ViewPager viewPager;
	@ViewInject(R.id.imageExperience)
	private ImageView imageExperience;// 立即体验, only shown on the last page

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		viewPager.setAdapter(new WelcomePagerAdapter());
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				refreshExperience(position);
			}
		});
		// onPageSelected fires only when the page changes, so the button's state for the starting
		// page is set here.
		refreshExperience(viewPager.getCurrentItem());
	}

	private void refreshExperience(int position) {
		// The null check means a layout without imageExperience still works; then only a tap on
		// the last image finishes the guide.
		if (imageExperience != null) {
			// With the three images, the button shows only at position 2.
			imageExperience.setVisibility(position == IMAGES.length - 1 ? View.VISIBLE : View.GONE);
		}
	}

	@OnClick(R.id.imageExperience)
	public void onClick(View view) {
		finishWelcome();
	}

	/**
	 * RESULT_OK tells LoginActivity the guide was read, so it is not shown again.
	 */
	private void finishWelcome() {
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_welcome;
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

	/**
	 * One full-screen image per page; a tap moves to the next page, and a tap on the last page
	 * finishes the guide like the experience button.
	 */
	private class WelcomePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return IMAGES.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Each page keeps its own final position, so its tap listener knows whether it is the
			// last page.
			ImageView imageView = new ImageView(WelcomeActivity.this);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageResource(IMAGES[position]);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (position < IMAGES.length - 1) {
						viewPager.setCurrentItem(position + 1);
					} else {
						finishWelcome();
					}
				}
			});
			// The view is added and returned as the page object itself, which is why
			// isViewFromObject can compare with ==.
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// object is the ImageView that instantiateItem returned for this page.
			container.removeView((View) object);
		}
	}
}
