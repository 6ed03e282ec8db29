/*
 * Shows a list of GroupTaskData in grouptask_adapter rows, filled through the inherited setData or
 * addData methods. Rows are reused by BaseListAdapter because there is a single view type.
 */
package com.dorrivex.NoreKingdom.views.function.Commune.ClassFlock.Adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseListAdapter;
import com.dorrivex.NoreKingdom.views.function.Commune.ClassFlock.FlockData.GroupTaskData;

/**
 * 群任务: each row shows the task text and its state label (未完成 / 已完成) as sent by the
 * server.
 */
public class GroupTaskAdapter extends BaseListAdapter<GroupTaskData, GroupTaskAdapter.ViewHolder> {

    public GroupTaskAdapter(Context context) {
        // Starts with an empty list, so the grid is blank until data is set.
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GroupTaskData groupTaskData = getItem(position);
        holder.taskcontent.setText(groupTaskData.taskinfo);
        // The state string is displayed exactly as stored; this adapter does not map states to
        // labels or colors.
        holder.posttask.setText(groupTaskData.state);
    }

    public class ViewHolder extends BaseViewHolder {
        @ViewInject(R.id.taskcontent)
        private TextView taskcontent;
        @ViewInject(R.id.posttask)
        private TextView posttask;

        public ViewHolder() {
            // The superclass inflates grouptask_adapter and injects taskcontent and posttask
            // before this constructor returns.
            super(R.layout.grouptask_adapter);
        }
    }
}
