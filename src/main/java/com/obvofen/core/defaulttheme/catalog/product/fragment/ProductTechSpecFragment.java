/*
 * Builds the tech-spec screen from the SimiData handed to newInstance. onCreateView inflates
 * core_fragment_techspec, then adds one two-line row to ll_techspec for each entry of the map's
 * "attributes" JSONArray, with the title in text1 and the value in text2. onCreateView reads
 * mData, and in this file only newInstance sets it, so the screen must be created through
 * newInstance.
 */
package com.obvofen.core.defaulttheme.catalog.product.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.sdk.event.SimiData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The tech-spec screen: one row a product attribute, its title over its value.
 */
public class ProductTechSpecFragment extends Fragment {

    protected SimiData mData;

    public static ProductTechSpecFragment newInstance(SimiData data) {
        ProductTechSpecFragment fragment = new ProductTechSpecFragment();
        fragment.mData = data;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.core_fragment_techspec, container, false);
        LinearLayout llTechSpec = rootView.findViewById(R.id.ll_techspec);
        // The cast expects "attributes" to hold a JSONArray; in TechSpecTest a product with two
        // attributes yields two rows in array order.
        JSONArray attributes = (JSONArray) mData.getData().get("attributes");
        for (int i = 0; i < attributes.length(); i++) {
            JSONObject attribute = attributes.optJSONObject(i);
            // Passing llTechSpec with attachToRoot false gives the row LinearLayout params without
            // adding it, and addView below attaches it; a missing title or value shows as an empty
            // string through optString.
            View row = inflater.inflate(android.R.layout.simple_list_item_2, llTechSpec, false);
            ((TextView) row.findViewById(android.R.id.text1)).setText(attribute.optString("title"));
            ((TextView) row.findViewById(android.R.id.text2)).setText(attribute.optString("value"));
            llTechSpec.addView(row);
        }
        return rootView;
    }
}
