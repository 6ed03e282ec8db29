/*
 * Binds GrowUpData tasks into rows of the growup_adapter layout and turns each row's status button
 * into an accept or claim-award action depending on taskState. The fragment supplies both click
 * listeners, and the adapter stores the task id as the button's tag so the listener knows which
 * task was clicked.
 */
package com.dorrivex.NoreKingdom.views.tast.GrowUP;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseListAdapter;
import com.dorrivex.NoreKingdom.views.tast.Data.GrowUpData;

import java.util.ArrayList;

public class TaskAdapter extends BaseListAdapter<GrowUpData, TaskAdapter.ViewHolder> {

	public TaskAdapter(Context context) {
		super(context);
	}

	public TaskAdapter(Context context, ArrayList<GrowUpData> data) {
		super(context, data);
	}

	private View.OnClickListener acceptTaskListener;
	private View.OnClickListener getAwardListener;

	/**
	 * Set both listeners before rows are bound; with a null listener the button does nothing when
	 * clicked.
	 */
	public void setGetAwardListener(View.OnClickListener getAwardListener) {
		this.getAwardListener = getAwardListener;
	}

	public void setAcceptTaskListener(View.OnClickListener acceptTaskListener) {
		this.acceptTaskListener = acceptTaskListener;

	}

	public class ViewHolder extends BaseListAdapter.BaseViewHolder {
		@ViewInject(R.id.textTitle)
		private TextView textTitle;
		@ViewInject(R.id.textContent)
		private TextView textContent;
		@ViewInject(R.id.textTaskAward)
		private TextView textTaskAward;
		@ViewInject(R.id.btnStatus)
		private TextView btnStatus;

		public ViewHolder(int layoutResId) {
			super(layoutResId);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		return new ViewHolder(R.layout.growup_adapter);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		GrowUpData growUpData = getItem(position);
		holder.textTitle.setText(growUpData.taskName);
		// Moves each " ◎" marker onto a new line, e.g. "Run ◎Jump" becomes "Run\n◎Jump".
		holder.textContent.setText(growUpData.taskContent.replaceAll(" ◎", "\n◎"));
		holder.textTaskAward.setText(growUpData.taskAward);
		holder.btnStatus.setTag(growUpData.taskId);
		// The states follow GrowUpData: 0 awaiting acceptance, 1 in progress, 2 award ready, 3
		// award claimed. Of these, only 0 and 2 leave the button enabled with a listener.
		switch (growUpData.taskState) {
		case 0:
			holder.btnStatus.setEnabled(true);
			holder.btnStatus.setSelected(false);
			holder.btnStatus.setText("接受");
			holder.btnStatus.setOnClickListener(acceptTaskListener);
			break;
		case 1:
			// Disabled, so a click does nothing while the task runs.
			holder.btnStatus.setEnabled(false);
			holder.btnStatus.setSelected(true);
			holder.btnStatus.setText("任务进行中");
			break;
		case 2:
			holder.btnStatus.setEnabled(true);
			holder.btnStatus.setSelected(true);
			holder.btnStatus.setText("领取奖励");
			holder.btnStatus.setOnClickListener(getAwardListener);
			break;
		case 3:
			holder.btnStatus.setEnabled(false);
			holder.btnStatus.setSelected(false);
			holder.btnStatus.setText("已领取");
			break;
		}
	}

}
