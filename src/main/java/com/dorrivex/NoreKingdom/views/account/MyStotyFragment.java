/*
 * Shows the works returned by SOAPUtils.myStory in a grid, loading all of them in one request when
 * the fragment's activity is created. Tapping an item hands its storyURL to whatever app can play
 * video. The text menu button opens UploadFragment inside BaseActivity.
 */
package com.dorrivex.NoreKingdom.views.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.adapter.MyStotyAdapter;
import com.dorrivex.NoreKingdom.base.BaseActivity;
import com.dorrivex.NoreKingdom.base.BaseFragment;
import com.dorrivex.NoreKingdom.bean.StotyData;
import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 我的作品
 */
public class MyStotyFragment extends BaseFragment implements View.OnClickListener {
	@ViewInject(R.id.gridView)
	private GridView gridView;
	private MyStotyAdapter mAdapter;
	@Override
	public int getContentView() {
		return R.layout.fragment_my_story;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("我的作品");
		setTextMenuButton(R.string.upload, this);
		mAdapter=new MyStotyAdapter(getBaseActivity());
		gridView.setAdapter(mAdapter);
		// loadData runs only after the adapter is attached to the grid, so the success callback
		// always has an adapter to fill.
		loadData();
	}

	/**
	 * 加载我的作品
	 */
	private void loadData() {
		// Page 0 with a page size of Integer.MAX_VALUE asks for everything in one call, so there
		// is no paging or load-more.
		int page=0;
		int pagenum = Integer.MAX_VALUE;
		SOAPUtils.myStory(page,pagenum, new SOAPUtils.ArrayCallBack(getBaseActivity()) {
			
			@Override
			public void onCallBackSuccess(JSONArray array) {
				ArrayList<StotyData> stotyDatas = JSONHelper.toArray(StotyData.class, array);
				mAdapter.setData(stotyDatas);
			}
		});
		
	}
	
	
	@OnItemClick({R.id.gridView})
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		StotyData item = mAdapter.getItem(position);
		
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(item.storyURL), "video/*");
		startActivity(intent);
	}
	@Override
	public void onClick(View v) {
		
		Intent intent=new Intent(getBaseActivity(),BaseActivity.class);
		intent.putExtra("fragment",UploadFragment.class);
		startActivity(intent);
	}
}
