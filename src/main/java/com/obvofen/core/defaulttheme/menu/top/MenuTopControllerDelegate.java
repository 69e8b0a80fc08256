package com.obvofen.core.defaulttheme.menu.top;

/**
 * The toolbar updates that MenuTop forwards from app events.
 */
public interface MenuTopControllerDelegate {

    void updateCartQty(String qty);

    void showCartLayout(boolean is_show);

    void showMenuTop(boolean is_show);
}
