/*
 * Story list for one page, loaded by SOAPUtils.story when the id is 0 and by myStory when it is 1.
 * Rows pass their StotyData through view tags. The like button calls storyThumb and bumps
 * thumbNumber locally. Share opens SharePopupFragment, reports storyShare, and reloads the list
 * once the user confirms the message. Tapping a row plays the story in FullScreenVideoActivity. A
 * result with completion=true reports storyLook and bumps lookNumber for the row remembered in
 * selectPosition.
 */
package com.dorrivex.NoreKingdom.views.function.Story;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dorrivex.NoreKingdom.Interface.IDailog;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseFragment;
import com.dorrivex.NoreKingdom.bean.StotyData;
import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.utils.SharePopupFragment;
import com.dorrivex.NoreKingdom.views.function.Adapter.StotyAdapter;
import com.dorrivex.NoreKingdom.widget.FullScreenVideoActivity;
import com.dorrivex.NoreKingdom.widget.MessageDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StotyFragment extends BaseFragment {

    @ViewInject(R.id.listView)
    private ListView listView;

    private StotyAdapter mAdapter;

    private int position;

    @Override
    public int getContentView() {
        return R.layout.fragment_story_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An intent "id" takes priority; -1 means it is absent, so the pager's argument is used.
        // For example, page 1 with no intent extra gives position 1.
        position = getIntent().getIntExtra("id", -1);
        if (position == -1) {
            position = getArguments().getInt("id");
        }

        mAdapter = new StotyAdapter(getBaseActivity());
        // Both listeners cast v.getTag() to StotyData, so the adapter must tag the clicked views
        // with their row's item.
        mAdapter.setGoodListener(goodListener);
        mAdapter.setShareListener(shareListener);

        listView.setAdapter(mAdapter);

        loadData();
    }

    private void loadData() {
        // Page 0 with Integer.MAX_VALUE per page fetches every story in one call.
        int page = 0, pagenum = Integer.MAX_VALUE;
        // Any position other than 0 or 1 loads nothing.
        switch (position) {
            case 0:
                SOAPUtils.story(page, pagenum, getCallBack());
                break;
            case 1:
                SOAPUtils.myStory(page, pagenum, getCallBack());
                break;
        }
    }

    /**
     * Each call builds a new callback whose success replaces the adapter's whole list; loadData
     * and the post-share reload both use it.
     */
    public SOAPUtils.ArrayCallBack getCallBack() {
        return new SOAPUtils.ArrayCallBack(getBaseActivity()) {
            @Override
            public void onCallBackSuccess(JSONArray result) {
                ArrayList<StotyData> stotyDatas = JSONHelper.toArray(StotyData.class, result);
                mAdapter.setData(stotyDatas);
            }
        };
    }

    private View.OnClickListener goodListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final StotyData item = (StotyData) v.getTag();
            SOAPUtils.storyThumb(item.storyId, new SOAPUtils.ObjectCallBack(getActivity()) {
                @Override
                public void onCallBackSuccess(JSONObject result) {
                    // The count is raised locally only after the server confirms, without
                    // reloading the list.
                    item.thumbNumber++;
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    };


    private View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StotyData item = (StotyData) v.getTag();
            showShareDialog(item);
        }
    };

    /**
     * storyShare is sent only after the share popup reports success, and confirming the dialog
     * reloads the whole list from the server.
     */
    private void showShareDialog(final StotyData stoty) {
        String title = stoty.storyName;
        String message = stoty.storyContent;
        String url = stoty.storyURL;
        SharePopupFragment.show(getChildFragmentManager(), title, message, url, new SOAPUtils.StringCallBack(getActivity()) {
            @Override
            public void onCallBackSuccess(String result) {
                SOAPUtils.storyShare(stoty.storyId, new SOAPUtils.ObjectCallBack(getActivity()) {
                    @Override
                    public void onCallBackSuccess(JSONObject result) {
                        new MessageDialog(getActivity(), "温馨提示", "分享成功", "确定", null, new IDailog() {
                            @Override
                            public void confirm() {
                                loadData();
                            }
                        }).show();
                    }
                });
            }
        });
    }

    @OnItemClick(R.id.listView)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Kept for onActivityResult, which arrives later and has to know which row's video was
        // played.
        selectPosition = position;
        StotyData item = mAdapter.getItem(position);

        // The activity is started from the parent when nested, so StoryListFragment receives the
        // result and forwards it here; code 1024 matches the check below.
        Intent intent = new Intent(getBaseActivity(), FullScreenVideoActivity.class);
        intent.putExtra("url", item.storyURL);
        intent.putExtra("title", item.storyName);
        (getParentFragment() != null ? getParentFragment() : this).startActivityForResult(intent, 1024);
    }

    private int selectPosition;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 1024) {
            // A missing extra counts as not completed, so no view is reported.
            boolean completion = data.getBooleanExtra("completion", false);
            System.out.println("completion = " + completion);

            if (completion) {
                // Looks up the row tapped before the video started.
                final StotyData item = mAdapter.getItem(selectPosition);
                SOAPUtils.storyLook(item.storyId, new SOAPUtils.ObjectCallBack(getActivity()) {
                    @Override
                    public void onCallBackSuccess(JSONObject result) {
                        // The local count rises only after storyLook succeeds; the list is not
                        // reloaded.
                        item.lookNumber++;
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
