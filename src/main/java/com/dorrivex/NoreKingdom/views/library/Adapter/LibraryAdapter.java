/*
 * Shows library categories, each row holding a name, a "more" link and up to two book covers taken
 * from the category's books list. Rows are recycled through a ViewHolder stored in the view tag.
 * Listeners and the 16:9 height fix are set only when a row is first inflated, while each bind
 * refreshes texts, images and tags. Cover clicks go through an inner listener that reads the
 * BooksEntity from the image tag and passes it to the LibrayClick callback. "More" clicks go
 * straight to the supplied listener with the LibrayData as tag. setArrayList replaces the whole
 * list and redraws.
 */
package com.dorrivex.NoreKingdom.views.library.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.utils.ImageLoaderHelper;
import com.dorrivex.NoreKingdom.views.library.Data.LibrayData;

import java.util.ArrayList;

public class LibraryAdapter extends BaseAdapter {

    /**
     * Null until setArrayList is called; getCount treats null as an empty list.
     */
    private ArrayList<LibrayData> arrayList;

    private LibrayClick librayClick;
    private Context context;

    private View.OnClickListener moreListener;


    /**
     * @param context       上下文环境
     * @param librayClick   图片点击回调
     * @param moreListener  “更多”点击事件
     */
    public LibraryAdapter(Context context, LibrayClick librayClick, View.OnClickListener moreListener) {
        this.librayClick = librayClick;
        this.context = context;
        this.moreListener = moreListener;
    }

    public void setArrayList(ArrayList<LibrayData> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    /**
     * Implemented by the host to react to a tapped cover.
     */
    public interface LibrayClick {
        void clickView(LibrayData.BooksEntity booksEntity);
    }

    @Override
    public int getCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public LibrayData getItem(int position) {
        // Only called for positions below getCount, so the list is non-null here.
        return arrayList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.libray_adapter, null);
            viewHolder = new ViewHolder();
            ViewUtils.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);

            final ViewHolder holder = viewHolder;
            // Posted so it runs after layout, when the measured width is known: a width of 320 px
            // gives a height of 320 * 9 / 16 = 180.
            viewHolder.imageone.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = holder.imageone.getLayoutParams();
                    layoutParams.height = (int) ((holder.imageone.getMeasuredWidth()) * 9 / (float) 16);

                    holder.imageone.setLayoutParams(layoutParams);
                }
            });


            viewHolder.imagetwo.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = holder.imagetwo.getLayoutParams();
                    layoutParams.height = (int) ((holder.imagetwo.getMeasuredWidth()) * 9 / (float) 16);

                    holder.imagetwo.setLayoutParams(layoutParams);
                }
            });


            // Both images share one listener and are told apart by their tags, which are set
            // during bind.
            viewHolder.imageone.setOnClickListener(listener);
            viewHolder.imagetwo.setOnClickListener(listener);

            viewHolder.more.setOnClickListener(moreListener);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LibrayData librayData = getItem(position);
        viewHolder.library_tetle.setText(librayData.name);


        //第一幅图片
        if (librayData.books == null || librayData.books.size() < 1) {//不存在
            // Hidden when books is null or empty, so a recycled row shows no cover left over from
            // an earlier category.
            viewHolder.layoutBook1.setVisibility(View.GONE);
        } else {
            viewHolder.layoutBook1.setVisibility(View.VISIBLE);
            // The tag is the BooksEntity that the image listener reads back.
            viewHolder.imageone.setTag(librayData.books.get(0));

            viewHolder.singone.setText(librayData.books.get(0).title);
            viewHolder.imageone.setDefaultImageResId(R.drawable.nophoto);
            viewHolder.imageone.setImageUrl(librayData.books.get(0).imgPhone, ImageLoaderHelper.getInstance());
        }

        //第二幅图片
        if (librayData.books == null || librayData.books.size() <= 1) {//不存在
            // The second slot needs at least two books, so with exactly one book only the first
            // slot shows.
            viewHolder.layoutBook2.setVisibility(View.GONE);
        } else {
            viewHolder.layoutBook2.setVisibility(View.VISIBLE);
            viewHolder.imagetwo.setTag(librayData.books.get(1));
            viewHolder.singtwo.setText(librayData.books.get(1).title);
            viewHolder.imagetwo.setDefaultImageResId(R.drawable.nophoto);
            viewHolder.imagetwo.setImageUrl(librayData.books.get(1).imgPhone, ImageLoaderHelper.getInstance());
        }


        // moreListener reads this LibrayData from the tag to pick which list to open.
        viewHolder.more.setTag(librayData);

        return convertView;
    }

    /**
     * 图片点击事件
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The cast holds because only imageone and imagetwo use this listener, and a visible
            // image always has a BooksEntity tag from bind.
            LibrayData.BooksEntity booksEntity = (LibrayData.BooksEntity) v.getTag();
            librayClick.clickView(booksEntity);

        }
    };

    /**
     * ViewUtils.inject fills these fields from the matching ids in the inflated row layout.
     */
    class ViewHolder {
        @ViewInject(R.id.library_tetle)
        public TextView library_tetle;

        @ViewInject(R.id.more)
        public TextView more;

        @ViewInject(R.id.imageone)
        public NetworkImageView imageone;

        @ViewInject(R.id.singone)
        public TextView singone;

        @ViewInject(R.id.layoutBook1)
        public View layoutBook1;

        @ViewInject(R.id.imagetwo)
        public NetworkImageView imagetwo;
        @ViewInject(R.id.singtwo)
        public TextView singtwo;


        @ViewInject(R.id.layoutBook2)
        public View layoutBook2;

    }
}
