/*
 * Binds a list of BookData to rows that each show a cover image and a book name, inflating
 * books_adapter for every row through the BaseListAdapter holder pattern.
 */
package com.dorrivex.NoreKingdom.views.function.Integral.IntegraAdapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.BaseActivity.BaseApplication;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseListAdapter;
import com.dorrivex.NoreKingdom.utils.ImageLoaderHelper;
import com.dorrivex.NoreKingdom.views.function.Integral.IntegraData.BookData;

import java.util.ArrayList;

public class BooksAdapter extends BaseListAdapter<BookData, BooksAdapter.ViewHolder> {

    public BooksAdapter(Context context) {
        super(context);
    }

    public BooksAdapter(Context context, ArrayList<BookData> data) {
        super(context, data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new ViewHolder(R.layout.books_adapter);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BookData book = getItem(position);

        // The item's imgPhone value is passed through BaseApplication.getImageUrl to get the
        // address that the shared image loader fetches.
        String image_url = BaseApplication.getImageUrl(book.imgPhone);
        // Set before the URL so the nophoto placeholder is already configured when the load for
        // this row begins.
        holder.books_image.setDefaultImageResId(R.drawable.nophoto);
        holder.books_image.setImageUrl(image_url, ImageLoaderHelper.getInstance());

        holder.bookstext.setText(book.booksname);
    }


    /**
     * Its two views are filled by xUtils view injection from the annotated IDs, so those IDs must
     * exist in books_adapter.
     */
    public class ViewHolder extends BaseListAdapter.BaseViewHolder {
        @ViewInject(R.id.books_image)
        private NetworkImageView books_image;

        @ViewInject(R.id.bookstext)
        private TextView bookstext;

        public ViewHolder(int layoutResId) {
            super(layoutResId);
        }
    }
}
