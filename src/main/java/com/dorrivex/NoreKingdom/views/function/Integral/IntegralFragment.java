/*
 * Hosts the points shop as five swipeable pages (new products, prizes, books, store props and VIP)
 * and keeps the radio tabs and the pager in step in both directions. A page swipe checks the
 * matching tab, and checking a tab moves the pager.
 */
package com.dorrivex.NoreKingdom.views.function.Integral;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseFragment;
import com.dorrivex.NoreKingdom.base.BasePagerAdapter;
import com.dorrivex.NoreKingdom.views.function.Integral.IntegralList.BooksFragment;
import com.dorrivex.NoreKingdom.views.function.Integral.IntegralList.NewProductFragment;
import com.dorrivex.NoreKingdom.views.function.Integral.IntegralList.PrizeFragment;
import com.dorrivex.NoreKingdom.views.function.Integral.IntegralList.VIPFragment;
import com.dorrivex.NoreKingdom.views.function.StoreProp.StorePropaFragment;

/**
 * 积分
 */
public class IntegralFragment extends BaseFragment {
    @ViewInject(R.id.radiogroup)
    private RadioGroup radioGroup;
    @ViewInject(R.id.integral)
    private ViewPager viewPager;

    @Override
    public int getContentView() {
        return R.layout.integral_activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setTitle("积分商城");

        // The page order here sets the indexes used in onCheckedChanged and must match the order
        // of the radio buttons in the group.
        viewPager.setAdapter(new BasePagerAdapter(getChildFragmentManager(),
                new Class[]{NewProductFragment.class,
                PrizeFragment.class,
                BooksFragment.class,
                StorePropaFragment.class,
                VIPFragment.class}));
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Picks the tab by child index, so the radio group's children must be exactly the
                // five buttons in page order; the check then fires onCheckedChanged, which points
                // the pager back at the page already shown.
                radioGroup.check(radioGroup.getChildAt(position).getId());
            }
        });

        // Starts on the new products tab, which maps to page 0.
        radioGroup.check(R.id.radioNews);
    }

    @OnRadioGroupCheckedChange(R.id.radiogroup)
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each tab ID to its page index; an unknown ID leaves the pager where it is.
        switch (checkedId) {
            case R.id.radioNews:
                viewPager.setCurrentItem(0);
                break;
            case R.id.radioPrize:
                viewPager.setCurrentItem(1);
                break;
            case R.id.radioBooks:
                viewPager.setCurrentItem(2);
                break;
            case R.id.radioProperty:
                viewPager.setCurrentItem(3);
                break;
            case R.id.radioVip:
                viewPager.setCurrentItem(4);
                break;
        }
    }
}
