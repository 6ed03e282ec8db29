/*
 * Base for every screen hosted by BaseActivity: a subclass names its content layout, may swap the
 * title bar layout, and gets helpers for the title bar and for starting new hosted screens.
 * BaseActivity inflates the title bar and then calls initTitle, which finds the back, title,
 * image-menu and text-menu views and keeps them in fields. Every setter afterwards checks those
 * fields for null, so a title layout that lacks a view just makes its setters do nothing. The
 * startIntent overloads pack the target fragment class, a title and an id into extras that
 * BaseActivity reads back.
 */
package com.dorrivex.NoreKingdom.base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.dorrivex.NoreKingdom.R;

public abstract class BaseFragment extends Fragment {

	/********************************* 标题栏布局 ******************************************/
	private TextView titleText;// 标题
	private ImageView imageMenu;// 右上角图片按钮
	private TextView textMenu;// 右上角文字按钮
	private ImageView backButton;// 返回按钮

	/********************************* 自定义内容和标题栏布局 ******************************************/

	public abstract int getContentView();

	/**
	 * Subclasses override this to use their own title bar layout; initTitle then binds whichever
	 * of the known ids that layout contains.
	 */
	public int getCustomTitle() {
		return R.layout.view_title;
	}

	private static SharedPreferences sharedPreferences;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 初始化控件
		ViewUtils.inject(BaseFragment.this, getView());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with no parent returns the layout's root unattached, and the fragment manager
		// then adds it to the container.
		View contentView = inflater.inflate(getContentView(), null);
		return contentView;
	}

	public void hideAllTitleView() {
		// Uses GONE so the hidden views free their space, unlike hideBackButton and
		// hideMenuButton, which use INVISIBLE.
		if (backButton != null) {
			backButton.setVisibility(View.GONE);
		}

		if (titleText != null) {
			titleText.setVisibility(View.GONE);
		}

		if (textMenu != null) {
			textMenu.setVisibility(View.GONE);
		}

		if (imageMenu != null) {
			imageMenu.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化标题栏控件
	 */
	public void initTitle(FragmentActivity fragmentActivity, View parent) {
		// 返回按钮
		try {
			backButton = (ImageView) parent.findViewById(R.id.image_title_back);
			if (null != backButton) {
				backButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The default back action closes the whole host activity; setBackButton
						// replaces this listener.
						getActivity().finish();
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 标题头
		try {
			titleText = (TextView) parent.findViewById(R.id.text_title_content);
			Bundle arguments = getArguments();
			if (null != titleText && null != arguments) {
				// A String title wins. When the key holds an int, getString yields null and the
				// resource id is read instead, with -1 meaning none was given. For example,
				// startIntent(null, -1, X) puts no title, so the layout's own text stays.
				String string = arguments.getString(BaseActivity.TITLE);
				if (TextUtils.isEmpty(string)) {
					int intData = arguments.getInt(BaseActivity.TITLE, -1);
					if (intData != -1) {
						titleText.setText(intData);
					}
				} else {
					titleText.setText(string);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// 右上角图片按钮
		try {
			imageMenu = (ImageView) parent.findViewById(R.id.image_title_menu);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 右上角文字按钮
		try {
			textMenu = (TextView) parent.findViewById(R.id.text_title_menu);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建一个ImageView按钮带有按钮图标
	 * 
	 * @param src
	 *            图标
	 * @param listener
	 *            事件监听器
	 */
	public void setBackButton(int src, OnClickListener listener) {
		if (null != backButton) {
			// Makes the button visible again, undoing hideAllTitleView or hideBackButton.
			backButton.setVisibility(View.VISIBLE);
			backButton.setImageResource(src);
			backButton.setOnClickListener(listener);
		}
	}

	/**
	 * 创建一个ImageView按钮
	 * 
	 * @param resId
	 *            图标ID
	 * @param listener
	 *            监听
	 */
	public void setImageMenuButton(int resId, OnClickListener listener) {
		if (null != imageMenu) {
			imageMenu.setVisibility(View.VISIBLE);
			imageMenu.setImageResource(resId);
			imageMenu.setOnClickListener(listener);
		}
	}

	/**
	 * 创建一个TextView按钮
	 * 
	 * @param resId
	 *            文字Id
	 * @param listener
	 *            事件监听
	 */
	public void setTextMenuButton(int resId, OnClickListener listener) {
		if (null != textMenu) {
			textMenu.setVisibility(View.VISIBLE);
			textMenu.setText(resId);
			textMenu.setOnClickListener(listener);
		}
	}

	/***
	 * 创建一个TextView按钮
	 * 
	 * @param text
	 *            按钮文字
	 * @param listener
	 *            事件监听
	 */
	public void setTextMenuButton(String text, OnClickListener listener) {
		if (null != textMenu) {
			textMenu.setVisibility(View.VISIBLE);
			textMenu.setText(text);
			textMenu.setOnClickListener(listener);
		}
	}

	/**
	 * 隐藏返回按钮
	 **/
	public void hideBackButton() {
		if (null != backButton) {
			backButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 隐藏右上角一个ImageView按钮
	 * */
	public void hideMenuButton() {
		if (null != imageMenu) {
			imageMenu.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 启动新的Activity
	 * 
	 * @param data
	 *            额外参数
	 * @param titleResId
	 *            标题
	 * @param mClass
	 *            新的Fragment
	 */
	public void startIntent(String data, int titleResId, Class<? extends BaseFragment> mClass) {
		Intent mIntent = new Intent(getActivity(), BaseActivity.class);
		// Zero or negative ids mean no title, as the -1 passed by the shorter overloads shows.
		if (titleResId > 0) {
			mIntent.putExtra(BaseActivity.TITLE, titleResId);
		}
		if (!TextUtils.isEmpty(data)) {
			mIntent.putExtra(BaseActivity.ID, data);
		}
		// BaseActivity reads this Class back through getSerializableExtra to instantiate the
		// fragment.
		mIntent.putExtra(BaseActivity.FRAGMENT, mClass);
		startActivity(mIntent);
	}

	/**
	 * 启动新的Activity
	 * 
	 * @param data
	 *            传递的数据
	 * @param title
	 *            标题
	 * @param mClass
	 *            新的Fragment
	 */
	public void startIntent(String data, String title, Class<? extends BaseFragment> mClass) {
		Intent mIntent = new Intent(getActivity(), BaseActivity.class);
		if (!TextUtils.isEmpty(title)) {
			mIntent.putExtra(BaseActivity.TITLE, title);
		}

		if (!TextUtils.isEmpty(data)) {
			mIntent.putExtra(BaseActivity.ID, data);
		}

		mIntent.putExtra(BaseActivity.FRAGMENT, mClass);
		startActivity(mIntent);
	}

	/**
	 * 启动新的Activity
	 * 
	 * @param data
	 *            数据
	 * @param mClass
	 *            新的Fragmetn
	 */
	public void startIntent(String data, Class<? extends BaseFragment> mClass) {
		startIntent(data, -1, mClass);
	}

	/**
	 * 启动一个新的Activity
	 * 
	 * @param mClass
	 *            新的fragment
	 */
	public void startIntent(Class<? extends BaseFragment> mClass) {
		startIntent(null, -1, mClass);
	}

	/**
	 * 启动带返回数据的新的Activity
	 * 
	 * @param mClass
	 *            新的fragment
	 * @param requestCode
	 *            请求的ID
	 */
	public void startIntent(Class<? extends BaseFragment> mClass, int requestCode) {
		// -1 means no title; this overload never sends an ID extra.
		startIntent(-1, mClass, requestCode);
	}

	/**
	 * 启动带返回数据的新的Activity
	 * 
	 * @param title
	 *            标题
	 * @param mClass
	 *            新的fragment
	 * @param requestCode
	 *            请求的ID
	 */
	public void startIntent(int title, Class<? extends BaseFragment> mClass, int requestCode) {
		Intent mIntent = new Intent(getActivity(), BaseActivity.class);
		if (title > 0) {
			mIntent.putExtra(BaseActivity.TITLE, title);
		}
		mIntent.putExtra(BaseActivity.FRAGMENT, mClass);
		startActivityForResult(mIntent, requestCode);
	}

	/**
	 * 设置标题
	 * 
	 * @param resid
	 *            文字Id
	 */
	public void setTitle(int resid) {
		if (null != titleText) {
			// Showing the view first undoes an earlier hideAllTitleView.
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(resid);
		}
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 *            文字
	 */
	public void setTitle(CharSequence title) {
		if (null != titleText) {
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(title);
		}
	}

	/**
	 * 得到标题
	 */
	public String getTitle() {
		// Null until initTitle has run, or when the title layout has no title view.
		return (titleText != null) ? titleText.getText().toString() : null;
	}

	public BaseActivity getBaseActivity() {
		// The cast holds only while the fragment sits in a BaseActivity.
		return (BaseActivity) super.getActivity();
	}

	/**
	 * 取得所属Activity的Intent，避免空指针错误
	 */
	public Intent getIntent() {
		Intent intent;
		try {
			// When the fragment is detached, getActivity() returns null and the call throws, so an
			// empty Intent is returned instead.
			intent = getActivity().getIntent();
		} catch (Exception e) {
			intent = new Intent();
		}
		return intent;
	}

	public void refreshTitleView() {
		((BaseActivity) getActivity()).refreshTitleView(BaseFragment.this);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			// Show and hide transactions do not pause or resume a fragment, so the lifecycle hooks
			// are called by hand to let subclasses react to being hidden or shown.
			onPause();
		} else {
			onResume();
		}
	}

}
