/*
 * Starts the app. It registers itself with SimiManager, records whether the device is a tablet,
 * and inflates core_main. It then creates a MenuTop and dispatches "com.obvofen.menu" with the
 * root view, so the toolbar is built into that view.
 */
package com.obvofen.core.main;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.obvofen.R;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.common.DataLocal;
import com.obvofen.core.defaulttheme.menu.top.MenuTop;
import com.obvofen.core.sdk.event.SimiEvent;

import java.util.HashMap;

/**
 * The launcher activity: shows the main layout and has MenuTop build the toolbar into it.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run first, because SimiEvent, the theme colours and the inflater helpers all
        // reach the activity through SimiManager.
        SimiManager.getInstance().setCurrentActivity(this);
        // The tablet tests' sw720dp qualifier makes this true; the phone's 360dp makes it false.
        DataLocal.isTablet = getResources().getConfiguration().smallestScreenWidthDp >= 600;
        View mainView = getLayoutInflater().inflate(R.layout.core_main, null);
        setContentView(mainView);

        // MenuTop is created before the dispatch, since a synchronous broadcast reaches only
        // receivers registered at that moment.
        new MenuTop();
        HashMap<String, Object> data = new HashMap<>();
        data.put("main_view", mainView);
        SimiEvent.dispatchEvent("com.obvofen.menu", data);
    }
}
