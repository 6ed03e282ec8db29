/*
 * List adapter showing each GroupType's name in the textName view of a view_grid_type_item row;
 * the holder's field is filled through annotation injection.
 */
package com.dorrivex.NoreKingdom.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseListAdapter;
import com.dorrivex.NoreKingdom.bean.GroupType;

import java.util.ArrayList;

public class GroupTypeAdapter extends BaseListAdapter<GroupType, GroupTypeAdapter.ViewHolder> {

    public GroupTypeAdapter(Context context) {
        super(context);
    }

    public GroupTypeAdapter(Context context, ArrayList<GroupType> data) {
        super(context, data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new ViewHolder(R.layout.view_grid_type_item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GroupType type = getItem(position);
        holder.textName.setText(type.name);
    }

    public class ViewHolder extends BaseViewHolder {
        @ViewInject(R.id.textName)
        public TextView textName;

        public ViewHolder(int layoutResId) {
            super(layoutResId);
        }
    }
}
