/*
 * List of new products where the user sets quantities, sees running point and coin totals, and
 * buys the selection in one order. The adapter reports changes to the totals through onRefresh,
 * which caches them in integral and noreMoney and shows them. The buy button checks that cache
 * before calling buygoods. buygoods joins the adapter's selected goods into one order string for
 * SOAPUtils.buygoods and, once the success notice is confirmed, clears the adapter.
 */
package com.dorrivex.NoreKingdom.views.function.Integral.IntegralList;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.NoreKingdom.BaseActivity.BaseFragment;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.views.function.Integral.IntegraAdapter.NewProductAdapter;
import com.dorrivex.NoreKingdom.views.function.Integral.IntegraData.NewProductData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新品
 */
public class NewProductFragment extends BaseFragment implements NewProductAdapter.OnRefreshListener {

    @ViewInject(R.id.newproduct_listview)
    private ListView newproduct_listview;

    @ViewInject(R.id.textIntegral)
    private TextView textIntegral;

    @ViewInject(R.id.textNoreMoney)
    private TextView textNoreMoney;

    NewProductAdapter newProductAdapter;

    @Override
    protected int getContentView() {
        return R.layout.newproduct_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        newProductAdapter = new NewProductAdapter(context);
        // Registers this fragment so the adapter can push new totals into onRefresh.
        newProductAdapter.setRefreshListener(this);
        newproduct_listview.setAdapter(newProductAdapter);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        System.out.println("isVisible==" + isVisible);
        // Fetches only when BaseFragment reports the fragment as visible.
        if (isVisible) {
            initHttp();
        }
    }

    private void initHttp() {  //获取新品列表数据
        SOAPUtils.newgoods(new SOAPUtils.ArrayCallBack(getActivity()) {
            @Override
            public void onCallBackSuccess(JSONArray result) {
                // A new list on each load; the fragment keeps no reference to it and reads
                // selections back from the adapter.
                ArrayList<NewProductData> arrayList = JSONHelper.toArray(NewProductData.class, result);
                newProductAdapter.setData(arrayList);
            }
        });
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

    @OnClick({R.id.btnBuy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBuy: { // 购买
                // Uses the totals cached by onRefresh; when both are 0, a toast is shown and no
                // order is sent.
                if (integral + noreMoney == 0)
                    Toast.makeText(getActivity(), R.string.toast_shopcat_space, Toast.LENGTH_SHORT).show();
                else
                    buygoods();
            }
            break;
        }
    }

    private void buygoods() { //购买
        ArrayList<NewProductData> goods = newProductAdapter.getSelectedGoods();

        StringBuilder builder = new StringBuilder();

        for (NewProductData data : goods) {

            // Each item adds a leading comma and its own quantity from number; for A with 2 and B
            // with 1 the builder holds
            // ,{goodstype:'1',newgoodsid:'A*2'},{goodstype:'1',newgoodsid:'B*1'}.
            builder.append(String.format(",{goodstype:'%s',newgoodsid:'%s*%s'}", 1, data.newgoodsid, data.number));
        }

        // substring(1) drops the first comma to form the array; an empty selection leaves nothing
        // to drop and throws, so at least one item must be selected.
        String result = "[" + builder.substring(1) + "]";

        SOAPUtils.buygoods(result, new SOAPUtils.ObjectCallBack(getActivity()) {
            @Override
            public void onCallBackSuccess(JSONObject result) {
                new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                        .setMessage("购买成功")
                        .setTitle("温馨提示")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs only after the user confirms, since the notice cannot be
                                // cancelled any other way.
                                newProductAdapter.clear();
                            }
                        }).create().show();
            }
        });
    }

    /**
     * Last totals received from onRefresh; both start at 0, so the buy button shows the toast
     * until the adapter reports something.
     */
    private long integral = 0, noreMoney = 0;

    @Override //添加和减少时刷新文本框
    public void onRefresh(int integral, int noreMoney) {
        // The int arguments widen into the long fields and are kept so onClick can test them
        // without parsing the text views.
        this.integral = integral;
        this.noreMoney = noreMoney;

        textIntegral.setText(String.valueOf(integral));
        textNoreMoney.setText(String.valueOf(noreMoney));
    }
}
