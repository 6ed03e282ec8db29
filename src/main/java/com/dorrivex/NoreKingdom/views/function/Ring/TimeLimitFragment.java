/*
 * Time-limited version of the question screen built on ExaminationQuestionsFragment. loadData
 * requests the questions for mid, page and pagenum through findLimitTitleExamQues and passes the
 * JSON to refreshData. getResultFragmentClass names TimeLimitResultFragment as the result screen.
 * After the base setup, views are injected again for this subclass and the title is set.
 */
package com.dorrivex.NoreKingdom.views.function.Ring;

import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;

import org.json.JSONObject;

public class TimeLimitFragment extends ExaminationQuestionsFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewUtils.inject(TimeLimitFragment.this, getView());
        setTitle("限时竞速模式");
    }

    @Override
    protected void loadData() {
        SOAPUtils.findLimitTitleExamQues(mid, page, pagenum, new SOAPUtils.ObjectCallBack(getActivity()) {
            @Override
            public void onCallBackSuccess(JSONObject result) {
                refreshData(result);
            }
        });
    }

    @Override
    protected Class<? extends BaseResultFragment> getResultFragmentClass() {
        return TimeLimitResultFragment.class;
    }
}
