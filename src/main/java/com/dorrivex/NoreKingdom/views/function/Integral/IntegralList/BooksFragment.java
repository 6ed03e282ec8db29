/*
 * Grid of books that loads its data only while the fragment is visible and opens a purchase dialog
 * for a tapped book. lazyLoad fetches the list through SOAPUtils.books, keeps it in arrayList and
 * hands the same list to the adapter, so grid positions map straight to arrayList indices in
 * onItemClick. Books whose buyState is 0 get a notice instead of the dialog.
 */
package com.dorrivex.NoreKingdom.views.function.Integral.IntegralList;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dorrivex.NoreKingdom.BaseActivity.BaseFragment;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.views.function.Integral.IntegraAdapter.BooksAdapter;
import com.dorrivex.NoreKingdom.views.function.Integral.IntegraData.BookData;
import com.dorrivex.NoreKingdom.widget.MessageDialog;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 图书
 */
public class BooksFragment extends BaseFragment {
    @ViewInject(R.id.books_gridview)
    private GridView books_gridview;

    private BooksAdapter booksAdapter;
    /**
     * Filled only in the load callback; onItemClick indexes it by grid position, so it must stay
     * the list given to the adapter.
     */
    private ArrayList<BookData> arrayList;

    @Override
    protected int getContentView() {
        return R.layout.books_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The adapter must exist before the lazyLoad callback calls setData on it.
        initGridView();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        System.out.println("isVisible==" + isVisible);
        if (isVisible) {
            // Page 0 with Integer.MAX_VALUE as the page size, so this side sets no page limit.
            int page = 0, pagenum = Integer.MAX_VALUE;

            SOAPUtils.books(page, pagenum, new SOAPUtils.ArrayCallBack(getActivity()) {
                @Override
                public void onCallBackSuccess(JSONArray result) {
                    arrayList = JSONHelper.toArray(BookData.class, result);
                    booksAdapter.setData(arrayList);
                }
            });
        }
    }

    private void initGridView() {
        booksAdapter = new BooksAdapter(context);
        books_gridview.setAdapter(booksAdapter);
    }

    @Override
    protected View.OnClickListener getTopClickListener() {
        return null;
    }

    @Override
    protected int getTopView() {
        return -1;
    }

    @Override
    protected String[] getTopContent() {
        return new String[0];
    }

    @OnItemClick(R.id.books_gridview)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        BookData book = arrayList.get(position);
        // buyState 0 shows the already-bought notice; any other value opens the detail dialog.
        if (book.buyState == 0) {
            new MessageDialog(getActivity(), "温馨提示", "该图书已购买", "确定", null, null).show();
        } else {
            //购买
            BookDetailDialogFragment dialog = new BookDetailDialogFragment();
            Bundle bundle = new Bundle();
            // The key "data" must match the one BookDetailDialogFragment reads back in
            // onActivityCreated.
            bundle.putSerializable("data", book);
            dialog.setArguments(bundle);
            // Shown through the child fragment manager so the dialog is attached to this fragment.
            dialog.show(getChildFragmentManager(), BookDetailDialogFragment.class.getSimpleName());
        }
    }

}
