package com.dorrivex.NoreKingdom.views.function.Commune.ClassFlock.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.views.function.Commune.ClassFlock.FlockData.GroupNoticeData;

import java.util.ArrayList;

/**
 * 群公告: each row shows a notice's heading, content and time.
 */
public class GroupNoticeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<GroupNoticeData> arrayList;

    public GroupNoticeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and redraws; null shows an empty list.
     */
    public void setArrayList(ArrayList<GroupNoticeData> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public GroupNoticeData getItem(int position) {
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
            convertView = View.inflate(context, R.layout.groupnotice_item, null);
            viewHolder = new ViewHolder();
            ViewUtils.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GroupNoticeData groupNoticeData = getItem(position);
        viewHolder.groupnotice_tetile.setText(groupNoticeData.tetile);
        viewHolder.groupnotice_info.setText(groupNoticeData.content);
        viewHolder.groupnotice_time.setText(groupNoticeData.time);
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.groupnotice_tetile)
        private TextView groupnotice_tetile;
        @ViewInject(R.id.groupnotice_info)
        private TextView groupnotice_info;
        @ViewInject(R.id.groupnotice_time)
        private TextView groupnotice_time;
    }
}
