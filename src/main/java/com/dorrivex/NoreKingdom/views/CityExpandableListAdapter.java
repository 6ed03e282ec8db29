/*
 * Supplies an ExpandableListView with city names grouped under headings, optionally narrowed by a
 * search filter. setFilter is the one place that rebuilds state: initGroups fills the ordered
 * heading list, then initChilds fills the map from heading to city names, both from the same
 * filter, and the adapter invalidates its data. With an empty filter, the GPS city group and the
 * hot-city group come first, and the remaining headings and cities come from AddressHelper.
 * getGroupIndex gives a parallel list of index symbols, so a side index can map a position
 * straight to a group.
 */
package com.dorrivex.NoreKingdom.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.utils.AddressHelper;
import com.dorrivex.NoreKingdom.utils.ContextHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class CityExpandableListAdapter extends BaseExpandableListAdapter{
	/**
	 * Keyed by group title; the count and child lookups reach a group's cities through the title
	 * at that position in groups.
	 */
	private HashMap<String, ArrayList<String>> childs;
	private ArrayList<String> groups;
	
	private String filter;
	private String city;
	private String[] hotCity;
	private Context context;
	
	public CityExpandableListAdapter(Context context, String city, String[] hotCity) {
		super();
		this.context = context;
		this.city = city;
		this.hotCity = hotCity;

		// this.filter is still null at this point, so setFilter always runs the first build.
		setFilter(null);
	}
	
	private synchronized void initChilds() {
		if (childs == null) {
			childs = new HashMap<String, ArrayList<String>>();
		} else {
			childs.clear();
		}
		
		// The two fixed groups are added only when there is no search text, which matches
		// initGroups so titles and map keys stay in step.
		if(TextUtils.isEmpty(filter)){
			ArrayList<String> gps = new ArrayList<String>();
			gps.add(city);
			childs.put("GPS定位城市", gps);
			
			ArrayList<String> hotCityList = new ArrayList<String>();
			hotCityList.addAll(Arrays.asList(hotCity));
			childs.put("热门城市", hotCityList);
		}
		childs.putAll(AddressHelper.getInstance().getCitysMap(filter));
	}
	
	private synchronized void initGroups() {
		if (groups == null) {
			groups = new ArrayList<String>();
		} else {
			groups.clear();
		}
		
		if(TextUtils.isEmpty(filter)){
			groups.add("GPS定位城市");
			groups.add("热门城市");
		}
		groups.addAll(getFirstLetters());
	}
	
	private synchronized ArrayList<String> getFirstLetters() {
		return AddressHelper.getInstance().getFirstLetters(filter);
	}
	
	/** 获取分组数目 */
	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	/** 获取每组下子分组的数目 */
	@Override
	public int getChildrenCount(int groupPosition) {
		String group = getGroup(groupPosition);
		ArrayList<String> cityNames = childs.get(group);
		// A title with no entry in childs counts as an empty group.
		return cityNames == null ? 0 : cityNames.size();
	}
	
	/** 获取每个分组所代表的对象 */
	@Override
	public String getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	/** 获取每组下面每个子分组所对应的对象 */
	@Override
	public String getChild(int groupPosition, int childPosition) {
		return childs.get(getGroup(groupPosition)).get(childPosition);
	}
	
	@Override
	public long getGroupId(int groupPosition) {
		// Every id is 0 and hasStableIds reports false, so the list cannot use ids to follow rows
		// across data changes.
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView groupName = (TextView) convertView;
		if (groupName == null) {
			groupName = (TextView) ContextHelper.getInflater().inflate(R.layout.view_address_list_group, parent, false);
		}
		
		groupName.setText(getGroup(groupPosition));
		((ExpandableListView) parent).expandGroup(groupPosition);
		return groupName;
	}
	
	@Override
	public synchronized View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		TextView cityName = (TextView) convertView;
		if (cityName == null) {
			cityName = (TextView) ContextHelper.getInflater().inflate(R.layout.view_address_list_item, parent, false);
		}
		
		cityName.setText(getChild(groupPosition, childPosition));
		return cityName;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Follows the same order as initGroups: "#" marks the GPS group and "*" the hot-city group
	 * when unfiltered, then the same first letters, so label i names group i.
	 */
	public ArrayList<String> getGroupIndex() {
		ArrayList<String> keys = new ArrayList<String>();
		if(TextUtils.isEmpty(filter)){
			keys.add("#");//GPS定位城市
			keys.add("*");//热门城市
		}
		keys.addAll(getFirstLetters());
		return keys;
	}
	
	public void setFilter(String filter) {
		// Rebuilds when the current filter is null or differs from the new one; an equal non-null
		// filter leaves everything unchanged.
		if(this.filter == null || (this.filter != null && !this.filter.equals(filter))){
			this.filter = filter;
			initGroups();
			initChilds();
			notifyDataSetInvalidated();
		}
	}
	
}
