/*
 * Each check reads a view's text or a given string and tests one rule. The activity passed in is
 * used both for the toasts and for the empty-password string resource.
 */
package com.dorrivex.NoreKingdom.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrivex.NoreKingdom.R;

import java.util.regex.Pattern;

/**
 * 表单校验：每个方法校验通过返回 true，不通过时用 Toast 提示原因并返回 false，
 * 因此可以用 && 串起来，在第一个不通过的地方停下。
 */
public class VerifyUtils {
	/** 手机号码：1开头的11位数字 */
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
	public static final int PASSWORD_MIN_LENGTH = 6;
	public static final int PASSWORD_MAX_LENGTH = 16;

	private Activity activity;

	public VerifyUtils(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 校验手机号码（去掉首尾空格后为1开头的11位数字）
	 */
	public boolean checkPhone(EditText editText) {
		String phone = getText(editText);
		if (TextUtils.isEmpty(phone)) {
			showToast("请输入手机号码");
			return false;
		}
		// The text is trimmed first, so " 13800138000 " passes, while ten digits or a number
		// starting with 2 fails.
		if (!PHONE.matcher(phone).matches()) {
			showToast("请输入正确的手机号码");
			return false;
		}
		return true;
	}

	/**
	 * 字符串不为空时返回 true，否则提示 msg
	 */
	public boolean checkFilled(String value, String msg) {
		// Empty means null or "", so a whitespace-only string passed here directly counts as
		// filled. The view overloads trim the text first, so whitespace-only input there fails.
		if (TextUtils.isEmpty(value)) {
			showToast(msg);
			return false;
		}
		return true;
	}

	/**
	 * 输入框（去掉首尾空格后）不为空时返回 true，否则提示 msg
	 */
	public boolean checkFilled(EditText editText, String msg) {
		return checkFilled(getText(editText), msg);
	}

	/**
	 * 文本控件（去掉首尾空格后）不为空时返回 true，否则提示 msg
	 */
	public boolean checkFilled(TextView textView, String msg) {
		return checkFilled(getText(textView), msg);
	}

	/**
	 * 输入框的内容（去掉首尾空格）与 value 相同时返回 true，否则提示 msg
	 */
	public boolean checkEquals(EditText editText, String value, String msg) {
		// The trimmed text is never null, so a null value always fails.
		if (!TextUtils.equals(getText(editText), value)) {
			showToast(msg);
			return false;
		}
		return true;
	}

	/**
	 * 校验密码：不能为空，长度为6到16位
	 */
	public boolean checkPassword(EditText editText) {
		// Unlike the other checks, the password is not trimmed. Three spaces therefore fail on
		// length rather than emptiness, and six spaces pass.
		String password = editText.getText().toString();
		if (TextUtils.isEmpty(password)) {
			showToast(activity.getString(R.string.toast_password_space));
			return false;
		}
		// Counted in chars and inclusive at both ends: 5 fails, 6 and 16 pass, 17 fails.
		if (password.length() < PASSWORD_MIN_LENGTH || password.length() > PASSWORD_MAX_LENGTH) {
			showToast("密码长度为" + PASSWORD_MIN_LENGTH + "-" + PASSWORD_MAX_LENGTH + "位");
			return false;
		}
		return true;
	}

	/**
	 * 两次输入的密码相同时返回 true
	 */
	public boolean checkSamePassword(EditText password, EditText confirmPassword) {
		// This is an exact, untrimmed comparison with no emptiness test, so two empty fields pass;
		// run checkPassword first.
		if (!TextUtils.equals(password.getText().toString(), confirmPassword.getText().toString())) {
			showToast("两次输入的密码不一致");
			return false;
		}
		return true;
	}

	private String getText(TextView textView) {
		CharSequence text = textView.getText();
		return text == null ? "" : text.toString().trim();
	}

	private void showToast(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
