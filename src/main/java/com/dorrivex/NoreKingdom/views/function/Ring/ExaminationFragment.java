/*
 * One exam question page. The pager supplies the question's index and its AnswerData as arguments,
 * and the page shows the title and a list of exactly four options. Tapping an option reports the
 * question index and the option row (0 to 3) to the listener the pager set, which records the
 * answer and moves on.
 */
package com.dorrivex.NoreKingdom.views.function.Ring;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseFragment;
import com.dorrivex.NoreKingdom.base.BaseListAdapter;
import com.dorrivex.NoreKingdom.views.function.Ring.Data.AnswerData;

import java.util.ArrayList;

public class ExaminationFragment extends BaseFragment {

    @ViewInject(R.id.textTitle)
    private TextView textTitle;

    @ViewInject(R.id.listView)
    private ListView listView;

    private int position;
    /**
     * Set by the pager adapter; while it is null, option taps do nothing.
     */
    private ExaminationQuestionsFragment.OnOptionClickListener listener;
    private AnswerData answerData;

    @Override
    public int getContentView() {
        return R.layout.fragment_examination;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Defaults to -1 when no index was passed.
        position = getArguments().getInt("id", -1);
        answerData = (AnswerData) getArguments().getSerializable("data");

        // Opening and closing p tags are stripped before HTML rendering so the title carries no
        // paragraph spacing.
        textTitle.setText(Html.fromHtml(answerData.athleticstitle.replaceAll("</?p>", "")));
        listView.setAdapter(new ExaminationAdapter(getActivity()));
    }

    public void setOnOptionClickListener(ExaminationQuestionsFragment.OnOptionClickListener listener) {

        this.listener = listener;
    }

    /**
     * The row position is the option index, so row 0 becomes A and row 3 becomes D once the
     * listener turns it into a letter.
     */
    @OnItemClick(R.id.listView)
    public void onItemClick(AdapterView<?> parent, View view, int option, long id) {
        if (listener != null) {
            listener.onClick(position, option);
        }
    }

    /**
     * Rows come from the enclosing page's answerData rather than from a list: getCount is fixed at
     * 4 and getItem maps positions 0 to 3 onto answera to answerd.
     */
    public class ExaminationAdapter extends BaseListAdapter<String, ExaminationAdapter.ViewHolder> {

        public ExaminationAdapter(Context context) {
            super(context);
        }

        public ExaminationAdapter(Context mContext, ArrayList<String> mList) {
            super(mContext, mList);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            return new ViewHolder(R.layout.view_option);
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public String getItem(int position) {

            String answer = null;
            // Positions outside 0 to 3 return null.
            switch (position) {
                case 0:
                    answer = answerData.answera;
                    break;
                case 1:
                    answer = answerData.answerb;
                    break;
                case 2:
                    answer = answerData.answerc;
                    break;
                case 3:
                    answer = answerData.answerd;
                    break;
            }
            return answer;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Options get the same p tag stripping as the title.
            String item = getItem(position).replaceAll("</?p>", "");
            holder.textOption.setText(Html.fromHtml(item));
        }


        public class ViewHolder extends BaseListAdapter.BaseViewHolder {

            @ViewInject(R.id.textOption)
            private TextView textOption;

            public ViewHolder(int layoutResId) {
                super(layoutResId);
            }
        }
    }
}
