/*
 * Builds a form for creating a public group from a name, a type and a description. Group types are
 * fetched once, when the activity is created, and cached in groupTypes. The type field opens a
 * dialog listing those types, and the chosen one is kept in groupType. Creating checks the fields
 * and calls EMChatHelper.createPublicGroup; on success a dialog appears, and its confirm sets the
 * host activity's result to RESULT_OK and closes it.
 */
package com.dorrivex.NoreKingdom.views.function.Commune;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.NoreKingdom.Interface.IDailog;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.adapter.GroupTypeAdapter;
import com.dorrivex.NoreKingdom.base.BaseFragment;
import com.dorrivex.NoreKingdom.bean.GroupType;
import com.dorrivex.NoreKingdom.utils.EMChatHelper;
import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.widget.MessageDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateCommuneFragment extends BaseFragment {
	@ViewInject(R.id.editNames)
	private EditText editNames;

	@ViewInject(R.id.textType)
	private TextView textType;

	@ViewInject(R.id.editDetails)
	private EditText editDetails;

	/**
	 * Null until the user picks a type in the dialog, and createGroup refuses to proceed while it
	 * is null.
	 */
	private GroupType groupType;

	/**
	 * Null until the groupTypes request returns, and only that callback replaces it.
	 */
	private ArrayList<GroupType> groupTypes;

	@Override
	public int getContentView() {
		return R.layout.fragment_create_commune;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.title_create_group);

		loadGroupType();
	}

	private void loadGroupType() {
		SOAPUtils.groupTypes(new SOAPUtils.ArrayCallBack(getBaseActivity()) {
			@Override
			public void onCallBackSuccess(JSONArray result) {
				groupTypes = JSONHelper.toArray(GroupType.class, result);
			}
		});
	}

	@OnClick({ R.id.textType, R.id.btnCreates })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.textType:
			// If the type list has not arrived yet, or came back empty, a toast is shown instead
			// of the dialog.
			if (groupTypes != null && groupTypes.size() != 0) {
				showGroupTypeDialog();
			} else {
				Toast.makeText(getBaseActivity(),
						R.string.toast_group_type_error, Toast.LENGTH_SHORT)
						.show();
			}
			break;

		case R.id.btnCreates:
			createGroup();
			break;
		}
	}

	private void createGroup() {
		String groupName = editNames.getText().toString();
		String groupDesc = editDetails.getText().toString();

		// Checks run in the order name, type, description, and only the first one that fails shows
		// its toast. For example, with an empty name and no type, only the name toast appears.
		// Text made only of spaces passes, because isEmpty tests only the length.
		if (TextUtils.isEmpty(groupName)) {
			Toast.makeText(getBaseActivity(), R.string.toast_group_name_space,
					Toast.LENGTH_SHORT).show();
		} else if (groupType == null) {
			Toast.makeText(getBaseActivity(), R.string.toast_group_type_space,
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(groupDesc)) {
			Toast.makeText(getBaseActivity(), R.string.toast_group_desc_space,
					Toast.LENGTH_SHORT).show();
		} else {
			String groupTypeId = groupType.id;
			EMChatHelper.createPublicGroup(groupTypeId, groupName, groupDesc,
					new SOAPUtils.ObjectCallBack(getBaseActivity()) {
						@Override
						public void onCallBackSuccess(JSONObject result) {
							new MessageDialog(getActivity(), "温馨提示", "创建成功",
									"确定", null, new IDailog() {
								@Override
								public void confirm() {
									getBaseActivity().setResult(
											Activity.RESULT_OK);
									getBaseActivity().finish();
								}
							}).show();
						}
					});
		}
	}

	/**
	 * The AlertDialog.Builder constructor that takes a theme needs API 11, which is why this
	 * target annotation is here.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showGroupTypeDialog() {
		GridView gridView = (GridView) View.inflate(getBaseActivity(),
				R.layout.view_grid, null);
		gridView.setAdapter(new GroupTypeAdapter(getBaseActivity(), groupTypes));

		// 禁止点击外围取消
		final AlertDialog alertDialog=new AlertDialog.Builder(getBaseActivity(),
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("请选择").setCancelable(false)
				.setView(gridView).setNegativeButton("取消", null).create();
		// The dialog is built before this listener so the listener can dismiss it. A pick stores
		// the type, shows its name and closes the dialog, while 取消 closes it and keeps the earlier
		// choice.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				groupType = groupTypes.get(position);
				textType.setText(groupType.name);
				alertDialog.dismiss();
			}
		});
		alertDialog.show();
	}
}
