/*
 * Shows a grid of library category titles from the libray string array and opens a BaseActivity
 * host for a tapped cell. Position 1 opens SafetyFragment. Any other position opens
 * BookListFragment with that cell's title and a type equal to the position plus one.
 */
package com.dorrivex.NoreKingdom.views.library;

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
import com.dorrivex.NoreKingdom.views.library.Adapter.LibrayAllAdapter;
import com.dorrivex.NoreKingdom.views.library.Safety.BookListFragment;
import com.dorrivex.NoreKingdom.views.library.Safety.SafetyFragment;

public class LibrayAllFragment extends BaseFragment {


    private LibrayAllAdapter librayAllAdapter;

    private String TITLES[];


    @ViewInject(R.id.all_gridview)
    private GridView all_gridview;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        setTitle("列表");

        librayAllAdapter = new LibrayAllAdapter(getBaseActivity());
        all_gridview.setAdapter(librayAllAdapter);

        // Kept in a field because onItemClick indexes it by grid position.
        TITLES = getResources().getStringArray(R.array.libray);
        librayAllAdapter.setArrayList(TITLES);

    }

    @Override
    public int getContentView() {
        return R.layout.librayall_activity;
    }


    @OnItemClick(R.id.all_gridview)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), BaseActivity.class);
        // Position 0 sends type 1 and position 2 sends type 3, while position 1 sends no title or
        // type.
        if (position == 1) {
            intent.putExtra("fragment", SafetyFragment.class);
        } else {
            intent.putExtra("fragment", BookListFragment.class);
            intent.putExtra("title", TITLES[position]);
            intent.putExtra("type", position + 1);
        }
        startActivity(intent);
    }


}
