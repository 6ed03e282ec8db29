/*
 * Wraps chat SDK calls for account registration, login and group membership, and reports each
 * outcome through the SOAPUtils callback types. Blocking SDK calls run in an AsyncTask whose
 * doInBackground returns either a result or the caught exception. Its onPostExecute then turns
 * that into a success or failure callback on the main thread. Two flows continue into server
 * calls: a fresh registration is bound with SOAPUtils.bindUserToEasemob. A public group is first
 * created on the server with SOAPUtils.addgroup, then created as a chat group, and the two ids are
 * then bound together.
 */
package com.dorrivex.NoreKingdom.utils;

import android.app.Activity;
import android.os.AsyncTask;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

import org.json.JSONObject;

/**
 * Description: 环信帮助类
 */
public class EMChatHelper {
    /**
     * 在环信服务器注册账号，根据回调状态码，执行相应操作
     *
     * @param userId
     * @param password
     * @param callBack
     */
    public static void register(final String userId, final String password, final SOAPUtils.StringCallBack callBack) {
        // doInBackground returns null on success or the caught exception, so onPostExecute on the
        // main thread can branch on it.
        new AsyncTask<Void, Void, EaseMobException>() {
            @Override
            protected EaseMobException doInBackground(Void... params) {
                EaseMobException eme = null;
                try {
                    EMChatManager.getInstance().createAccountOnServer(userId, password);
                } catch (EaseMobException e) {
                    eme = e;
                }
                return eme;
            }

            @Override
            protected void onPostExecute(EaseMobException eme) {
                super.onPostExecute(eme);
                // A null exception means the account was just created; that path hands callBack on
                // to bindUserToEasemob, passing userId as both of its first two arguments.
                if (eme != null) {
                    int errorCode = eme.getErrorCode();
                    if (errorCode == -1001) { // 无网络
                        if (callBack != null) {
                            callBack.onCallBackFailure("网络异常，请检查网络！");
                        }
                    } else if (errorCode == -1015) { // 用户已存在
                        // An existing account counts as success, but it calls back with null
                        // directly and skips the server binding that only a fresh registration
                        // gets.
                        if (callBack != null) {
                            callBack.onCallBackSuccess(null);
                        }
                    } else if (errorCode == -1021) { // 无权限
                        if (callBack != null) {
                            callBack.onCallBackFailure("注册失败，无权限！");
                        }
                    } else {
                        if (callBack != null) {
                            // Any other code reports the SDK exception's message after a fixed
                            // prefix.
                            callBack.onCallBackFailure("注册失败" + eme.getMessage());
                        }
                    }
                } else {
                    //注册成功，把用户名保存到我们的服务器上
                    SOAPUtils.bindUserToEasemob(userId, userId, callBack);
                }
            }
        }.execute();

    }

