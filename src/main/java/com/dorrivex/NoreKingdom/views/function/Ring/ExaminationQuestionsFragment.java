/*
 * Drives a timed exam over a pager of question pages and a grid of chosen letters.
 * onActivityCreated binds the views, reads the exam id and creates an empty ResultAdapter before
 * calling the subclass's loadData. refreshData then builds one page per AnswerData and starts the
 * countdown. Option taps reach the shared listener, which writes letters into the adapter's list
 * so each list index matches its question's index in answerData. gotoResultFragment hands that
 * list, the encoded sheet, the id and the title to the subclass's result fragment in a new
 * BaseActivity, then finishes this one.
 */
package com.dorrivex.NoreKingdom.views.function.Ring;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.NoreKingdom.Interface.IDailog;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.adapter.ResultAdapter;
import com.dorrivex.NoreKingdom.base.BaseActivity;
import com.dorrivex.NoreKingdom.base.BaseFragment;
import com.dorrivex.NoreKingdom.base.BasePagerAdapter;
import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.views.function.Ring.Data.AnswerData;
import com.dorrivex.NoreKingdom.widget.MessageDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Timed exam base: a subclass loads the questions and calls refreshData; answers build up in
 * mAdapter at their questions' positions until time runs out, the user submits, or the last
 * question is answered.
 */
public abstract class ExaminationQuestionsFragment extends BaseFragment {

    public TextView textMinute, textSeconds;
    private CountDownTimer countDownTimer;
    public ViewPager viewPager;
    public int page = 0;
    public int pagenum = Integer.MAX_VALUE;
    public GridView gridView;
    private ResultAdapter mAdapter;
    public String mid;
    private ArrayList<AnswerData> answerData;

    @Override
    public int getContentView() {
        return R.layout.fragment_number_limit;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = getView();
        textMinute = (TextView) view.findViewById(R.id.textMinute);
        textSeconds = (TextView) view.findViewById(R.id.textSeconds);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        gridView = (GridView) view.findViewById(R.id.gridView);

        mid = getIntent().getStringExtra("id");
        mAdapter = new ResultAdapter(getActivity());
        gridView.setAdapter(mAdapter);

        loadData();
    }

