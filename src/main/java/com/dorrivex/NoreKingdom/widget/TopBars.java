/*
 * Title-bar LinearLayout that inflates topbar_activity into itself, holding a left text, a centre
 * title, a right text and an image. When built from XML, four boolean attributes of the Top
 * styleable decide which of those parts are shown, and each defaults to false, so any part not set
 * is GONE. The code-only constructor skips that step and leaves the layout's own visibility.
 * Callers reach the inner views through the getters to set text and images, and attach click
 * listeners through the setter methods.
 */
package com.dorrivex.NoreKingdom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivex.NoreKingdom.R;

/**
 * 顶部bar
 */
public class TopBars extends LinearLayout {


    private TextView mTopLeftText;// 左边
    private TextView mTopTitle;// 中间Title
    private TextView mTopRightText;// 右边
    private ImageView mTopImage;// 搜索图标
    /**
     * These flags are read once in the XML constructor and are not applied again; later visibility
     * changes go through the getters' views.
     */
    private boolean rightVisible;// 是否显示右边的文字
    private boolean leftVisible;// 是否显示左边的文字
    private boolean imageVisible;// 是否显示搜索图标
    private boolean titleVisible;//是否显示中间文字

    public TopBars(Context context) {
        super(context);
        initView(context);
    }

    public TopBars(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView must run first, because the visibility calls below need the inflated child
        // views.
        initView(context);
        // Attributes are read by their indexes in R.styleable.Top.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Top);
        // An unset attribute reads as false, so, for example, a bar declaring only leftVisible
        // shows the left text alone.
        titleVisible = array.getBoolean(R.styleable.Top_toptitle, false);
        leftVisible = array.getBoolean(R.styleable.Top_leftVisible, false);
        rightVisible = array.getBoolean(R.styleable.Top_rightVisible, false);
        imageVisible = array.getBoolean(R.styleable.Top_topimage, false);
        // The TypedArray is recycled once all four values are copied into fields, and it is not
        // read after this.
        array.recycle();

        mTopRightText.setVisibility(rightVisible ? VISIBLE : GONE);
        mTopLeftText.setVisibility(leftVisible ? VISIBLE : GONE);
        mTopImage.setVisibility(imageVisible ? VISIBLE : GONE);
        mTopTitle.setVisibility(titleVisible ? VISIBLE : GONE);
    }

    /**
     * 初始化view
     *
     * @param context
     */
    private void initView(Context context) {
        // Inflating with this as root attaches the layout's children to the bar, so the returned
        // view is the bar itself and the lookups below search inside it.
        View mTopBarsView = inflate(context, R.layout.topbar_activity, this);
        mTopLeftText = (TextView) mTopBarsView.findViewById(R.id.top_left);
        mTopRightText = (TextView) mTopBarsView.findViewById(R.id.top_right);
        mTopTitle = (TextView) mTopBarsView.findViewById(R.id.top_title);
        mTopImage = (ImageView) mTopBarsView.findViewById(R.id.top_image);

    }

    public ImageView getTopImage() {
        return mTopImage;
    }

    /**
     * 左边点击事件
     *
     * @param l
     */
    public void setLeftTextOnClickListener(OnClickListener l) {
        mTopLeftText.setOnClickListener(l);
    }

    /**
     * 右边点击事件
     *
     * @param l
     */
    public void setRightTextOnClickListener(OnClickListener l) {
        mTopRightText.setOnClickListener(l);
    }

    /**
     * Both sides get the same listener; it can tell them apart by v.getId(), which is top_left or
     * top_right.
     */
    public void setSideTextsOnClickListener(OnClickListener l) {
        setLeftTextOnClickListener(l);
        setRightTextOnClickListener(l);
    }

    /**
     * 获取左边文字
     *
     * @return
     */
    public TextView getTopLeftText() {
        return mTopLeftText;
    }

    /**
     * 获取右边文字
     *
     * @return
     */
    public TextView getTopRightText() {
        return mTopRightText;
    }

    public TextView getTopTitle() {
        return mTopTitle;
    }
}
