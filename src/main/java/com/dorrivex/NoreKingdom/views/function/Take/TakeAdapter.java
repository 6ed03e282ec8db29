package com.dorrivex.NoreKingdom.views.function.Take;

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
import com.dorrivex.NoreKingdom.utils.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * 休闲小站 list: each row shows the picture, title, type and grade of one TakeData.
 */
public class TakeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<TakeData> arrayList;

    public TakeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and redraws; null shows an empty list.
     */
    public void setArrayList(ArrayList<TakeData> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public TakeData getItem(int position) {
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
            convertView = View.inflate(context, R.layout.takeadapter, null);
            viewHolder = new ViewHolder();
            ViewUtils.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TakeData takeData = getItem(position);
        // The image field is a relative path on the image server.
        String imageUrl = BaseApplication.getImageURl(takeData.image);
        viewHolder.imageAvatar.setDefaultImageResId(R.drawable.nophoto);
        viewHolder.imageAvatar.setImageUrl(imageUrl, ImageLoaderHelper.getInstance());
        viewHolder.takename.setText(takeData.title);
        viewHolder.textType.setText(takeData.type);
        viewHolder.takerank.setText(takeData.grade);
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.imageAvatar)
        private NetworkImageView imageAvatar;
        @ViewInject(R.id.takename)
        private TextView takename;
        @ViewInject(R.id.textType)
        private TextView textType;
        @ViewInject(R.id.takerank)
        private TextView takerank;
    }
}
