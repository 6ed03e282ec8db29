/*
 * Two-tab story screen: a ViewPager with two StotyFragment pages kept in step with a RadioGroup in
 * both directions. Swiping checks the radio child at the page's index. Checking a radio moves the
 * pager to page 0 or 1. Activity results are forwarded to the current page, because StotyFragment
 * starts the video from this parent.
 */
package com.dorrivex.NoreKingdom.views.function.Story;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseFragment;
import com.dorrivex.NoreKingdom.base.BasePagerAdapter;

public class StoryListFragment extends BaseFragment {

    @ViewInject(R.id.radioMenu)
    private RadioGroup radioMenu;
    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;

    private StoryPagerAdapter pagerAdapter;

    @Override
    public int getContentView() {
        return R.layout.fragment_story;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("故事展厅");
        // Child fragment manager, because the pages are nested inside this fragment.
        pagerAdapter = new StoryPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Assumes the radio children appear in page order; checking one calls
                // onCheckedChanged, which sets the page already shown.
                radioMenu.check(radioMenu.getChildAt(position).getId());
            }
        });

        // Starts on the story tab, which maps to page 0.
        radioMenu.check(R.id.radioStory);
    }

    @OnRadioGroupCheckedChange(R.id.radioMenu)
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radioStory:
                viewPager.setCurrentItem(0);
                break;
            case R.id.radioMyStory:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Forwards results to the current page, because a page starts the video activity through
     * this fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int position = viewPager.getCurrentItem();

        Fragment fragment = pagerAdapter.getFragment(position);
        // Forwards results for any request code; the page decides whether it is its own 1024 video
        // result.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    public class StoryPagerAdapter extends BasePagerAdapter {

        public StoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new StotyFragment();
            Bundle bundle = new Bundle();
            // The page index becomes the "id" argument; StotyFragment uses 0 for the full story
            // list and 1 for myStory.
            bundle.putInt("id", position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // Two pages, matching the two radio cases in onCheckedChanged.
            return 2;
        }

    }
}
