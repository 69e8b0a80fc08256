package com.obvofen.core.base.manager;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.obvofen.R;
import com.obvofen.core.defaulttheme.catalog.category.fragment.CategoryDetailFragment;
import com.obvofen.core.sdk.event.SimiData;
import com.obvofen.core.sdk.event.SimiEvent;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Holds the current activity and shows screens in its content area, R.id.container.
 */
public class SimiManager {

    private static SimiManager instance;
    private Activity mCurrentActivity;

    public static SimiManager getInstance() {
        if (instance == null) {
            instance = new SimiManager();
        }
        return instance;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        mCurrentActivity = activity;
    }

    /**
     * Shows the fragment, keeping the screen before it on the back stack. A given map is sent
     * with "com.obvofen.fragment.open".
     */
    public void replaceFragment(Fragment fragment, HashMap<String, Object> data) {
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
        if (data != null) {
            SimiEvent.dispatchEvent("com.obvofen.fragment.open", data);
        }
    }

    /** Closes every screen opened since home. */
    public void backToHomeFragment() {
        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void openCategoryDetail(HashMap<String, Object> data) {
        replaceFragment(CategoryDetailFragment.newInstance(new SimiData(data)), data);
    }

    /** Tracks the event with Mixpanel, to the project and server set in res/values/strings.xml. */
    public void trackWithMixPanel(String event, JSONObject properties) {
        MixpanelAPI mixpanel = MixpanelAPI.getInstance(mCurrentActivity,
                mCurrentActivity.getString(R.string.mixpanel_token), false);
        mixpanel.setServerURL(mCurrentActivity.getString(R.string.mixpanel_server_url));
        mixpanel.track(event, properties);
    }

    private FragmentManager getFragmentManager() {
        return ((FragmentActivity) mCurrentActivity).getSupportFragmentManager();
    }
}
