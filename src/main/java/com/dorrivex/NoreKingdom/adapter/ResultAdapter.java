/*
 * Lists plain strings as numbered rows, pairing each string with its 1-based place in the list.
 */
package com.dorrivex.NoreKingdom.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseListAdapter;

import java.util.ArrayList;

public class ResultAdapter extends BaseListAdapter<String, ResultAdapter.ViewHolder> {

	public ResultAdapter(Context mContext) {
		super(mContext);
	}

	public ResultAdapter(Context mContext, ArrayList<String> mData) {
		super(mContext, mData);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		return new ViewHolder(R.layout.view_result);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// The int addition happens before the string join, so position 0 shows "1" and position 4
		// shows "5", not "01" or "41".
		holder.textPosition.setText(position + 1 + "");
		holder.textResult.setText(getItem(position));
	}

	public class ViewHolder extends BaseViewHolder {

		@ViewInject(R.id.textPosition)
		public TextView textPosition;
		@ViewInject(R.id.textResult)
		public TextView textResult;

		public ViewHolder(int resource) {
			super(resource);
		}
	}

}
