/*
 * List adapter binding each Integral record into a view_integral row with its time, action name
 * and amount.
 */
package com.dorrivex.NoreKingdom.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseListAdapter;
import com.dorrivex.NoreKingdom.bean.Integral;

import java.util.ArrayList;

public class IntegralAdapter extends BaseListAdapter<Integral, IntegralAdapter.ViewHolder> {

    public IntegralAdapter(Context context) {
        super(context);
    }

    public IntegralAdapter(Context context, ArrayList<Integral> data) {
        super(context, data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new ViewHolder(R.layout.view_integral);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Integral integral = getItem(position);
        // Keeps only characters 0 to 10 of createTime, eleven in all. A shorter string throws
        // StringIndexOutOfBoundsException, and a null one throws NullPointerException.
        holder.textDate.setText(integral.createTime.substring(0, 11));
        holder.textContent.setText(integral.actionName);
        holder.textIntegral.setText(integral.amount);
    }

    public class ViewHolder extends BaseViewHolder {

        @ViewInject(R.id.textDate)
        public TextView textDate;

        @ViewInject(R.id.textContent)
        public TextView textContent;

        @ViewInject(R.id.textIntegral)
        public TextView textIntegral;

        public ViewHolder(int layoutResId) {
            super(layoutResId);
        }
    }
}
