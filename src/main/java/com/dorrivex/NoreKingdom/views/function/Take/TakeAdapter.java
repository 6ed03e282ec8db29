/*
 * Fills one row per TakeData from R.layout.takeadapter, with its picture, title, type and grade.
 * onCreateViewHolder hands out a fresh holder whose views are named by @ViewInject ids.
 * onBindViewHolder then reads the item at the position and writes its four fields into those
 * views.
 */
package com.dorrivex.NoreKingdom.views.function.Take;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.BaseActivity.BaseApplication;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseListAdapter;
import com.dorrivex.NoreKingdom.utils.ImageLoaderHelper;

/**
 * 休闲小站 list: each row shows the picture, title, type and grade of one TakeData.
 */
public class TakeAdapter extends BaseListAdapter<TakeData, TakeAdapter.ViewHolder> {

    public TakeAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TakeData takeData = getItem(position);
        // The image field is a relative path on the image server.
        holder.imageAvatar.setDefaultImageResId(R.drawable.nophoto);
        // The default image is set before the URL, so the placeholder shows while Volley loads the
        // picture and when no image comes back; every row shares the single ImageLoaderHelper
        // loader.
        holder.imageAvatar.setImageUrl(BaseApplication.getImageUrl(takeData.image), ImageLoaderHelper.getInstance());
        holder.takename.setText(takeData.title);
        holder.textType.setText(takeData.type);
        holder.takerank.setText(takeData.grade);
    }

    public class ViewHolder extends BaseViewHolder {
        @ViewInject(R.id.imageAvatar)
        private NetworkImageView imageAvatar;
        @ViewInject(R.id.takename)
        private TextView takename;
        @ViewInject(R.id.textType)
        private TextView textType;
        @ViewInject(R.id.takerank)
        private TextView takerank;

        public ViewHolder() {
            // Every holder is built on the same layout, and onCreateViewHolder ignores viewType,
            // so all rows look alike.
            super(R.layout.takeadapter);
        }
    }
}
