/*
 * Bottom-anchored dialog that shows one book and buys it. The caller passes a BookData under the
 * "data" argument. onActivityCreated styles the window, injects the annotated views, then fills
 * the image, title, price and description from that book. Tapping the buy button sends a one-item
 * order through SOAPUtils.buygoods, and on success a modal notice closes this dialog once it is
 * confirmed.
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
import com.dorrivex.NoreKingdom.utils.ImageLoaderHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.views.function.Integral.IntegraData.BookData;

import org.json.JSONObject;

/**
 * [图书详情]
 */
public class BookDetailDialogFragment extends DialogFragment {

    @ViewInject(R.id.imageAvatar)
    private NetworkImageView imageAvatar;

    @ViewInject(R.id.textTitle)
    private TextView textTitle;

    @ViewInject(R.id.textPrice)
    private TextView textPrice;

    @ViewInject(R.id.textDetail)
    private TextView textDetail;

    /**
     * Set from the arguments in onActivityCreated and reused by onClick to build the order, so the
     * buy button works only after that step.
     */
    private BookData book;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound later, in onActivityCreated, because getView() returns this layout only
        // after this method has returned it.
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
        // Binds the @ViewInject fields and the @OnClick handler to this fragment's view, so it has
        // to run before any view is touched below.
        ViewUtils.inject(this, getView());

        // Precondition: the arguments hold a BookData under "data", as BooksFragment puts it; if
        // the entry is missing, book is null and the next line fails.
        book = (BookData) getArguments().getSerializable("data");
        String imageUrl = BaseApplication.getImageUrl(book.imgPhone);
        // The placeholder is set before the URL so it shows while the image loads.
        imageAvatar.setDefaultImageResId(R.drawable.nophoto);
        imageAvatar.setImageUrl(imageUrl, ImageLoaderHelper.getInstance());


        textTitle.setText(book.booksname);
        textPrice.setText(book.bookprice);
        textDetail.setText(book.bookdescribe);
    }

    @OnClick(R.id.btnBuy)
    public void onClick(View view) {
        // Builds a one-item order with goods type 1 and quantity 1; a booksid of B7 gives
        // [{goodstype:'1',newgoodsid:'B7*1'}].
        String result = String.format("[{goodstype:'%s',newgoodsid:'%s*%s'}]", 1, book.booksid, 1);

        SOAPUtils.buygoods(result, new SOAPUtils.ObjectCallBack(getActivity()) {
            // The two-argument AlertDialog.Builder constructor used below needs API level 11.
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onCallBackSuccess(JSONObject result) {
                // The notice cannot be cancelled, so its confirm button is the only way out, and
                // that button also closes this detail dialog.
                new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                        .setMessage("购买成功")
                        .setTitle("温馨提示")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dismiss();
                            }
                        }).create().show();
            }
        });
    }
}
