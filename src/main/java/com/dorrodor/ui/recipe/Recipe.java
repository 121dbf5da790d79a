/*
 * Plain data holder that Gson fills from JSON in the recipe detail screen, holding a banner image,
 * a description and a list of RecipeData entries.
 */
package com.dorrodor.ui.recipe;

import java.util.ArrayList;

public class Recipe {
    private String bannerImage;
    private String mainDescription;

    public String getBannerImage() {
        return bannerImage;
    }

    public String getMainDescription() {
        return mainDescription;
    }

    public ArrayList<RecipeData> getRecipes() {
        // Created on first access, so callers never get null, even after setRecipes(null) or when
        // the JSON had no list.
        if(recipes == null) {
            recipes = new ArrayList<RecipeData>();
        }
        return recipes;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public void setMainDescription(String mainDescription) {
        this.mainDescription = mainDescription;
    }

    public void setRecipes(ArrayList<RecipeData> recipes) {
        this.recipes = recipes;
    }

    private ArrayList<RecipeData> recipes;
}
