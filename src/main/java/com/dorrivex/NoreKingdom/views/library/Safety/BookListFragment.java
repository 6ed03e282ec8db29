/*
 * Shows one category's book list and lets the user buy or open a book. The category comes from the
 * intent's "type" extra or, failing that, from the fragment arguments, and isType picks which
 * server query fetches it. The adapter gets this fragment as its click listener, and onClick
 * expects each clicked view to carry its BooksData as tag, so it can buy an unread book and reload
 * the list, or open a bought one.
 */
package com.dorrivex.NoreKingdom.views.library.Safety;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.Interface.IDailog;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseFragment;
import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.views.library.Adapter.BookListAdapter;
import com.dorrivex.NoreKingdom.views.library.Data.BooksData;
import com.dorrivex.NoreKingdom.views.library.LibraryInfo.LibrayInfoActivity;
import com.dorrivex.NoreKingdom.widget.MessageDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookListFragment extends BaseFragment implements View.OnClickListener {

	private int type;
	private BookListAdapter bookListAdapter;
	@ViewInject(R.id.layout)
	private View layout;
	@ViewInject(R.id.listView)
	private ListView listView;

	private boolean isType;

	@Override
	public int getContentView() {
		return R.layout.fragment_book_list;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// -1 marks that the intent carried no type; the arguments must then hold it.
		type = getIntent().getIntExtra("type", -1);
		isType = getIntent().getBooleanExtra("isType", false);
		if (type == -1)// 不是通过intent方式传。
			type = getArguments().getInt("type");
		System.out.println("type = " + type);
		bookListAdapter = new BookListAdapter(getContext(), type, isType, this);
		listView.setAdapter(bookListAdapter);
		loadData();
	}

	private void loadData() {
		int page = 0;
		// One request with the largest int as page size; no further pages are ever fetched.
		int pagenum = Integer.MAX_VALUE;

		if (isType) {
			SOAPUtils.booksbytag(type, page, pagenum, getCallBack());
		} else {
			SOAPUtils.librarytype(type, page, pagenum, getCallBack());
		}
	}

	/**
	 * 有数据时显示列表，否则显示空布局
	 */
	private SOAPUtils.ArrayCallBack getCallBack() {
		return new SOAPUtils.ArrayCallBack(getActivity()) {

			@Override
			public void onCallBackSuccess(JSONArray result) {
				// A null or empty result swaps the list for the empty-state layout and a non-empty
				// one swaps back, so a reload can move between the two.
				if (result == null || result.length() == 0) {
					layout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				} else {
					layout.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);

					ArrayList<BooksData> arrayList = JSONHelper.toArray(
							BooksData.class, result);
					bookListAdapter.setData(arrayList);
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		final BooksData booksData = (BooksData) v.getTag();
		// isread values other than 0 and 1 fall through with no action.
		switch (booksData.isread) {
		case 0:// 未购买 点击购买
			int goodstype = 2;
			// Example: goodstype 2 and safetyid 15 give [{goodstype:'2',newgoodsid:'15*1'}].
			String goods = String.format("[{goodstype:'%s',newgoodsid:'%s*1'}]",
					goodstype, booksData.safetyid);
			SOAPUtils.buygoods(goods, new SOAPUtils.ObjectCallBack(getActivity()) {

				@Override
				public void onCallBackSuccess(final JSONObject result) {
					new MessageDialog(getContext(), "温馨提示", "购买成功", "确定", null,
							new IDailog() {

								@Override
								public void confirm() {
									// Reloading refetches the whole list so each book's isread
									// reflects the purchase as the server now reports it.
									loadData();
								}
							}).show();
				}
			});
			break;
		case 1:// 已购买 点击跳转
			Intent intent = new Intent(getBaseActivity(), LibrayInfoActivity.class);
			intent.putExtra("safetyid", booksData.safetyid);
			intent.putExtra("title", booksData.title);
			startActivity(intent);
			break;
		}
	}

}
