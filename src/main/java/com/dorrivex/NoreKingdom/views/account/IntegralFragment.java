/*
 * Lists the user's integral records: the adapter is attached first, then the SOAPUtils.integral
 * result is parsed into Integral objects and handed to it.
 */
package com.dorrivex.NoreKingdom.views.account;

import android.os.Bundle;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.adapter.IntegralAdapter;
import com.dorrivex.NoreKingdom.base.BaseFragment;
import com.dorrivex.NoreKingdom.bean.Integral;
import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;

import org.json.JSONArray;

public class IntegralFragment extends BaseFragment {
	@ViewInject(R.id.listView)
	private ListView listView;

	private IntegralAdapter mAdapter;

	@Override
	public int getContentView() {
		return R.layout.fragment_integral;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.title_integral);

		mAdapter = new IntegralAdapter(getBaseActivity());
		listView.setAdapter(mAdapter);
		// mAdapter must exist before this request, because the success callback writes straight
		// into it.
		loadData();
	}

	private void loadData() {
		SOAPUtils.integral(new SOAPUtils.ArrayCallBack(getBaseActivity()) {

			@Override
			public void onCallBackSuccess(JSONArray result) {
				mAdapter.setData(JSONHelper.toArray(Integral.class, result));
			}
		});
	}

}
