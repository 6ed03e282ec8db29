/*
 * Fills one row per school in a ranking list with the school's rank, name, number, total points
 * and average, each copied straight from a SchoolRanking record into its own text view.
 */
package com.dorrivex.NoreKingdom.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseListAdapter;
import com.dorrivex.NoreKingdom.bean.SchoolRanking;

import java.util.ArrayList;

public class SchoolRankingAdapter extends BaseListAdapter<SchoolRanking, SchoolRankingAdapter.ViewHolder> {

	public SchoolRankingAdapter(Context mContext) {
		super(mContext);
	}

	public SchoolRankingAdapter(Context mContext, ArrayList<SchoolRanking> mData) {
		super(mContext, mData);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		return new ViewHolder(R.layout.view_school_ranking);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// No formatting happens here: each field is passed to setText as it is stored in the
		// record, so any display format must come from the data.
		SchoolRanking ranking = getItem(position);
		holder.textRanking.setText(ranking.ranking);
		holder.textName.setText(ranking.name);
		holder.textNumber.setText(ranking.number);
		holder.textTotalpoints.setText(ranking.totalpoints);
		holder.textAverage.setText(ranking.average);
	}

	public class ViewHolder extends BaseViewHolder {

		@ViewInject(R.id.textRanking)
		public TextView textRanking;
		@ViewInject(R.id.textName)
		public TextView textName;
		@ViewInject(R.id.textNumber)
		public TextView textNumber;
		@ViewInject(R.id.textTotalpoints)
		public TextView textTotalpoints;
		@ViewInject(R.id.textAverage)
		public TextView textAverage;

		public ViewHolder(int resource) {
			super(resource);
		}
	}

}
