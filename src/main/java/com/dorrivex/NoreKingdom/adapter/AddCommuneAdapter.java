/*
 * List adapter that binds AddCommune items into addcommune_adapter rows. Each row shows a remote
 * image built from the shared image-URL prefix, the name, colonel and integral texts, and an add
 * button. Every row's button shares one click listener and carries its row's item as a tag, so the
 * listener finds the clicked item through getTag.
 */
package com.dorrivex.NoreKingdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.BaseActivity.BaseApplication;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseListAdapter;
import com.dorrivex.NoreKingdom.bean.AddCommune;
import com.dorrivex.NoreKingdom.utils.ImageLoaderHelper;

import java.util.ArrayList;

public class AddCommuneAdapter extends BaseListAdapter<AddCommune, AddCommuneAdapter.ViewHolder> {

    private View.OnClickListener onAddClickListener;

    public AddCommuneAdapter(Context context) {
        super(context);
    }

    public AddCommuneAdapter(Context context, ArrayList<AddCommune> data) {
        super(context, data);
    }

    /**
     * Call this before rows are created. Each ViewHolder copies the listener once in its
     * constructor, so holders built earlier keep the previous or null listener.
     */
    public void setOnAddClickListener(View.OnClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new ViewHolder(R.layout.addcommune_adapter);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AddCommune addCommune = getItem(position);
        String str=BaseApplication.getImageUrl(addCommune.noregroupimage);

        holder.addheard.setDefaultImageResId(R.drawable.nophoto);
        holder.addheard.setImageUrl(str, ImageLoaderHelper.getInstance());
        holder.addnameinfo.setText(addCommune.noregroupname);

        holder.addcolonelinfo.setText(addCommune.noregroupcolonel);

        holder.addrankinfo.setText(addCommune.noregroupintegral);

        // The tag is reset on every bind because recycled holders move between positions; without
        // it a click would report a stale item.
        holder.textAdd.setTag(addCommune);
    }

    class ViewHolder extends BaseViewHolder {

        @ViewInject(R.id.addheard)
        private NetworkImageView addheard;

        @ViewInject(R.id.addnameinfo)
        private TextView addnameinfo;

        @ViewInject(R.id.addcolonelinfo)
        private TextView addcolonelinfo;

        @ViewInject(R.id.addrankinfo)
        private TextView addrankinfo;

        @ViewInject(R.id.textAdd)
        private TextView textAdd;


        public ViewHolder(int layoutResId) {
            super(layoutResId);
            textAdd.setOnClickListener(onAddClickListener);
        }
    }
}
