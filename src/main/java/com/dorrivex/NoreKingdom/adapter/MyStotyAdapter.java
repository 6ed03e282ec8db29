/*
 * List adapter binding each StotyData into a view_my_story row: a cover image loaded from the
 * shared image-URL prefix plus pathImg, and the story title. Each holder sizes its image to a 16:9
 * box once.
 */
package com.dorrivex.NoreKingdom.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.BaseActivity.BaseApplication;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseListAdapter;
import com.dorrivex.NoreKingdom.bean.StotyData;
import com.dorrivex.NoreKingdom.utils.ImageLoaderHelper;

import java.util.ArrayList;

public class MyStotyAdapter extends BaseListAdapter<StotyData, MyStotyAdapter.ViewHolder> {
    public MyStotyAdapter(Context context) {
        super(context);
    }

    public MyStotyAdapter(Context context, ArrayList<StotyData> data) {
        super(context, data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new ViewHolder(R.layout.view_my_story);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StotyData stotyData =getItem(position);
        String url= BaseApplication.getImageUrl(stotyData.pathImg);
        holder.imageAvatar.setDefaultImageResId(R.drawable.nophoto);
        holder.imageAvatar.setImageUrl(url, ImageLoaderHelper.getInstance());
        holder.textTitle.setText(stotyData.storyName);
    }

    public class ViewHolder extends BaseViewHolder {

        @ViewInject(R.id.imageAvatar)
        private NetworkImageView imageAvatar;

        @ViewInject(R.id.textTitle)
        private TextView textTitle;

        public ViewHolder(int layoutResId) {
            super(layoutResId);
            // The sizing is posted so it runs after the view has been laid out; read directly in
            // the constructor, the measured width would still be 0.
            imageAvatar.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams params = imageAvatar.getLayoutParams();
                    // 按16:9比例设置图片显示高度
                    params.height = imageAvatar.getMeasuredWidth()*9/16;
                    // Integer math truncates, so a width of 100 gives 100*9/16 = 56. The height is
                    // set only once per holder, so later width changes are not followed.
                    imageAvatar.setLayoutParams(params);
                }
            });
        }
    }
}
