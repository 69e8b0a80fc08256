package com.obvofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.obvofen.core.sdk.event.SimiEvent;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;

/** Starts the app before each test; sends events as the rest of the app would. */
public abstract class App {

    protected AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = start();
    }

    /** Launches the package's launcher activity, as Android does. */
    public static AppCompatActivity start() throws Exception {
        // Robolectric keeps static state between tests: drop the receivers of earlier starts.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (AppCompatActivity) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    static void send(String event, String key, Object value) {
        HashMap<String, Object> data = new HashMap<>();
        data.put(key, value);
        SimiEvent.dispatchEvent(event, data);
    }

    View view(int id) {
        return activity.findViewById(id);
    }

    int dp(int dp) {
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }

    /** The screen in the content area once pending transactions have run. */
    Fragment screen() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Checkout mode and disable hide the side groups (with the tablet's search) and pad the logo
     * on both sides; disable also stops logo clicks. Off restores both.
     */
    void assertCheckoutAndDisable(int paddingDp) {
        for (String[] event : new String[][]{{"obvofen.menu.checkout", "is_checkout"}, {"obvofen.menu.top.disable", "disable"}}) {
            for (boolean on : new boolean[]{true, false}) {
                send(event[0], event[1], on);
                for (int id : new int[]{R.id.iv_menu, R.id.btn_cart, R.id.rl_search_land}) {
                    assertTrue(view(id) == null || view(id).isShown() != on);
                }
                assertEquals(on ? dp(paddingDp) : 0, view(R.id.iv_logo).getPaddingStart());
                assertEquals(on ? dp(paddingDp) : 0, view(R.id.iv_logo).getPaddingEnd());
                assertEquals(!on || event[1].equals("is_checkout"), view(R.id.iv_logo).isClickable());
            }
        }
    }
}
