/*
 * Base for activities that share one setup sequence in onCreate. The subclass layout is set,
 * annotated views are injected, and a VerifyUtils is built for this activity. Then an optional
 * TopBars header is filled and wired, and initView runs last. Subclasses supply the layout, header
 * id, header texts and click listener through the four abstract methods.
 */
package com.dorrivex.NoreKingdom.BaseActivity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseFragmentActivity;
import com.dorrivex.NoreKingdom.utils.VerifyUtils;
import com.dorrivex.NoreKingdom.widget.TopBars;

public abstract class BaseActivity extends BaseFragmentActivity {

    /**
     * 布局的样式
     *
     * @return
     */
    protected abstract int getContentView();

    /**
     * 标题
     *
     * @return
     */
    protected abstract String[] getTopContent();


    /**
     * 导入布局
     *
     * @return
     */
    protected abstract int getTopView();

    /**
     * 重写这个方法就会调用
     *
     * @return
     */
    protected abstract View.OnClickListener getTopClickListener();

    /**
     * The left, right and title header texts are set only by initTop, so they stay null whenever
     * getTopView returns -1.
     */
    protected TextView mTopleft;

    protected TextView mTopRight;

    protected TextView mTopTitle;

    protected Drawable mleftdrawable;

    TopBars topBars;

    protected VerifyUtils verifyUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        ViewUtils.inject(this);
        // It is built after setContentView and injection, so subclasses can use it from initView
        // onward.
        verifyUtils=new VerifyUtils(BaseActivity.this);
        // A return of -1 means the screen has no TopBars header, so the header fields stay null
        // and setTopClickListener must not be called.
        if (getTopView() != -1)
        {
            topBars = (TopBars) findViewById(getTopView());
            initTop(getTopContent());
            setTopClickListener();
        }

        initView(savedInstanceState);

    }


    /**
     * Copies the header's three text views into the fields and puts the back icon on the left
     * text. content must hold at least three entries: index 0 is the left text, 1 the title and 2
     * the right text. A shorter array throws ArrayIndexOutOfBoundsException.
     */
    private void initTop(String[] content)
    {


        mTopleft = topBars.getTopLeftText();
        mTopRight = topBars.getTopRightText();
        mTopTitle = topBars.getTopTitle();
        //填充
        mleftdrawable = getResources().getDrawable(R.drawable.returnimag);
        // 这一步必须要做,否则不会显示.
        mleftdrawable.setBounds(0, 0, mleftdrawable.getMinimumWidth(),mleftdrawable.getMinimumHeight());

        mTopleft.setCompoundDrawables(mleftdrawable, null, null, null);
        mTopleft.setText(content[0]);

        mTopTitle.setText(content[1]);

        mTopRight.setText(content[2]);
    }


    protected void initView(Bundle savedInstanceState)
    {


        ViewUtils.inject(this);

    }


    /**
     * 调用分装的方法去重写方面体
     */
    public void setTopClickListener()
    {
        topBars.setSideTextsOnClickListener(getTopClickListener());
    }
}
