/*
 * Fills a Toolbar with a custom bar inflated from a layout: a drawer button on the left, the logo
 * in the centre, a cart button with a quantity badge on the right and, on tablets, an expandable
 * search field. Colours and icons come from AppConfigThemeEntity. Construction only stores the
 * toolbar and drawer, so initView must run next to inflate and wire the views. After that,
 * MenuTop's receivers call the update methods to change the badge and what is visible.
 * DataLocal.isTablet decides which left container is looked up and whether the search views exist.
 */
package com.obvofen.core.defaulttheme.menu.top;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.common.DataLocal;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.common.Utils;
import com.obvofen.core.defaulttheme.checkout.fragment.CartFragment;
import com.obvofen.core.sdk.event.SimiEvent;
import com.obvofen.core.sdk.event.key.KeyData;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

import java.util.HashMap;

public class MenuTopController implements MenuTopControllerDelegate {

    protected ImageView btnCart;
    protected ImageView ivDrawer;
    protected ImageView ivLogo;
    protected Toolbar mToolbar;
    protected View rootView;
    protected RelativeLayout rlCart;
    protected RelativeLayout rlRight;
    /**
     * createLeft sets only one of rlLeft and llLeftTablet, depending on DataLocal.isTablet; later
     * methods take the same branch so they touch only the one that was set.
     */
    protected RelativeLayout rlLeft;
    /**
     * Assigned only by initSearch, which runs only on tablets.
     */
    protected RelativeLayout rlSearch;
    protected TextView tvCartQty;
    protected Context mContext;
    /**
     * The trimmed quantity shown in the badge, or null while the badge is hidden; showCartLayout
     * reads it to keep an empty badge hidden.
     */
    protected String mCurrentCartQty;
    protected DrawerLayout mDrawer;
    protected LinearLayout llLeftTablet;

    /**
     * Kept so showCartLayout can put the cart icon back.
     */
    protected Drawable icCart;

    /**
     * Zero insets and padding let the inflated bar span the toolbar's full width. mContext is the
     * activity current at construction and is used for all inflation.
     */
    public MenuTopController(Toolbar toolbar, DrawerLayout drawer) {
        mToolbar = toolbar;
        mToolbar.setBackgroundColor(AppConfigThemeEntity.getInstance().getKeyColor());
        mToolbar.setContentInsetsAbsolute(0, 0);
        mToolbar.setPadding(0, 0, 0, 0);
        mContext = SimiManager.getInstance().getCurrentActivity();
        mDrawer = drawer;
    }

    protected void initView() {
        // createRootView must come first because every later step looks up its views in rootView.
        // The plugin event is dispatched before the bar is added to the toolbar, so receivers get
        // the root view while it is still being assembled.
        this.createRootView();
        rootView.setBackgroundColor(AppConfigThemeEntity.getInstance().getKeyColor());
        this.createRight();
        this.createLeft();
        this.createCenter();
        this.dispatchEventForPlugin();
        if (DataLocal.isTablet) {
            this.initSearch();
        }

        mToolbar.addView(rootView);
    }

