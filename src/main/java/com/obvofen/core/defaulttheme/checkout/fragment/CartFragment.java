package com.obvofen.core.defaulttheme.checkout.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvofen.R;

/**
 * The cart screen. The cart itself is not part of this app's files, so it only says what it is.
 */
public class CartFragment extends Fragment {

    public static CartFragment newInstance() {
        return new CartFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getContext());
        view.setText(R.string.cart);
        return view;
    }
}
