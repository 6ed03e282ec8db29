/*
 * Shows the user's tasks in a ListView, one row per GrowUpData with a title, content, award and a
 * status button. The list arrives through setArrayList and the two click listeners through their
 * setters, and each setter redraws the rows. getView picks the button's text and its enabled and
 * selected states from taskState. It also stores taskId in the button's tag so a listener can tell
 * which task was clicked.
 */
package com.dorrivex.NoreKingdom.views.function.MyTask;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.views.tast.Data.GrowUpData;

import java.util.ArrayList;

public class MyTaskAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<GrowUpData> arrayList;
	/**
	 * Set from outside. getView attaches acceptTaskListener to state-0 rows and getAwardListener
	 * to state-2 rows, and until they are set those buttons get a null listener.
	 */
	private View.OnClickListener acceptTaskListener,getAwardListener;//接受任务,领取奖励
	public MyTaskAdapter(Context context) {
		this.context = context;
	}
	/**
	 * Replaces the whole list and redraws. A null list shows as empty through getCount.
	 */
	public void setArrayList(ArrayList<GrowUpData> arrayList) {
		this.arrayList = arrayList;
		notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated and xUtils fills its ViewHolder from the @ViewInject ids. A
		// recycled row reuses the holder kept in its tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.mytask_adapter_item, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		GrowUpData growUpData = arrayList.get(position);
		viewHolder.textTitle.setText(growUpData.taskName);
		// Puts each ◎ item on its own line: "a ◎b ◎c" becomes "a\n◎b\n◎c". Only a space directly
		// before ◎ matches.
		viewHolder.textContent.setText(growUpData.taskContent.replaceAll(" ◎", "\n◎"));
		viewHolder.textTaskAward.setText(growUpData.taskAward);
		// The listeners read this tag to know which task the clicked button belongs to.
		viewHolder.btnStatus.setTag(growUpData.taskId);
		//任务状态:0 未接受 1 进行中 2 完成(可领取奖励) 3 已领取
		switch (growUpData.taskState) {
		// Enabled marks the clickable states 0 and 2, and selected marks states 1 and 2. A state
		// outside 0 to 3 matches no case, so the row keeps whatever button look it had before.
		case 0:
			viewHolder.btnStatus.setEnabled(true);
			viewHolder.btnStatus.setSelected(false);
			viewHolder.btnStatus.setText("接受");
			viewHolder.btnStatus.setOnClickListener(acceptTaskListener);
			break;
		case 1:
			viewHolder.btnStatus.setEnabled(false);
			viewHolder.btnStatus.setSelected(true);
			viewHolder.btnStatus.setText("任务进行中");
			break;
		case 2:
			viewHolder.btnStatus.setEnabled(true);
			viewHolder.btnStatus.setSelected(true);
			viewHolder.btnStatus.setText("领取奖励");
			viewHolder.btnStatus.setOnClickListener(getAwardListener);
			break;
		case 3:
			viewHolder.btnStatus.setEnabled(false);
			viewHolder.btnStatus.setSelected(false);
			viewHolder.btnStatus.setText("已领取");
			break;
		}
		return convertView;
	}
	@Override
	public int getCount() {
		// Before the first setArrayList the list is null and counts as empty, so no rows are
		// drawn.
		return arrayList==null? 0:arrayList.size();
	}
	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}
	/**
	 * Redrawing lets rows already on screen pick up the new listener. setGetAwardListener does the
	 * same.
	 */
	public void setAcceptTaskListener(View.OnClickListener acceptTaskListener) {
		this.acceptTaskListener = acceptTaskListener;
		notifyDataSetChanged();
	}
	public void setGetAwardListener(View.OnClickListener getAwardListener) {
		this.getAwardListener = getAwardListener;
		notifyDataSetChanged();
	}
	/**
	 * Filled by ViewUtils.inject in getView, one holder for each inflated row.
	 */
	class ViewHolder {
		@ViewInject(R.id.textTitle)
		private TextView textTitle;
		@ViewInject(R.id.textContent)
		private TextView textContent;
		@ViewInject(R.id.textTaskAward)
		private TextView textTaskAward;
		@ViewInject(R.id.btnStatus)
		private TextView btnStatus;
	}
	
	
}
