/*
 * Shows the function grid and, on a tap, opens the chosen screen by starting BaseActivity with
 * that screen's fragment class in the "fragment" extra. Only the cell position decides the screen,
 * so the order of the cases must match the order in which FunctionAdapter lays out its cells.
 */
package com.dorrivex.NoreKingdom.views.function;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseActivity;
import com.dorrivex.NoreKingdom.base.BaseFragment;
import com.dorrivex.NoreKingdom.views.account.Adapter.FunctionAdapter;
import com.dorrivex.NoreKingdom.views.function.Commune.CommuneFragment;
import com.dorrivex.NoreKingdom.views.function.Integral.IntegralFragment;
import com.dorrivex.NoreKingdom.views.function.MyTask.MyTaskFragment;
import com.dorrivex.NoreKingdom.views.function.NoreSquare.NoerSquareFragment;
import com.dorrivex.NoreKingdom.views.function.Ranking.RankingFragment;
import com.dorrivex.NoreKingdom.views.function.Ring.RingFragment;
import com.dorrivex.NoreKingdom.views.function.Story.StoryListFragment;

public class FunctionFragment extends BaseFragment {
	 @ViewInject(R.id.function_gridview)
	 private GridView function_gridview;
	 private FunctionAdapter functionAdapter;
	@Override
	public int getContentView() {
		return R.layout.fragment_function;
	}
	 @Override
	 public void onActivityCreated(Bundle savedInstanceState) {
		 super.onActivityCreated(savedInstanceState);
		 setTitle("分类");
		 functionAdapter=new FunctionAdapter(getActivity()); 
		 function_gridview.setAdapter(functionAdapter);
	 }
	@OnItemClick(R.id.function_gridview)
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The intent is built before the switch and started after it, so each case only has to add
		// its fragment class.
		Intent intent = new Intent(getActivity(), BaseActivity.class);
		// Positions 0 to 6 map to ringtones, points, groups, ranking, square, stories and tasks.
		// For example, a tap on the third cell, position 2, opens CommuneFragment. Any other
		// position starts BaseActivity with no fragment extra.
		switch (position) {
		case 0:
			// 铃声
			intent.putExtra("fragment", RingFragment.class);
			break;
		case 1:
			// 积分
			intent.putExtra("fragment", IntegralFragment.class);
			break;
		case 2:
			// 群社
			intent.putExtra("fragment", CommuneFragment.class);
			break;
		case 3:
			// 排名
			intent.putExtra("fragment", RankingFragment.class);
			break;
		case 4:
			// 广场
			intent.putExtra("fragment", NoerSquareFragment.class);
			break;
		case 5:
			// 故事
			intent.putExtra("fragment", StoryListFragment.class);
			break;
		case 6:
			// 任务
			intent.putExtra("fragment", MyTaskFragment.class);
			break;
		}
		startActivity(intent);
	}
}
