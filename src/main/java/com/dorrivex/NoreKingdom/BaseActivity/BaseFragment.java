/*
 * Base for fragments that inflate their own layout and inject annotated views in onCreateView.
 * Once the host activity exists, it fills and wires an optional TopBars header found in that
 * activity's layout, then calls the subclass's initView. Visibility hints keep isVisible current
 * and call lazyLoad each time the fragment becomes visible.
 */
package com.dorrivex.NoreKingdom.BaseActivity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.widget.TopBars;

public abstract class BaseFragment extends Fragment
{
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

    protected TextView mTopleft;

    protected TextView mTopRight;

    protected TextView mTopTitle;

    protected Drawable mleftdrawable;

    TopBars topBars;

    protected Context context;

    protected boolean isVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view =inflater.inflate(getContentView(),null);
        ViewUtils.inject(this,view);
        return view;
    }


    //这个方法是判断当前是否可见
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // context is refreshed on every hint as well as in onActivityCreated, whichever runs
        // first.
        context=getActivity();
        if (getUserVisibleHint()) {
            // lazyLoad runs on every change to visible, not only the first, so a subclass that
            // should load once must guard that itself.
            isVisible = true;
            //可见就执行懒加载
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    /**
     * 可见才会调用
     */
    protected void lazyLoad(){}


    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        context=getActivity();
        if(getTopView()!=-1) {
            // The header is looked up in the activity's views rather than the fragment's own, so
            // the id must exist in the host layout.
            topBars = (TopBars) getActivity().findViewById(getTopView());
            initTop(getTopContent());
            setTopClickListener();
        }
        initView(savedInstanceState);
    }

    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 调用分装的方法去重写方面体
     */
    public void setTopClickListener()
    {
        topBars.setSideTextsOnClickListener(getTopClickListener());
    }


    /**
     * content needs at least three entries (left, title, right). An optional fourth entry is
     * parsed as the right text's size: "16" calls setTextSize(16), and a non-number throws
     * NumberFormatException.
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
        System.out.println("mTopTitle=="+content[1]);
        mTopleft.setText(content[0]);

        mTopTitle.setText(content[1]);

        mTopRight.setText(content[2]);

        if (content.length == 4)
        {
            mTopRight.setTextSize(Integer.parseInt(content[3]));
        }
    }


}
