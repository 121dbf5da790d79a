package com.dorrodor.ui.recipe;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One recipe of the feed, read by ReadFileTask and cached with Gson: title, description,
 * ingredient and direction lines, and the image URL per density bucket.
 */
public class RecipeData {
    private String title;
    private String description;
    private ArrayList<String> ingredients = new ArrayList<>();
    private ArrayList<String> directions = new ArrayList<>();
    private HashMap<String, String> androidImages = new HashMap<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<String> getIngredients() {
        return ingredients;
    }

    public ArrayList<String> getDirections() {
        return directions;
    }

    public HashMap<String, String> getAndroidImages() {
        return androidImages;
    }
}
