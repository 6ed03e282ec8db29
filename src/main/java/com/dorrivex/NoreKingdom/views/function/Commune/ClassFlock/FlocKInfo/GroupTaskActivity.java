/*
 * Lists the tasks of one group. initView reads the "groupId" extra, attaches a GroupTaskAdapter
 * and starts loadData. loadData asks SOAPUtils.grouptask for the tasks. When the result is null or
 * empty, it shows the placeholder view and hides the list. Otherwise it does the reverse and gives
 * the parsed GroupTaskData list to the adapter. The top bar's left view closes the screen.
 */
package com.dorrivex.NoreKingdom.views.function.Commune.ClassFlock.FlocKInfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.BaseActivity.BaseActivity;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.views.function.Commune.ClassFlock.Adapter.GroupTaskAdapter;
import com.dorrivex.NoreKingdom.views.function.Commune.ClassFlock.FlockData.GroupTaskData;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 群任务
 */
public class GroupTaskActivity extends BaseActivity {

    /**
     * Placeholder view that is visible only when the group has no tasks.
     */
    @ViewInject(R.id.layout)
    View layout;
    @ViewInject(R.id.grouptask_listview)
    ListView grouptask_listview;
    private String groupId;
    GroupTaskAdapter groupTaskAdapter;
    /**
     * Starts as an empty list so the field is never null, and is replaced by each non-empty
     * result.
     */
    ArrayList<GroupTaskData> arrayList;

    @Override
    protected int getContentView() {
        return R.layout.grouptask_activity;
    }

    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        arrayList = new ArrayList<GroupTaskData>();
        // The adapter is attached before the request, so a later result fills a list that is
        // already on screen.
        groupTaskAdapter = new GroupTaskAdapter(GroupTaskActivity.this);
        grouptask_listview.setAdapter(groupTaskAdapter);
        groupId=this.getIntent().getStringExtra("groupId");
        loadData();
    }

    private void loadData() {
        SOAPUtils.grouptask(groupId, new SOAPUtils.ArrayCallBack(GroupTaskActivity.this) {
            @Override
            public void onCallBackSuccess(JSONArray result) {
                // A null result and an empty array are both treated as no tasks; for example, []
                // shows the placeholder and hides the list.
                if (result==null||result.length()==0){
                    layout.setVisibility(View.VISIBLE);
                    grouptask_listview.setVisibility(View.GONE);
                }else{
                layout.setVisibility(View.GONE);
                grouptask_listview.setVisibility(View.VISIBLE);
                // With three task objects in the array, the adapter gets three GroupTaskData items
                // and the list becomes visible.
                arrayList= JSONHelper.toArray(GroupTaskData.class, result);
                    groupTaskAdapter.setArrayList(arrayList);
                }
            }
        });
    }

    @Override
    protected int getTopView() {
        return R.id.grouptask_top;
    }

    @Override
    protected String[] getTopContent() {
        return new String[]{"", "群任务", ""};
    }

    @Override
    protected View.OnClickListener getTopClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the left top view finishes the screen; other top taps are ignored.
                if (v == mTopleft) {
                    finish();
                }
            }
        };
    }
}
