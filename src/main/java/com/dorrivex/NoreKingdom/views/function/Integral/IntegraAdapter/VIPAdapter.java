/*
 * Shows VIP offers with an image, points price, currency price and description, plus a buy button
 * whose state follows each item's buyState. The button is tagged with its ViPData and wired to a
 * VIPFragment, which therefore has to be a View.OnClickListener.
 */
package com.dorrivex.NoreKingdom.views.function.Integral.IntegraAdapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.BaseActivity.BaseApplication;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseListAdapter;
import com.dorrivex.NoreKingdom.utils.ImageLoaderHelper;
import com.dorrivex.NoreKingdom.views.function.Integral.IntegraData.ViPData;
import com.dorrivex.NoreKingdom.views.function.Integral.IntegralList.VIPFragment;

import java.util.ArrayList;

public class VIPAdapter extends BaseListAdapter<ViPData, VIPAdapter.ViewHolder> {

    /**
     * Handed to each buy button in the holder constructor, so setOnBuyClickListener must be called
     * before rows are created.
     */
    private VIPFragment onBuyClickListener;


    public VIPAdapter(Context context) {
        super(context);
    }

    public VIPAdapter(Context context, ArrayList<ViPData> data) {
        super(context, data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new ViewHolder(R.layout.vipadapter_item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ViPData data = getItem(position);

        // Both the name view and the detail view show the describe text.
        holder.textName.setText(data.describe);

        String image_url = BaseApplication.getImageUrl(data.image);
        holder.imageAvatar.setDefaultImageResId(R.drawable.nophoto);
        holder.imageAvatar.setImageUrl(image_url, ImageLoaderHelper.getInstance());

        holder.textIntegral.setText(data.integral);
        holder.textNoreMoney.setText(data.norebi);
        holder.textDetail.setText(data.describe);

        // The tag lets the shared listener find which offer was clicked.
        holder.btnBuy.setTag(data);
        // A buyState of 0 disables the button and labels it 已购买; any other value enables it and
        // shows 购买.
        holder.btnBuy.setEnabled(data.buyState != 0);

        if (data.buyState == 0) {
            holder.btnBuy.setText("已购买");
        } else {
            holder.btnBuy.setText("购买");
        }
    }


    public void setOnBuyClickListener(VIPFragment onBuyClickListener) {
        this.onBuyClickListener = onBuyClickListener;
    }

    class ViewHolder extends BaseListAdapter.BaseViewHolder {
        @ViewInject(R.id.imageAvatar)
        private NetworkImageView imageAvatar;
        @ViewInject(R.id.textName)
        private TextView textName;
        @ViewInject(R.id.textIntegral)
        private TextView textIntegral;
        @ViewInject(R.id.textNoreMoney)
        private TextView textNoreMoney;
        @ViewInject(R.id.textDetail)
        private TextView textDetail;
        @ViewInject(R.id.btnBuy)
        private TextView btnBuy;

        public ViewHolder(int layoutResId) {
            super(layoutResId);
            // Runs right after super() and relies on injection having filled btnBuy; the listener
            // used is whatever was set when this holder was built.
            btnBuy.setOnClickListener(onBuyClickListener);
        }
    }
}
