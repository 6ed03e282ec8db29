/*
 * Shows the arena screen with two pick lists of exams. On creation, and again after a category is
 * chosen, findLimitedExam fills numberLimit and findLimitTitleExam fills timeLimit, each from a
 * SOAP call filtered by attrkey and valkey. Each list gets a parallel array of its athleticsname
 * values. Tapping answer or answerbut shows one of those arrays in a dialog. The chosen index
 * selects the entry at the same index in the matching list, and BaseActivity is started hosting
 * NumberLimitFragment or TimeLimitFragment with that entry's athleticscode as "id". Until a
 * callback succeeds, its list and names stay null.
 */
package com.dorrivex.NoreKingdom.views.function.Ring;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseActivity;
import com.dorrivex.NoreKingdom.base.BaseFragment;
import com.dorrivex.NoreKingdom.bean.Classify;
import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.views.function.Ring.Data.RingPopDada;

import java.util.ArrayList;

import org.json.JSONArray;

public class RingFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Dialog type codes; each picks both the list to index into and the fragment to launch.
     */
    public static final int TYPE_TIME_LIMIT = 0;
    public static final int TYPE_NUMBER_LIMIT = 1;
    /**
     * Category filter passed to both exam queries; both fields stay null until a Classify comes
     * back from the category screen.
     */
    private String attrkey;
    private String valkey;

    @ViewInject(R.id.imageBackground)
    private NetworkImageView imageBackground;

    /**
     * Each names array is built from the list beside it, so names[i] is list.get(i).athleticsname;
     * the dialog relies on this to map a tapped row back to its exam.
     */
    private ArrayList<RingPopDada> timeLimit;
    private ArrayList<RingPopDada> numberLimit;
    private CharSequence[] timeLimitNames;
    private CharSequence[] numberLimitNames;

    @Override
    public int getContentView() {
        return R.layout.ring_activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("竞技擂台");
        setTextMenuButton("分类", this);

        imageBackground.setDefaultImageResId(R.drawable.chosestate);

        findLimitedExam();
        findLimitTitleExam();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1024 changes the filter; the Classify in the "data" extra
        // supplies attrKey and value1.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1024:
                    Classify classify = (Classify) data.getSerializableExtra("data");

                    attrkey = classify.attrKey;
                    valkey = classify.value1;

                    // Both lists are reloaded so both dialogs reflect the new filter.
                    findLimitedExam();
                    findLimitTitleExam();
                    break;
            }
        }
    }

    /**
     * The title menu button is wired in onActivityCreated through setTextMenuButton, so it
     * reaches this method without the annotation.
     */
    @OnClick({R.id.answerbut, R.id.answer})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_title_menu:
                // The "fragment" extra tells BaseActivity which fragment to host; request code
                // 1024 is the one onActivityResult waits for.
                Intent intent = new Intent(getActivity(), BaseActivity.class);
                intent.putExtra("fragment", ClassifyFragment.class);
                startActivityForResult(intent, 1024);
                break;
            case R.id.answer:
                // answer shows the number-limit list, answerbut the time-limit list.
                showQuestionListDialog(TYPE_NUMBER_LIMIT, numberLimitNames);
                break;
            case R.id.answerbut:
                showQuestionListDialog(TYPE_TIME_LIMIT, timeLimitNames);
                break;
        }

    }


    private void findLimitedExam() {
        // Page 0 with Integer.MAX_VALUE per page asks for every exam in one response.
        int page = 0, pagenum = Integer.MAX_VALUE;
        SOAPUtils.findLimitedExam(page, pagenum, attrkey, valkey, new SOAPUtils.ArrayCallBack(getActivity()) {
            @Override
            public void onCallBackSuccess(JSONArray result) {
                // The fields are only replaced here on success; a failed call leaves the previous
                // list and names in place.
                numberLimit = JSONHelper.toArray(RingPopDada.class, result);
                numberLimitNames = getQuesTitle(numberLimit);
            }
        });
    }

    private void findLimitTitleExam() {
        int page = 0, pagenum = Integer.MAX_VALUE;
        SOAPUtils.findLimitTitleExam(page, pagenum, attrkey, valkey, new SOAPUtils.ArrayCallBack(getActivity()) {
            @Override
            public void onCallBackSuccess(JSONArray result) {
                timeLimit = JSONHelper.toArray(RingPopDada.class, result);
                timeLimitNames = getQuesTitle(timeLimit);
            }
        });
    }

    /***
     * 选择题目列表对话框
     *
     * @param titles
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void showQuestionListDialog(final int type, CharSequence[] titles) {
        // The items are the names array, so which is an index valid for the list that array was
        // built from.
        new AlertDialog.Builder(getBaseActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("选择题目类型").setItems(titles,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only a tapped item, with an index of 0 or more, starts an activity.
                        if (which >= 0) {
                            Intent intent = new Intent(getActivity(), BaseActivity.class);
                            switch (type) {
                                case TYPE_NUMBER_LIMIT:
                                    intent.putExtra("fragment", NumberLimitFragment.class);
                                    // numberLimit.get(which) uses the same index as
                                    // numberLimitNames, since both come from one callback.
                                    intent.putExtra("id", numberLimit.get(which).athleticscode);
                                    break;
                                case TYPE_TIME_LIMIT:
                                    intent.putExtra("fragment", TimeLimitFragment.class);
                                    intent.putExtra("id", timeLimit.get(which).athleticscode);
                                    break;
                            }

                            startActivity(intent);
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * Copies each exam's athleticsname in order, e.g. two exams give a two-element array; a null
     * list gives null.
     */
    private CharSequence[] getQuesTitle(ArrayList<RingPopDada> exams) {
        if (exams == null) {
            return null;
        }
        CharSequence[] quesTitle = new CharSequence[exams.size()];
        for (int i = 0; i < quesTitle.length; i++) {
            quesTitle[i] = exams.get(i).athleticsname;
        }
        return quesTitle;
    }
}
