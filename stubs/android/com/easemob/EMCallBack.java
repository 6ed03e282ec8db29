// Stand-in for the Easemob chat SDK: callback for asynchronous calls such as login.
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onProgress(int progress, String status);

    void onError(int code, String message);
}
