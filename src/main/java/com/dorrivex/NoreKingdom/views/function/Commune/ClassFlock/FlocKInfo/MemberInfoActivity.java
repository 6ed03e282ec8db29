/*
 * Shows one group member's profile. initView reads the member uid from the "id" extra and requests
 * the details through SOAPUtils.memberdetails. On success, it parses the JSON object into
 * MemberInfoData and then runs initUI. initUI fills the avatar and the text views. Until the
 * callback arrives, the views keep whatever the memberinfo_activity layout gives them. The top
 * bar's left view closes the screen.
 */
package com.dorrivex.NoreKingdom.views.function.Commune.ClassFlock.FlocKInfo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.BaseActivity.BaseActivity;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.utils.ImageLoaderHelper;
import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.views.function.Commune.ClassFlock.FlockData.MemberInfoData;

import org.json.JSONObject;

/**
 * 群成员详情界面
 * */
public class MemberInfoActivity extends BaseActivity {

	@ViewInject(R.id.imageAvatar)
	NetworkImageView  imageAvatar;
	@ViewInject(R.id.menberinfo_name)
	TextView menberinfo_name;// 名字
	@ViewInject(R.id.ntegral)
	TextView ntegral;// 积分
	@ViewInject(R.id.empirical)
	TextView empirical;//经验值
	@ViewInject(R.id.noerbi)
	TextView noerbi;//诺币
	@ViewInject(R.id.birthdayinfo)
	TextView birthday;
	@ViewInject(R.id.identityinfo)
	TextView identity;
	@ViewInject(R.id.titleinfo)
	TextView title;
	@ViewInject(R.id.schoolinfo)
	TextView school;
	@ViewInject(R.id.classnameinfo)
	TextView classname;
	@ViewInject(R.id.parentinfo)
	TextView parent;
	@ViewInject(R.id.privilegeinfo)
	TextView privilege;

	/**
	 * The "id" extra that MemberActivity puts in the intent, used as the uid for the details
	 * request.
	 */
	String uid;
	/**
	 * Stays null until the request succeeds; initUI runs only after it is set.
	 */
	MemberInfoData memberInfoData;

	@Override
	protected int getContentView() {
		return R.layout.memberinfo_activity;
	}

	@Override
	protected int getTopView() {
		return  R.id.meberinfo_top;
	}

	@Override
	protected String[] getTopContent() {
		return new String[] { "", "详情", "" };
	}

	@Override
	protected View.OnClickListener getTopClickListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the left top view finishes the screen.
				if (v == mTopleft) {
				finish();
				}
			}
		};
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		uid = getIntent().getStringExtra("id");
		// The request starts as the screen opens; no view is filled until its callback runs.
		SOAPUtils.memberdetails(uid, new SOAPUtils.ObjectCallBack(MemberInfoActivity.this) {

			@Override
			public void onCallBackSuccess(JSONObject result) {
				// The object is parsed before initUI, so initUI only reads a filled
				// MemberInfoData.
				memberInfoData = JSONHelper.toObject(MemberInfoData.class, result);
				initUI();
			}
		});
	}

	private void initUI() {
		// The default image is set first, so the placeholder shows while the avatar loads or when
		// no image URL is given.
		imageAvatar.setDefaultImageResId(R.drawable.nophoto);
		imageAvatar.setImageUrl(memberInfoData.image, ImageLoaderHelper.getInstance());
		menberinfo_name.setText(memberInfoData.name);
		// Each of these three values is joined after its label text; an integral of 120 shows the
		// label followed by 120. A null field would show the text "null".
		ntegral.setText("积分 ："+memberInfoData.integral);
		empirical.setText("经验值："+memberInfoData.experience);
		noerbi.setText("诺币："+memberInfoData.gold);
		// The remaining fields go into their views as they are, without a label.
		birthday.setText(memberInfoData.birthday);
		identity.setText(memberInfoData.identity);
		title.setText(memberInfoData.title);
		school.setText(memberInfoData.school);
		classname.setText(memberInfoData.classesName);
		parent.setText(memberInfoData.parentData);
		privilege.setText(memberInfoData.privilege);
	}
}
