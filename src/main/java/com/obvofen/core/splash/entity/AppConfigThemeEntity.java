/*
 * Resolves the theme colours from resources on each call, against SimiManager's current activity,
 * and builds icons as tinted drawables. Nothing is cached. getIcon and getIconMenuTop differ only
 * in the colour they pass to tint.
 */
package com.obvofen.core.splash.entity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.obvofen.R;
import com.obvofen.core.base.manager.SimiManager;

/**
 * The theme's colours, set in res/values/colors.xml, and icons tinted with them.
 */
public class AppConfigThemeEntity {

    private static AppConfigThemeEntity instance;

    public static AppConfigThemeEntity getInstance() {
        if (instance == null) {
            instance = new AppConfigThemeEntity();
        }
        return instance;
    }

    public int getKeyColor() {
        return getColor(R.color.key_color);
    }

    public int getTopMenuIconColor() {
        return getColor(R.color.top_menu_icon_color);
    }

    public int getAppBackground() {
        return getColor(R.color.app_background);
    }

    public int getContentColor() {
        return getColor(R.color.content_color);
    }

    /** The drawable in the top-menu icon colour. */
    public Drawable getIconMenuTop(int id) {
        return tint(id, getTopMenuIconColor());
    }

    /** The drawable in the icon colour. */
    public Drawable getIcon(int id) {
        return tint(id, getColor(R.color.icon_color));
    }

    private Drawable tint(int id, int color) {
        // mutate gives this drawable its own state, so the colour filter does not tint other
        // drawables loaded from the same resource.
        Drawable drawable = ContextCompat.getDrawable(getContext(), id).mutate();
        // SRC_IN keeps the icon's alpha shape and replaces its colour, so any source colour comes
        // out as a flat tint.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    private int getColor(int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    /**
     * Every lookup here depends on the activity that MainActivity registers with SimiManager in
     * onCreate.
     */
    private Context getContext() {
        return SimiManager.getInstance().getCurrentActivity();
    }
}
