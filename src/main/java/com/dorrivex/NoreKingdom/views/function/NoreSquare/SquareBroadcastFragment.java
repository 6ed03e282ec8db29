/*
 * Broadcast page of the square. It loads every broadcast in one request and lists them, or shows a
 * placeholder layer when there are none. The adapter is created and attached before loadData, so
 * the callback has something to fill.
 */
package com.dorrivex.NoreKingdom.views.function.NoreSquare;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseFragment;
import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public class SquareBroadcastFragment extends BaseFragment {
	@ViewInject(R.id.broadcast_listview)
	private ListView broadcast_listview;
	@ViewInject(R.id.layout)
	private View layout;//没有广播时的提示层
	private SquareBroadcastAdapter squareBroadcastAdapter;//广播列表适配器
	@Override
	public int getContentView() {
		return R.layout.squarebroadcast_activity;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		squareBroadcastAdapter = new SquareBroadcastAdapter(getBaseActivity());
		broadcast_listview.setAdapter(squareBroadcastAdapter);
		loadData();
	}
	private void loadData() {
		// Page 0 with Integer.MAX_VALUE per page asks for everything at once, and no further pages
		// are fetched.
		int page = 0, pagenum = Integer.MAX_VALUE;
		SOAPUtils.broadcastlist(page,pagenum,new SOAPUtils.ArrayCallBack(getActivity()) {
			@Override
			public void onCallBackSuccess(JSONArray result) {
				// A null array and an empty array are treated alike.
				if (result==null || result.length()==0) {//没有广播时显示提示层
					layout.setVisibility(View.VISIBLE);
					broadcast_listview.setVisibility(View.GONE);
				} else {
					layout.setVisibility(View.GONE);
					broadcast_listview.setVisibility(View.VISIBLE);
					// Each array element becomes a SquareBroadcastData, and the list replaces the
					// adapter's data. Failure is not overridden here.
					ArrayList<SquareBroadcastData> arrayList = JSONHelper.toArray(SquareBroadcastData.class, result);
					squareBroadcastAdapter.setData(arrayList);
				}
			}
		});
	}
}
