/*
 * Runs the App harness under a 720dp-wide landscape qualifier, so MainActivity marks the device as
 * a tablet and the toolbar takes its tablet form. It covers the landscape search field, where the
 * logo and the search area share a row by weight. It also covers the cart, checkout and disable
 * events, whose tablet results differ from the phone's.
 */
package com.obvofen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvofen.core.common.DataLocal;
import com.obvofen.core.sdk.event.SimiData;
import com.obvofen.core.sdk.event.SimiEvent;
import com.obvofen.core.sdk.event.key.KeyData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/** The tablet branches: search, and the cart, checkout and disable events where the tablet takes its own way. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
public class TabletMenuTopTest extends App {

    /**
     * The logo and the search area sit in a LinearLayout here, so their layout params carry
     * weights.
     */
    private float weight(int id) {
        return ((LinearLayout.LayoutParams) view(id).getLayoutParams()).weight;
    }

    /**
     * Types the keyword, presses the given key on the field and returns the text of the screen
     * that search opened; screen() runs the pending fragment transaction first.
     */
    private String searchScreen(EditText search, String keyword, int key) {
        search.setText(keyword);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        return ((TextView) screen().getView()).getText().toString();
    }

    @Test
    public void searchOpensCategoryDetailForKeywordAndCancelCloses() {
        final HashMap<String, Object> opened = new HashMap<>();
        SimiEvent.registerEvent("com.obvofen.fragment.open", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                opened.clear();
                opened.putAll(((SimiData) intent.getBundleExtra("data").getParcelable("entity")).getData());
            }
        });
        view(R.id.img_ic_search2).performClick();
        assertTrue(view(R.id.et_search).isShown());
        // Opening search splits the row evenly, 0.5 to the logo and 0.5 to the search area.
        assertEquals(0.5f, weight(R.id.iv_logo), 0);
        assertEquals(0.5f, weight(R.id.rl_search_land), 0);

        EditText search = (EditText) view(R.id.et_search);
        // Search reads the current category from DataLocal. These statics outlive a test under
        // Robolectric, so the test clears them again below.
        DataLocal.categoryID = "12";
        DataLocal.categoryName = "Bags";
        // Enter submits the search: the screen shows the keyword and category name, and the open
        // event carries the category id "12".
        assertEquals("Search: bag, category: Bags", searchScreen(search, "bag", KeyEvent.KEYCODE_ENTER));
        assertEquals("12", opened.get(KeyData.CATEGORY_DETAIL.CATE_ID));
        DataLocal.categoryID = null;
        DataLocal.categoryName = null;
        // With no category set, the search key also submits, even with an empty keyword. The
        // screen falls back to the all-categories text, and the event has no cate_id key at all.
        assertEquals("Search: , category: all", searchScreen(search, "", KeyEvent.KEYCODE_SEARCH));
        assertFalse(opened.containsKey(KeyData.CATEGORY_DETAIL.CATE_ID));

        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first so that the last assert proves cancel hides it.
        keyboard.showSoftInput(search, 0);
        view(R.id.img_ic_cancel).performClick();
        assertFalse(view(R.id.et_search).isShown());
        assertTrue(view(R.id.img_ic_search2).isShown());
        // Cancel restores the 0.95/0.05 split, which gives the logo nearly the whole row.
        assertEquals(0.95f, weight(R.id.iv_logo), 0);
        assertEquals(0.05f, weight(R.id.rl_search_land), 0);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void checkoutAndDisableHideTabletGroups() {
        // The tablet pads the logo by 58dp, and rl_search_land is among the side views that must
        // hide.
        assertCheckoutAndDisable(58);
    }

    @Test
    public void showCartKeepsTabletRightGroupWidth() {
        // Unlike the phone, hiding the cart keeps the right group at 58dp instead of collapsing it
        // to 0.
        send("obvofen.show.cart", "show_cart_layout", false);
        assertFalse(view(R.id.btn_cart).isShown());
        assertEquals(dp(58), view(R.id.rl_right).getLayoutParams().width);
        send("obvofen.show.cart", "show_cart_layout", true);
        assertTrue(view(R.id.btn_cart).isShown());
    }
}
