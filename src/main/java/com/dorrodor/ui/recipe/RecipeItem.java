package com.dorrodor.ui.recipe;

import android.graphics.Bitmap;

/**
 * One row of the recipe list: the recipe's image and name.
 */
public class RecipeItem {
    private Bitmap mRecipeImage;
    private String mRecipeName;

    public RecipeItem(Bitmap recipeImage, String recipeName) {
        mRecipeImage = recipeImage;
        mRecipeName = recipeName;
    }

    public Bitmap getRecipeImage() {
        return mRecipeImage;
    }

    public String getRecipeName() {
        return mRecipeName;
    }
}
