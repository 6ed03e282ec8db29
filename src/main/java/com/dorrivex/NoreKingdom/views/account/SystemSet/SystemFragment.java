/*
 * Settings page that routes four buttons. About fetches a video address and opens it in an outside
 * viewer, while contact and help open their own activities. Re-login removes the stored password
 * and uid, then returns to MainActivity with the "reLogin" extra. Every case except about builds
 * an Intent that is started at the end of onClick.
 */
package com.dorrivex.NoreKingdom.views.account.SystemSet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseFragment;
import com.dorrivex.NoreKingdom.utils.ContextHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.views.MainActivity;

import org.json.JSONObject;

/**
 * 系统设置
 */
public class SystemFragment extends BaseFragment {

	@Override
	public int getContentView() {
		return R.layout.systemset_activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("设置");
	}

	@OnClick({ R.id.about, R.id.relation, R.id.help, R.id.longinnext })
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case R.id.about:// 关于
				initAbout();
				// Returns early because the about case launches its activity from the request
				// callback and leaves intent null.
				return;
			case R.id.relation:// 联系我们
				intent = new Intent(getActivity(), ContactActivity.class);
				break;
			case R.id.help:// 使用帮助
				intent = new Intent(getActivity(), HelpActivity.class);
				break;
			case R.id.longinnext:// 重新登陆
				SharedPreferences sp = ContextHelper.getSharedPreferences();
				SharedPreferences.Editor editor = sp.edit();
				editor.remove("password");
				editor.remove("uid");
				// commit() writes synchronously, so the credentials are gone before MainActivity
				// starts.
				editor.commit();
				intent = new Intent(getActivity(), MainActivity.class);
				// 清除MainActivity以上的所有Activity
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("reLogin", true);
				break;
		}
		startActivity(intent);
	}

	private void initAbout() {
		SOAPUtils.about(new SOAPUtils.ObjectCallBack(getActivity()) {
			@Override
			public void onCallBackSuccess(JSONObject result) {
                // optString gives an empty string when "weburl" is absent.
                String weburl=result.optString("weburl");

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(weburl), "video/*");
				startActivity(intent);

            }
		});
	}
}
