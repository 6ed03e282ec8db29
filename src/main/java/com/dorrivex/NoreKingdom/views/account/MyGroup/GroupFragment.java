/*
 * Shows the user's groups in a list and refetches them from the SOAP service on every resume, so
 * the list is rebuilt each time the fragment returns. The callback fills the adapter and switches
 * between the list and an empty-space view. Tapping a row opens BaseActivity with ChatFragment and
 * the chosen Group passed as extras.
 */
package com.dorrivex.NoreKingdom.views.account.MyGroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.adapter.GroupAdapter;
import com.dorrivex.NoreKingdom.base.BaseActivity;
import com.dorrivex.NoreKingdom.base.BaseFragment;
import com.dorrivex.NoreKingdom.bean.Group;
import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.views.function.Commune.ClassFlock.ChatFragment;

import java.util.ArrayList;

import org.json.JSONArray;

public class GroupFragment extends BaseFragment {
	private GroupAdapter mAdapter;
	@ViewInject(R.id.listView)
	private ListView listView;
	@ViewInject(R.id.layoutSpace)
	private View layoutSpace;

	@Override
	public int getContentView() {
		return R.layout.commune_activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("我的群");
		// The adapter is created here, before onResume runs, so the load callback always has an
		// adapter to fill.
		mAdapter = new GroupAdapter(getActivity());
		listView.setAdapter(mAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		loadData();
	}

	private void loadData() {
		SOAPUtils.myGroup(new SOAPUtils.ArrayCallBack(getActivity()) {
			@Override
			public void onCallBackSuccess(JSONArray result) {
				ArrayList<Group> groups = JSONHelper.toArray(Group.class, result);
				mAdapter.setData(groups);
				// Visibility follows the adapter's count after setData, so an empty result shows
				// layoutSpace and hides the list.
				boolean isShow = mAdapter.getCount() > 0;
				layoutSpace.setVisibility(isShow ? View.GONE : View.VISIBLE);
				listView.setVisibility(isShow ? View.VISIBLE : View.GONE);
			}
		});
	}

	@OnItemClick(R.id.listView)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Group group = mAdapter.getItem(position);
		// The fragment class and the tapped Group go to a generic BaseActivity as the extras
		// "fragment" and "data".
		Intent intent = new Intent(getActivity(), BaseActivity.class);
		intent.putExtra("fragment", ChatFragment.class);
		intent.putExtra("data", group);
		startActivity(intent);
	}
}
