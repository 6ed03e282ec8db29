/*
 * Result screen for a finished exam. It reads the exam id, the encoded answer sheet and the chosen
 * letters from the launching intent, shows the letters in a grid and then calls the subclass's
 * loadData. The subclass submits the sheet and passes the reply to refreshView, which fills the
 * score texts and sets answerResultData. The share menu button depends on that field: while it is
 * null a dialog shows errorMessage, otherwise a share popup with the rank opens.
 */
package com.dorrivex.NoreKingdom.views.function.Ring;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.adapter.ResultAdapter;
import com.dorrivex.NoreKingdom.base.BaseFragment;
import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.utils.SharePopupFragment;
import com.dorrivex.NoreKingdom.views.function.Ring.Data.AnswerResultData;
import com.dorrivex.NoreKingdom.widget.MessageDialog;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class BaseResultFragment extends BaseFragment implements View.OnClickListener {
    private TextView textCountFraction, textLevel, textRemark, textCorrect, textMistake;
    private GridView gridView;
    public int page = 0;
    public int pagenum = Integer.MAX_VALUE;
    public ResultAdapter mAdapter;
    public String mid;
    public String answersheet;
    /**
     * Set by a subclass when submission fails, and shown by onClick while no result exists.
     */
    public String errorMessage;
    public AnswerResultData answerResultData;

    @Override
    public int getContentView() {
        return R.layout.fragment_result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTextMenuButton("分享", this);
        View view = getView();
        textCountFraction = (TextView) view.findViewById(R.id.textCountFraction);
        textLevel = (TextView) view.findViewById(R.id.textLevel);
        textRemark = (TextView) view.findViewById(R.id.textRemark);
        textCorrect = (TextView) view.findViewById(R.id.textCorrect);
        textMistake = (TextView) view.findViewById(R.id.textMistake);
        gridView = (GridView) view.findViewById(R.id.gridView);

        // Both values are read before loadData runs, so a subclass can submit them.
        mid = getIntent().getStringExtra("id");
        answersheet = getIntent().getStringExtra("data");
        // The letters come from ExaminationQuestionsFragment's "results" extra, each at its
        // question's position ("" for a skipped one).
        ArrayList<String> results = (ArrayList<String>) getIntent().getSerializableExtra("results");
        mAdapter = new ResultAdapter(getActivity(), results);
        gridView.setAdapter(mAdapter);

        loadData();
    }

    /**
     * 根据提交答案的结果刷新视图
     */

    public void refreshView(JSONObject result) {

        // Example: ranking 5 and totalpoints 80 show as "第5名" (rank 5) and "总分：80分" (total 80
        // points). Correct, mistake and remark are shown as given.
        answerResultData = JSONHelper.toObject(AnswerResultData.class, result);

        textLevel.setText(String.format("第%s名", answerResultData.ranking));
        textCountFraction.setText(String.format("总分：%s分", answerResultData.totalpoints));
        textMistake.setText(answerResultData.mistake);
        textCorrect.setText(answerResultData.correct);
        textRemark.setText(answerResultData.remark);
    }

    public abstract void loadData();

    @Override
    public void onClick(View v) {
        // answerResultData stays null until refreshView runs, so sharing needs a successful
        // submission.
        if (answerResultData == null) {
            new MessageDialog(getActivity(), "温馨提示", errorMessage, "确定", null, null).show();
            return;
        }
        String title = "快来挑战我吧";
        String content = String.format("我在诺尔王国的竞技擂台获得了第%s名耶，你也来试试~", answerResultData.ranking);
        String url = "http://www.share-site.example/king/";
        // The callback ignores the share outcome.
        SharePopupFragment.show(getChildFragmentManager(), title, content, url, new SOAPUtils.StringCallBack(getActivity()) {
            @Override
            public void onCallBackSuccess(String result) {
            }
        });
    }
}
