/*
 * Plain holder pairing a drawable resource id with a display name for one tutorial list entry; the
 * no-argument constructor leaves the id 0 and the name null.
 */
package com.dorrodor.ui.tutorial;

public class TutorialItem {

    private int mMugImage;
    private String mMugName;

    public TutorialItem() {
    }

    public int getMugImage() {
        return mMugImage;
    }

    public String getMugName() {
        return mMugName;
    }

    public void setMugImage(int mugImage) {
        mMugImage = mugImage;
    }

    public void setMugName(String mugName) {
        mMugName = mugName;
    }

    public TutorialItem(int mugImage, String mugName) {
        mMugImage = mugImage;
        mMugName = mugName;
    }
}
