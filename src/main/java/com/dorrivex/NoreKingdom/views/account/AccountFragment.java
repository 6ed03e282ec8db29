/*
 * Shows the user's profile summary and opens the account's other screens. The profile is requested
 * through SOAPUtils.personal on creation and again on each pull to refresh, and both the success
 * and failure callbacks stop the refresh spinner. Most taps start BaseActivity with a "fragment"
 * extra that names the fragment class to host. Signing in and changing the avatar are handled on
 * this screen: an avatar picked in ChangeAvatarFragment is uploaded as soon as its result arrives.
 */
package com.dorrivex.NoreKingdom.views.account;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.NoreKingdom.Interface.IDailog;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseActivity;
import com.dorrivex.NoreKingdom.base.BaseFragment;
import com.dorrivex.NoreKingdom.utils.ImageLoaderHelper;
import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.utils.UserData;
import com.dorrivex.NoreKingdom.views.account.Data.MyUserData;
import com.dorrivex.NoreKingdom.views.account.MyGroup.GroupFragment;
import com.dorrivex.NoreKingdom.views.account.NoerbiActivity.NoerbiFragment;
import com.dorrivex.NoreKingdom.views.account.Order.OrderFragment;
import com.dorrivex.NoreKingdom.views.account.Packsack.PacksackFragment;
import com.dorrivex.NoreKingdom.views.account.SystemSet.SystemFragment;
import com.dorrivex.NoreKingdom.views.function.Ranking.RankingFragment;
import com.dorrivex.NoreKingdom.widget.MessageDialog;
import com.dorrivex.NoreKingdom.widget.UserSignin;

import java.io.File;

import org.json.JSONObject;

