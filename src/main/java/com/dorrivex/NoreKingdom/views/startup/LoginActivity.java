/*
 * Logs a user in with a username and password, then signs the same user into a chat service before
 * opening MainActivity. A tap on the login button checks both fields, calls SOAPUtils.login, and
 * saves the username, the uid and, if remember is ticked, the password to shared preferences.
 * queryEasemob then looks up the user's chat ID: a usable ID goes straight to login, and otherwise
 * register creates an account and then logs in. A failure in the server login, chat registration
 * or chat login cancels the progress dialog and shows a message dialog, so only a full success
 * reaches gotoMainActivity. On first launch the welcome screen opens first, and this screen closes
 * unless that screen returns RESULT_OK.
 */
package com.dorrivex.NoreKingdom.views.startup;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.NoreKingdom.BaseActivity.BaseActivity;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.utils.ContextHelper;
import com.dorrivex.NoreKingdom.utils.EMChatHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.utils.UserData;
import com.dorrivex.NoreKingdom.views.MainActivity;
import com.dorrivex.NoreKingdom.widget.CustomProgressDialog;
import com.dorrivex.NoreKingdom.widget.MessageDialog;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity{
	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	public static final String UID = "uid";
	/**
	 * register and login both use this one fixed password for every chat account, so the two calls
	 * must pass the same value.
	 */
	public static final String EMCHAT_PASSWORD = "111111";
	@ViewInject(R.id.editUsername)
	private EditText editUsername;
	@ViewInject(R.id.editPassword)
	private EditText editPassword;
	@ViewInject(R.id.remember)
	private CheckBox remember;
	/**
	 * initView creates this dialog, so onClick relies on initView having run. It is shown when a
	 * login starts and cancelled on each failure and when leaving for MainActivity.
	 */
	private CustomProgressDialog progressDialog;

	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);

		// A missing isFirst key counts as a first launch. The welcome screen starts for a result
		// with request code 1024, and onActivityResult checks that code before it clears the flag.
		SharedPreferences sp = ContextHelper.getSharedPreferences();
		boolean isFirst = sp.getBoolean("isFirst", true);
		if (isFirst) {
			Intent intent = new Intent(this, WelcomeActivity.class);
			startActivityForResult(intent, 1024);
		}

		// Fills the fields from the last successful login. A password is saved only if remember
		// was ticked at that time, so the checkbox shows whether one was found.
		editUsername.setText(sp.getString(USERNAME, null));
		String password = sp.getString(PASSWORD, null);
		if (!TextUtils.isEmpty(password)) {
			editPassword.setText(password);
		}
		remember.setChecked(!TextUtils.isEmpty(password));

		progressDialog = CustomProgressDialog.createDialog(this);
	}

	@Override
	protected int getContentView() {
		return R.layout.login_activity;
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

	@OnClick(value = { R.id.register, R.id.searchPass, R.id.longinnext })
	public void onClick(View view) throws Exception {
		Intent intent;
		switch (view.getId()) {
		case R.id.register:
			intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.searchPass:
			intent = new Intent(this, SearchPassActivity.class);
			startActivity(intent);
			break;
		case R.id.longinnext:
			final String username = editUsername.getText().toString();
			final String password = editPassword.getText().toString();
			if (TextUtils.isEmpty(username)) {
				Toast.makeText(this, R.string.toast_username_space,
						Toast.LENGTH_SHORT).show();
				break;
			}
			if (TextUtils.isEmpty(password)) {
				Toast.makeText(this, R.string.toast_password_space,
						Toast.LENGTH_SHORT).show();
				break;
			}

			progressDialog.show();
			SOAPUtils.login(username, password, new SOAPUtils.ObjectCallBack(this, false) {
				@Override
				public void onCallBackSuccess(JSONObject result) {
					// The uid goes into preferences and UserData before queryEasemob runs, because
					// register builds the default chat ID from UserData's uid.
					final String uid = result.optString("uid");

					SharedPreferences sp = ContextHelper
							.getSharedPreferences();
					SharedPreferences.Editor edit = sp.edit();
					edit.putString(USERNAME, username);
					// Unticking remember deletes any saved password, so the next launch shows an
					// empty password field and an unticked box.
					if (remember.isChecked()) {
						edit.putString(PASSWORD, password);
					} else {
						edit.remove(PASSWORD);
					}
					edit.putString(UID, uid);
					// commit writes synchronously, so the values are stored before the chat steps
					// begin.
					edit.commit();

					UserData.getUserData().uid = uid;
					queryEasemob();
				}

				@Override
				public void onCallBackFailure(String message) {
					super.onCallBackFailure(message);
					progressDialog.cancel();
					MessageDialog messageDialog = new MessageDialog(LoginActivity.this, "温馨提示", message, "确定", null, null);
					messageDialog.show();
				}
			});
			break;
		default:
			break;
		}
	}

	private void queryEasemob() {
		SOAPUtils.queryEasemob(new SOAPUtils.ObjectCallBack(LoginActivity.this, false) {
			@Override
			public void onCallBackSuccess(JSONObject result) {
				String huanxinId = result.optString("huanxinId");
				// An empty ID, the literal text null, or an ID without the deyuedu prefix counts
				// as having no chat account. For example, uid 42 with huanxinId null leads
				// register to create deyuedu42.
				if (TextUtils.isEmpty(huanxinId) || "null".equals(huanxinId)
						|| !huanxinId.startsWith("deyuedu")) {
					register(null);
				} else {
					login(huanxinId);
				}
			}

			@Override
			public void onCallBackFailure(String message) {
				super.onCallBackFailure(message);
				// If the lookup fails, the code also registers, so the chat chain continues.
				register(null);
			}
		});
	}

	private void register(String huanxinId) {
		// queryEasemob always passes null, so the ID becomes deyuedu plus the uid saved during
		// login. A non-empty argument is used unchanged.
		final String finalHuanxinId = TextUtils.isEmpty(huanxinId) ? "deyuedu"
				+ UserData.getUserData().uid : huanxinId;
		EMChatHelper.register(finalHuanxinId, EMCHAT_PASSWORD,
				new SOAPUtils.StringCallBack(this) {
					@Override
					public void onCallBackSuccess(String result) {
						// A new chat account is logged into at once, with the same ID and the
						// fixed password.
						login(finalHuanxinId);
					}

					@Override
					public void onCallBackFailure(String message) {
						progressDialog.cancel();
						MessageDialog messageDialog = new MessageDialog(LoginActivity.this, "温馨提示", "注册环信帐号失败", "确定", null, null);
						messageDialog.show();
					}
				});
	}

	/**
	 * Signs in to the chat service. The chat ID is stored in UserData and the main screen opened
	 * only on success.
	 */
	public void login(final String huanxinId) {
		EMChatHelper.login(this, huanxinId, EMCHAT_PASSWORD,
				new SOAPUtils.StringCallBack(this) {
					@Override
					public void onCallBackSuccess(String result) {
						UserData.getUserData().huanxinId = huanxinId;
						gotoMainActivity();
					}

					@Override
					public void onCallBackFailure(String message) {
						progressDialog.cancel();
						MessageDialog messageDialog = new MessageDialog(LoginActivity.this, "温馨提示", message, "确定", null, null);
						messageDialog.show();
					}
				});
	}

	/**
	 * finish takes the login screen off the back stack, so Back from MainActivity does not return
	 * here.
	 */
	public void gotoMainActivity() {
		if (progressDialog != null) {
			progressDialog.cancel();
		}
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other outcome closes the login screen too, including backing out of the welcome
		// screen. isFirst stays true, so the welcome screen shows again on the next launch.
		if (resultCode == Activity.RESULT_OK && requestCode == 1024) {
			SharedPreferences sp = ContextHelper.getSharedPreferences();
			SharedPreferences.Editor edit = sp.edit();
			edit.putBoolean("isFirst", false);
			edit.commit();
		} else {
			finish();
		}
	}
}
