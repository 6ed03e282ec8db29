/*
 * Fills one row per user in a ranking list with rank, user name, school, class and score, each
 * taken from a UserRanking record and written into the matching text view of the view_user_ranking
 * layout.
 */
package com.dorrivex.NoreKingdom.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseListAdapter;
import com.dorrivex.NoreKingdom.bean.UserRanking;

import java.util.ArrayList;

public class UserRankingAdapter extends BaseListAdapter<UserRanking, UserRankingAdapter.ViewHolder> {

	public UserRankingAdapter(Context mContext) {
		super(mContext);
	}

	public UserRankingAdapter(Context mContext, ArrayList<UserRanking> mData) {
		super(mContext, mData);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		return new ViewHolder(R.layout.view_user_ranking);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// Values go to the views unchanged, so the record fields decide what each column shows.
		UserRanking ranking = getItem(position);
		holder.textRanking.setText(ranking.rank);
		holder.textUsername.setText(ranking.userName);
		holder.textSchoolName.setText(ranking.userSchoolName);
		holder.textClassName.setText(ranking.userClassName);
		holder.textRankScore.setText(ranking.rankScore);
	}

	public class ViewHolder extends BaseViewHolder {

		@ViewInject(R.id.textRanking)
		public TextView textRanking;
		@ViewInject(R.id.textUsername)
		public TextView textUsername;
		@ViewInject(R.id.textSchoolName)
		public TextView textSchoolName;
		@ViewInject(R.id.textClassName)
		public TextView textClassName;
		@ViewInject(R.id.textRankScore)
		public TextView textRankScore;

		public ViewHolder(int resource) {
			super(resource);
		}
	}

}
