package com.dorrivex.NoreKingdom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * 匹配宽度的imageview 图片按控件宽度等比缩放
 */
public class MatchWidthImageView extends NetworkImageView {

    public MatchWidthImageView(Context context) {
        super(context);
    }

    public MatchWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every bitmap is scaled to the view's current width before display; before layout the width
     * is 0, and the bitmap is shown as it is.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        Bitmap bitmap = this.getWidth() > 0 ? zoomImage(bm, this.getWidth()) : bm;
        setImageDrawable(new BitmapDrawable(getContext().getResources(), bitmap));
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Decodes the resource again so it goes through the width scaling in setImageBitmap; a
        // resource that is not a bitmap keeps the drawable set above.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    /**
     * 按比例缩放图片
     *
     * @param image    原图
     * @param maxWidth 新的宽度
     */
    public static Bitmap zoomImage(Bitmap image, int maxWidth) {
        if (image == null) {
            return null;
        }
        // 获取这个图片的宽和高
        int width = image.getWidth();
        int height = image.getHeight();
        // 计算缩放率，新尺寸除原始尺寸
        float scale = (float) maxWidth / width;
        // 创建操作图片用的matrix对象
        Matrix m = new Matrix();
        // 缩放图片动作
        m.setScale(scale, scale);
        Bitmap bitmap = Bitmap.createBitmap(image, 0, 0, width, height, m, true);
        return bitmap;
    }


}