    protected void createRootView() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.core_menu_top_layout, null);
    }

    protected void createRight() {
        rlRight = rootView.findViewById(R.id.rl_right);
        this.initCart();
    }

    protected void createLeft() {
        if (DataLocal.isTablet) {
            llLeftTablet = rootView.findViewById(R.id.ll_left);
        } else {
            rlLeft = rootView.findViewById(R.id.rl_left);
        }

        this.initMenu();
    }

    protected void createCenter() {
        ivLogo = rootView.findViewById(R.id.iv_logo);
        ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the logo returns to the home fragment; disableMenuTop turns this off by
                // making the logo unclickable.
                SimiManager.getInstance().backToHomeFragment();
            }
        });
    }

    protected void dispatchEventForPlugin() {
        HashMap<String, Object> hmData = new HashMap<String, Object>();
        // Plugins receive the root view under KeyData.SIMI_BLOCK.VIEW and may change it before it
        // is shown.
        hmData.put(KeyData.SIMI_BLOCK.VIEW, rootView);
        SimiEvent.dispatchEvent("com.obvofen.core.menutop.block.MenuTopBlock", hmData);
    }

    protected void initMenu() {

        ivDrawer = rootView.findViewById(R.id.iv_menu);
        Drawable icNavigation = AppConfigThemeEntity.getInstance().getIconMenuTop(R.drawable.ic_menu);
        ivDrawer.setImageDrawable(icNavigation);
        ivDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the drawer passed to the constructor from its start edge, which is the
                // left in left-to-right layouts.
                mDrawer.openDrawer(Gravity.START);
            }
        });
    }

    protected void initCart() {
        icCart = AppConfigThemeEntity.getInstance().getIconMenuTop(R.drawable.ic_cart);
        btnCart = rootView.findViewById(R.id.btn_cart);
        btnCart.setImageDrawable(icCart);
        btnCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCartPage();
            }
        });
        tvCartQty = rootView.findViewById(R.id.tv_cart_qty);
        // The badge uses the themed circle drawable as its background and the key colour, which is
        // also the bar colour, for its text.
        Drawable qtyDrawable = AppConfigThemeEntity.getInstance().getIconMenuTop(R.drawable.circle_red);
        tvCartQty.setBackground(qtyDrawable);
        tvCartQty.setTextColor(AppConfigThemeEntity.getInstance().getKeyColor());
        rlCart = rootView.findViewById(R.id.rl_cart);
    }

    protected void initSearch() {
        // search landscape layout
        final ImageView img_search = rootView.findViewById(R.id.img_ic_search2);
        Drawable ic_search = AppConfigThemeEntity.getInstance().getIconMenuTop(R.drawable.ic_search_tablet);
        img_search.setImageDrawable(ic_search);

        final LinearLayout ll_search = rootView.findViewById(R.id.ll_search);

        rlSearch = rootView.findViewById(R.id.rl_search_land);
        final ImageView ivLogo = rootView.findViewById(R.id.iv_logo);

        // Weights split the width between logo and search box: expanded is 0.5 and 0.5, collapsed
        // gives the logo 0.95 and the search 0.05. All four use width 0 so the weight alone sets
        // the width, with a fixed height of Utils.toPixel(64).
        final LinearLayout.LayoutParams param_search = new LinearLayout.LayoutParams(
                0, Utils.toPixel(64), 0.5f);
        final LinearLayout.LayoutParams param_logo = new LinearLayout.LayoutParams(
                0, Utils.toPixel(64), 0.5f);
        final LinearLayout.LayoutParams param_search_cancel = new LinearLayout.LayoutParams(
                0, Utils.toPixel(64), 0.05f);
        final LinearLayout.LayoutParams param_logo_cancel = new LinearLayout.LayoutParams(
                0, Utils.toPixel(64), 0.95f);

        img_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Expanding swaps the search icon for the input row and gives the search half the
                // width.
                img_search.setVisibility(View.GONE);
                ll_search.setVisibility(View.VISIBLE);

                if (DataLocal.isTablet) {
                    ivLogo.setLayoutParams(param_logo);
                    rlSearch.setLayoutParams(param_search);
                    rlSearch.setPadding(0, Utils.toPixel(5), 0, Utils.toPixel(5));
                }
            }
        });

        ImageView img_ic_search = rootView.findViewById(R.id.img_ic_search);
        Drawable drawable_search = AppConfigThemeEntity.getInstance().getIconMenuTop(R.drawable.ic_search_tablet);
        img_ic_search.setImageDrawable(drawable_search);

        // close search tablet
        ImageView img_cancel = rootView.findViewById(R.id.img_ic_cancel);
        Drawable drawable = AppConfigThemeEntity.getInstance().getIconMenuTop(R.drawable.ic_delete);
        img_cancel.setImageDrawable(drawable);
        img_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Collapsing restores the icon, hides the keyboard and shrinks the search to 0.05
                // of the width; the typed text is not cleared.
                img_search.setVisibility(View.VISIBLE);
                ll_search.setVisibility(View.GONE);
                Utils.hideKeyboard();

                if (DataLocal.isTablet) {
                    ivLogo.setLayoutParams(param_logo_cancel);
                    rlSearch.setLayoutParams(param_search_cancel);
                    rlSearch.setPadding(0, Utils.toPixel(5), 0, Utils.toPixel(5));
                }

            }
        });

        // EditText
        final EditText et_search = rootView.findViewById(R.id.et_search);
        et_search.setHint(SimiTranslator.getInstance().translate("Search"));
        et_search.setHintTextColor(AppConfigThemeEntity.getInstance().getTopMenuIconColor());
        et_search.setTextColor(AppConfigThemeEntity.getInstance().getTopMenuIconColor());

        et_search.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" or "search" button
                if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH)
                        && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // A key press delivers both a down and an up event, so acting only on
                    // ACTION_DOWN runs the search once. Returning true consumes the handled key,
                    // while all other keys return false and reach the field as usual.
                    String query = et_search.getText().toString();
                    performSearch(query);
                    Utils.hideKeyboard();
                    return true;
                }
                return false;
            }
        });
    }

    protected void openCartPage() {
        // Each tap creates a new CartFragment and puts it in place of the current fragment.
        CartFragment fragment = CartFragment.newInstance();
        SimiManager.getInstance().replaceFragment(fragment, null);
    }

    protected void performSearch(String query) {

        HashMap<String, Object> hm = new HashMap<String, Object>();
        // The keyword is sent on every search, even when empty. Category id and name are added
        // only when they pass validation, so the search carries the current category when one is
        // set.
        hm.put(KeyData.CATEGORY_DETAIL.KEY_WORD, query);
        if (Utils.validateString(DataLocal.categoryID)) {
            hm.put(KeyData.CATEGORY_DETAIL.CATE_ID, DataLocal.categoryID);
        }
        if (Utils.validateString(DataLocal.categoryName)) {
            hm.put(KeyData.CATEGORY_DETAIL.CATE_NAME, DataLocal.categoryName);
        }
        SimiManager.getInstance().openCategoryDetail(hm);
    }

    @Override
    public void updateCartQty(String qty) {
        // An invalid quantity or exactly "0" hides the badge and clears mCurrentCartQty; otherwise
        // the trimmed text, for example "3", is stored and shown.
        if (!Utils.validateString(qty) || qty.equals("0")) {
            mCurrentCartQty = null;
            tvCartQty.setVisibility(View.GONE);
        } else {
            qty = qty.trim();
            mCurrentCartQty = qty;
            tvCartQty.setVisibility(View.VISIBLE);
            tvCartQty.setText(qty);
        }
    }

    @Override
    public void showCartLayout(boolean is_show) {
        // rlRight gets Utils.toPixel(50) of width per child, and the cart is counted only when
        // shown: with two children and the cart hidden, visibleChild is 1, so the width is one
        // slot. The loop below makes every rlCart child visible, so the badge is hidden again if
        // no quantity is stored.
        int visibleChild = rlRight.getChildCount();
        if (is_show) {
            rlCart.setVisibility(View.VISIBLE);
            for (int i = 0; i < rlCart.getChildCount(); i++) {
                rlCart.getChildAt(i).setVisibility(View.VISIBLE);
            }
            btnCart.setImageDrawable(icCart);

            if (!Utils.validateString(mCurrentCartQty)) {
                tvCartQty.setVisibility(View.GONE);
            }

        } else {
            rlCart.setVisibility(View.GONE);
            visibleChild -= 1;
        }

        // Only phones resize rlRight; its height becomes Utils.toPixel(56) and it stays aligned to
        // the parent's end.
        if(!DataLocal.isTablet){
            RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(
                    Utils.toPixel(50) * visibleChild, Utils.toPixel(56));
            rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            rlRight.setLayoutParams(rightLayoutParams);

        }
    }

    @Override
    public void showMenuTop(boolean is_show) {
        if (is_show) {
            mToolbar.setVisibility(View.VISIBLE);
        } else {
            mToolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Equal start and end padding on the logo, Utils.toPixel(58) on tablets and 50 on phones,
     * keeps it centred while the side items are hidden. Tablets hide the left block, cart and
     * search; phones hide the whole right and left blocks. Leaving checkout shows them again and
     * removes the padding.
     */
    public void enableCheckoutMode(boolean isCheckout) {
        if (isCheckout) {
            int padding;
            if (DataLocal.isTablet) {
                padding = Utils.toPixel(58);
            } else {
                padding = Utils.toPixel(50);
            }
            ivLogo.setPaddingRelative(padding, 0, padding, 0);

            if (DataLocal.isTablet) {
                llLeftTablet.setVisibility(View.GONE);
                rlCart.setVisibility(View.GONE);
                rlSearch.setVisibility(View.GONE);
            } else {
                rlRight.setVisibility(View.GONE);
                rlLeft.setVisibility(View.GONE);
            }
        } else {
            rlRight.setVisibility(View.VISIBLE);

            if (DataLocal.isTablet) {
                llLeftTablet.setVisibility(View.VISIBLE);
                rlCart.setVisibility(View.VISIBLE);
                rlSearch.setVisibility(View.VISIBLE);
            } else {
                rlRight.setVisibility(View.VISIBLE);
                rlLeft.setVisibility(View.VISIBLE);
            }

            ivLogo.setPaddingRelative(0, 0, 0, 0);
        }
    }

    /**
     * Same layout changes as enableCheckoutMode, and the logo is also made unclickable so it no
     * longer returns to home; passing false restores clickability along with the layout.
     */
    public void disableMenuTop(boolean isDisable) {
        if (isDisable) {
            int padding;
            if (DataLocal.isTablet) {
                padding = Utils.toPixel(58);
            } else {
                padding = Utils.toPixel(50);
            }
            ivLogo.setPaddingRelative(padding, 0, padding, 0);

            if (DataLocal.isTablet) {
                llLeftTablet.setVisibility(View.GONE);
                rlCart.setVisibility(View.GONE);
                rlSearch.setVisibility(View.GONE);
                ivLogo.setClickable(false);
            } else {
                rlRight.setVisibility(View.GONE);
                rlLeft.setVisibility(View.GONE);
                ivLogo.setClickable(false);
            }
        } else {
            rlRight.setVisibility(View.VISIBLE);

            if (DataLocal.isTablet) {
                llLeftTablet.setVisibility(View.VISIBLE);
                rlCart.setVisibility(View.VISIBLE);
                rlSearch.setVisibility(View.VISIBLE);
                ivLogo.setClickable(true);
            } else {
                rlRight.setVisibility(View.VISIBLE);
                rlLeft.setVisibility(View.VISIBLE);
                ivLogo.setClickable(true);
            }

            ivLogo.setPaddingRelative(0, 0, 0, 0);
        }
    }

    /**
     * Return the toolbar and drawer given to the constructor.
     */
    public Toolbar getToolbar() {
        return mToolbar;
    }

    public DrawerLayout getDrawer() {
        return mDrawer;
    }

}
