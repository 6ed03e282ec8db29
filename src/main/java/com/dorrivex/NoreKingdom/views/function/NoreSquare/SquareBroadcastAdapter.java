/*
 * Binds SquareBroadcastData items to rows from squarebroadcast_item, showing each broadcast's
 * content and time. onCreateViewHolder gives the layout id to a new holder, and onBindViewHolder
 * fills that holder from the item at the given position.
 */
package com.dorrivex.NoreKingdom.views.function.NoreSquare;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseListAdapter;

import java.util.ArrayList;

public class SquareBroadcastAdapter extends BaseListAdapter<SquareBroadcastData, SquareBroadcastAdapter.ViewHolder> {

	public SquareBroadcastAdapter(Context context) {
		super(context);
	}
	public SquareBroadcastAdapter(Context context, ArrayList<SquareBroadcastData> data) {
		super(context, data);
	}
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		return new ViewHolder(R.layout.squarebroadcast_item);
	}
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// Both fields go in as received, so the time string is shown without formatting.
		SquareBroadcastData item = getItem(position);
		holder.textDetail.setText(item.broadcastcontent);
		holder.textDate.setText(item.broadcasttime);
	}
	class ViewHolder extends BaseListAdapter.BaseViewHolder {
		@ViewInject(R.id.textDetail)
		private TextView textDetail;
		@ViewInject(R.id.textDate)
		private TextView textDate;
		public ViewHolder(int layoutResId) {
			super(layoutResId);
		}
	}
}
