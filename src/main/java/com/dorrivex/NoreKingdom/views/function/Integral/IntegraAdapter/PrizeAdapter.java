/*
 * Shows prizes with an image, name, count and description, and gives each row a buy button. One
 * click listener, set on the adapter, is attached to every buy button. The bound PrizeData is
 * stored as the button's tag so that listener can tell which prize was chosen.
 */
package com.dorrivex.NoreKingdom.views.function.Integral.IntegraAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.BaseActivity.BaseApplication;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseListAdapter;
import com.dorrivex.NoreKingdom.utils.ImageLoaderHelper;
import com.dorrivex.NoreKingdom.views.function.Integral.IntegraData.PrizeData;

import java.util.ArrayList;

public class PrizeAdapter extends BaseListAdapter<PrizeData, PrizeAdapter.ViewHolder> {

    /**
     * Copied onto each button when its holder is built, so it must be set before rows are created;
     * a later change doesn't reach holders already made.
     */
    private View.OnClickListener onBuyClickListener;

    public PrizeAdapter(Context context) {
        super(context);
    }

    public PrizeAdapter(Context context, ArrayList<PrizeData> data) {
        super(context, data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new ViewHolder(R.layout.prize_adapter_item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PrizeData data = getItem(position);

        String image_url = BaseApplication.getImageUrl(data.image);
        holder.imageAvatar.setDefaultImageResId(R.drawable.nophoto);
        holder.imageAvatar.setImageUrl(image_url, ImageLoaderHelper.getInstance());
        holder.textName.setText(data.prizename);
        // String.valueOf keeps setText from reading the count as a resource ID.
        holder.textNumber.setText(String.valueOf(data.prizenumber));
        holder.textDetail.setText(data.prizedescribe);

        holder.imageBuy.setTag(data);
    }


    public void setOnBuyClickListener(View.OnClickListener onBuyClickListener) {
        this.onBuyClickListener = onBuyClickListener;
    }


    public class ViewHolder extends BaseListAdapter.BaseViewHolder {
        @ViewInject(R.id.imageAvatar)
        public NetworkImageView imageAvatar;
        @ViewInject(R.id.textName)
        public TextView textName;
        @ViewInject(R.id.textNumber)
        public TextView textNumber;
        @ViewInject(R.id.textDetail)
        public TextView textDetail;
        @ViewInject(R.id.btnBuy)
        public TextView imageBuy;

        public ViewHolder(int layoutResId) {
            super(layoutResId);
            // imageBuy is read right after super(), so the injected views must already be in place
            // when the base constructor returns.
            imageBuy.setOnClickListener(onBuyClickListener);
        }
    }
}
