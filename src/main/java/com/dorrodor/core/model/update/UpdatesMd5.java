package com.dorrodor.core.model.update;

import com.google.gson.annotations.SerializedName;

/**
 * Data model object class for Md5 SerializedName.
 */
public class UpdatesMd5 {
    /**
     * Maps the JSON key "md5"; the value cannot change once built.
     */
    @SerializedName("md5")
    private final String mMd5;

    public UpdatesMd5(String md5) {
        this.mMd5 = md5;
    }

    public String getMd5() {
        return mMd5;
    }
}
