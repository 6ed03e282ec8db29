/*
 * Shows the user's orders and filters them by order number. Both the initial load and a search
 * fetch the full range and replace the adapter's list, so results never accumulate. An empty
 * search box falls back to the unfiltered load.
 */
package com.dorrivex.NoreKingdom.views.account.Order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseFragment;
import com.dorrivex.NoreKingdom.bean.OrderEntity;
import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.views.account.Adapter.OrderAdapter;

import java.util.ArrayList;

import org.json.JSONArray;

public class OrderFragment extends BaseFragment {
	@ViewInject(R.id.order_listview)
	private ListView order_listview;
	@ViewInject(R.id.edit)
	private EditText edit;
	private OrderAdapter orderAdapter;

	@Override
	public int getContentView() {
		return R.layout.order_activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("我的订单");
		orderAdapter = new OrderAdapter(getActivity());
		order_listview.setAdapter(orderAdapter);
		loadData();
	}

	private void loadData() {
		SOAPUtils.order(0, Integer.MAX_VALUE, new SOAPUtils.ArrayCallBack(getActivity()) {
			@Override
			public void onCallBackSuccess(JSONArray result) {
				ArrayList<OrderEntity> arrayList = JSONHelper.toArray(OrderEntity.class, result);
				orderAdapter.setArrayList(arrayList);
			}
		});
	}

	/**
	 * Only R.id.find is bound through xUtils, so the switch has a single case.
	 */
	@OnClick({R.id.find})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.find:
			findOrder();
			break;
		}

	}

	/**
	 * 搜索
	 */
	private void findOrder() {
		String ordernumber = edit.getText().toString();
		// An empty search box reloads all orders instead of sending an empty number to seekorder,
		// which also restores the full list after a search.
		if (TextUtils.isEmpty(ordernumber)) {
			loadData();
		} else {
			// Search results replace the list through the same setArrayList call, so a search with
			// no matches empties it.
			SOAPUtils.seekorder(ordernumber, 0, Integer.MAX_VALUE, new SOAPUtils.ArrayCallBack(getActivity()) {

				@Override
				public void onCallBackSuccess(JSONArray result) {
					ArrayList<OrderEntity> arrayList = JSONHelper.toArray(OrderEntity.class, result);
					orderAdapter.setArrayList(arrayList);
				}

			});
		}
	}

}
