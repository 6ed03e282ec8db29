/*
 * show puts the three texts in the fragment arguments, stores the callback on the instance and
 * adds the dialog. onCreate picks the style, onCreateView inflates and wires the click handler,
 * and onStart docks the window at the bottom. A click then runs share, which reads the arguments
 * back, builds a plain-text SEND intent aimed at one app or at the chooser, and reports the
 * outcome once the panel is dismissed.
 */
package com.dorrivex.NoreKingdom.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.NoreKingdom.R;

/**
 * 底部弹出的分享面板（QQ、微信、取消）。
 * There is no share SDK in the app: both buttons share the title, content and url as plain text
 * through the system share sheet (straight to QQ or WeChat when installed), then close the panel
 * and report the chosen channel to the callback's onCallBackSuccess ("QQ" or "WeChat").
 */
public class SharePopupFragment extends DialogFragment {
	public static final String TAG = "SharePopupFragment";
	public static final String CHANNEL_QQ = "QQ";
	public static final String CHANNEL_WECHAT = "WeChat";

	private static final String TITLE = "title";
	private static final String CONTENT = "content";
	private static final String URL = "url";
	private static final String PACKAGE_QQ = "com.tencent.mobileqq";
	private static final String PACKAGE_WECHAT = "com.tencent.mm";

	/** Not kept across re-creation of the fragment; a re-created panel shares without reporting. */
	private SOAPUtils.StringCallBack callBack;

	/**
	 * 显示分享面板
	 *
	 * @param callBack
	 *            分享发出后回调，可以为null
	 */
	public static void show(FragmentManager manager, String title, String content, String url,
			SOAPUtils.StringCallBack callBack) {
		SharePopupFragment fragment = new SharePopupFragment();
		Bundle args = new Bundle();
		args.putString(TITLE, title);
		args.putString(CONTENT, content);
		args.putString(URL, url);
		fragment.setArguments(args);
		// Must be assigned before show, because share reads this field only after a click.
		fragment.callBack = callBack;
		fragment.show(manager, TAG);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// STYLE_NO_TITLE removes the dialog's title bar, and the theme comes from MyDialogTheme.
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialogTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_share, container, false);
		// Binds the @OnClick method to imageQQ, imageWecaht and textCancel in view_share; without
		// this call the buttons do nothing.
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// 面板贴在屏幕底部，宽度占满
		Window window = getDialog() == null ? null : getDialog().getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		}
	}

	@OnClick({ R.id.imageQQ, R.id.imageWecaht, R.id.textCancel })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imageQQ:
			share(PACKAGE_QQ, CHANNEL_QQ);
			break;
		case R.id.imageWecaht:
			share(PACKAGE_WECHAT, CHANNEL_WECHAT);
			break;
		case R.id.textCancel:
			dismiss();
			break;
		}
	}

	private void share(String packageName, String channel) {
		// With no arguments, an empty bundle makes all three texts null, and makeText skips null
		// texts.
		Bundle args = getArguments() == null ? new Bundle() : getArguments();
		String title = args.getString(TITLE);
		String content = args.getString(CONTENT);
		String url = args.getString(URL);

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// The title goes into both the subject and title extras, so a receiver reading either one
		// gets it.
		intent.putExtra(Intent.EXTRA_TITLE, title);
		intent.putExtra(Intent.EXTRA_TEXT, makeText(title, content, url));

		// 装了对应的应用就直接分享过去，否则让用户从系统分享列表里选
		intent.setPackage(packageName);
		Intent target = intent;
		// resolveActivity returns null when the app is not installed or has no activity for
		// text/plain SEND. The package is then cleared and a chooser headed by the title is shown.
		if (getActivity().getPackageManager().resolveActivity(intent, 0) == null) {
			intent.setPackage(null);
			target = Intent.createChooser(intent, title);
		}

		try {
			startActivity(target);
		} catch (ActivityNotFoundException e) {
			// Reached when not even the chooser can start. The panel closes and the failure
			// message goes to the callback.
			dismissAllowingStateLoss();
			if (callBack != null) {
				callBack.onCallBackFailure("没有可以分享的应用");
			}
			return;
		}
		// Success is reported as soon as the share activity has started, not when the message is
		// actually sent. dismissAllowingStateLoss avoids an exception if the state has already
		// been saved.
		dismissAllowingStateLoss();
		if (callBack != null) {
			callBack.onCallBackSuccess(channel);
		}
	}

	/**
	 * 分享的文字：标题、内容、链接各占一行，空的部分跳过
	 */
	private static String makeText(String title, String content, String url) {
		// For example, title "A", content "" and url "u" give "A\nu".
		StringBuilder text = new StringBuilder();
		for (String part : new String[] { title, content, url }) {
			if (!TextUtils.isEmpty(part)) {
				if (text.length() > 0) {
					text.append('\n');
				}
				text.append(part);
			}
		}
		return text.toString();
	}
}
