/*
 * Lists the user's payment records and lets the user top up through Alipay. The menu button opens
 * an amount dialog, and a valid amount is formatted and passed to gotoPuyActivity. That method
 * runs the Alipay PayTask on a background thread and maps its result status to a message.
 * Confirming that message reloads the records, and any invalid input reopens the amount dialog
 * through onClick(v).
 */
package com.dorrivex.NoreKingdom.views.account.NoerbiActivity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.Interface.IDailog;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseFragment;
import com.dorrivex.NoreKingdom.bean.NoerbiEntity;
import com.dorrivex.NoreKingdom.utils.ContextHelper;
import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.utils.PayHelper;
import com.dorrivex.NoreKingdom.utils.PayResult;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.views.account.Adapter.NoerbiAdapter;
import com.dorrivex.NoreKingdom.widget.MessageDialog;

import java.text.NumberFormat;
import java.util.ArrayList;

import org.json.JSONArray;

public class NoerbiFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Title and body are both passed to PayHelper.makePayInfo when building the payment request.
	 */
	public static final String PAY_TITLE = "诺币充值";
	public static final String PAY_MESSAGE = "诺币充值";
	@ViewInject(R.id.noerbi_listview)
	private ListView noerbi_listview;
	private NoerbiAdapter noerbiAdapter;
	
	@Override
	public int getContentView() {
		return R.layout.fragment_noerbi;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("我的诺币");
		setTextMenuButton("充值", this);
		
		noerbiAdapter = new NoerbiAdapter(getActivity());
		noerbi_listview.setAdapter(noerbiAdapter);
		loadData();
	}
	
	private void loadData() {
		// The 0 and Integer.MAX_VALUE arguments leave the range unbounded, so every record is
		// fetched in one call and no paging is done.
		SOAPUtils.payrecord(0, Integer.MAX_VALUE, new SOAPUtils.ArrayCallBack(getActivity()) {
			@Override
			public void onCallBackSuccess(JSONArray result) {
				ArrayList<NoerbiEntity> arrayList = JSONHelper.toArray(NoerbiEntity.class, result);
				noerbiAdapter.setData(arrayList);
			}
		});
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onClick(final View v) {
		// The dialog view is inflated fresh on each click, so a reopened dialog always starts with
		// an empty amount field.
		View view = ContextHelper.getInflater().inflate(R.layout.view_puy, null);
		final EditText editText = (EditText) view.findViewById(R.id.editMoney);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
				.setTitle("充值").setView(view).setCancelable(false)
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// Empty or non-numeric text throws NumberFormatException, which falls
							// through to the "enter an amount" dialog below. Zero and negative
							// values skip the if block and reach that same dialog.
							double money = Double.valueOf(editText.getText().toString());
							
							if (money > 0) {
								
								// Each limit message's confirm calls onClick(v) again, reopening
								// the amount dialog for a new entry.
								if (money > 100000000) {
									new MessageDialog(getActivity(), "温馨提示", "最大支付限额：" + "100,000,000元", "确定", null,
											new IDailog() {
												@Override
												public void confirm() {
													NoerbiFragment.this.onClick(v);
												}
											}).show();
									return;
								}
								
								// Catches tiny positive amounts, e.g. 0.005, which pass the > 0
								// check but are below the one-cent minimum.
								if (money < 0.01) {
									new MessageDialog(getActivity(), "温馨提示", "最小支付限额：" + "0.01元", "确定", null,
											new IDailog() {
												@Override
												public void confirm() {
													NoerbiFragment.this.onClick(v);
												}
											}).show();
									return;
								}
								
								// Formatting is locale-dependent, keeps at most two decimals and
								// applies grouping, so 1234.567 becomes "1,234.57" in an English
								// locale. This string is what goes into the payment info.
								NumberFormat format = NumberFormat.getNumberInstance();
								format.setMaximumFractionDigits(2);
								gotoPuyActivity(format.format(money));
								return;
							}
						} catch (NumberFormatException e) {
						}
						
						new MessageDialog(getActivity(), "温馨提示", "请输入支付金额", "确定", null, new IDailog() {
							@Override
							public void confirm() {
								NoerbiFragment.this.onClick(v);
							}
						}).show();
					}
				});
		builder.create().show();
	}
	
	private void gotoPuyActivity(final String puyMoney) {
		new AsyncTask<Void, Void, PayResult>() {
			@Override
			protected PayResult doInBackground(Void... params) {
				PayTask alipay = new PayTask(getActivity());
				String payTask = alipay.pay(PayHelper.makePayInfo(PAY_TITLE, PAY_MESSAGE, puyMoney));
				return new PayResult(payTask);
			}
			
			@Override
			protected void onPostExecute(PayResult payResult) {
				super.onPostExecute(payResult);
				
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				String message = "";
				// Only "9000" counts as success and "8000" as pending confirmation. Any other
				// status, including null, reports failure.
				if (TextUtils.equals(resultStatus, "9000")) {
					message = "支付成功";
				} else if (TextUtils.equals(resultStatus, "8000")) {
					message = "支付结果确认中";
				} else {
					message = "支付失败";
				}
				
				// Reloading on confirm refreshes the record list after every outcome, pending and
				// failed included.
				new MessageDialog(getActivity(), "温馨提示", message, "确定", null, new IDailog() {
					@Override
					public void confirm() {
						loadData();
					}
				}).show();
			}
		}.execute();
	}
}
