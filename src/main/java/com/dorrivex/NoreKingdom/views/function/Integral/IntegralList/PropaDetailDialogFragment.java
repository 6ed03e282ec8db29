/*
 * Bottom-anchored dialog that shows one prop and buys a single unit of it. It expects a PropData
 * under the "data" argument and fills the shared book-detail layout with its image, name, price
 * and description. The buy button sends a one-item order with goods type 0 through
 * SOAPUtils.buygoods. Confirming the success notice closes the dialog.
 */
package com.dorrivex.NoreKingdom.views.function.Integral.IntegralList;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.NoreKingdom.BaseActivity.BaseApplication;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.bean.PropData;
import com.dorrivex.NoreKingdom.utils.ImageLoaderHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;

import org.json.JSONObject;

/**
 * [道具详情]
 */
public class PropaDetailDialogFragment extends DialogFragment {

    @ViewInject(R.id.imageAvatar)
    private NetworkImageView imageAvatar;

    @ViewInject(R.id.textTitle)
    private TextView textTitle;

    @ViewInject(R.id.textPrice)
    private TextView textPrice;

    @ViewInject(R.id.textDetail)
    private TextView textDetail;

    /**
     * Read from the arguments in onActivityCreated; onClick needs its storepropid, so the button
     * works only after that.
     */
    private PropData propData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the book detail layout, so the injected view ids are the same as in
        // BookDetailDialogFragment.
        return inflater.inflate(R.layout.activity_book_detail, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_INPUT, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);// 设置对话框样式
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable()); //设置背景色为 透明色
        getDialog().getWindow().setGravity(Gravity.BOTTOM);// 移动到底部
        getDialog().setCanceledOnTouchOutside(true);// 设置点击外部消失
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);//设置对话框的大小
        // Must run before the fields below are touched; it also wires onClick to btnBuy.
        ViewUtils.inject(this, getView());

        // The caller must put a PropData under "data"; a missing entry leaves propData null and
        // the next line fails.
        propData = (PropData) getArguments().getSerializable("data");
        String imageUrl = BaseApplication.getImageUrl(propData.image);
        imageAvatar.setDefaultImageResId(R.drawable.nophoto);
        imageAvatar.setImageUrl(imageUrl, ImageLoaderHelper.getInstance());

        textTitle.setText(propData.name);
        textPrice.setText(propData.price);
        textDetail.setText(propData.describe);
    }

    @OnClick(R.id.btnBuy)
    public void onClick(View view) {
        // Goods type 0 here, where the book, prize and VIP orders use 1; a storepropid of 12 gives
        // [{goodstype:'0',newgoodsid:'12*1'}].
        String result = String.format("[{goodstype:'%s',newgoodsid:'%s*%s'}]", 0, propData.storepropid, 1);

        SOAPUtils.buygoods(result, new SOAPUtils.ObjectCallBack(getActivity()) {
            // Needed for the two-argument AlertDialog.Builder constructor, which was added in API
            // level 11.
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onCallBackSuccess(JSONObject result) {
                new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                        .setMessage("购买成功")
                        .setTitle("温馨提示")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The notice cannot be cancelled, so this confirm path is the only
                                // way it closes the detail dialog.
                                dismiss();
                            }
                        }).create().show();
            }
        });
    }
}
