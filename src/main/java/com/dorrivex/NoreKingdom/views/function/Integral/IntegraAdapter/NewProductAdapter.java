/*
 * Lists new products with a quantity picker on each row and keeps a running total of the points
 * and currency they cost. The plus, minus and delete buttons each carry their item as a tag. The
 * holder's click handler changes that item's number, sums price times number over every item,
 * reports the sums to an optional listener and redraws the list. getSelectedGoods and clear read
 * and reset the same number fields, so the quantities live in the data objects themselves.
 */
package com.dorrivex.NoreKingdom.views.function.Integral.IntegraAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.NoreKingdom.BaseActivity.BaseApplication;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseListAdapter;
import com.dorrivex.NoreKingdom.utils.ImageLoaderHelper;
import com.dorrivex.NoreKingdom.views.function.Integral.IntegraData.NewProductData;

import java.util.ArrayList;

public class NewProductAdapter extends BaseListAdapter<NewProductData, NewProductAdapter.ViewHolder> {

    /**
     * May stay null; quantity changes still apply, and only the report of the totals is skipped.
     */
    private OnRefreshListener listener;

    public NewProductAdapter(Context context) {
        super(context);
    }

    public NewProductAdapter(Context context, ArrayList<NewProductData> data) {
        super(context, data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new ViewHolder(R.layout.newproduct_adapter);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NewProductData data = getItem(position);

        String image_url = BaseApplication.getImageUrl(data.newgoodsimage);
        holder.imageAvatar.setDefaultImageResId(R.drawable.nophoto);
        holder.imageAvatar.setImageUrl(image_url, ImageLoaderHelper.getInstance());

        //绑定新品基本数据
        holder.textName.setText(data.newgoodsname);
        // Numbers go through String.valueOf because TextView.setText(int) would treat the value as
        // a string resource ID.
        holder.textIntegral.setText(String.valueOf(data.newgoodsintegral));
        holder.textNB.setText(String.valueOf(data.newgoodsgold));
        holder.textDetail.setText(data.newgooddescribe);

        //绑定新品选择数量
        holder.textNumber.setText(String.valueOf(data.number));


        // Tagging each button with its item lets onClick find the item to change without tracking
        // the row position.
        holder.imageReduction.setTag(data);
        holder.imagePlus.setTag(data);
        holder.imageDelete.setTag(data);
    }


    public void setRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }


    public interface OnRefreshListener {
        public void onRefresh(int totalIntegral, int totalNoreMoney);
    }

    /**
     * Non-static inner class so the click handler can reach the adapter's listener, getData and
     * notifyDataSetChanged.
     */
    class ViewHolder extends BaseListAdapter.BaseViewHolder {

        @ViewInject(R.id.imageReduction)
        public ImageView imageReduction;
        @ViewInject(R.id.imagePlus)
        public ImageView imagePlus;
        @ViewInject(R.id.imageDelete)
        public TextView imageDelete;

        @ViewInject(R.id.imageAvatar)
        public NetworkImageView imageAvatar;

        @ViewInject(R.id.textName)
        public TextView textName;
        @ViewInject(R.id.textIntegral)
        public TextView textIntegral;
        @ViewInject(R.id.textNoreMoney)
        public TextView textNB;
        @ViewInject(R.id.textDetail)
        public TextView textDetail;
        @ViewInject(R.id.textNumber)
        public TextView textNumber;

        public ViewHolder(int layoutResId) {
            super(layoutResId);
        }

        @OnClick({R.id.imageReduction, R.id.imagePlus, R.id.imageDelete})
        public void onClick(View view) {

            NewProductData data = (NewProductData) view.getTag();

            switch (view.getId()) {
                case R.id.imageReduction:
                    // Clamped at zero: a count of 1 becomes 0, and a further tap leaves it at 0,
                    // while plus has no upper bound.
                    data.number = Math.max(data.number - 1, 0);
                    break;
                case R.id.imagePlus:
                    data.number = data.number + 1;
                    break;
                case R.id.imageDelete:
                    data.number = 0;
                    break;
            }

            // Totals are rebuilt from the whole list on each click; for example, one item at 10
            // points and 5 gold with number 2 and another at 3 points and 1 gold with number 1
            // give totals of 23 and 11.
            if (listener != null) {
                int totalIntegral = 0;
                int totalNoreMoney = 0;
                for (NewProductData goods : getData()) {
                    totalIntegral += goods.newgoodsintegral * goods.number;
                    totalNoreMoney += goods.newgoodsgold * goods.number;
                }
                listener.onRefresh(totalIntegral, totalNoreMoney);
            }

            // Rebinding redraws every row's number text from the changed data.
            notifyDataSetChanged();
        }
    }


    /**
     * Returns the same item objects whose number is above zero, in list order; the list is empty
     * when nothing is chosen.
     */
    public ArrayList<NewProductData> getSelectedGoods() {
        ArrayList<NewProductData> data = new ArrayList<>();
        for (NewProductData goods : getData()) {
            if (goods.number > 0) {
                data.add(goods);
            }
        }
        return data;
    }

    /**
     * Zeroes every count and reports 0, 0 directly, since every price times zero is zero.
     */
    public void clear() {
        for (NewProductData goods : getData()) {
            goods.number = 0;
        }
        if (listener != null) {
            listener.onRefresh(0, 0);
        }
        notifyDataSetChanged();
    }


}
