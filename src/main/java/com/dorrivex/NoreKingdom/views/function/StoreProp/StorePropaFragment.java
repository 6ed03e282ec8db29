/*
 * Grid screen of store props. initView attaches an empty PropAdapter to the grid. When lazyLoad
 * runs while the fragment is visible, SOAPUtils.storeProp is requested and the parsed PropData
 * list replaces the adapter's data. Tapping a cell opens PropaDetailDialogFragment with that item
 * under "data". The top-bar hooks return -1, an empty array and null.
 */
package com.dorrivex.NoreKingdom.views.function.StoreProp;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dorrivex.NoreKingdom.BaseActivity.BaseFragment;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.adapter.PropAdapter;
import com.dorrivex.NoreKingdom.bean.PropData;
import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.views.function.Integral.IntegralList.PropaDetailDialogFragment;

import java.util.ArrayList;

import org.json.JSONArray;

public class StorePropaFragment extends BaseFragment {

    @ViewInject(R.id.property_gridview)
    GridView property_gridview;
    PropAdapter propertyAdapter;

    @Override
    protected int getContentView() {
        return R.layout.property_activity;
    }

    @Override
    protected int getTopView() {
        return -1;
    }

    @Override
    protected String[] getTopContent() {
        return new String[0];
    }

    @Override
    protected View.OnClickListener getTopClickListener() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The adapter starts empty and is filled only by the lazyLoad callback.
        propertyAdapter = new PropAdapter(context);
        property_gridview.setAdapter(propertyAdapter);

    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Loads only while visible, and each such lazyLoad issues a new request whose result
        // replaces the grid contents.
        if (isVisible){
            SOAPUtils.storeProp(new SOAPUtils.ArrayCallBack(getActivity()) {
                @Override
                public void onCallBackSuccess(JSONArray result) {
                    // Each JSON element becomes one PropData, and the adapter takes the whole list
                    // in place of its old data.
                    ArrayList<PropData> props = JSONHelper.toArray(PropData.class, result);
                    propertyAdapter.setData(props);
                }
            });
        }
    }

    @OnItemClick(R.id.property_gridview)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position indexes straight into the adapter's data.
        PropData item = propertyAdapter.getItem(position);
        PropaDetailDialogFragment fragment = new PropaDetailDialogFragment();
        Bundle bundle = new Bundle();
        // putSerializable needs PropData to be Serializable; the dialog reads it under the "data"
        // key.
        bundle.putSerializable("data", item);
        fragment.setArguments(bundle);
        // The child fragment manager ties the dialog to this fragment; its tag is the dialog
        // class's simple name.
        fragment.show(getChildFragmentManager(), PropaDetailDialogFragment.class.getSimpleName());
    }

}
