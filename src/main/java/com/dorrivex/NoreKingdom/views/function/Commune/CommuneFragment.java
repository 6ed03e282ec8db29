/*
 * Shows the user's own groups, reloading them from the server each time the fragment resumes, and
 * switches to an empty-state view when there are none. The title bar's "群组" button opens
 * AddCommuneListActivity. Tapping a group opens a chat fragment hosted by BaseActivity, with that
 * Group passed as its data.
 */
package com.dorrivex.NoreKingdom.views.function.Commune;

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

public class CommuneFragment extends BaseFragment implements
		View.OnClickListener {
	@ViewInject(R.id.listView)
	private ListView listView;

	@ViewInject(R.id.layoutSpace)
	private View layoutSpace;
	private GroupAdapter mAdapter;

	@Override
	public int getContentView() {
		return R.layout.commune_activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("诺尔公社");
		setTextMenuButton("群组", this);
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
				// A null result and an empty result both count as no groups: the empty-state
				// layout shows and the list hides.
				boolean isShow = result != null && result.length() > 0;
				layoutSpace.setVisibility(isShow ? View.GONE : View.VISIBLE);
				listView.setVisibility(isShow ? View.VISIBLE : View.GONE);

				// The adapter gets new data only when groups exist, so after the last group
				// disappears its old rows stay in the list, which is now hidden.
				if (isShow) {
					ArrayList<Group> groups = JSONHelper.toArray(Group.class,
							result);
					mAdapter.setData(groups);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(getActivity(), AddCommuneListActivity.class);
		startActivity(intent);
	}

	@OnItemClick(R.id.listView)
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		Group group = mAdapter.getItem(position);

		Intent intent = new Intent(getActivity(), BaseActivity.class);
		intent.putExtra("fragment", ChatFragment.class);
		// The host reads the fragment class and the Group from these two extras. Group must be
		// Serializable or Parcelable for this putExtra call to compile.
		intent.putExtra("data", group);
		startActivity(intent);
	}
}
