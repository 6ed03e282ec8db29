package com.dorrivex.NoreKingdom.views.library.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivex.NoreKingdom.R;

/**
 * Grid of the library category titles (R.array.libray). The cells never take the click, so the
 * grid's item click in LibrayAllFragment gets it.
 */
public class LibrayAllAdapter extends BaseAdapter {
    private Context context;
    private String arrayList[];

    public LibrayAllAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the titles and redraws; null shows an empty grid.
     */
    public void setArrayList(String[] arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrayList == null ? 0 : arrayList.length;
    }

    @Override
    public String getItem(int position) {
        // There is no null check here: the grid only asks for positions below getCount, which is 0
        // while arrayList is null.
        return arrayList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // The cell layout is a single TextView (a button-like title).
        if (convertView == null) {
            // Inflated with a null parent, so the layout root's layout_ params are not applied;
            // the grid gives the cell its own.
            textView = (TextView) View.inflate(context, R.layout.chekbutton, null);
            // A clickable or focusable cell would swallow the touch and the grid's item click
            // would never fire.
            textView.setClickable(false);
            textView.setFocusable(false);
            textView.setFocusableInTouchMode(false);
        } else {
            // A reused cell already had clickable and focusable turned off when it was first
            // inflated.
            textView = (TextView) convertView;
        }
        textView.setText(getItem(position));
        return textView;
    }
}
