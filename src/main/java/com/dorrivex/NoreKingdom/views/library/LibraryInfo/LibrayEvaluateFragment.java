/*
 * Lists one book's comments and posts new ones. The book id comes from the "libraryid" argument.
 * loadData fetches the comment array with SOAPUtils.libraryevaluate, converts it to
 * LibrayEvaluateData rows and gives them to the adapter. A send posts through SOAPUtils.replymsg;
 * on success it clears the input, sets isComment and reloads, so that reload moves the list to the
 * newest comment.
 */
package com.dorrivex.NoreKingdom.views.library.LibraryInfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseFragment;
import com.dorrivex.NoreKingdom.utils.ContextHelper;
import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.utils.UserData;
import com.dorrivex.NoreKingdom.views.library.Adapter.LibrayEvaluateAdapter;
import com.dorrivex.NoreKingdom.views.library.Data.LibrayEvaluateData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数字图书馆  评论
 */
public class LibrayEvaluateFragment extends BaseFragment {

	private String libraryid;
	/**
	 * Set after a successful post and cleared by the next load, which then moves the list to its
	 * end.
	 */
	private boolean isComment;
	/**
	 * Sent with each post and reset to null after a successful one.
	 */
	private String replyMsgId;

	@ViewInject(R.id.lisetView)
	private ListView lisetView;
	@ViewInject(R.id.editComment)
	private EditText editComment;

	private LibrayEvaluateAdapter mAdapter;

	@Override
	public int getContentView() {
		return R.layout.fragment_libray_evaluate;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		libraryid = getArguments().getString("libraryid");

		// The adapter is attached before the first load, so the load callback always has a list to
		// fill.
		mAdapter = new LibrayEvaluateAdapter(getActivity());
		lisetView.setAdapter(mAdapter);

		loadData();
	}

	private void loadData() {
		SOAPUtils.libraryevaluate(libraryid, new SOAPUtils.ArrayCallBack(getActivity(), false) {

			@Override
			public void onCallBackSuccess(JSONArray array) {
				ArrayList<LibrayEvaluateData> arrayList = JSONHelper.toArray(LibrayEvaluateData.class, array);
				mAdapter.setData(arrayList);

				if (isComment) {
					isComment = false;
					// Selecting the row count, for example 5 when there are five comments, asks
					// the list to move past its last row so the new comment is visible.
					lisetView.setSelection(mAdapter.getCount());
				}

			}
		});

	}

	@OnClick(R.id.textSend)
	public void onClick(View view) {
		String content = editComment.getText().toString();

		// Only zero-length text is rejected; text made only of spaces is still sent.
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(getActivity(), R.string.toast_comment_space, Toast.LENGTH_SHORT).show();
			return;
		}

		String uid = UserData.getUserData().uid;
		// No name of its own: the server names the author from uid.
		String name = "";
		String type = "1";
		SOAPUtils.replymsg(libraryid, uid, name, content, type, replyMsgId, new SOAPUtils.ObjectCallBack(getActivity()) {

			@Override
			public void onCallBackSuccess(JSONObject json) {
				// The input and reply target are reset first. isComment must be set before
				// loadData so that this reload scrolls down.
				ContextHelper.hideKeyboard(getActivity());
				editComment.setText(null);
				replyMsgId = null;
				isComment = true;

				loadData();
			}
		});
	}

	@OnItemClick(R.id.lisetView)
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
	}

}
