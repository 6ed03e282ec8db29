/*
 * Lists the notices of one group. initView reads the "groupId" extra, attaches a
 * GroupNoticeAdapter to the list and starts loadData. loadData asks SOAPUtils.square for that
 * group's notices, converts the JSON array into GroupNoticeData objects through JSONHelper, and
 * hands them to the adapter. The top bar shows only a centre title, and its left view closes the
 * screen.
 */
package com.dorrivex.NoreKingdom.views.function.Commune.ClassFlock.FlocKInfo;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dorrivex.NoreKingdom.BaseActivity.BaseActivity;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.views.function.Commune.ClassFlock.Adapter.GroupNoticeAdapter;
import com.dorrivex.NoreKingdom.views.function.Commune.ClassFlock.FlockData.GroupNoticeData;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 群公告
 */
public class GroupNoticeActivity extends BaseActivity {


    /**
     * Read from the intent in initView before loadData, which sends it as the group to query.
     */
    private String noregroupid;
    @ViewInject(R.id.groupnotice_listview)
    ListView groupnotice_listview;
    GroupNoticeAdapter groupNoticeAdapter;

    @Override
    protected int getContentView() {
        return R.layout.groupnotice_activity;
    }

    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The adapter is attached before loading, so the result in the callback goes straight to a
        // list that is already showing.
        groupNoticeAdapter = new GroupNoticeAdapter(GroupNoticeActivity.this);
        groupnotice_listview.setAdapter(groupNoticeAdapter);
        // Read after the adapter is set up but before loadData, which needs it.
        noregroupid = getIntent().getStringExtra("groupId");
        loadData();
    }

    private void loadData() {
        SOAPUtils.square(noregroupid, new SOAPUtils.ArrayCallBack(GroupNoticeActivity.this) {
            @Override
            public void onCallBackSuccess(JSONArray result) {
                ArrayList<GroupNoticeData> arrayList = JSONHelper.toArray(GroupNoticeData.class, result);
                // Each load replaces the adapter's whole list with the parsed notices.
                groupNoticeAdapter.setArrayList(arrayList);
            }
        });
    }

    @OnItemClick(R.id.groupnotice_listview)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected int getTopView() {
        return R.id.groupnotice_top;
    }

    @Override
    protected String[] getTopContent() {
        // Only the middle of the three top-bar texts is filled; the outer two are empty.
        return new String[]{"", "群公告", ""};
    }

    @Override
    protected View.OnClickListener getTopClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // mTopleft comes from BaseActivity; only that view closes the screen, and taps on
                // other top views do nothing.
                if (v == mTopleft) {
                    finish();
                }
            }
        };
    }
}