    /**
     * 登录
     *
     * @param activity
     * @param huanxinId
     * @param password
     * @param callBack
     */
    public static void login(final Activity activity, String huanxinId, final String password, final SOAPUtils.StringCallBack callBack) {


        // Both outcomes are posted with runOnUiThread, so the caller's callback runs on the given
        // activity's main thread.
        EMChatManager.getInstance().login(huanxinId, password, new EMCallBack() {

            @Override
            public void onSuccess() {

                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // 加载所有群组和会话到内存
                        EMGroupManager.getInstance().loadAllGroups();
                        EMChatManager.getInstance().loadAllConversations();
                        // Groups and conversations are loaded before the success callback fires,
                        // so they are already in memory when the caller hears of success.
                        if (callBack != null) {
                            callBack.onCallBackSuccess("登陆聊天服务器成功！");
                        }
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, final String message) {
                // The code and message are only printed; the callback gets a fixed failure text.
                System.out.println("EMChatHelper.onError(code = [" + code + "], message = [" + message + "])");
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (callBack != null) {
                            callBack.onCallBackFailure("登陆聊天服务器失败！");
                        }
                    }
                });
            }
        });

    }


    /**
     * @param groupTypeId 群分类ID
     * @param groupName   群名
     * @param groupDesc   群描述
     * @param callBack    回调 有Object
     */
    public static void createPublicGroup(String groupTypeId, final String groupName, final String groupDesc, final SOAPUtils.ObjectCallBack callBack) {
        // 创建为公开群，此种群为任何人都能加入

        SOAPUtils.addgroup(groupName, groupTypeId, groupDesc, new SOAPUtils.ObjectCallBack(callBack.getContext()) {
            // Runs once the server group exists; callBack must not be null, because its
            // getContext() seeds both inner callbacks.
            @Override
            public void onCallBackSuccess(JSONObject result) {
                //创建成功
                final String groupId = result.optString("groupid");//创建成功后，返回的groupId
                // The user's chat id is read from UserData at this point, after the server call
                // returns, not when createPublicGroup is called.
                final String huanxinId = UserData.getUserData().huanxinId;
                // A failure goes to the caller; the server group then gets its chat group when
                // first opened.
                createChatGroup(groupName, groupDesc, new SOAPUtils.StringCallBack(callBack.getContext(), false) {
                    @Override
                    public void onCallBackSuccess(String emGroupId) {
                        // The last step binds the server groupid, the user's chat id and the new
                        // chat group id, and callBack is handed on to receive that call's outcome.
                        SOAPUtils.bindUserToEasemobGroup(groupId, huanxinId, emGroupId, callBack);
                    }

                    @Override
                    public void onCallBackFailure(String message) {
                        callBack.onCallBackFailure(message);
                    }
                });
            }
        });
    }

    /**
     * Creates a public chat group (members join without approval, capacity 2000). The call blocks on
     * the network, so it runs in the background; the callback gets the group's id, or
     * "创建环信群组失败(code)".
     */
    public static void createChatGroup(final String groupName, final String groupDesc, final SOAPUtils.StringCallBack callBack) {
        // The result type is Object so that doInBackground can return either the EMGroup or the
        // caught exception; onPostExecute tells them apart with instanceof.
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                try {
                    return EMGroupManager.getInstance().createPublicGroup(groupName, groupDesc, null, false, 2000);
                } catch (EaseMobException e) {
                    e.printStackTrace();
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Object emGroup) {
                if (emGroup instanceof EMGroup) {
                    // callBack is used without a null check here, so callers must pass one.
                    callBack.onCallBackSuccess(((EMGroup) emGroup).getGroupId());
                } else {
                    // Any non-group result is the exception, so the cast holds; an error code of
                    // -1001, for example, yields "创建环信群组失败(-1001)".
                    callBack.onCallBackFailure("创建环信群组失败(" + ((EaseMobException) emGroup).getErrorCode() + ")");
                }
            }
        }.execute();
    }

    /**
     * 申请加入公群
     *
     * @param groupNo
     * @param callBack
     */
    public static void joinGroup(final String groupNo, final SOAPUtils.StringCallBack callBack) {
        // Same background pattern as register: callBack is optional and gets null on success, or
        // the exception's message on failure.
        new AsyncTask<Void, Void, EaseMobException>() {

            @Override
            protected EaseMobException doInBackground(Void... params) {
                EaseMobException eme = null;
                try {
                    EMGroupManager.getInstance().joinGroup(groupNo);
                } catch (EaseMobException e) {
                    e.printStackTrace();
                    eme = e;
                }
                return eme;
            }

            @Override
            protected void onPostExecute(EaseMobException eme) {
                super.onPostExecute(eme);
                if (eme == null) {
                    if (callBack != null) {
                        callBack.onCallBackSuccess(null);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onCallBackFailure(eme.getMessage());
                    }
                }
            }
        }.execute();

    }

    /**
     * 退出群组
     *
     * @param groupNo
     * @param callBack
     */
    public static void exitFromGroup(final String groupNo, final SOAPUtils.StringCallBack callBack) {
        // Same background pattern as joinGroup; failure message comes from the SDK exception.
        new AsyncTask<Void, Void, EaseMobException>() {

            @Override
            protected EaseMobException doInBackground(Void... params) {
                EaseMobException eme = null;
                try {
                    EMGroupManager.getInstance().exitFromGroup(groupNo);
                } catch (EaseMobException e) {
                    e.printStackTrace();
                    eme = e;
                }
                return eme;
            }

            @Override
            protected void onPostExecute(EaseMobException eme) {
                super.onPostExecute(eme);
                if (eme == null) {
                    if (callBack != null) {
                        callBack.onCallBackSuccess(null);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onCallBackFailure(eme.getMessage());
                    }
                }
            }
        }.execute();

    }



}
