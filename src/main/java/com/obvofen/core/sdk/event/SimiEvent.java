/*
 * Lets screens talk through named events over LocalBroadcastManager. registerEvent subscribes a
 * receiver to an action name. dispatchEvent wraps the map in a SimiData and sends it
 * synchronously. Both calls reach the manager through SimiManager's current activity, so
 * setCurrentActivity must have run first.
 */
package com.obvofen.core.sdk.event;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.obvofen.core.base.manager.SimiManager;

import java.util.HashMap;

/**
 * App events over LocalBroadcastManager. The Intent carries a Bundle "data" holding the SimiData
 * "entity". Events are delivered before dispatchEvent returns.
 */
public class SimiEvent {

    public static void registerEvent(String name, BroadcastReceiver receiver) {
        getManager().registerReceiver(receiver, new IntentFilter(name));
    }

    public static void dispatchEvent(String name, HashMap<String, Object> data) {
        Bundle bundle = new Bundle();
        // Receivers unpack the map with intent.getBundleExtra("data").getParcelable("entity"), as
        // the tests' receivers do.
        bundle.putParcelable("entity", new SimiData(data));
        Intent intent = new Intent(name);
        intent.putExtra("data", bundle);
        getManager().sendBroadcastSync(intent);
    }

    private static LocalBroadcastManager getManager() {
        return LocalBroadcastManager.getInstance(SimiManager.getInstance().getCurrentActivity());
    }
}
