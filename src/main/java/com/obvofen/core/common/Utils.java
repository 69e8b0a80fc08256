package com.obvofen.core.common;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.obvofen.core.base.manager.SimiManager;

public class Utils {

    /** True for a string that holds more than white space. */
    public static boolean validateString(String content) {
        return content != null && !content.trim().isEmpty();
    }

    /** Converts dp to pixels on the current screen. */
    public static int toPixel(int dp) {
        float density = SimiManager.getInstance().getCurrentActivity().getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    public static void hideKeyboard() {
        Activity activity = SimiManager.getInstance().getCurrentActivity();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
