/*
 * List adapter binding each Group into a view_group row. Each row shows an avatar loaded through
 * the shared image loader with a placeholder, plus the name, colonel and level texts.
 */
package com.dorrivex.NoreKingdom.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseListAdapter;
import com.dorrivex.NoreKingdom.bean.Group;
import com.dorrivex.NoreKingdom.utils.ImageLoaderHelper;

import java.util.ArrayList;

public class GroupAdapter extends BaseListAdapter<Group, GroupAdapter.ViewHolder> {

    public GroupAdapter(Context context) {
        super(context);
    }

    public GroupAdapter(Context context, ArrayList<Group> data) {
        super(context, data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new ViewHolder(R.layout.view_group);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Group group = getItem(position);
        // The placeholder is set before the URL so it shows while the image loads or when the URL
        // is null.
        holder.imageAvatar.setDefaultImageResId(R.drawable.nophoto);
        // groupimage is passed as-is, without BaseApplication.getImageUrl, so it must already be a
        // full URL.
        holder.imageAvatar.setImageUrl(group.groupimage, ImageLoaderHelper.getInstance());

        holder.textName.setText(group.group);
        holder.textColonel.setText(group.colonel);
        holder.textLevel.setText(group.grade);
    }

    public class ViewHolder extends BaseViewHolder {

        @ViewInject(R.id.imageAvatar)
        public NetworkImageView imageAvatar;

        @ViewInject(R.id.textName)
        public TextView textName;

        @ViewInject(R.id.textColonel)
        public TextView textColonel;

        @ViewInject(R.id.textLevel)
        public TextView textLevel;

        public ViewHolder(int layoutResId) {
            super(layoutResId);
        }
    }
}
