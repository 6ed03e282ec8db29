/*
 * Binds a list of MedalData items to rows built from the view_prop layout. Each row shows a medal
 * image loaded over the network and the medal name. BaseListAdapter holds the items and calls
 * onCreateViewHolder, then onBindViewHolder, while the ViewHolder's annotated fields are filled
 * from the inflated layout.
 */
package com.dorrivex.NoreKingdom.views.account.Adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.BaseActivity.BaseApplication;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseListAdapter;
import com.dorrivex.NoreKingdom.bean.MedalData;
import com.dorrivex.NoreKingdom.utils.ImageLoaderHelper;

import java.util.ArrayList;

public class MedalAdapter extends BaseListAdapter<MedalData, MedalAdapter.ViewHolder> {

	public MedalAdapter(Context context, ArrayList<MedalData> array) {
		super(context, array);
	}

	public MedalAdapter(Context context) {
		super(context);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

		return new ViewHolder(R.layout.view_prop);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		MedalData item = getItem(position);

		// The placeholder is set before the URL, so a reused row shows it instead of the previous
		// medal's image while the new one loads.
		holder.imageAvatar.setDefaultImageResId(R.drawable.nophoto);
		// The medal image field holds a relative path, which getImageUrl turns into a full
		// address.
		String imageUrl = BaseApplication.getImageUrl(item.medalimage);
		holder.imageAvatar.setImageUrl(imageUrl, ImageLoaderHelper.getInstance());

		holder.textName.setText(item.medalname);
	}

	public class ViewHolder extends BaseListAdapter.BaseViewHolder {

		@ViewInject(R.id.imageAvatar)
		public NetworkImageView imageAvatar;
		@ViewInject(R.id.textName)
		public TextView textName;

		public ViewHolder(int layoutResId) {
			super(layoutResId);
		}
	}
}
