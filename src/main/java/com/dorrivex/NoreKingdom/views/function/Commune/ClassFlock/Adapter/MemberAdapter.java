/*
 * Shows each member of a class group as one list row with an avatar, name, contribution value and
 * role label. The base list adapter supplies the items, and each ViewHolder is created from the
 * member_adapter layout. The ViewInject annotations tie each ViewHolder field to a view id in that
 * layout. onBindViewHolder then copies one MemberData item into those views.
 */
package com.dorrivex.NoreKingdom.views.function.Commune.ClassFlock.Adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseListAdapter;
import com.dorrivex.NoreKingdom.utils.ImageLoaderHelper;
import com.dorrivex.NoreKingdom.views.function.Commune.ClassFlock.FlockData.MemberData;

import java.util.ArrayList;

/**
 * 班级成员
 *
 */
public class MemberAdapter extends BaseListAdapter<MemberData, MemberAdapter.ViewHolder> {

    /**
     * 职位(0是老师，1是学生)
     */
    public static final String POSITION_TITLES[] = {"老师", "学生"};

    public MemberAdapter(Context context) {
        super(context);
    }

    public MemberAdapter(Context context, ArrayList<MemberData> data) {
        super(context, data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Every row uses the same member_adapter layout, whatever the int argument is.
        return new ViewHolder(R.layout.member_adapter);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each row's position picks its label from POSITION_TITLES, so it must be 0 (teacher) or
        // 1 (student); any other value throws ArrayIndexOutOfBoundsException.
        MemberData memberData = getItem(position);

        // The default image is set before the URL, so Volley's NetworkImageView shows the nophoto
        // drawable while the avatar loads or when memberData.image is empty.
        holder.imageAvatar.setDefaultImageResId(R.drawable.nophoto);
        // ImageLoaderHelper.getInstance() supplies the one shared loader that all rows use to
        // fetch and cache avatars.
        holder.imageAvatar.setImageUrl(memberData.image, ImageLoaderHelper.getInstance());
        holder.textName.setText(memberData.name);
        holder.textContribute.setText(memberData.contribute);
        holder.textDetail.setText(POSITION_TITLES[memberData.position]);
    }

    /**
     * Each field's annotation names the view in member_adapter that it stands for, so those ids
     * must exist in that layout.
     */
    public class ViewHolder extends BaseViewHolder {

        @ViewInject(R.id.imageAvatar)
        public NetworkImageView imageAvatar;

        @ViewInject(R.id.textName)
        public TextView textName;

        @ViewInject(R.id.textContribute)
        public TextView textContribute;

        @ViewInject(R.id.textDetail)
        public TextView textDetail;

        public ViewHolder(int layoutResId) {
            super(layoutResId);
        }
    }
}
