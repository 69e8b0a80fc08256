/*
 * Connects the app's event bus to the top toolbar. The constructor calls six registration methods
 * on SimiEvent. The "com.obvofen.menu" receiver inflates the toolbar layout into the main view's
 * app bar, installs it as the activity's support action bar and builds the controller. The other
 * five each unwrap one value from the event's SimiData map and pass it to that controller. The
 * controller field is the only state the receivers share, and each new menu event replaces it.
 */
package com.obvofen.core.defaulttheme.menu.top;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;

import com.obvofen.R;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.common.Utils;
import com.obvofen.core.sdk.event.SimiData;
import com.obvofen.core.sdk.event.SimiEvent;
import com.obvofen.core.sdk.manager.Manager;

import java.util.HashMap;

/**
 * Builds the top toolbar and forwards app events to its controller. All receivers are registered
 * in the constructor, but only the "com.obvofen.menu" event creates the controller.
 */
public class MenuTop {

    /**
     * Set from the main view's R.id.main_top on each menu event and emptied before the new toolbar
     * layout is added.
     */
    private AppBarLayout mAppBarLayout;
    /**
     * Holds whatever Manager.createMenuTopController returns, which need not be the
     * MenuTopController built here; every other receiver checks it for null before use.
     */
    private MenuTopController menuTopController;

    public MenuTop() {
        // Registered alongside the other receivers. Until a "com.obvofen.menu" event with a main
        // view arrives, menuTopController stays null and the other receivers drop their events
        // instead of queuing them.
        registerInitialMenuTop();

        registerUpdateCartQtyEvent();
        registerOpenPageEvent();
        registerShowCartEvent();
        registerCheckoutEvent();
        registerDisableMenuTopEvent();
    }