    /**
     * 初始化倒计时，将秒转换为分秒
     */
    public void initTimer(int athleticstime) {

        // Any earlier timer is cancelled first so only one countdown updates the texts.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // 毫秒/1000=总秒数，/60=分钟数，%60=秒数
        countDownTimer = new CountDownTimer(athleticstime * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // 显示分钟
                textMinute.setText(String.format("%02d", (millisUntilFinished / 1000) / 60));
                // 显示秒
                textSeconds.setText(String.format("%02d", (millisUntilFinished / 1000) % 60));
            }

            @Override
            public void onFinish() {

                // Time running out only shows the dialog; the answers go to the result screen when
                // the user confirms it.
                new MessageDialog(getActivity(), "温馨提示", "答题时间到", "确定", null, new IDailog() {
                    @Override
                    public void confirm() {
                        gotoResultFragment();
                    }
                }).show();
            }
        };

    }


    protected abstract void loadData();

    /**
     * 负责解析当前试题的数据
     */
    public void refreshData(JSONObject result) {

        // A missing athleticstime reads as 0, which gives a zero-length countdown that finishes at
        // once.
        int athleticstime = result.optInt("athleticstime");
        JSONArray questionJSONArray = result.optJSONArray("list");
        answerData = JSONHelper.toArray(AnswerData.class, questionJSONArray);
        // The pager gets the same list object that answerData holds, so page positions and answer
        // positions agree.
        viewPager.setAdapter(new ExaminationPagerAdapter(getChildFragmentManager(), answerData));

        initTimer(athleticstime);
        countDownTimer.start();
    }

    @OnClick({R.id.textSubmit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textSubmit:
                // The grid holds each question's letter at its position ("" if skipped), so a
                // shorter grid or a blank means some questions are unanswered and a confirmation
                // is asked first.
                if (gridView.getCount() < answerData.size() || mAdapter.getData().contains("")) {
                    new MessageDialog(getActivity(), "温馨提示", "确定交卷", "确定", "取消", new IDailog() {
                        @Override
                        public void confirm() {
                            gotoResultFragment();
                        }
                    }).show();
                } else {
                    gotoResultFragment();
                }
                break;
        }
    }


    /**
     * 选项点击回调，传入题目位置和所选选项
     */
    public interface OnOptionClickListener {

        /**
         * position is the page index of the question and option is the tapped row, 0 to 3.
         */
        void onClick(int position, int option);
    }

    public OnOptionClickListener listener = new OnOptionClickListener() {
        @Override
        public void onClick(int position, int option) {

            // 记录所选答案字母（A、B、C、D），放在该题的位置上，重答时替换
            ArrayList<String> letters = mAdapter.getData();
            // Padding with "" lets a question be answered before earlier ones. For example,
            // answering position 2 first on an empty list gives ["", "", ""] before the set.
            while (letters.size() <= position) {
                letters.add("");
            }
            // 65 is 'A', so options 0 to 3 become A to D. Option 2 at position 2 leaves ["", "",
            // "C"].
            letters.set(position, Character.toString((char) (65 + option)));
            mAdapter.notifyDataSetChanged();

            // Answering the last page submits straight away, even if earlier questions are still
            // blank. Any other page moves the pager one forward.
            if (position + 1 < answerData.size()) {
                viewPager.setCurrentItem(position + 1);
            } else {
                gotoResultFragment();
            }
        }
    };

    private void gotoResultFragment() {
        Intent intent = new Intent(getActivity(), BaseActivity.class);
        intent.putExtra("fragment", getResultFragmentClass());
        intent.putExtra("data", getResult());
        intent.putExtra("id", mid);
        intent.putExtra("title", getTitle());
        // results is the adapter's letter list, which BaseResultFragment reads for its grid.
        intent.putExtra("results", mAdapter.getData());
        startActivity(intent);
        // Finishing ends the exam activity, so its onDestroy cancels the timer and Back from the
        // result screen does not return here.
        getActivity().finish();
    }

    protected abstract Class<? extends BaseResultFragment> getResultFragmentClass();


    public class ExaminationPagerAdapter extends BasePagerAdapter {

        private ArrayList<AnswerData> answerData;

        public ExaminationPagerAdapter(FragmentManager fm, ArrayList<AnswerData> answerData) {
            super(fm);
            this.answerData = answerData;
        }

        @Override
        public Fragment getItem(int position) {
            ExaminationFragment fragment = new ExaminationFragment();
            Bundle bundle = new Bundle();
            // Each page gets its index in the "id" argument, which ExaminationFragment sends back
            // on taps. The listener is set before the page is returned.
            bundle.putSerializable("data", answerData.get(position));
            bundle.putInt("id", position);
            fragment.setOnOptionClickListener(listener);
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * Pages restored with a recreated screen are not made by getItem, so each page gets the
         * listener here.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ExaminationFragment fragment = (ExaminationFragment) super.instantiateItem(container, position);
            fragment.setOnOptionClickListener(listener);
            return fragment;
        }

        @Override
        public int getCount() {
            // There are zero pages while no list is held.
            return answerData == null ? 0 : answerData.size();
        }
    }


    public String getResult() {
        // Only answered questions are sent, each pairing the i-th question id with the letter kept
        // at position i as "id+letter".
        int count = mAdapter.getCount();
        JSONArray answersheet = new JSONArray();
        for (int i = 0; i < count; i++) {
            if (mAdapter.getItem(i).isEmpty()) {
                continue;
            }
            AnswerData answerData = this.answerData.get(i);
            String s = answerData.athleticsid + "+" + mAdapter.getItem(i);
            answersheet.put(s);
        }
        return answersheet.toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks and the time-up dialog after the fragment is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
