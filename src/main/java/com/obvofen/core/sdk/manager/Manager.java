package com.obvofen.core.sdk.manager;

import com.obvofen.core.defaulttheme.menu.top.MenuTopController;

/**
 * Picks the controllers that screens use. Only the default toolbar controller exists.
 */
public class Manager {

    private static Manager instance;

    public static Manager getInstance() {
        if (instance == null) {
            instance = new Manager();
        }
        return instance;
    }

    public MenuTopController createMenuTopController(MenuTopController controller) {
        return controller;
    }
}
