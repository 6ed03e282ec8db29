// Stand-in for the Easemob EaseUI kit: initialisation is a no-op; no network.
package com.easemob.easeui.controller;

import android.content.Context;

public class EaseUI {
    private static final EaseUI INSTANCE = new EaseUI();

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
