/*
 * Robolectric tests of the phone toolbar, driven the way a user or the app's events would drive
 * it. Each test starts the launcher activity through App, sends events with send or clicks views,
 * then checks visibility, widths, drawables or the fragment in the container. Events arrive before
 * dispatchEvent returns, so asserts can follow a send directly. Fragment changes need screen() to
 * run pending transactions first.
 */
package com.obvofen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvofen.core.defaulttheme.checkout.fragment.CartFragment;
import com.obvofen.core.sdk.event.SimiData;
import com.obvofen.core.sdk.event.SimiEvent;
import com.obvofen.core.sdk.event.key.KeyData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The toolbar on a phone: start, drawer, logo, cart, screens, checkout, disable and plug-ins. */
@RunWith(RobolectricTestRunner.class)
public class MenuTopTest extends App {

    @Test
    public void startBuildsToolbarAsActionBar() {
        View toolbar = view(R.id.toolbar);
        assertSame(view(R.id.main_top), toolbar.getParent());
        assertTrue(view(R.id.drawer_layout) instanceof DrawerLayout);
        // The background must be a ColorDrawable in key_color, otherwise the cast fails the test.
        assertEquals(activity.getResources().getColor(R.color.key_color), ((ColorDrawable) toolbar.getBackground()).getColor());
        for (int id : new int[]{R.id.iv_menu, R.id.iv_logo, R.id.btn_cart}) {
            assertTrue(view(id).isShown() && ((ImageView) view(id)).getDrawable() != null);
        }
        // Hiding the support action bar must collapse this view, which shows the toolbar was
        // installed as the action bar.
        activity.getSupportActionBar().hide();
        assertEquals(View.GONE, toolbar.getVisibility());
    }

    @Test
    public void cartBadgeShowsTrimmedCountAndHidesForNoCount() {
        TextView badge = (TextView) view(R.id.tv_cart_qty);
        // The padded " 3 " checks that the count is trimmed before it is shown.
        send("obvofen.update_cartqty", "cart_qty", " 3 ");
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
        // Each round first sends "3", so every one of empty, null and "0" starts from a visible
        // badge and must hide it.
        for (String none : new String[]{"", null, "0"}) {
            send("obvofen.update_cartqty", "cart_qty", "3");
            send("obvofen.update_cartqty", "cart_qty", none);
            assertEquals(View.GONE, badge.getVisibility());
        }
    }

    @Test
    public void toolbarHidesOnlyOnPaymentScreen() {
        View toolbar = view(R.id.toolbar);
        // Only the exact "Payment Screen" hides the toolbar. An empty name leaves it hidden, while
        // another non-empty name, even the same words in lower case, shows it again.
        send("com.obvofen.fragment.open", "screen_name", "Payment Screen");
        assertEquals(View.GONE, toolbar.getVisibility());
        send("com.obvofen.fragment.open", "screen_name", "");
        assertEquals(View.GONE, toolbar.getVisibility());
        send("com.obvofen.fragment.open", "screen_name", "payment screen");
        assertEquals(View.VISIBLE, toolbar.getVisibility());
    }

    @Test
    public void showCartResizesRightGroupAndRestoresStoredBadge() {
        send("obvofen.update_cartqty", "cart_qty", "2");
        // Hiding the cart collapses the right group to width 0. Showing it restores 50dp, and the
        // badge reappears from the count stored by the earlier update without a new one.
        send("obvofen.show.cart", "show_cart_layout", false);
        assertEquals(View.GONE, view(R.id.rl_cart).getVisibility());
        assertEquals(0, view(R.id.rl_right).getLayoutParams().width);
        send("obvofen.show.cart", "show_cart_layout", true);
        assertTrue(view(R.id.tv_cart_qty).isShown());
        assertEquals(dp(50), view(R.id.rl_right).getLayoutParams().width);
        // Once the stored count is "0", showing the cart again must keep the badge hidden.
        send("obvofen.update_cartqty", "cart_qty", "0");
        send("obvofen.show.cart", "show_cart_layout", true);
        assertEquals(View.GONE, view(R.id.tv_cart_qty).getVisibility());
    }

    @Test
    public void checkoutAndDisableHideSideGroupsAndPadLogo() {
        // On a phone the logo gets 50dp of padding on each side; the tablet expects 58dp.
        assertCheckoutAndDisable(50);
    }

    @Test
    public void menuButtonOpensDrawer() {
        DrawerLayout drawer = (DrawerLayout) view(R.id.drawer_layout);
        view(R.id.iv_menu).performClick();
        // Robolectric draws no frames: run the drawer's slide as the frames would.
        for (int frame = 0; frame < 30; frame++) {
            // Thirty 16 ms steps advance the clock by about 480 ms, and computeScroll moves the
            // drawer as a drawn frame would; the assert relies on this being enough for the slide.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void cartButtonOpensCart() {
        view(R.id.btn_cart).performClick();
        assertTrue(screen() instanceof CartFragment);
    }

    @Test
    public void logoClosesScreensBackToHome() {
        // Two cart clicks stack two screens, and the logo must clear them all, leaving the
        // container empty rather than stepping back once.
        view(R.id.btn_cart).performClick();
        view(R.id.btn_cart).performClick();
        assertNotNull(screen());
        view(R.id.iv_logo).performClick();
        assertNull(screen());
    }

    @Test
    public void pluginBlockGetsRootViewBeforeAttach() {
        // The one-element arrays let the anonymous receiver hand its findings back to the test.
        final View[] block = new View[1];
        final ViewParent[] parent = new ViewParent[1];
        // The receiver records the logo block from KeyData.SIMI_BLOCK.VIEW, and that block's
        // parent at delivery time.
        SimiEvent.registerEvent("com.obvofen.core.menutop.block.MenuTopBlock", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SimiData entity = intent.getBundleExtra("data").getParcelable("entity");
                block[0] = (View) entity.getData().get(KeyData.SIMI_BLOCK.VIEW);
                parent[0] = block[0].getParent();
            }
        });
        // A repeated menu event builds the toolbar again.
        send("com.obvofen.menu", "main_view", view(R.id.drawer_layout));
        // The block has no parent when the event fires, so a plug-in can still change it before it
        // is attached; afterwards it sits in the toolbar and holds the logo.
        assertNull(parent[0]);
        assertSame(view(R.id.toolbar), block[0].getParent());
        assertSame(block[0], view(R.id.iv_logo).getParent());
    }
}
