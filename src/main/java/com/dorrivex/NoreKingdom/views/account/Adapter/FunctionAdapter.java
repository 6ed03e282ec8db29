package com.dorrivex.NoreKingdom.views.account.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.R;

/**
 * Fixed grid of feature entries for FunctionFragment; the order of the cells must match the
 * positions FunctionFragment.onItemClick opens.
 */
public class FunctionAdapter extends BaseAdapter {
    private static final String NAMES[] = {"竞技擂台", "积分商城", "诺尔公社", "排行榜", "诺尔广场", "故事展厅", "我的任务"};
    private static final int ICONS[] = {R.drawable.game_ioc, R.drawable.integral, R.drawable.commune,
            R.drawable.ranking, R.drawable.square, R.drawable.story, R.drawable.task};

    private Context context;

    public FunctionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return NAMES.length;
    }

    @Override
    public String getItem(int position) {
        return NAMES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.function_adapter_item, null);
            viewHolder = new ViewHolder();
            ViewUtils.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.image_icon.setImageResource(ICONS[position]);
        viewHolder.textname.setText(NAMES[position]);
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.image_icon)
        private ImageView image_icon;
        @ViewInject(R.id.textname)
        private TextView textname;
    }
}
