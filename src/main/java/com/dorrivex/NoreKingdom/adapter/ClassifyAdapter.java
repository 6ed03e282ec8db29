/*
 * List adapter showing each Classify item's name in the single text view of a view_classify_item
 * row.
 */
package com.dorrivex.NoreKingdom.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseListAdapter;
import com.dorrivex.NoreKingdom.bean.Classify;

import java.util.ArrayList;

public class ClassifyAdapter extends BaseListAdapter<Classify, ClassifyAdapter.ViewHolder> {

    public ClassifyAdapter(Context context) {
        super(context);
    }

    public ClassifyAdapter(Context context, ArrayList<Classify> data) {
        super(context, data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new ViewHolder(R.layout.view_classify_item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Classify classify = getItem(position);

        holder.textName.setText(classify.name);
    }

    public class ViewHolder extends BaseViewHolder {
        public TextView textName;

        public ViewHolder(int layoutResId) {
            super(layoutResId);
            // The text view is found by id on the inflated row once per holder, not by annotation
            // injection, so binding does no lookup.
            textName = (TextView) getConvertView().findViewById(R.id.textName);
        }
    }
}
