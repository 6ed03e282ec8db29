/*
 * Binds LibrayEvaluateData items into rows showing an avatar, a name, the content and a time. The
 * row layout is inflated by the BaseListAdapter-based ViewHolder, and its views are injected by
 * id.
 */
package com.dorrivex.NoreKingdom.views.library.Adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseListAdapter;
import com.dorrivex.NoreKingdom.utils.ImageLoaderHelper;
import com.dorrivex.NoreKingdom.views.library.Data.LibrayEvaluateData;

import java.util.ArrayList;

public class LibrayEvaluateAdapter extends BaseListAdapter<LibrayEvaluateData, LibrayEvaluateAdapter.ViewHolder> {


    public LibrayEvaluateAdapter(Context context) {
        super(context);
    }

    public LibrayEvaluateAdapter(Context context, ArrayList<LibrayEvaluateData> data) {
        super(context, data);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LibrayEvaluateData librayEvaluateData = getItem(position);
        // The placeholder is set before the URL so it appears while the avatar loads.
        holder.imageAvatar.setDefaultImageResId(R.drawable.nophoto);
        holder.imageAvatar.setImageUrl(librayEvaluateData.evaluateimage, ImageLoaderHelper.getInstance());
        holder.name.setText(librayEvaluateData.evaluatename);
        holder.describe.setText(librayEvaluateData.evaluatecontent);
        holder.time.setText(librayEvaluateData.evaluatetime);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Every row uses the same layout, so position is not used.
        return new ViewHolder(R.layout.view_libray_evaluate);
    }


    /**
     * Field names differ from their ids: name maps to editUsername and describe to textContent.
     */
    public class ViewHolder extends BaseViewHolder {

        @ViewInject(R.id.imageAvatar)
        private NetworkImageView imageAvatar;

        @ViewInject(R.id.editUsername)
        private TextView name;

        @ViewInject(R.id.textContent)
        private TextView describe;

        @ViewInject(R.id.time)
        private TextView time;


        public ViewHolder(int layoutResId) {
            super(layoutResId);
        }

    }
}
