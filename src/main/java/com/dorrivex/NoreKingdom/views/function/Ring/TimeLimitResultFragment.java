/*
 * Submits the answersheet for mid, page and pagenum through submitLimitedTitleExamAnswer and
 * passes the returned JSON to refreshView. On failure it runs the base failure handling, then
 * assigns message to errorMessage.
 */
package com.dorrivex.NoreKingdom.views.function.Ring;

import com.dorrivex.NoreKingdom.utils.SOAPUtils;

import org.json.JSONObject;

public class TimeLimitResultFragment extends BaseResultFragment{

    @Override
    public void loadData() {
        SOAPUtils.submitLimitedTitleExamAnswer(mid, answersheet, page, pagenum, new SOAPUtils.ObjectCallBack(getActivity()) {
            @Override
            public void onCallBackSuccess(JSONObject result) {
                refreshView(result);
            }

            @Override
            public void onCallBackFailure(String reason) {
                super.onCallBackFailure(reason);
                errorMessage = message;
            }
        });
    }
}
