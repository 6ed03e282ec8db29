/*
 * Drives the library home screen. initView reads the category titles, attaches a LibraryAdapter
 * that reports cover clicks back here, and fetches home data through SOAPUtils.libraryhome;
 * pull-to-refresh repeats that fetch. Buttons open BaseActivity hosts for the full list, the hot,
 * new or recommended book lists, or the location screen. A sign-in button calls the server unless
 * UserData already marks the user as signed in. A cover tap opens the book detail only when its
 * isread flag is "1", and onResume refreshes the shown city.
 */
package com.dorrivex.NoreKingdom.views.library;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.NoreKingdom.BaseActivity.BaseApplication;
import com.dorrivex.NoreKingdom.BaseActivity.BaseFragment;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseActivity;
import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.utils.UserData;
import com.dorrivex.NoreKingdom.views.LocationFragment;
import com.dorrivex.NoreKingdom.views.library.Adapter.LibraryAdapter;
import com.dorrivex.NoreKingdom.views.library.Data.LibrayData;
import com.dorrivex.NoreKingdom.views.library.LibraryInfo.LibrayInfoActivity;
import com.dorrivex.NoreKingdom.views.library.Safety.BookListFragment;
import com.dorrivex.NoreKingdom.views.library.Safety.SafetyFragment;
import com.dorrivex.NoreKingdom.widget.UserSignin;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;

public class LibrayFragment extends BaseFragment implements LibraryAdapter.LibrayClick, SwipeRefreshLayout.OnRefreshListener {

    private LibraryAdapter libraryAdapter;

    @ViewInject(R.id.libray_listview)
    ListView libray_listview;
    /**
     * Category titles read in initView; moreListener indexes them by category id minus one.
     */
    private String TITLES[];

    @ViewInject(R.id.address)
    TextView address;

    @ViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected int getContentView() {
        return R.layout.libray_activity;
    }


    /**
     * Turns a category id into an array index by subtracting one: id 2 gives position 1 and opens
     * SafetyFragment, while id 3 gives position 2, title TITLES[2] and type 3.
     */
    public View.OnClickListener moreListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LibrayData librayData = (LibrayData) v.getTag();
            int position = librayData.id - 1;
            Intent intent = new Intent(getActivity(), BaseActivity.class);
            if (position == 1) {
                intent.putExtra("fragment", SafetyFragment.class);
            } else {
                intent.putExtra("fragment", BookListFragment.class);
                intent.putExtra("title", TITLES[position]);
                intent.putExtra("type", position + 1);
            }
            startActivity(intent);
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Read before the adapter is attached, since a "more" click indexes this array.
        TITLES = getResources().getStringArray(R.array.libray);

        libraryAdapter = new LibraryAdapter(context, this, moreListener);
        libray_listview.setAdapter(libraryAdapter);


        swipeRefreshLayout.setColorSchemeResources(R.color.theme);
        swipeRefreshLayout.setOnRefreshListener(this);

        // First load; onRefresh calls the same method.
        loadData();
    }

    private void loadData() {
        SOAPUtils.libraryhome(new SOAPUtils.ArrayCallBack(getActivity(), false) {
            @Override
            public void onCallBackSuccess(JSONArray result) {
                ArrayList<LibrayData> librayDatas = JSONHelper.toArray(LibrayData.class, result);
                libraryAdapter.setArrayList(librayDatas);
                // The refresh spinner is stopped in both the success and the failure branch.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onCallBackFailure(String result) {
                // The base failure handling runs before the spinner stops.
                super.onCallBackFailure(result);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    @OnClick({R.id.AllType, R.id.hot, R.id.newbooks, R.id.recommend, R.id.address, R.id.signin})
    public void onClick(View view) {
        // The switch fills in one intent, and the sign-in case returns early without starting it.
        Intent intent = new Intent(context, BaseActivity.class);
        switch (view.getId()) {
            case R.id.AllType://默认全部列表
                intent.putExtra("fragment", LibrayAllFragment.class);
                break;
            case R.id.hot:
                intent.putExtra("fragment", BookListFragment.class);
                intent.putExtra("type", 1);
                intent.putExtra("title", "热门");
                break;
            case R.id.newbooks:
                intent.putExtra("fragment", BookListFragment.class);
                intent.putExtra("type", 2);
                intent.putExtra("title", "新书");
                break;
            case R.id.recommend:
                intent.putExtra("fragment", BookListFragment.class);
                intent.putExtra("type", 3);
                intent.putExtra("title", "推荐");
                break;

            case R.id.address:
                intent.putExtra("fragment", LocationFragment.class);
                break;
            case R.id.signin:
                signin();
                return;
        }
        // isType true is added for every case except sign-in.
        intent.putExtra("isType", true);
        startActivity(intent);
    }

    private void signin() {

        // Once the flag is set, later taps skip the server and only show an already-signed-in
        // message.
        if (UserData.getUserData().isSign) {
            UserSignin userSignin = new UserSignin(context, "温馨提醒", "已签到", "确定", null);
            userSignin.showDialog();
        } else {
            SOAPUtils.signin(new SOAPUtils.StringCallBack(getActivity()) {
                @Override
                public void onCallBackSuccess(String result) {
                    try {
                        // The flag is set before decoding, so it stays set even if decoding
                        // throws.
                        UserData.getUserData().isSign = true;
                        // The server reply is URL-decoded as UTF-8 and shown as the dialog
                        // message.
                        String s = URLDecoder.decode(result, "utf-8");
                        UserSignin userSignin = new UserSignin(context, "温馨提醒", s, "确定", null);
                        userSignin.showDialog();

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * These three overrides supply no top-bar listener, a view id of -1 and no top-bar content.
     */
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


    /**
     * Holds the last tapped book's flag; it is only read inside clickView.
     */
    private String isread;

    @Override
    public void clickView(LibrayData.BooksEntity booksEntity) {

        isread = booksEntity.isread;

        System.out.println("isread==" + isread);

        // "1" opens LibrayInfoActivity with safetyid and title, "0" shows a toast asking the user
        // to buy before playing, and any other value does nothing.
        if ("1".equals(isread)) {
            Intent intent = new Intent(context, LibrayInfoActivity.class);
            intent.putExtra("safetyid", booksEntity.safetyid);
            intent.putExtra("title", booksEntity.title);

            startActivity(intent);
        } else if ("0".equals(isread)) {
            BaseApplication.showToast("请购买后在播放");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so a city changed while this screen was away is shown on return.
        address.setText(BaseApplication.getCity());
    }

    @Override
    public void onRefresh() {
        // Same request as the first load; the adapter list is replaced when it succeeds.
        loadData();


    }
}
