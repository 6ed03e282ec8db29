/*
 * Shows a list screen: when the base activity calls initView, the list gets a TakeAdapter and a
 * SOAPUtils.rest request is sent, and its JSON array result is mapped to TakeData objects and
 * handed to the adapter. A click on the top bar's left view closes the activity.
 */
package com.dorrivex.NoreKingdom.views.function.Take;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.BaseActivity.BaseActivity;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public class TakeActivity extends BaseActivity {


    @ViewInject(R.id.take_listview)
    ListView take_listview;

    TakeAdapter takeAdapter;

    @Override
    protected int getContentView() {
        return R.layout.takeaactivity;
    }


    @Override
    protected int getTopView() {
        return R.id.take_top;
    }

    @Override
    protected View.OnClickListener getTopClickListener() {
        // Only a click on mTopleft is handled; other top-bar clicks do nothing.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == mTopleft) {
                    finish();
                }
            }
        };
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initListView();
    }

    /**
     * 初始化ListView
     */
    private void initListView() {

        // The adapter is attached before loadData runs, because the success callback writes
        // straight into takeAdapter.
        takeAdapter = new TakeAdapter(this);
        take_listview.setAdapter(takeAdapter);
        loadData();

    }

    private void loadData() {
        SOAPUtils.rest(new SOAPUtils.ArrayCallBack(this) {
            @Override
            public void onCallBackSuccess(JSONArray result) {
                // Converts the whole array into TakeData instances, then replaces the adapter's
                // list in one call.
                ArrayList<TakeData> takeDatas = JSONHelper.toArray(TakeData.class, result);
                takeAdapter.setArrayList(takeDatas);
            }
        });
    }




    @Override
    protected String[] getTopContent() {
        return new String[]{"", "休闲小站", ""};
    }
}
