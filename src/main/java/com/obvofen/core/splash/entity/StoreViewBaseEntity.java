package com.obvofen.core.splash.entity;

import android.support.v4.os.ConfigurationCompat;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;

import com.obvofen.core.base.manager.SimiManager;

/**
 * The store view's settings, which follow the device's language.
 */
public class StoreViewBaseEntity {

    private static StoreViewBaseEntity instance;

    public static StoreViewBaseEntity getInstance() {
        if (instance == null) {
            instance = new StoreViewBaseEntity();
        }
        return instance;
    }

    /** True when the device's language is written right to left. */
    public boolean isRTL() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(ConfigurationCompat.getLocales(SimiManager.getInstance()
                .getCurrentActivity().getResources().getConfiguration()).get(0)) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }
}
