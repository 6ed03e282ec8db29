/*
 * Shows OrderEntity records as rows of order_adapter_item using a plain BaseAdapter with the
 * view-holder pattern, not the shared list adapter base. Data arrives only through setArrayList,
 * which swaps in the list and refreshes the view, and getCount treats a missing list as empty.
 * getView inflates a row once, injects its views with xUtils ViewUtils and caches the holder in
 * the row's tag. It then fills in the image, order number, name, description, points and status.
 */
package com.dorrivex.NoreKingdom.views.account.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.BaseActivity.BaseApplication;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.bean.OrderEntity;
import com.dorrivex.NoreKingdom.utils.ImageLoaderHelper;

import java.util.ArrayList;

public class OrderAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<OrderEntity> arrayList;

    public OrderAdapter(Context context) {
        this.context = context;

    }

    /**
     * The list is kept by reference, so later edits to it appear only after another call here or a
     * notifyDataSetChanged.
     */
    public void setArrayList(ArrayList<OrderEntity> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public OrderEntity getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no row is free for reuse. Otherwise the holder stored in the
        // row's tag is reused, which skips another inflate and injection.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.order_adapter_item, null);
            viewHolder = new ViewHolder();
            ViewUtils.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OrderEntity orderEntity = getItem(position);
        String imageUrl = BaseApplication.getImageUrl(orderEntity.orderimage);
        viewHolder.odredico.setDefaultImageResId(R.drawable.nophoto);
        viewHolder.odredico.setImageUrl(imageUrl, ImageLoaderHelper.getInstance());
        viewHolder.odredmuber.setText("订单编号 ：" + orderEntity.ordernumber);
        viewHolder.odredname.setText(orderEntity.ordername);
        viewHolder.odreddescribe.setText("描述 ："+orderEntity.orderdescribe);
        viewHolder.odreddescriberank.setText(orderEntity.orderintegral + " 积分");
        // An orderstate of "0" shows success. Any other value, null included, shows in progress.
        viewHolder.odredstate.setText("0".equals(orderEntity.orderstate) ? "成功" : "进行中");
        return convertView;

    }

    class ViewHolder {
        @ViewInject(R.id.odredico)
        private NetworkImageView odredico;
        @ViewInject(R.id.odredmuber)
        private TextView odredmuber;
        @ViewInject(R.id.odredname)
        private TextView odredname;
        @ViewInject(R.id.odreddescribe)
        private TextView odreddescribe;
        @ViewInject(R.id.odreddescriberank)
        private TextView odreddescriberank;
        @ViewInject(R.id.odredstate)
        private TextView odredstate;
    }
}
