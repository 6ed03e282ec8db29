/*
 * Shows the user's tasks by building a MyTaskAdapter, wiring its accept and award buttons to SOAP
 * calls and loading the list through SOAPUtils.myTask. A successful accept or award triggers a
 * full reload through initListView. Button states therefore come from the server's data and are
 * not changed locally. The adapter must exist before initListView runs, because the load callback
 * writes into it.
 */
package com.dorrivex.NoreKingdom.views.function.MyTask;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseFragment;
import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.views.tast.Data.GrowUpData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyTaskFragment extends BaseFragment {
	private MyTaskAdapter myTaskAdapter;
	@ViewInject(R.id.mytask_listview)
	private ListView mytask_listview;
	@Override
	public int getContentView() {
		return R.layout.mytask_activity;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("我的任务");
		myTaskAdapter = new MyTaskAdapter(getActivity());
		// Accept and award as GrowUpFragment does for TaskAdapter: the tag is the taskId, then reload.
		myTaskAdapter.setAcceptTaskListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// reload() builds a fresh callback for each click, and on success the whole list
				// is fetched again.
				SOAPUtils.acceptTask((String) v.getTag(), reload());
			}
		});
		myTaskAdapter.setGetAwardListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SOAPUtils.getAward((String) v.getTag(), reload());
			}
		});
		// The listeners are set before the adapter is attached and before the first load, so the
		// first rows drawn already carry them.
		mytask_listview.setAdapter(myTaskAdapter);
		initListView();
	}
	/**
	 * Shared success handler for accept and award. Failure is not overridden here.
	 */
	private SOAPUtils.ObjectCallBack reload() {
		return new SOAPUtils.ObjectCallBack(getActivity()) {
			@Override
			public void onCallBackSuccess(JSONObject result) {
				initListView();
			}
		};
	}
	/**
	 * Loads the user's tasks; a failure leaves the list as it was and shows nothing.
	 */
	private void initListView() {
		SOAPUtils.myTask(new SOAPUtils.ArrayCallBack(getActivity()) {
			@Override
			public void onCallBackSuccess(JSONArray result) {
				// The JSON array is mapped to GrowUpData objects, which replace the adapter's
				// whole list.
				ArrayList<GrowUpData> growUpDatas = JSONHelper.toArray(GrowUpData.class, result);
				myTaskAdapter.setArrayList(growUpDatas);
			}
			@Override
			public void onCallBackFailure(String message) {
			}
		});
	}
}
