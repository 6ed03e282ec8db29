/*
 * Fragment that only inflates property_activity; initView does nothing and the top-bar hooks
 * return null, -1 and an empty array, so all of its content comes from the layout.
 */
package com.dorrivex.NoreKingdom.views.function.Integral.IntegralList;

import android.os.Bundle;
import android.view.View;

import com.dorrivex.NoreKingdom.BaseActivity.BaseFragment;
import com.dorrivex.NoreKingdom.R;

/**
 * 道具商品
 */
public class PropertyActivity extends BaseFragment {

    @Override
    protected int getContentView() {
        return R.layout.property_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected View.OnClickListener getTopClickListener() {
        return null;
    }

    @Override
    protected int getTopView() {
        return -1;
    }

    @Override
    protected String[] getTopContent() {
        return new String[0];
    }
}