    private void registerInitialMenuTop() {
        BroadcastReceiver menuTopReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Senders must supply a "data" bundle holding a parcelable SimiData under
                // "entity"; only the presence of the map key is checked.
                Bundle data = intent.getBundleExtra("data");
                SimiData entity = data.getParcelable("entity");
                HashMap<String, Object> hmData = entity.getData();
                if (hmData.containsKey("main_view")) {
                    View main_view = (View) hmData.get("main_view");
                    addMenuTop(main_view);
                }
            }
        };
        SimiEvent.registerEvent("com.obvofen.menu", menuTopReceiver);
    }

    private void addMenuTop(View main_view) {

        // The current activity is used for inflation and must be an AppCompatActivity for the cast
        // and setSupportActionBar below.
        Context context = SimiManager.getInstance().getCurrentActivity();
        View menuTopView = LayoutInflater.from(context).inflate(R.layout.core_menutop, null);
        mAppBarLayout = main_view.findViewById(R.id.main_top);
        // Clearing the app bar first means a repeated menu event replaces the previous toolbar
        // instead of stacking a second one.
        mAppBarLayout.removeAllViewsInLayout();
        mAppBarLayout.addView(menuTopView);

        Toolbar toolbar = menuTopView.findViewById(R.id.toolbar);
        AppCompatActivity mainActivity = (AppCompatActivity) SimiManager.getInstance().getCurrentActivity();
        mainActivity.setSupportActionBar(toolbar);

        // The up arrow is turned off and custom views on, since the controller supplies its own
        // drawer button and content inside the toolbar.
        mainActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mainActivity.getSupportActionBar().setDisplayShowCustomEnabled(true);

        DrawerLayout drawer = main_view.findViewById(R.id.drawer_layout);

        // The default controller is offered to Manager and the returned one is kept. initView must
        // run here because the constructor only stores the toolbar and drawer, and every update
        // method reads views that initView looks up.
        menuTopController = Manager.getInstance().createMenuTopController(new MenuTopController(toolbar, drawer));
        menuTopController.initView();

        // The toggle listens to the drawer, but its indicator is disabled, so the toolbar shows no
        // toggle icon and opening the drawer is left to the controller's menu button. syncState
        // applies that state to the toolbar.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                mainActivity, drawer, toolbar, R.drawable.ic_menu, R.drawable.ic_menu);
        drawer.setDrawerListener(toggle);
        toggle.setDrawerIndicatorEnabled(false);
        toggle.syncState();
    }


    private void registerUpdateCartQtyEvent() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle data = intent.getBundleExtra("data");
                SimiData entity = data.getParcelable("entity");
                HashMap<String, Object> hmData = entity.getData();
                if (hmData.containsKey("cart_qty")) {
                    // cart_qty must be a String, or the cast fails; the controller decides whether
                    // the badge shows.
                    String cart_qty = (String) hmData.get("cart_qty");
                    if (null != menuTopController) {
                        menuTopController.updateCartQty(cart_qty);
                    }
                }
            }
        };
        SimiEvent.registerEvent("obvofen.update_cartqty", receiver);
    }


    private void registerOpenPageEvent() {
        BroadcastReceiver openPageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle data = intent.getBundleExtra("data");
                SimiData entity = data.getParcelable("entity");
                HashMap<String, Object> hmData = entity.getData();
                if (hmData.containsKey("screen_name")) {
                    String screen_name = (String) hmData.get("screen_name");
                    // A screen name that Utils.validateString rejects leaves the toolbar as it is.
                    if (Utils.validateString(screen_name)) {
                        boolean is_show_menutop = isShowMenuTop(screen_name);
                        if (null != menuTopController) {
                            menuTopController.showMenuTop(is_show_menutop);
                        }
                    }
                }
            }
        };
        SimiEvent.registerEvent("com.obvofen.fragment.open", openPageReceiver);
    }

    private void registerShowCartEvent() {
        BroadcastReceiver showCartReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle data = intent.getBundleExtra("data");
                SimiData entity = data.getParcelable("entity");
                HashMap<String, Object> hmData = entity.getData();
                if (hmData.containsKey("show_cart_layout")) {
                    // This value, like is_checkout and disable below, must be a non-null Boolean
                    // because it is unboxed into a primitive.
                    boolean is_show = (Boolean) hmData.get("show_cart_layout");
                    if (null != menuTopController) {
                        menuTopController.showCartLayout(is_show);
                    }
                }
            }
        };
        SimiEvent.registerEvent("obvofen.show.cart", showCartReceiver);
    }

    private void registerCheckoutEvent() {
        BroadcastReceiver checkoutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle data = intent.getBundleExtra("data");
                SimiData entity = data.getParcelable("entity");
                HashMap<String, Object> hmData = entity.getData();
                if (hmData.containsKey("is_checkout")) {
                    boolean isCheckout = (Boolean) hmData.get("is_checkout");
                    if (null != menuTopController) {
                        menuTopController.enableCheckoutMode(isCheckout);
                    }
                }
            }
        };
        SimiEvent.registerEvent("obvofen.menu.checkout", checkoutReceiver);
    }


    /**
     * Protected, so a subclass can override it; the constructor calls it, so an override runs
     * before the subclass's own constructor body has set any fields.
     */
    protected void registerDisableMenuTopEvent() {
        BroadcastReceiver disableReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle data = intent.getBundleExtra("data");
                SimiData entity = data.getParcelable("entity");
                HashMap<String, Object> hmData = entity.getData();
                if (hmData.containsKey("disable")) {
                    boolean isDisable = (Boolean) hmData.get("disable");
                    if (null != menuTopController) {
                        menuTopController.disableMenuTop(isDisable);
                    }
                }
            }
        };
        SimiEvent.registerEvent("obvofen.menu.top.disable", disableReceiver);
    }

    /**
     * Only the exact, case-sensitive name "Payment Screen" hides the toolbar; "Payment screen" or
     * "Cart Screen" returns true and keeps it visible.
     */
    private boolean isShowMenuTop(String screen_name) {
        return !screen_name.equals("Payment Screen");
    }


}
