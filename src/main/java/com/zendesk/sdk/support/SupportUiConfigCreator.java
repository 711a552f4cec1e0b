/*
 * Lets Android rebuild SupportUiConfig objects and typed arrays of them from a Parcel.
 */
package com.zendesk.sdk.support;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for the Zendesk {@link com.zendesk.sdk.support.SupportUiConfig} object
 */
final class SupportUiConfigCreator implements Parcelable.Creator<SupportUiConfig> {

    @Override
    public SupportUiConfig createFromParcel(Parcel source) {
        // The Parcel constructor must read values in the same order the config writes them to the
        // parcel.
        return new SupportUiConfig(source);
    }

    @Override
    public SupportUiConfig[] newArray(int size) {
        return new SupportUiConfig[size];
    }
}
