/*
 * Reuses the GrowUpFragment list screen but fills it from SOAPUtils.activityTask instead of the
 * base query; the returned JSON array is mapped to GrowUpData rows and passed to refreshView.
 */
package com.dorrivex.NoreKingdom.views.tast.Activity;

import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.views.tast.Data.GrowUpData;
import com.dorrivex.NoreKingdom.views.tast.GrowUP.GrowUpFragment;

import java.util.ArrayList;

import org.json.JSONArray;

public class ActivityFragment extends GrowUpFragment {

	@Override
	public void loadData() {
		SOAPUtils.activityTask(new SOAPUtils.ArrayCallBack(getActivity(), false) {
			@Override
			public void onCallBackSuccess(JSONArray result) {
				ArrayList<GrowUpData> growUpDatas = JSONHelper.toArray(GrowUpData.class, result);
				refreshView(growUpDatas);
			}

			@Override
			public void onCallBackFailure(String message) {

			}
		});
	}

}
