/*
 * Binds prop records into grid cells that hold a network image and a name, using the view holder
 * scheme of BaseListAdapter.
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
import com.dorrivex.NoreKingdom.bean.PropData;
import com.dorrivex.NoreKingdom.utils.ImageLoaderHelper;

import java.util.ArrayList;

public class PropAdapter extends BaseListAdapter<PropData, PropAdapter.ViewHolder> {

	public PropAdapter(Context mContext) {
		super(mContext);
	}

	public PropAdapter(Context mContext, ArrayList<PropData> mData) {
		super(mContext, mData);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		return new ViewHolder(R.layout.view_prop);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		PropData data = getItem(position);
		// The placeholder is set before the URL so NetworkImageView has something to show while
		// the image loads or when it can't be fetched.
		holder.imageAvatar.setDefaultImageResId(R.drawable.nophoto);
		String url = BaseApplication.getImageUrl(data.image);
		holder.imageAvatar.setImageUrl(url, ImageLoaderHelper.getInstance());

		holder.textName.setText(data.name);
	}

	public class ViewHolder extends BaseViewHolder {
		@ViewInject(R.id.imageAvatar)
		public NetworkImageView imageAvatar;
		@ViewInject(R.id.textName)
		public TextView textName;

		public ViewHolder(int resource) {
			super(resource);
		}
	}
}
