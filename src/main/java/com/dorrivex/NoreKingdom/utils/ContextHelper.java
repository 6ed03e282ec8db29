/*
 * Keeps one Context in static fields for app-wide use, and derives from it a LayoutInflater, a
 * lazily created SharedPreferences file named gzon.xml, and the default display's size. init must
 * run first: getContext and getInflater return null before it, and the other context-based methods
 * dereference the null field. The keyboard helpers work on a passed Activity and need no init.
 */
package com.dorrivex.NoreKingdom.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Description: 上下文帮助类
 */
public class ContextHelper {
    private static LayoutInflater inflater;
    private static Context context;
    public static final String SHARED_PREFERENCES_NAME = "gzon.xml";
    private static SharedPreferences sharedPreferences;

    /**
     * A later call replaces the Context and the inflater, but not a SharedPreferences object that
     * getSharedPreferences has already cached.
     */
    public static void init(Context context) {
        ContextHelper.context = context;
        inflater = LayoutInflater.from(context);
    }

    public static Context getContext() {
        return context;
    }

    public static LayoutInflater getInflater() {
        return inflater;
    }


    public static void hideKeyboard(Activity activity) {
        int softInputMode = activity.getWindow().getAttributes().softInputMode;
        // Does nothing when the window's soft input mode is already SOFT_INPUT_STATE_HIDDEN.
        if (softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {

            View view = activity.getCurrentFocus();


            // The window token comes from the focused view, so with no focus there is no token to
            // hide from.
            if (view == null) {
                return;
            }
            IBinder token = view.getWindowToken();
            InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void showKeyboard(Activity activity) {
        int softInputMode = activity.getWindow().getAttributes().softInputMode;
        if (softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            // Changes the window's soft input mode instead of calling the input method service, so
            // the keyboard is shown through the window's setting.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    public static SharedPreferences getSharedPreferences() {
        // Created on the first call from the stored context and reused after that.
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public static int getDisplayWidth() {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Width in pixels of the default display, as Display.getWidth reports it.
        return display.getWidth();
    }

    public static int getDisplayHeight() {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        return display.getHeight();
    }


}
