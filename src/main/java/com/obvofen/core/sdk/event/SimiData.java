package com.obvofen.core.sdk.event;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * The map that an event or a screen carries. Events travel inside the process and are never
 * parcelled, so the map may hold views.
 */
public class SimiData implements Parcelable {

    private HashMap<String, Object> mData;

    public SimiData(HashMap<String, Object> data) {
        mData = data;
    }

    public HashMap<String, Object> getData() {
        return mData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(mData);
    }
}
