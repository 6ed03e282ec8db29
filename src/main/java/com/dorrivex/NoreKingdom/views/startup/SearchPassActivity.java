/*
 * Resets a password by phone. postCode checks the number, starts a 120-second countdown on the
 * send button and asks SOAPUtils.verification for a code, keeping the returned code in
 * verification. nextPass checks the number, that a code was fetched, that the typed code matches
 * it and that both new passwords are filled in and equal. It then calls SOAPUtils.lookpassword,
 * and on success the confirm button of a dialog closes the screen.
 */
package com.dorrivex.NoreKingdom.views.startup;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.NoreKingdom.BaseActivity.BaseActivity;
import com.dorrivex.NoreKingdom.Interface.IDailog;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.widget.MessageDialog;

import org.json.JSONObject;

public class SearchPassActivity extends BaseActivity  {
	@ViewInject(R.id.searchcode)
	private EditText searchcode;
	@ViewInject(R.id.searchpass)
	private EditText searchpass;
	@ViewInject(R.id.searchOKpass)
	private EditText searchOKpass;
	@ViewInject(R.id.searchphone)
	private EditText searchphone;
	@ViewInject(R.id.postcode)
	private TextView postcode;
	private String verification;
	
	/**
	 * Seconds left on the countdown. postCode resets it to 120 before each start.
	 */
	private int recLen = 120;

	/**
	 * Each tick lowers recLen, relabels the button and posts itself again a second later. When
	 * recLen reaches zero, the button is enabled again.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (recLen > 0) {
				recLen--;
				postcode.setText("发送验证码（"+ recLen + "秒）");
				handler.sendEmptyMessageDelayed(0, 1000);
			} else {
				postcode.setEnabled(true);
				postcode.setText("发送验证码");
			}
		}
	};

	@Override
	protected int getContentView() {
		return R.layout.searchpass_activity;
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

	@OnClick(value = { R.id.searchreturning, R.id.postcode, R.id.nextPassWrod })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.searchreturning:
			finish();
			break;
		case R.id.postcode:
			postCode();
			break;
		case R.id.nextPassWrod:
			nextPass();
			break;
		}
	}

	/**
	 * The && chain stops at the first check that fails. The typed code must equal the code the
	 * server returned for the last request.
	 */
	private void nextPass() {
		if (verifyUtils.checkPhone(searchphone)
				&& verifyUtils.checkFilled(verification, "请先获取验证码")
				&& verifyUtils.checkFilled(searchcode, "请输入验证码")
				&& verifyUtils.checkEquals(searchcode, verification, "验证码错误")
				&& verifyUtils.checkFilled(searchpass, "请输入密码")
				&& verifyUtils.checkFilled(searchOKpass, "请输入确认密码")
				&& verifyUtils.checkSamePassword(searchpass, searchOKpass)) {
			String username= searchphone.getText().toString();
			String verification = searchcode.getText().toString();
			String password = searchpass.getText().toString();
			String confirmpassword = searchOKpass.getText().toString();
			SOAPUtils.lookpassword(username, verification, password,confirmpassword, new SOAPUtils.ObjectCallBack(this) {
				
				@Override
				public void onCallBackSuccess(JSONObject result) {					
					MessageDialog messageDialog = new MessageDialog(SearchPassActivity.this, "温馨提示", "修改密码成功", "确定", null, new IDailog() {
						
						@Override
						public void confirm() {
							SearchPassActivity.this.finish();
						}
					});
					messageDialog.show();
				}
			});
		}
	}

	private void postCode() {
		if (verifyUtils.checkPhone(searchphone)) {
			recLen=120;
			// Disabling the button before the request blocks another send until the countdown
			// finishes.
			postcode.setEnabled(false);
			handler.sendEmptyMessage(0);
			String username= searchphone.getText().toString();
			int state = 1;
			SOAPUtils.verification(username, state, new SOAPUtils.ObjectCallBack(this) {
				@Override
				public void onCallBackSuccess(JSONObject result) {
					verification = result.optString("verification");
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears pending ticks, so the handler stops posting itself after the screen is destroyed.
		handler.removeMessages(0);
	}
}
