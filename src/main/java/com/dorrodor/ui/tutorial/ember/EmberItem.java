/*
 * Holds one list row's image and text for UsingYourEmberAdapter, with plain getters and setters
 * and no checks, so either value may be null.
 */
package com.dorrodor.ui.tutorial.ember;

import android.graphics.Bitmap;

public class EmberItem {

    private String emberMugName;
    private Bitmap emberMugImage;

    public EmberItem(Bitmap emberMugImage, String emberMugName) {
        this.emberMugImage = emberMugImage;
        this.emberMugName = emberMugName;
    }

    public Bitmap getEmberMugImage(){
        return emberMugImage;
    }

    public String getEmberMugName(){
        return emberMugName;
    }

    public void setEmberMugImage(Bitmap emberMugImage){
        this.emberMugImage = emberMugImage;
    }

    public void setEmberMugName(String emberMugName){
        this.emberMugName = emberMugName;
    }

}
