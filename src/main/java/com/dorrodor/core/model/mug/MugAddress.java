/*
 * Holds one address string, set by the constructor and never changed afterwards.
 */
package com.dorrodor.core.model.mug;

public class MugAddress {

    private String mAddress;

    public MugAddress(String address) {
        mAddress = address;
    }

    public String getAddress() {
        return mAddress;
    }
}
