/*
 * Shows a list of GroupNoticeData in groupnotice_item rows. The list starts empty and is filled
 * through the inherited setData or addData methods, which refresh the view.
 */
package com.dorrivex.NoreKingdom.views.function.Commune.ClassFlock.Adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseListAdapter;
import com.dorrivex.NoreKingdom.views.function.Commune.ClassFlock.FlockData.GroupNoticeData;

/**
 * 群公告: each row shows a notice's heading, content and time.
 */
public class GroupNoticeAdapter extends BaseListAdapter<GroupNoticeData, GroupNoticeAdapter.ViewHolder> {

    public GroupNoticeAdapter(Context context) {
        // There are no rows until setData or addData supplies data.
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry in the list throws NullPointerException on the next line.
        GroupNoticeData groupNoticeData = getItem(position);
        holder.groupnotice_tetile.setText(groupNoticeData.tetile);
        holder.groupnotice_info.setText(groupNoticeData.content);
        // Values are shown as stored, with no formatting; a null String displays as empty text.
        holder.groupnotice_time.setText(groupNoticeData.time);
    }

    public class ViewHolder extends BaseViewHolder {
        @ViewInject(R.id.groupnotice_tetile)
        private TextView groupnotice_tetile;
        @ViewInject(R.id.groupnotice_info)
        private TextView groupnotice_info;
        @ViewInject(R.id.groupnotice_time)
        private TextView groupnotice_time;

        public ViewHolder() {
            // The superclass inflates groupnotice_item and injects the three TextViews before this
            // body runs.
            super(R.layout.groupnotice_item);
        }
    }
}
