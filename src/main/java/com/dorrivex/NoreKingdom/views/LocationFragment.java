/*
 * Lets the user pick a city from a grouped, searchable list and stores the choice. On activity
 * creation it builds a CityExpandableListAdapter from the located city and a hot-city resource
 * array, then writes the adapter's index labels one per line into text_index. Dragging over the
 * index selects the matching group. Searching re-filters the adapter and refreshes those labels.
 * Tapping a city saves it through BaseApplication and closes the host activity.
 */
package com.dorrivex.NoreKingdom.views;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dorrivex.NoreKingdom.BaseActivity.BaseApplication;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseFragment;
import com.dorrivex.NoreKingdom.utils.ContextHelper;
import com.dorrivex.NoreKingdom.utils.StringHelper;

/**
 * 地区选择
 */
public class LocationFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener,
		ExpandableListView.OnChildClickListener {

	private EditText edit_title_content;
	private ExpandableListView list_city;
	private CityExpandableListAdapter adapter;
	private TextView text_index;

	@Override
	public int getContentView() {
		return R.layout.fragment_location;
	}

	@Override
	public void initTitle(final FragmentActivity activity, View titleView) {
		super.initTitle(activity, titleView);
		setTitle(R.string.select_city);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.image_title_search:
				search();
				break;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		View view = getView();
		// 初始化控件
		edit_title_content = (EditText) view.findViewById(R.id.edit_title_content);
		list_city = (ExpandableListView) view.findViewById(R.id.list_city);
		text_index = (TextView) view.findViewById(R.id.text_index);

		edit_title_content.setOnEditorActionListener(this);
		// 初始化资源
		edit_title_content.setHint(R.string.hint_input_city);
		// 绑定事件
		view.findViewById(R.id.image_title_search).setOnClickListener(this);

		String[] hotCity = getResources().getStringArray(R.array.hot_city);
		adapter = new CityExpandableListAdapter(getBaseActivity(), BaseApplication.loadCity, hotCity);
		// One label per line, so the touch listener can split the view's height evenly between
		// groups.
		text_index.setText(StringHelper.joins(adapter.getGroupIndex(), "\n"));
		view.findViewById(R.id.layout_index).setOnTouchListener(getIndexTouchListener());

		list_city.setAdapter(adapter);
		list_city.setOnChildClickListener(this);
	}
	
	private View.OnTouchListener getIndexTouchListener(){
		return new View.OnTouchListener() {
			// Set on ACTION_DOWN and reused by every later move: the index view's top, its height,
			// the label count and the height of one label.
			float h, ih, y, count;

			@Override
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// getY needs API 11, hence the TargetApi annotation.
						y = text_index.getY();
						h = text_index.getHeight();
						// Each entry is one symbol plus a newline, the last without one: "#\n*\nA"
						// has length 5 and 3 entries. This holds while every entry is one character.
						count = (text_index.length() + 1) / 2;
						ih = h / count;
						break;
					case MotionEvent.ACTION_MOVE:
						// Shifts the touch by the index view's top and clamps it into 0..h. With h
						// = 300 and 3 labels, ih is 100: a touch at 250 selects group 2, and a
						// touch at 300 or beyond gives 3, which min caps to the last group, 2.
						float eventY = Math.max(Math.min(event.getY() - y, h), 0);
						int position =  (int) Math.min(eventY / ih, count - 1);
						
						list_city.setSelectedGroup(position);
						break;
				}
				// Consuming every event, including the down, keeps the following move events
				// coming to this listener.
				return true;
			}
		};
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Any editor action, not just the search key, starts a search.
		search();
		return true;
	}

	private void search() {
		ContextHelper.hideKeyboard(getBaseActivity());
		String keyword = edit_title_content.getText().toString();
		adapter.setFilter(keyword.toLowerCase());
		// Setting the same adapter again makes the list rebuild its rows from the new groups.
		list_city.setAdapter(adapter);
		// Refreshing the labels keeps index positions aligned with the filtered groups, since "#"
		// and "*" drop out when a keyword is present.
		text_index.setText(StringHelper.joins(adapter.getGroupIndex(), "\n"));
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// The name is read from the adapter's current, possibly filtered, data at the clicked
		// positions.
		BaseApplication.setCity(adapter.getChild(groupPosition, childPosition));
		getBaseActivity().finish();
		return true;
	}

}
