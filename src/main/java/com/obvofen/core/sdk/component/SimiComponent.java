package com.obvofen.core.sdk.component;

import android.view.LayoutInflater;
import android.view.View;

import com.obvofen.core.base.manager.SimiManager;

/**
 * A part of a screen that builds its own view.
 */
public abstract class SimiComponent {

    protected View rootView;
    protected LayoutInflater mInflater = LayoutInflater.from(SimiManager.getInstance().getCurrentActivity());

    public abstract View createView();
}
