// Stand-in for the Easemob chat SDK: accounts and logins kept in memory; no network.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
    /** Same codes the app's EMChatHelper checks: -1015 = user already exists. */
    private static final int USER_ALREADY_EXISTS = -1015;
    private static final int INVALID_USER_OR_PASSWORD = -1005;

    private static final EMChatManager INSTANCE = new EMChatManager();
    private static final Map<String, String> ACCOUNTS = new HashMap<String, String>();

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public void createAccountOnServer(String userId, String password) throws EaseMobException {
        if (userId == null || userId.isEmpty() || password == null || password.isEmpty()) {
            throw new EaseMobException(INVALID_USER_OR_PASSWORD, "illegal user name or password");
        }
        synchronized (ACCOUNTS) {
            if (ACCOUNTS.containsKey(userId)) {
                throw new EaseMobException(USER_ALREADY_EXISTS, "user already exists");
            }
            ACCOUNTS.put(userId, password);
        }
    }

    /** Answers at once on the calling thread: known account with the right password succeeds. */
    public void login(String userId, String password, EMCallBack callBack) {
        boolean ok;
        synchronized (ACCOUNTS) {
            ok = userId != null && password != null && password.equals(ACCOUNTS.get(userId));
        }
        if (callBack == null) {
            return;
        }
        if (ok) {
            callBack.onSuccess();
        } else {
            callBack.onError(INVALID_USER_OR_PASSWORD, "invalid user or password");
        }
    }

    /** Nothing to load: conversations live in memory only. */
    public void loadAllConversations() {
    }
}
