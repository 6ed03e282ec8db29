/*
 * List of VIP offers with a buy button on each row, built like the prize list and reusing its
 * layout and list id. When the fragment is visible, lazyLoad loads ViPData through
 * SOAPUtils.storeVip. The adapter forwards button clicks to onClick, which reads the row's ViPData
 * from the view tag and orders one unit with goods type 1. Confirming the success notice runs
 * lazyLoad again to refresh the offers.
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
import com.dorrivex.NoreKingdom.views.function.Integral.IntegraAdapter.VIPAdapter;
import com.dorrivex.NoreKingdom.views.function.Integral.IntegraData.ViPData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * VIP
 */
public class VIPFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The id comes from prize_activity, the layout shared with PrizeFragment.
     */
    @ViewInject(R.id.prize_listview)
    private ListView prize_listview;
    private VIPAdapter mAdapter;
    private ArrayList<ViPData> arrayList;

    @Override
    protected int getContentView() {
        return R.layout.prize_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mAdapter = new VIPAdapter(context);
        // Row buttons call onClick below and must carry their ViPData as their tag.
        mAdapter.setOnBuyClickListener(this);
        prize_listview.setAdapter(mAdapter);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (isVisible) {
            SOAPUtils.storeVip(new SOAPUtils.ArrayCallBack(getActivity()) {
                @Override
                public void onCallBackSuccess(JSONArray result) {
                    arrayList = JSONHelper.toArray(ViPData.class, result);
                    mAdapter.setData(arrayList);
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

        // A tag of another type fails the cast; a null tag fails on the next line.
        ViPData data = (ViPData) v.getTag();
        // A storeVipID of V2 gives [{goodstype:'1',newgoodsid:'V2*1'}].
        String result = String.format("[{goodstype:'%s',newgoodsid:'%s*%s'}]", 1, data.storeVipID, 1);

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
                                // Refetches only if the fragment is still visible.
                                lazyLoad();
                            }
                        }).create().show();
            }
        });

    }
}
