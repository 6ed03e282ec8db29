/*
 * Hosts a class group's chat. It reads a Group from the host activity's intent extra "data", shows
 * its name as the title, and embeds an EaseChatFragment for the group's chat id. If the group has
 * no chat id yet, it first creates a chat group through EMChatHelper. It then binds the current
 * user and that new id to the app's group through SOAPUtils, and opens the chat only after that
 * succeeds. The menu button opens a popup that is built on first use. Its item clicks arrive in
 * onClick, which starts the member, notice or task screens with group.groupid as "groupId",
 * queries task data, or asks before leaving.
 */
package com.dorrivex.NoreKingdom.views.function.Commune.ClassFlock;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.easemob.easeui.EaseConstant;
import com.easemob.easeui.ui.EaseChatFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.NoreKingdom.Interface.IDailog;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseFragment;
import com.dorrivex.NoreKingdom.bean.Group;
import com.dorrivex.NoreKingdom.utils.EMChatHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.utils.UserData;
import com.dorrivex.NoreKingdom.views.function.Commune.ClassFlock.FlocKInfo.GroupNoticeActivity;
import com.dorrivex.NoreKingdom.views.function.Commune.ClassFlock.FlocKInfo.GroupTaskActivity;
import com.dorrivex.NoreKingdom.views.function.Commune.ClassFlock.FlocKInfo.MemberActivity;
import com.dorrivex.NoreKingdom.widget.MessageDialog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 班群聊天
 */
public class ChatFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Replaced by a new EaseChatFragment each time initChatFragment runs.
     */
    private EaseChatFragment fragment;
    /**
     * Stays null until the first menu tap, then is reused for every later tap.
     */
    private PopupWindow popupWindow;
    /**
     * Set in onActivityCreated and read by every other method, so nothing here may run before
     * that.
     */
    private Group group;

    @Override
    public int getContentView() {
        return R.layout.classflock_actvity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host activity must put a Group under "data"; without it, group is null and the next
        // line throws.
        group = (Group) getIntent().getSerializableExtra("data");
        setTitle(group.group);
        setImageMenuButton(R.drawable.menu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow(v);
            }
        });
        // The chat pane stays empty until a chat id is known, which happens either at once or
        // after one or two network calls.
        loadEaseGroupId();
    }

    /**
     * 获取环信群组ID
     */
    private void loadEaseGroupId() {
        // The literal text "null" is treated like an empty id, so both cases lead to creating a
        // new chat group.
        if (TextUtils.isEmpty(group.huanxinGroupId) || "null".equals(group.huanxinGroupId)) { // 返回为空
            registerGroupId();
            return;
        }
        // When the group already has an id, the chat opens at once with no network call.
        initChatFragment(group.huanxinGroupId);
    }

    /**
     * 注册环信groupID
     */
    private void registerGroupId() {
        // The group is public, named and described by group.group. A chat left meanwhile is not
        // opened; it gets its group when opened again.
        EMChatHelper.createChatGroup(group.group, group.group, new SOAPUtils.StringCallBack(getBaseActivity(), false) {
            @Override
            public void onCallBackSuccess(final String emGroupId) {
                // The callback can arrive after the fragment is detached; returning here skips the
                // binding call and the fragment transaction.
                if (!isAdded()) {
                    return;
                }
                // The current user's chat account id; the server links it with both the app group
                // id and the new chat group id.
                String huanxinId = UserData.getUserData().huanxinId;

                // The chat is opened with the new id only after the server confirms the binding.
                SOAPUtils.bindUserToEasemobGroup(group.groupid, huanxinId, emGroupId, new SOAPUtils.ObjectCallBack(getBaseActivity()) {
                    @Override
                    public void onCallBackSuccess(JSONObject result) {
                        // 注册成功
                        initChatFragment(emGroupId);
                    }
                });
            }

            @Override
            public void onCallBackFailure(String message) {
                if (isAdded()) {
                    Toast.makeText(getBaseActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 初始化聊天窗口
     */
    private void initChatFragment(String groupId) {
        // These two arguments make EaseChatFragment open a group conversation whose id is groupId.
        Bundle bundle = new Bundle();
        bundle.putInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_GROUP);
        bundle.putString(EaseConstant.EXTRA_USER_ID, groupId);

        fragment = new EaseChatFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // commitAllowingStateLoss is used because this can run from a network callback after the
        // activity saved its state, where a plain commit would throw IllegalStateException.
        transaction.replace(R.id.layoutChat, fragment).commitAllowingStateLoss();
    }

    /**
     * 初始化弹出菜单
     */
    private void initPopupWindow() {
        View view = View.inflate(getContext(), R.layout.popuadapter, null);
        // Binds the @OnClick ids in the popup view to this fragment's onClick, so those item ids
        // must exist in the popuadapter layout.
        ViewUtils.inject(this, view);

        int width = getResources().getDimensionPixelOffset(R.dimen.popup_window_width);
        // The last argument makes the popup focusable, so the back key closes it before it reaches
        // the activity.
        popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Setting a background lets outside touches dismiss the popup on older Android versions,
        // which ignore setOutsideTouchable without one.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true); // 点击空白处取消
    }

    @Override
    @OnClick({R.id.exit, R.id.data, R.id.notice, R.id.member, R.id.task})
    public void onClick(View v) {
        // Stays null for the cases that return early; every case that breaks sets it before
        // startActivity.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.member:
                intent = new Intent(getContext(), MemberActivity.class); // 群成员
                intent.putExtra("groupId", group.groupid);
                break;
            case R.id.data:
                // Only a null or empty task list is handled, with a notice dialog; the case
                // returns, so no activity starts.
                SOAPUtils.grouptask(group.groupid, new SOAPUtils.ArrayCallBack(getActivity()) {
                    @Override
                    public void onCallBackSuccess(JSONArray result) {
                        if (result == null || result.length() == 0) {
                            new MessageDialog(getBaseActivity(), "温馨提示", "暂无资料", "确定", null, null).show();
                            return;
                        }
                    }
                });
                return;
            case R.id.notice:
                intent = new Intent(getContext(), GroupNoticeActivity.class); // 群公告
                intent.putExtra("groupId", group.groupid);

                break;
            case R.id.task:
                // 群任务
                intent = new Intent(getContext(), GroupTaskActivity.class);
                intent.putExtra("groupId", group.groupid);
                break;
            // Returns before startActivity because leaving the group opens a dialog, not a screen.
            case R.id.exit: // 退出
                exitGroup();
                return;
        }
        startActivity(intent);
    }

    /**
     * 退出当前群组 -- 功能没做
     */
    private void exitGroup() {
        new MessageDialog(getBaseActivity(), "温馨提示", "确定要退出该群", "确定", "取消", new IDailog() {
            @Override
            public void confirm() {
                Toast.makeText(getBaseActivity(), R.string.toast_unfinished, Toast.LENGTH_SHORT).show();
            }
        }).show();
    }

    /**
     * 显示弹出菜单
     */
    private void showPopWindow(View v) {
        // The popup is built lazily, so the popuadapter layout is inflated and injected only once.
        if (popupWindow == null) {
            initPopupWindow();
        }

        // The x offset of -150 pixels shifts the popup left of the menu button it drops down from.
        popupWindow.showAsDropDown(v, -150, 0);
    }
}
