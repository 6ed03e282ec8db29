/*
 * Binds BooksData items into list rows built on BaseListAdapter, whose ViewHolder inflates a
 * layout by resource id. Each row shows the title, type name, description, language and a network
 * cover image. A badge image is chosen from the constructor's type. A buy/play text view carries
 * the row's BooksData as its tag, so the one shared buyListener can tell which book was clicked.
 */
package com.dorrivex.NoreKingdom.views.library.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseListAdapter;
import com.dorrivex.NoreKingdom.utils.ImageLoaderHelper;
import com.dorrivex.NoreKingdom.views.library.Data.BooksData;

import java.util.ArrayList;

public class BookListAdapter extends BaseListAdapter<BooksData, BookListAdapter.ViewHolder> {

    /**
     * 判断三种图片的类型
     * 热门，新书，推荐
     */
    private int type;

    /**
     * Shared by every row's new_buy view; the listener gets the book from the view's tag, which
     * onBindViewHolder sets.
     */
    private View.OnClickListener buyListener;
    /**
     * 判断是否从主界面进来
     */
    private boolean isType;

    public BookListAdapter(Context context, int type, boolean isType, View.OnClickListener buyListener) {
        // Delegates with a null list, so items are supplied later through the base adapter.
        this(context, null, type, isType, buyListener);
    }

    public BookListAdapter(Context context, ArrayList<BooksData> data, int type, boolean isType, View.OnClickListener buyListener) {
        super(context, data);

        this.type = type;
        this.isType = isType;
        this.buyListener = buyListener;
    }


    public class ViewHolder extends BaseViewHolder {
        @ViewInject(R.id.newimage)
        private NetworkImageView newimage;

        @ViewInject(R.id.tetile)
        private TextView tetile;

        @ViewInject(R.id.booktype)
        private TextView booktype;

        @ViewInject(R.id.bookdias)
        private TextView bookdias;

        @ViewInject(R.id.language)
        private TextView language;

        @ViewInject(R.id.hotimage)
        private ImageView hotimage;

        @ViewInject(R.id.new_buy)
        private TextView new_buy;

        public ViewHolder(int layoutResId) {
            super(layoutResId);

            // Wired once when the holder is created, not on each bind; when a row is reused only
            // the tag changes.
            new_buy.setOnClickListener(buyListener);
        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new ViewHolder(R.layout.newbooks_adapter);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BooksData booksData = getItem(position);

        holder.tetile.setText(booksData.title);
        holder.booktype.setText(booksData.typename);
        // Full-width spaces are stripped from the description before display.
        holder.bookdias.setText(booksData.describe.replaceAll("　", ""));
        holder.language.setText(booksData.language);
        holder.newimage.setDefaultImageResId(R.drawable.nophoto);
        holder.newimage.setImageUrl(booksData.imgIpad, ImageLoaderHelper.getInstance());

        // isType sets the badge visibility first, and the switch below can still hide it: with
        // isType true and type 4, the default branch sets GONE.
        holder.hotimage.setVisibility(isType ? View.VISIBLE : View.GONE);

        switch (type) {
            case 1://热门
                holder.hotimage.setImageResource(R.drawable.icon_hot);
                break;
            case 2://最新
                holder.hotimage.setImageResource(R.drawable.icon_new);
                break;
            case 3://推荐
                holder.hotimage.setImageResource(R.drawable.icon_recom);
                break;
            default:
                holder.hotimage.setVisibility(View.GONE);
                break;
        }

        holder.new_buy.setTag(booksData);
        // isread 0 shows the buy label with selected false, and 1 shows the play label with
        // selected true, which a state-list background can use; any other value leaves the view's
        // current text and state unchanged.
        switch (booksData.isread) {
            case 0:
                holder.new_buy.setText("购买");
                holder.new_buy.setSelected(false);
                break;
            case 1:
                holder.new_buy.setText("播放");
                holder.new_buy.setSelected(true);
                break;
        }

    }
}
