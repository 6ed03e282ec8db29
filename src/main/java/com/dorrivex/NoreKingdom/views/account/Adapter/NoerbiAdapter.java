/*
 * Adapts a list of NoerbiEntity records to rows of the noerbi_adapter layout. Each row shows
 * goldtime, goldmethod and goldnumber in three text fields. BaseListAdapter owns the list and
 * drives row creation and binding, and the nested ViewHolder gets its three TextViews through
 * @ViewInject annotations.
 */
package com.dorrivex.NoreKingdom.views.account.Adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseListAdapter;
import com.dorrivex.NoreKingdom.bean.NoerbiEntity;

import java.util.ArrayList;

public class NoerbiAdapter extends BaseListAdapter<NoerbiEntity, NoerbiAdapter.ViewHolder> {
    public NoerbiAdapter(Context context) {
        super(context);
    }

    public NoerbiAdapter(Context context, ArrayList<NoerbiEntity> array) {
        super(context, array);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        return new ViewHolder(R.layout.noerbi_adapter);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NoerbiEntity item = getItem(position);
        holder.textDate.setText(item.goldtime);
        holder.textDetail.setText(item.goldmethod);
        // Each field is displayed as given, with no formatting or unit added.
        holder.textMonety.setText(item.goldnumber);

    }

    /**
     * The fields are private, but the outer adapter can still read them, because Java lets an
     * enclosing class reach a nested class's private members.
     */
    class ViewHolder extends BaseListAdapter.BaseViewHolder {

        @ViewInject(R.id.textDate)
        private TextView textDate;
        @ViewInject(R.id.textDetail)
        private TextView textDetail;
        @ViewInject(R.id.textMonety)
        private TextView textMonety;

        public ViewHolder(int layoutResId) {
            super(layoutResId);
        }
    }
}
