/*
 * Shows a two-page pager of grid fragments: page 0 lists medals and page 1 lists props, each
 * fetched from the server through SOAPUtils and pushed into the grid's adapter. The page index
 * reaches the fragment as the "id" argument, which picks both the adapter type and the request to
 * send. Tapping a medal opens a detail dialog keyed by its id. Tapping a prop asks the server to
 * use it, and the prop list is reloaded once the user confirms the result dialog.
 */
package com.dorrivex.NoreKingdom.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dorrivex.NoreKingdom.Interface.IDailog;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseFragment;
import com.dorrivex.NoreKingdom.base.BaseListAdapter;
import com.dorrivex.NoreKingdom.bean.MedalData;
import com.dorrivex.NoreKingdom.bean.PropData;
import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.views.account.Adapter.MedalAdapter;
import com.dorrivex.NoreKingdom.views.account.Packsack.MedalDialogFragment;
import com.dorrivex.NoreKingdom.widget.MessageDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PacksackPagerAdapter extends FragmentPagerAdapter {

	public PacksackPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new PropFragment();
		Bundle args = new Bundle();
		args.putInt("id", position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		// Fixed at two to match the two cases handled in PropFragment; any higher index would
		// leave mAdapter null.
		return 2;
	}

	public static class PropFragment extends BaseFragment {
		private int position;

		@ViewInject(R.id.gridView)
		private GridView gridView;

		private BaseListAdapter mAdapter;

		@Override
		public int getContentView() {
			return R.layout.fragment_prop;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			// The superclass injects the annotated views, so gridView is only non-null after this
			// call.
			super.onActivityCreated(savedInstanceState);
			position = getArguments().getInt("id");
			gridView.setNumColumns(3);
			switch (position) {
			case 0:
				mAdapter = new MedalAdapter(getActivity());
				break;
			case 1:
				mAdapter = new PropAdapter(getActivity());
				break;
			}

			gridView.setAdapter(mAdapter);
			loadData();
		}

		public void loadData() {
			// Each reply replaces the adapter's whole data list. This switch must stay in step
			// with the one that chose the adapter type.
			switch (position) {
			case 0:
				SOAPUtils.mymedal(new SOAPUtils.ArrayCallBack(getActivity()) {

					@Override
					public void onCallBackSuccess(JSONArray result) {
						ArrayList<MedalData> mData = JSONHelper.toArray(
								MedalData.class, result);
						mAdapter.setData(mData);
					}
				});
				break;
			case 1:
				SOAPUtils.myProp(new SOAPUtils.ArrayCallBack(getActivity()) {

					@Override
					public void onCallBackSuccess(JSONArray result) {
						ArrayList<PropData> mData = JSONHelper.toArray(
								PropData.class, result);
						mAdapter.setData(mData);
					}

				});
				break;
			}
		}

		@OnItemClick(R.id.gridView)
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Adapter adapter = parent.getAdapter();
			if (adapter instanceof MedalAdapter) {
				MedalData data = (MedalData) adapter.getItem(position);

				MedalDialogFragment dialog = new MedalDialogFragment();
				Bundle args = new Bundle();
				args.putString("id", data.medalId);
				dialog.setArguments(args);

				dialog.show(getChildFragmentManager(), "MedalDialogFragment");
			} else if (adapter instanceof PropAdapter) {
				PropData data = (PropData) adapter.getItem(position);
				usingProp(data);
			}
		}

		private void usingProp(PropData data) {
			SOAPUtils
					.usingProp(data.storepropid, new SOAPUtils.ObjectCallBack(
							getActivity()) {

						@Override
						public void onCallBackSuccess(JSONObject result) {
							// Confirming the result dialog fetches the prop list again, so the
							// grid shows the server's state after the prop is used.
							new MessageDialog(getActivity(), "温馨提示", message,
									"确定", null, new IDailog() {

										@Override
										public void confirm() {
											loadData();
										}
									}).show();
						}
					});
		}

	}
}
