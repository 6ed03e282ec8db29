/*
 * Shows a server task list and lets the user accept a task or claim its award. onActivityCreated
 * gives a TaskAdapter the two click listeners, attaches it to the list and then calls loadData,
 * whose result goes to refreshView to swap between the list and a placeholder layout. Subclasses
 * replace only loadData, and each successful accept or claim calls loadData again so rows show the
 * state the server now reports.
 */
package com.dorrivex.NoreKingdom.views.tast.GrowUP;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseFragment;
import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.views.tast.Data.GrowUpData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GrowUpFragment extends BaseFragment {
	private View layout;
	private ListView listView;
	private TaskAdapter taskAdapter;

	@Override
	public int getContentView() {
		return R.layout.fragment_task;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The views and adapter must exist before loadData runs, because its callback calls
		// refreshView on them.
		listView = (ListView) getView().findViewById(R.id.listView);
		layout = getView().findViewById(R.id.layout);
		taskAdapter = new TaskAdapter(getActivity());
		taskAdapter.setAcceptTaskListener(acceptTaskListener);
		taskAdapter.setGetAwardListener(getAwardListener);
		listView.setAdapter(taskAdapter);
		loadData();
	}

	public void loadData() {
		SOAPUtils.myTask(new SOAPUtils.ArrayCallBack(getActivity(), false) {
			@Override
			public void onCallBackSuccess(JSONArray result) {
				ArrayList<GrowUpData> growUpDatas = JSONHelper.toArray(GrowUpData.class, result);
				refreshView(growUpDatas);
			}
		});
	}

	/**
	 * Null or empty data shows the placeholder and hides the list without clearing the adapter's
	 * old rows.
	 */
	public void refreshView(ArrayList data) {
		if (data == null || data.size() == 0) {
			layout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			layout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			taskAdapter.setData(data);
		}
	}

	private View.OnClickListener getAwardListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String taskId = (String) v.getTag();
			SOAPUtils.getAward(taskId, new SOAPUtils.ObjectCallBack(getActivity()) {
				@Override
				public void onCallBackSuccess(JSONObject result) {
					System.out.println("GrowUpFragment.onCallBackSuccess");
					// loadData is overridable, so this reloads whichever list the subclass shows.
					loadData();
				}
			});
		}
	};

	private View.OnClickListener acceptTaskListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String taskId = (String) v.getTag();
			SOAPUtils.acceptTask(taskId, new SOAPUtils.ObjectCallBack(getActivity()) {
				@Override
				public void onCallBackSuccess(JSONObject result) {
					System.out.println("GrowUpFragment.onCallBackSuccess");
					loadData();
				}
			});
		}
	};

}