public class AccountFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

	@ViewInject(R.id.username)
	private TextView username;// 用户姓名
	@ViewInject(R.id.gold)
	private TextView gold;// 首页的黄金币个数
	@ViewInject(R.id.grade)
	private TextView grade;// 首页的等级
	@ViewInject(R.id.add)
	private TextView add;// 首页省份
	@ViewInject(R.id.integral)
	private TextView integral;// 积分
	@ViewInject(R.id.empiricalvalue)
	private TextView empiricalvalue;// 经验值
	@ViewInject(R.id.imageAvatar)
	private NetworkImageView imageAvatar;// 头像
	@ViewInject(R.id.swipeRefreshLayout)
	private SwipeRefreshLayout swipeRefreshLayout;// 刷新组件

	@Override
	public int getContentView() {
		return R.layout.usermy_activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The refresh listener is attached after this first request, and onRefresh repeats the
		// same call.
		loadData();

		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeResources(R.color.theme);
	}

	private void loadData() {
		SOAPUtils.personal(new SOAPUtils.ObjectCallBack(getActivity(), false) {

			@Override
			public void onCallBackSuccess(JSONObject result) {
				System.out.println("AccountFragment.onCallBackSuccess ==>result = " + result);
				MyUserData userData = JSONHelper.toObject(MyUserData.class, result);
				// Stops the refresh spinner once data arrives; onCallBackFailure stops it too.
				swipeRefreshLayout.setRefreshing(false);
				initUI(userData);
			}

			@Override
			public void onCallBackFailure(String message) {
				super.onCallBackFailure(message);
				swipeRefreshLayout.setRefreshing(false);
			}
		});

	}

	private void initUI(MyUserData userData) {
		// A null result leaves every view showing its previous values.
		if (userData != null) {
			// 用户名
			username.setText(userData.username);
			// 地区
			add.setText(userData.address);
			// 等级
			grade.setText("LV" + userData.grade);
			// 黄金币
			gold.setText(userData.gold);
			// 积分
			integral.setText(userData.integral);
			// 经验值
			empiricalvalue.setText(userData.empiricalvalue);
			// 头像
			imageAvatar.setDefaultImageResId(R.drawable.nophoto);
			imageAvatar.setImageUrl(userData.headimage, ImageLoaderHelper.getInstance());
		}
	}

	@OnClick({ R.id.myinfo, R.id.noerbi, R.id.sing, R.id.layoutIntegral, R.id.packsack, R.id.group, R.id.production, R.id.order, R.id.seting, R.id.textRanking, R.id.imageAvatar })
	public void onClick(View view) {
		// One intent serves every navigation case; sign-in and avatar return before startActivity
		// because they stay on this screen.
		Intent intent = new Intent(getActivity(), BaseActivity.class);
		switch (view.getId()) {
		case R.id.myinfo:// 账户管理
			intent.putExtra("fragment", AccountDetailFragment.class);
			break;
		case R.id.noerbi:// noerbi设备
			intent.putExtra("fragment", NoerbiFragment.class);
			break;
		case R.id.sing:// 签到
			sign();
			return;
		case R.id.layoutIntegral:// 积分
			intent.putExtra("fragment", IntegralFragment.class);
			break;
		case R.id.packsack:// 背包
			intent.putExtra("fragment", PacksackFragment.class);
			break;
		case R.id.group:// 群组
			intent.putExtra("fragment", GroupFragment.class);
			break;
		case R.id.production:// 我的创作
			intent.putExtra("fragment", MyStotyFragment.class);
			break;
		case R.id.order:// 订单
			intent.putExtra("fragment", OrderFragment.class);
			break;
		case R.id.textRanking:// 成绩排名
			intent.putExtra("fragment", RankingFragment.class);
			break;
		case R.id.seting:// 系统设置
			intent.putExtra("fragment", SystemFragment.class);
			break;
		case R.id.imageAvatar:// 头像
			showAvatarDialog();
			return;
		default:
			break;
		}
		startActivity(intent);
	}

	/**
	 * 签到
	 */
	private void sign() {
		// isSign on the shared UserData is set only after the server reports success, so once set
		// no further request is sent and the "already signed" dialog appears instead.
		if (UserData.getUserData().isSign) {
			new UserSignin(getActivity(), "温馨提醒", "已签到", "确定", null)
					.showDialog();
		} else {
			SOAPUtils.signin(new SOAPUtils.StringCallBack(getActivity()) {

				@Override
				public void onCallBackSuccess(String result) {
					UserData.getUserData().isSign = true;
					// The dialog shows the server's result string as its message.
					new UserSignin(getActivity(), "温馨提醒", result, "确定", null)
							.showDialog();
				}
			});
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showAvatarDialog() {
		// The chosen item index goes to ChangeAvatarFragment as the "which" extra with request
		// code 0x0400, the same flow AccountDetailFragment uses.
		new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("选取图片").setItems(R.array.avatar, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(getActivity(), BaseActivity.class);
				intent.putExtra("fragment", ChangeAvatarFragment.class);
				intent.putExtra("which", which);
				startActivityForResult(intent, 0x0400);
			}
		}).setNegativeButton("取消", null).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK)
			return;

		switch (requestCode) {
		case 0x0400:
			// Unlike the detail screen, the returned file path is uploaded at once rather than
			// waiting for a save.
			String avatar = data.getStringExtra("avatar");
			saveAvatarImage(avatar);
			break;
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	private void saveAvatarImage(final String avatar) {
		// avatar is final so the callback and the dialog below can decode the same file.
		File avatarFile = new File(avatar);
		SOAPUtils.myposthead(avatarFile, new SOAPUtils.ObjectCallBack(getActivity()) {

			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onCallBackSuccess(JSONObject result) {
				MessageDialog messageDialog = new MessageDialog(getActivity(), "温馨提示", "保存成功",
						"确定", null, new IDailog() {
					@Override
					public void confirm() {
						// The preview changes only after the upload succeeds and the user confirms
						// the success dialog.
						Bitmap bitmap = BitmapFactory.decodeFile(avatar);
						imageAvatar.setImageBitmap(bitmap);
					}
				});
				messageDialog.show();
			}
		});
	}

	@Override
	public void onRefresh() {
		loadData();
	}
}
