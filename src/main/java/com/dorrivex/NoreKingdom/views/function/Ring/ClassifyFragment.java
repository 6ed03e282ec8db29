/*
 * Category picker. It loads the topic categories, shows them with an extra "全部" (all) row at the
 * end, and hands the tapped Classify back to the calling activity as the "data" extra with
 * RESULT_OK before finishing. A null or empty reply instead shows a failure dialog whose confirm
 * finishes the activity with no result set.
 */
package com.dorrivex.NoreKingdom.views.function.Ring;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorrivex.NoreKingdom.Interface.IDailog;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.adapter.ClassifyAdapter;
import com.dorrivex.NoreKingdom.base.BaseFragment;
import com.dorrivex.NoreKingdom.bean.Classify;
import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.widget.MessageDialog;

import java.util.ArrayList;

import org.json.JSONArray;

public class ClassifyFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ListView listView;

    @Override
    public int getContentView() {
        return R.layout.fragment_classify;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.title_classify);

        listView = (ListView) getView().findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        loadData();

    }

    private void loadData() {
        SOAPUtils.findTopicAttr(new SOAPUtils.ArrayCallBack(getBaseActivity()) {
            @Override
            public void onCallBackSuccess(JSONArray result) {
                if (result == null || result.length() == 0) {
                    new MessageDialog(getActivity(), "温馨提示", "请求网络数据失败", "确定", null, new IDailog() {
                        @Override
                        public void confirm() {
                            getActivity().finish();
                        }
                    }).show();
                    return;
                }
                ArrayList<Classify> data = JSONHelper.toArray(Classify.class, result);

                // The "all" entry sets only name, and all other fields keep their defaults. It is
                // appended after the server's items, so it is the last row.
                Classify all = new Classify();
                all.name = "全部";
                data.add(all);

                ClassifyAdapter adapter = new ClassifyAdapter(getActivity(), data);
                listView.setAdapter(adapter);

            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has no header, so position indexes the adapter's items directly, including the
        // "all" row.
        ClassifyAdapter adapter = (ClassifyAdapter) parent.getAdapter();
        Classify classify = adapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("data", classify);
        // setResult comes before finish so the caller receives the extra.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
