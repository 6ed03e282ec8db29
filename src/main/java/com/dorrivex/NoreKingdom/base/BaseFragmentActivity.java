package com.dorrivex.NoreKingdom.base;

import android.support.v4.app.FragmentActivity;

/**
 * Common superclass of the app's screens that host support fragments; adds nothing of its own to
 * FragmentActivity.
 */
public class BaseFragmentActivity extends FragmentActivity {

}
