/*
 * Fixed-question timed mode. loadData fetches the questions for mid with the base class's page and
 * page size and passes the reply to refreshData. The answers are then shown by
 * NumberLimitResultFragment.
 */
package com.dorrivex.NoreKingdom.views.function.Ring;

import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;

import org.json.JSONObject;

public class NumberLimitFragment extends ExaminationQuestionsFragment {


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binds this fragment's xUtils annotations to its view; the base class has already called
        // loadData by this point.
        ViewUtils.inject(this, getView());
        setTitle("定题限时模式");

    }

    @Override
    protected void loadData() {

        SOAPUtils.findLimitedExamQues(mid, page, pagenum, new SOAPUtils.ObjectCallBack(getActivity()) {
            @Override
            public void onCallBackSuccess(JSONObject result) {
                refreshData(result);
            }
        });
    }


    @Override
    protected Class<? extends BaseResultFragment> getResultFragmentClass() {

        return NumberLimitResultFragment.class;
    }


}
