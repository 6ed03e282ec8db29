/*
 * Fills the feature grid from two fixed tables: the data list is a copy of NAMES, and each bound
 * position takes the name from the list and the icon from ICONS at the same index.
 */
package com.dorrivex.NoreKingdom.views.account.Adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fixed grid of feature entries for FunctionFragment; the order of the cells must match the
 * positions FunctionFragment.onItemClick opens.
 */
public class FunctionAdapter extends BaseListAdapter<String, FunctionAdapter.ViewHolder> {
    /**
     * NAMES and ICONS are parallel, with the label and icon at index i, and both have seven
     * entries. Adding a name without an icon throws ArrayIndexOutOfBoundsException when that row
     * is bound.
     */
    private static final String NAMES[] = {"竞技擂台", "积分商城", "诺尔公社", "排行榜", "诺尔广场", "故事展厅", "我的任务"};
    private static final int ICONS[] = {R.drawable.game_ioc, R.drawable.integral, R.drawable.commune,
            R.drawable.ranking, R.drawable.square, R.drawable.story, R.drawable.task};

    public FunctionAdapter(Context context) {
        // The names are copied into a growable list, but it must not grow past the seven icons in
        // ICONS.
        super(context, new ArrayList<String>(Arrays.asList(NAMES)));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so BaseListAdapter reuses any recycled row from this
        // adapter.
        return new ViewHolder();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.image_icon.setImageResource(ICONS[position]);
        holder.textname.setText(getItem(position));
    }

    public class ViewHolder extends BaseViewHolder {
        @ViewInject(R.id.image_icon)
        private ImageView image_icon;
        @ViewInject(R.id.textname)
        private TextView textname;

        public ViewHolder() {
            // The superclass inflates function_adapter_item and injects image_icon and textname
            // before this constructor returns.
            super(R.layout.function_adapter_item);
        }
    }
}
