package com.obvofen.core.defaulttheme.catalog.category.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.sdk.event.SimiData;
import com.obvofen.core.sdk.event.key.KeyData;

import java.util.HashMap;

/**
 * The category detail screen for a search. The catalogue is not part of this app's files, so it
 * shows the keyword and the category it was opened for.
 */
public class CategoryDetailFragment extends Fragment {

    protected SimiData mData;

    public static CategoryDetailFragment newInstance(SimiData data) {
        CategoryDetailFragment fragment = new CategoryDetailFragment();
        fragment.mData = data;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HashMap<String, Object> data = mData.getData();
        Object category = data.containsKey(KeyData.CATEGORY_DETAIL.CATE_NAME)
                ? data.get(KeyData.CATEGORY_DETAIL.CATE_NAME) : getString(R.string.all_categories);
        TextView view = new TextView(getContext());
        view.setText(getString(R.string.search_result, data.get(KeyData.CATEGORY_DETAIL.KEY_WORD), category));
        return view;
    }
}
