package com.dorrivex.NoreKingdom.views.function.Commune.ClassFlock.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.views.function.Commune.ClassFlock.FlockData.GroupTaskData;

import java.util.ArrayList;

/**
 * 群任务: each row shows the task text and its state label (未完成 / 已完成) as sent by the
 * server.
 */
public class GroupTaskAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<GroupTaskData> arrayList;

    public GroupTaskAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and redraws; null shows an empty list.
     */
    public void setArrayList(ArrayList<GroupTaskData> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public GroupTaskData getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.grouptask_adapter, null);
            viewHolder = new ViewHolder();
            ViewUtils.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GroupTaskData groupTaskData = getItem(position);
        viewHolder.taskcontent.setText(groupTaskData.taskinfo);
        viewHolder.posttask.setText(groupTaskData.state);
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.taskcontent)
        private TextView taskcontent;
        @ViewInject(R.id.posttask)
        private TextView posttask;
    }
}
