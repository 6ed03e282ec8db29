/*
 * Shows the members of one group and opens a member's details on tap. initView reads the "groupId"
 * extra, attaches a MemberAdapter and starts loadData. loadData fetches the members through
 * SOAPUtils.member, parses them into MemberData, writes the member count into top_rigth and gives
 * the list to the adapter. A row tap sends that member's uid as "id" to MemberInfoActivity. The
 * top bar comes from this screen's own layout.
 */
package com.dorrivex.NoreKingdom.views.function.Commune.ClassFlock.FlocKInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dorrivex.NoreKingdom.BaseActivity.BaseActivity;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.views.function.Commune.ClassFlock.Adapter.MemberAdapter;
import com.dorrivex.NoreKingdom.views.function.Commune.ClassFlock.FlockData.MemberData;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 群成员activity
 *
 */
public class MemberActivity extends BaseActivity {

    /**
     * Created in initView; read both by the load callback and by onItemClick.
     */
    private MemberAdapter memberAdapter;
    private String noregroupid;

    @ViewInject(R.id.member_listview)
    private ListView member_listview;


    /**
     * Shows the number of loaded members rather than acting as a button.
     */
    @ViewInject(R.id.top_rigth)
    private TextView top_rigth;

    @Override
    protected int getContentView() {
        return R.layout.member_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        memberAdapter = new MemberAdapter(MemberActivity.this);
        member_listview.setAdapter(memberAdapter);
        noregroupid = getIntent().getStringExtra("groupId");
        loadData();
    }

    private void loadData() {
        SOAPUtils.member(noregroupid, new SOAPUtils.ArrayCallBack(MemberActivity.this) {
            @Override
            public void onCallBackSuccess(JSONArray result) {
                ArrayList<MemberData> arrayList = JSONHelper.toArray(MemberData.class, result);
                // String.valueOf is needed because setText(int) would treat the count as a
                // resource id; with 25 members the view shows "25".
                top_rigth.setText(String.valueOf(arrayList.size()));
                // setData replaces the adapter's rows, so a repeated load would not add
                // duplicates.
                memberAdapter.setData(arrayList);

            }
        });
    }

    /**
     * This screen binds its own top bar through the layout, so getTopView returns -1 and
     * getTopClickListener returns null; the back button is handled here instead.
     */
    @OnClick(R.id.top_left)
    public void onClick(View view) {
        // top_left is the only id bound to this handler.
        switch (view.getId()) {
            case R.id.top_left:// 返回
                finish();
                break;
        }
    }

    @Override
    protected int getTopView() {
        return -1;
    }

    @Override
    protected String[] getTopContent() {
        // This goes with the -1 top view: with no base top bar, there are no top texts to set.
        return new String[0];
    }

    @Override
    protected View.OnClickListener getTopClickListener() {
        return null;
    }

    // 跳转到成员信息界面
    @OnItemClick(R.id.member_listview)
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The tapped row's index picks the item straight from the adapter's data.
        MemberData memberData = memberAdapter.getItem(position);

        Intent intent = new Intent(MemberActivity.this,
                MemberInfoActivity.class);
        // MemberInfoActivity reads this "id" extra as the uid to load.
        intent.putExtra("id", memberData.uid);
        startActivity(intent);
    }
}
