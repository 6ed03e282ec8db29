/*
 * Submits the exam id and answer sheet for the fixed-question timed mode. A reply fills the result
 * view, and a failure stores the callback's message for the share button's dialog.
 */
package com.dorrivex.NoreKingdom.views.function.Ring;

import com.dorrivex.NoreKingdom.utils.SOAPUtils;

import org.json.JSONObject;

/**
 * 限时类结果单独的类
 */

public class NumberLimitResultFragment extends BaseResultFragment {

    @Override
    public void loadData() {


        SOAPUtils.submitLimitedExamAnswer(mid, answersheet,page,pagenum,new SOAPUtils.ObjectCallBack(getActivity()) {
            @Override
            public void onCallBackSuccess(JSONObject result) {
                refreshView(result);
            }

            @Override
            public void onCallBackFailure(String msg) {
                super.onCallBackFailure(msg);
                errorMessage = message;
            }
        });
    }
}
