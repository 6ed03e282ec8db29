/*
 * Lists groups the user can join, reloads that list on every resume, and lets the user search by
 * name or go to creating a group. Joining takes two steps. First the server request in
 * SOAPUtils.joinGroup runs. Only if it succeeds does the chat SDK's joinGroup call run on a
 * background thread, after which a dialog reports success or the SDK error code. Search results
 * and the full list each replace the adapter's data.
 */
package com.dorrivex.NoreKingdom.views.function.Commune;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.NoreKingdom.BaseActivity.BaseActivity;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.adapter.AddCommuneAdapter;
import com.dorrivex.NoreKingdom.bean.AddCommune;
import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.widget.MessageDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddCommuneListActivity extends BaseActivity {
	@ViewInject(R.id.addcommune_listview)
	private ListView addcommune_listview;
	private AddCommuneAdapter addCommuneAdapter;

	@Override
	protected int getContentView() {
		return R.layout.addcommune_activity;
	}

	@Override
	protected int getTopView() {
		return R.id.addcommune_top;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter is rebuilt and the list reloaded on each resume, so returning from the
		// create screen shows fresh data. initListView must run first because loadData's callback
		// writes into addCommuneAdapter.
		initListView();
		loadData();
	}

	private void initListView() {
		addCommuneAdapter = new AddCommuneAdapter(this);
		addCommuneAdapter.setOnAddClickListener(addListener);
		addcommune_listview.setAdapter(addCommuneAdapter);
	}

	private void loadData() {
		SOAPUtils.commune(0, Integer.MAX_VALUE, new SOAPUtils.ArrayCallBack(this) {
			@Override
			public void onCallBackSuccess(JSONArray result) {
				ArrayList<AddCommune> arraylist = JSONHelper.toArray(
						AddCommune.class, result);
				addCommuneAdapter.setData(arraylist);
			}
		});
	}

	private View.OnClickListener addListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The add view's tag must hold the row's AddCommune, since both the server call and
			// the SDK join read the group id from it.
			final AddCommune addCommune = (AddCommune) v.getTag();
			SOAPUtils.joinGroup(addCommune.noregroupid, new SOAPUtils.ObjectCallBack(
					AddCommuneListActivity.this) {
				@Override
				public void onCallBackSuccess(JSONObject result) {
					String groupId = addCommune.noregroupid;
					joinGroup(groupId);

				}
			});
		}
	};
	@ViewInject(R.id.edit)
	EditText edit;
	@OnClick({ R.id.seek })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.seek:
			// The search runs only when verifyUtils.checkFilled accepts the field, and the text is
			// sent exactly as typed.
			if (verifyUtils.checkFilled(edit, "搜索不能为空")) {
				final String noregroupname = edit.getText().toString();
				SOAPUtils.communelist(noregroupname, new SOAPUtils.ArrayCallBack(this) {
					@Override
					public void onCallBackSuccess(JSONArray result) {

						ArrayList<AddCommune> arraylist = JSONHelper.toArray(
								AddCommune.class, result);
						addCommuneAdapter.setData(arraylist);
					}
				});
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected String[] getTopContent() {
		return new String[] { "", "群列表", "创建" };
	}

	@Override
	protected View.OnClickListener getTopClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTopleft == v) {
					finish();
				} else if (mTopRight == v) {
					Intent intent = new Intent(getApplicationContext(),
							com.dorrivex.NoreKingdom.base.BaseActivity.class);
					intent.putExtra("fragment", CreateCommuneFragment.class);
					startActivity(intent);
				}
			}
		};
	}

	private void joinGroup(final String groupId) {
		new AsyncTask<Void, Void, EaseMobException>() {

			@Override
			protected EaseMobException doInBackground(Void... params) {
				try {
					// The SDK call blocks, so it runs off the UI thread. Its exception is returned
					// rather than thrown, so onPostExecute can report it on the UI thread.
					EMGroupManager.getInstance().joinGroup(groupId);
					return null;
				} catch (EaseMobException e) {
					return e;
				}
			}

			@Override
			protected void onPostExecute(EaseMobException e) {
				super.onPostExecute(e);
					String content;
					if (e == null) {
						content = "加群成功";
					} else {
						// For example, an SDK error code of 601 would show 加入失败(601).
						content = "加入失败(" + e.getErrorCode() + ")";
					}

					// A screen left meanwhile gets no dialog.
					if (!isFinishing()) {
						new MessageDialog(AddCommuneListActivity.this, "温馨提示",
								content, "确定", null, null).show();
					}

			}
		}.execute();
	}

}
