/*
 * List of login-draw prizes with a buy button on each row. When the fragment is visible, lazyLoad
 * fetches the prizes with SOAPUtils.prize and gives them to the adapter. This fragment is
 * registered as the rows' click listener, so onClick receives the tapped button, reads its
 * PrizeData from the view tag and orders one unit. After the success notice is confirmed, lazyLoad
 * runs again to reload the list.
 */
package com.dorrivex.NoreKingdom.views.function.Integral.IntegralList;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.BaseActivity.BaseFragment;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.views.function.Integral.IntegraAdapter.PrizeAdapter;
import com.dorrivex.NoreKingdom.views.function.Integral.IntegraData.PrizeData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登录抽奖
 */
public class PrizeFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject(R.id.prize_listview)
    ListView prize_listview;

    PrizeAdapter prizeAdapter;
    ArrayList<PrizeData> arrayList;

    @Override
    protected int getContentView() {
        return R.layout.prize_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        prizeAdapter = new PrizeAdapter(context);
        // The adapter calls back into onClick below, and the clicked view must carry its PrizeData
        // as its tag.
        prizeAdapter.setOnBuyClickListener(this);
        prize_listview.setAdapter(prizeAdapter);

    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (isVisible) {
            SOAPUtils.prize(new SOAPUtils.ArrayCallBack(getActivity()) {
                @Override
                public void onCallBackSuccess(JSONArray result) {
                    // Kept in a field, though onClick takes its item from the view tag rather than
                    // from this list.
                    arrayList = JSONHelper.toArray(PrizeData.class, result);
                    prizeAdapter.setData(arrayList);
                }
            });
        }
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

    @Override
    public void onClick(View v) {
        // The cast throws ClassCastException if the tag holds another type; a null tag causes a
        // NullPointerException on the next line.
        PrizeData prizeData = (PrizeData) v.getTag();
        // One item with goods type 1 and quantity 1: a prizeid of P3 gives
        // [{goodstype:'1',newgoodsid:'P3*1'}].
        String result = String.format("[{goodstype:'%s',newgoodsid:'%s*%s'}]", 1, prizeData.prizeid, 1);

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
                                // Reloads the list, but only fetches if isVisible is still true.
                                lazyLoad();
                            }
                        }).create().show();
            }
        });
    }
}
