/*
 * Contact-us screen. After the base initView, it requests contact details, maps the JSON to
 * ContactData and writes five labelled lines into the text views. The left top-bar item closes the
 * activity.
 */
package com.dorrivex.NoreKingdom.views.account.SystemSet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.BaseActivity.BaseActivity;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.views.account.Data.ContactData;

import org.json.JSONObject;

/**
 * 联系我们
 */
public class ContactActivity extends BaseActivity {

	@ViewInject(R.id.add)
	TextView add;
	@ViewInject(R.id.phone)
	TextView phone;
	@ViewInject(R.id.fax)
	TextView fax;
	@ViewInject(R.id.zipcode)
	TextView zipcode;
	@ViewInject(R.id.intert)
	TextView intert;
	/**
	 * Null until the request succeeds. initUI is called only from that callback, so it reads a
	 * filled object.
	 */
	ContactData contactData;

	@Override
	protected int getContentView() {
		return R.layout.contact_activity;
	}

	@Override
	protected int getTopView() {
		return R.id.contact_top;
	}

	@Override
	protected String[] getTopContent() {
		return new String[]{"", "联系我们", ""};
	}

	@Override
	protected View.OnClickListener getTopClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the left top item reacts; clicks on other top items do nothing.
				if (v == mTopleft) {
					finish();
				}
			}
		};
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		// Runs after super.initView so the request starts once the base setup is done.
		loadContact();
	}

	private void loadContact() {
		SOAPUtils.contact(new SOAPUtils.ObjectCallBack(this) {
			@Override
			public void onCallBackSuccess(JSONObject result) {
				// Assigned before initUI, which reads every field from this object.
				contactData = JSONHelper.toObject(ContactData.class, result);
                initUI();
			}
		});
	}

    //显示数据
	private void initUI() {
		// Each line is a fixed label plus the field value. For example, a telphone of 123 shows as
		// "电话 ： 123".
		add.setText("地址 ： " + contactData.address);
		phone.setText("电话 ： " + contactData.telphone);
		fax.setText("传真 ： " + contactData.fax);
		zipcode.setText("邮编 ： " + contactData.zipcode);
		intert.setText("网址 ： " + contactData.weburl);
	}
}
