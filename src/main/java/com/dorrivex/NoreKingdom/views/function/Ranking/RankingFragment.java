/*
 * Ranking screen with two tabs that share one list: a school ranking list and a user ranking list,
 * plus the current user's class, grade, school, city and province ranks in the header texts. On
 * creation three requests are started one after another. The first fills the rank texts. The
 * second builds the school adapter and selects the school tab. The third only stores the user
 * adapter until the personal tab is picked. The search button replaces the user adapter with the
 * matches for a typed name and switches to the personal tab.
 */
package com.dorrivex.NoreKingdom.views.function.Ranking;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.adapter.SchoolRankingAdapter;
import com.dorrivex.NoreKingdom.adapter.UserRankingAdapter;
import com.dorrivex.NoreKingdom.base.BaseFragment;
import com.dorrivex.NoreKingdom.bean.SchoolRanking;
import com.dorrivex.NoreKingdom.bean.UserRanking;
import com.dorrivex.NoreKingdom.utils.ContextHelper;
import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankingFragment extends BaseFragment {

    @ViewInject(R.id.radioSchoolRanking)
    private RadioButton radioSchoolRanking;
    @ViewInject(R.id.radioPersonalRanking)
    private RadioButton radioPersonalRanking;
    @ViewInject(R.id.layout_school)
    private View layout_school;
    @ViewInject(R.id.layout_person)
    private View layout_person;
    @ViewInject(R.id.textClassRanking)
    private TextView textClassRanking;
    @ViewInject(R.id.textGradeRanking)
    private TextView textGradeRanking;
    @ViewInject(R.id.textSchoolRanking)
    private TextView textSchoolRanking;
    @ViewInject(R.id.textCityRanking)
    private TextView textCityRanking;
    @ViewInject(R.id.textProvinceRanking)
    private TextView textProvinceRanking;
    @ViewInject(R.id.editContent)
    private EditText editContent;
    @ViewInject(R.id.listView)
    private ListView listview;
    private SchoolRankingAdapter schoolRankingAdapter;
    private UserRankingAdapter userRankingAdapter;
    /**
     * Never changed here, so every search asks for page 0 with a page size of Integer.MAX_VALUE.
     */
    private int page = 0;
    private int pagenum = Integer.MAX_VALUE;

    @Override
    public int getContentView() {
        return R.layout.ranking_activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("排行榜");
        // The header is inflated apart from the fragment layout, so a second inject on the header
        // view binds the annotated fields and click handlers found in it.
        View header = ContextHelper.getInflater().inflate(R.layout.ranking_head, null);
        ViewUtils.inject(this, header);
        // The header is added before any adapter is set. A null adapter leaves the list showing
        // only the header until a ranking tab installs one.
        listview.addHeaderView(header);
        listview.setAdapter(null);
        findUserExamRanking();
        findUserExamSchoolRanking();
        findExamRanking();
    }


    /**
     * 得到当前用户年级排名
     */
    private void findUserExamRanking() {

        SOAPUtils.findUserExamRanking(new SOAPUtils.ObjectCallBack(getActivity()) {
            @Override
            public void onCallBackSuccess(JSONObject result) {
                // A null or empty reply leaves the header texts unchanged.
                if (result == null || result.length() == 0) {
                    return;
                }
                // Each missing key falls back to "0". For example, a reply holding only
                // classranking "3" shows 3 for class and 0 for the other four ranks.
                String classRanking = result.optString("classranking", "0");
                String gradeRanking = result.optString("graderanking", "0");
                String schoolRanking = result.optString("schoolranking", "0");
                String cityRanking = result.optString("Cityranranking", "0");
                String provinceRanking = result.optString("province", "0");

                textClassRanking.setText(classRanking);
                textGradeRanking.setText(gradeRanking);
                textSchoolRanking.setText(schoolRanking);
                textCityRanking.setText(cityRanking);
                textProvinceRanking.setText(provinceRanking);

            }

            @Override
            public void onCallBackFailure(String msg) {
            }

        });
    }

    /**
     * 获取学校排名
     */
    private void findUserExamSchoolRanking() {

        SOAPUtils.findUserExamSchoolRanking(new SOAPUtils.ArrayCallBack(getActivity()) {
            @Override
            public void onCallBackSuccess(JSONArray result) {

                ArrayList<SchoolRanking> arrays = JSONHelper.toArray(SchoolRanking.class, result);
                schoolRankingAdapter = new SchoolRankingAdapter(getActivity(), arrays);

                // performClick selects the school tab and runs onClick, which shows the school
                // layout and installs the adapter just built.
                radioSchoolRanking.performClick();
            }

            @Override
            public void onCallBackFailure(String msg) {
            }

        });
    }

    /**
     * 查询系统订阅账号的范围内开公共的试题的所有用户排名
     */
    private void findExamRanking() {
        SOAPUtils.findExamRanking(new SOAPUtils.ObjectCallBack(getActivity()) {
            @Override
            public void onCallBackSuccess(JSONObject result) {

                JSONArray rankJSONArray = result.optJSONArray("stuRankList");
                ArrayList<UserRanking> arrays = JSONHelper.toArray(UserRanking.class, rankJSONArray);
                // Only kept here; the list shows it once the personal tab is clicked. If that tab
                // is clicked before this callback runs, the list gets a null adapter.
                userRankingAdapter = new UserRankingAdapter(getActivity(), arrays);
            }

            @Override
            public void onCallBackFailure(String msg) {
            }
        });


    }

    /**
     * One handler serves both tabs and the search button. Each tab toggles which of the two
     * layouts is visible and which adapter the shared list uses.
     */
    @OnClick({R.id.radioSchoolRanking, R.id.radioPersonalRanking, R.id.btnSearch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.radioSchoolRanking:
                layout_school.setVisibility(View.VISIBLE);
                layout_person.setVisibility(View.GONE);
                listview.setAdapter(schoolRankingAdapter);
                break;
            case R.id.radioPersonalRanking:
                layout_school.setVisibility(View.GONE);
                layout_person.setVisibility(View.VISIBLE);
                listview.setAdapter(userRankingAdapter);
                break;
            case R.id.btnSearch:
                searchUserRanking();
                break;
        }
    }

    /**
     * 查询系统订阅账号的范围内开公共的试题的关键字模糊查询用户排名
     */
    private void searchUserRanking() {

        String username = editContent.getText().toString();
        // An empty field shows a toast and sends no request.
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(getActivity(), R.string.toast_key_space, Toast.LENGTH_SHORT).show();
            return;
        }
        // Failure handling is left to ArrayCallBack, since only success is overridden here.
        SOAPUtils.findUserExamRanking(username, page, pagenum , new SOAPUtils.ArrayCallBack(getActivity()) {
            @Override
            public void onCallBackSuccess(JSONArray result) {
                // The matches replace the adapter built by findExamRanking, so switching tabs
                // afterwards keeps showing the search result rather than the full list.
                userRankingAdapter = new UserRankingAdapter(getActivity(), JSONHelper.toArray(UserRanking.class, result));
                // Clicking the personal radio shows the personal layout and puts the new adapter
                // on the list.
                radioPersonalRanking.performClick();
            }
        });
    }

}
