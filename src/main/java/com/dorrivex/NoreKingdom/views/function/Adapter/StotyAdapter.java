/*
 * Binds a list of stories into rows that alternate between a left and a right layout. Each row
 * shows a network thumbnail, a title, the story text, and the read, like and share counts. The
 * like and share click listeners come from the owner and are attached when a holder is built, so
 * they must be set before rows are created. Each bound row tags those two views with its
 * StotyData, so a listener can tell which story was tapped.
 */
package com.dorrivex.NoreKingdom.views.function.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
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

/*
 *故事 adapter
 * 
 * */
public class StotyAdapter extends BaseListAdapter<StotyData, StotyAdapter.ViewHolder> {

    /**
     * Both are null until the setters are called, and holders created earlier keep the value that
     * was current when they were built.
     */
    private View.OnClickListener goodListener, shareListener;

    public StotyAdapter(Context context) {
        super(context);
    }
    public StotyAdapter(Context context, ArrayList<StotyData> data) {
        super(context, data);
    }

    public void setGoodListener(View.OnClickListener goodListener) {
        this.goodListener = goodListener;
    }

    public void setShareListener(View.OnClickListener shareListener) {
        this.shareListener = shareListener;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The parity of the int picks the layout and matches getItemViewType: 0 gives
        // stoty_item_left and 1 gives stoty_item_right. For example, row 3 has type 1 and is drawn
        // with the right-hand layout.
        return new ViewHolder(position % 2 == 0 ? R.layout.stoty_item_left : R.layout.stoty_item_right);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StotyData item = getItem(position);

        // The placeholder is set first, and a row with an empty pathImg clears its url, so it shows
        // nophoto instead of a recycled row's earlier image.
        holder.imageAvatar.setDefaultImageResId(R.drawable.nophoto);
        if (!TextUtils.isEmpty(item.pathImg)) {
            String imageUrl = BaseApplication.getImageUrl(item.pathImg);
            holder.imageAvatar.setImageUrl(imageUrl, ImageLoaderHelper.getInstance());
        } else {
            holder.imageAvatar.setImageUrl(null, ImageLoaderHelper.getInstance());
        }

        holder.textTitle.setText(item.storyName);
        holder.textDetail.setText(item.storyContent);
        holder.textRead.setText(String.valueOf(item.lookNumber));
        holder.textGood.setText(String.valueOf(item.thumbNumber));
        holder.textShare.setText(String.valueOf(item.shareNumber));
        // The story object is stored as the view tag, so a shared listener reads the clicked row's
        // data from the view and does not need a position.
        holder.textGood.setTag(item);
        holder.textShare.setTag(item);
    }

    @Override
    public int getItemViewType(int position) {
        return position % 2;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public class ViewHolder extends BaseViewHolder {
        @ViewInject(R.id.imageAvatar)
        public NetworkImageView imageAvatar;

        @ViewInject(R.id.textTitle)
        public TextView textTitle;

        @ViewInject(R.id.textRead)
        public TextView textRead;

        @ViewInject(R.id.textDetail)
        public TextView textDetail;

        @ViewInject(R.id.textGood)
        public TextView textGood;

        @ViewInject(R.id.textShare)
        public TextView textShare;

        public ViewHolder(int layoutResId) {
            super(layoutResId);
            // The listeners are read only once, here. A listener set on the adapter later reaches
            // only holders built after that point.
            textGood.setOnClickListener(goodListener);
            textShare.setOnClickListener(shareListener);
        }
    }
}
