/*
 * Fetches a JSON recipe feed and turns it into the list screen's items, all inside one background
 * run of ReadFileTask. doInBackground reads the whole response, parses a Recipe of RecipeData
 * entries, publishes and caches it, and then calls addDataToList on the same thread. addDataToList
 * picks an image URL for each entry with getImagePath and stores it in the shared imageUrl field.
 * It then waits on a SendHttpImageRequestTask, which reads that field, so each set and its
 * download must stay paired, one at a time. When no usable feed or cache exists, bundled drawables
 * with fixed titles fill the list.
 */
package com.dorrodor.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.dorrodor.EmberApp;
import com.dorrodor.R;
import com.dorrodor.ui.recipe.Recipe;
import com.dorrodor.ui.recipe.RecipeData;
import com.dorrodor.ui.recipe.RecipeDetailAdapter;
import com.dorrodor.ui.recipe.RecipeItem;
import com.dorrodor.utils.DeviceUtils;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the recipe feed for the current locale on a background thread. The parsed Recipe is
 * appended to EmberApp.getRecipes() and cached as JSON in the default shared preferences under
 * "recipeCachedData". doInBackground then rebuilds EmberApp.getRecipeData() for the list screen.
 */
public class ReadFileTask extends AsyncTask<String, Integer, Void> {

    /**
     * Used for shared preferences, the connectivity service, display metrics and drawable
     * resources, so it must stay valid until the task finishes.
     */
    private Context context;
    /**
     * URL of the image being fetched right now; SendHttpImageRequestTask reads this field instead
     * of its own argument, so setImageUrl must run before each download starts.
     */
    private String imageUrl;
    /**
     * Written by ReadFileTask$$InjectAdapter.injectMembers, which is why the field is
     * package-private rather than private.
     */
    @Inject
    DeviceUtils mDeviceUtils;

    public ReadFileTask(Context context)
    {
        this.context = context;
    }

    /**
     * The urls arguments are ignored and the address comes from getLocale. Any failure while
     * fetching or parsing is printed and swallowed, and addDataToList still runs afterwards, so
     * the list is rebuilt from the cache or from the bundled items.
     */
    protected Void doInBackground(String... urls) {


        List<String> list = new ArrayList<String>();

        Recipe recipe = new Recipe();
        try {
            URL url = new URL(getLocale());
            URLConnection connection = url.openConnection();
            InputStream is = connection.getInputStream();

            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(is, "UTF-8"));
            String json = null;
            try {
                StringBuilder sb = new StringBuilder();
                String line = reader.readLine();
                // Each line gets a trailing newline, so json ends up holding the full body; the
                // finally block closes both the stream and the reader even when a read throws.
                while (line != null) {
                    sb.append(line).append("\n");
                    line = reader.readLine();
                    list.add(line);
                }
                json = sb.toString();
            } finally {
                is.close();
                reader.close();
            }
            JSONObject jObject = null;
            // If the body is not valid JSON, jObject stays null and the next getString throws a
            // NullPointerException, which only the outer catch handles, so nothing is added to
            // EmberApp.getRecipes() or cached.
            try {
                jObject = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONArray recipeArray = null;
            // A missing bannerImage, mainDescription or recipes key leaves recipeArray null, so
            // the loop below throws into the outer catch and this run publishes no Recipe.
            try {
                String bannerImage = jObject.getString("bannerImage");
                String mainDescription = jObject.getString("mainDescription");
                recipe.setBannerImage(bannerImage);
                recipe.setMainDescription(mainDescription);
                recipeArray = jObject.getJSONArray("recipes");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ArrayList<RecipeData> recipes = new ArrayList<RecipeData>();
            // Each entry has its own try, so a JSONException drops only that entry: with five
            // entries where the third lacks directions, four RecipeData are kept.
            for(int i=0;i<recipeArray.length();i++) {

                try {
                    JSONObject recipesObj = recipeArray.getJSONObject(i);
                    JSONArray ingredientsArray = recipesObj.getJSONArray("ingredients");
                    JSONArray directionsArray = recipesObj.getJSONArray("directions");
                    JSONArray imagesArray = recipesObj.getJSONArray("androidImages");
                    RecipeData recipeData = new RecipeData();
                    // get returns Object; a title or description that is not a string throws
                    // ClassCastException, which this catch does not take, so the whole feed is
                    // abandoned in the outer catch.
                    recipeData.setTitle((String) recipesObj.get("title"));
                    recipeData.setDescription((String) recipesObj.get("description"));
                    ArrayList<String> ingredients = new ArrayList<>();
                    for (int k = 0; k < ingredientsArray.length(); k++) {
                        recipeData.getIngredients().add(ingredientsArray.getJSONObject(k).getString("ingredient"));
                    }
                    for (int j = 0; j < directionsArray.length(); j++) {
                        recipeData.getDirections().add(directionsArray.getJSONObject(j).getString("direction"));
                    }
                    // The five keys are put again for every element, so when androidImages holds
                    // several objects the map ends with the last one's URLs; getImagePath reads
                    // these same keys.
                    for (int p = 0; p < imagesArray.length(); p++) {
                        recipeData.getAndroidImages().put("hdpi", imagesArray.getJSONObject(p).getString("image_hdpi"));
                        recipeData.getAndroidImages().put("mdpi", imagesArray.getJSONObject(p).getString("image_mdpi"));
                        recipeData.getAndroidImages().put("xhdpi", imagesArray.getJSONObject(p).getString("image_xhdpi"));
                        recipeData.getAndroidImages().put("xxhdpi", imagesArray.getJSONObject(p).getString("image_xxhdpi"));
                        recipeData.getAndroidImages().put("xxxhdpi", imagesArray.getJSONObject(p).getString("image_xxxhdpi"));
                    }
                    recipes.add(recipeData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            recipe.setRecipes(recipes);
            // Appended on every successful run, while addDataToList reads only the entry at index
            // 0 of this list.
            EmberApp.getRecipes().add(recipe);
            if(isNetworkAvailable()){
                Gson gson = new Gson();
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Overwrites the previous cache; commit writes synchronously, so addDataToList,
                // which runs next on this thread, reads this JSON back.
                editor.putString("recipeCachedData", gson.toJson(recipe));
                editor.commit();
            }
        } catch  (Exception e){
            e.printStackTrace();
        }
        // Rebuilt here, off the main thread, since addDataToList waits for each image download.
        addDataToList();
        return null;
    }

    /**
     * Clears EmberApp.getRecipeData() and refills it in one of three ways. It uses downloaded
     * images with feed titles when recipes exist and the network is up, bundled drawables with
     * cached titles when a cache exists, and bundled drawables with fixed titles otherwise. Each
     * download is waited for, which blocks the calling thread.
     */
    public void addDataToList()
    {
        EmberApp.getRecipeData().clear();
        Recipe recipe = null;
        List<Recipe> completeRecipe = new ArrayList<>();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // With no cache the string is null, Gson returns null, and completeRecipe holds a single
        // null entry that the check below rejects.
        String cached = sharedPreferences.getString("recipeCachedData", null);
        Gson gson = new Gson();
        recipe= gson.fromJson(cached,Recipe.class);
        completeRecipe.add(recipe);
        // Network state is checked again here; if it dropped after the fetch, the cached branch is
        // taken even though getRecipes() has data.
        if(EmberApp.getRecipes()!=null && EmberApp.getRecipes().size()!=0 && isNetworkAvailable()) {
                for (int i = 0; i < EmberApp.getRecipes().get(0).getRecipes().size(); i++) {
                    String imageUrl = getImagePath(i, context, EmberApp.getRecipes());
                    setImageUrl(imageUrl);
                    SendHttpImageRequestTask task = new SendHttpImageRequestTask();
                    Bitmap bitmap = null;
                    try {
                        // get() waits for the download to finish, on the pool, since this task
                        // still holds the serial executor. On failure the bitmap stays null and
                        // the item is still added with that null bitmap.
                        bitmap = task.executeOnExecutor(THREAD_POOL_EXECUTOR, getImageUrl()).get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                    // One item per feed entry, in feed order; the bitmap is null when its download
                    // failed.
                    EmberApp.getRecipeData().add(new RecipeItem(bitmap, EmberApp.getRecipes().get(0).getRecipes().get(i).getTitle()));
                }
        }
        else {
            if(completeRecipe.size()>0 && completeRecipe.get(0)!=null){
            List<String> localImages = new ArrayList<>();
            for(int i=0; i< completeRecipe.get(0).getRecipes().size(); i++) {
                String imageUrl = getImagePath(i, context, completeRecipe);
                setImageUrl(imageUrl);
                SendHttpImageRequestTask task = new SendHttpImageRequestTask();
                Bitmap bitmap = null;
                try {
                    bitmap = task.executeOnExecutor(THREAD_POOL_EXECUTOR, getImageUrl()).get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                // Only the titles are kept from this loop; the items below take their images from
                // bundled drawables.
                localImages.add(completeRecipe.get(0).getRecipes().get(i).getTitle());
                }
            // With at least five cached titles, the first five are paired with the bundled
            // drawables in this fixed order and any beyond five are left out, so seven titles give
            // five items.
            if (localImages.size() > 4) {
                EmberApp.getRecipeData().add(new RecipeItem(BitmapFactory.decodeResource(context.getResources(), R.drawable.recipe_lemon_honey), localImages.get(0)));
                EmberApp.getRecipeData().add(new RecipeItem(BitmapFactory.decodeResource(context.getResources(), R.drawable.recipe_beat_latte), localImages.get(1)));
                EmberApp.getRecipeData().add(new RecipeItem(BitmapFactory.decodeResource(context.getResources(), R.drawable.recipe_matcha_latte_image), localImages.get(2)));
                EmberApp.getRecipeData().add(new RecipeItem(BitmapFactory.decodeResource(context.getResources(), R.drawable.recipe_golden_milk), localImages.get(3)));
                EmberApp.getRecipeData().add(new RecipeItem(BitmapFactory.decodeResource(context.getResources(), R.drawable.recipe_chai_spice_image), localImages.get(4)));
            }
            else{
                // Four or fewer cached titles are replaced by the same five fixed titles used when
                // there is no cache.
                EmberApp.getRecipeData().add(new RecipeItem(BitmapFactory.decodeResource(context.getResources(), R.drawable.recipe_lemon_honey),"Lemon Honey Ginger"));
                EmberApp.getRecipeData().add(new RecipeItem(BitmapFactory.decodeResource(context.getResources(), R.drawable.recipe_beat_latte),"Beet Latte"));
                EmberApp.getRecipeData().add(new RecipeItem(BitmapFactory.decodeResource(context.getResources(), R.drawable.recipe_matcha_latte_image),"Cinnamon Matcha Latte"));
                EmberApp.getRecipeData().add(new RecipeItem(BitmapFactory.decodeResource(context.getResources(), R.drawable.recipe_golden_milk),"Golden Milk"));
                EmberApp.getRecipeData().add(new RecipeItem(BitmapFactory.decodeResource(context.getResources(), R.drawable.recipe_chai_spice_image),"Chai Spiced White Hot Chocolate"));
            }
            }else{
                EmberApp.getRecipeData().add(new RecipeItem(BitmapFactory.decodeResource(context.getResources(), R.drawable.recipe_lemon_honey),"Lemon Honey Ginger"));
                EmberApp.getRecipeData().add(new RecipeItem(BitmapFactory.decodeResource(context.getResources(), R.drawable.recipe_beat_latte),"Beet Latte"));
                EmberApp.getRecipeData().add(new RecipeItem(BitmapFactory.decodeResource(context.getResources(), R.drawable.recipe_matcha_latte_image),"Cinnamon Matcha Latte"));
                EmberApp.getRecipeData().add(new RecipeItem(BitmapFactory.decodeResource(context.getResources(), R.drawable.recipe_golden_milk),"Golden Milk"));
                EmberApp.getRecipeData().add(new RecipeItem(BitmapFactory.decodeResource(context.getResources(), R.drawable.recipe_chai_spice_image),"Chai Spiced White Hot Chocolate"));
            }
           }

    }
    /**
     * Picks the androidImages entry of recipes.get(0) at position by screen density: up to 160 dpi
     * gives mdpi, up to 240 hdpi, up to 320 xhdpi, up to 480 xxhdpi, and anything above that
     * xxxhdpi. A 420 dpi screen therefore gets the xxhdpi URL, and a missing key yields null.
     */
    public static String getImagePath(int position, Context context, List<Recipe> recipes){
        String path = "";
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int density = dm.densityDpi;
        if (density <= DisplayMetrics.DENSITY_MEDIUM) {
            path = recipes.get(0).getRecipes().get(position).getAndroidImages().get("mdpi");
        } else if (density <= DisplayMetrics.DENSITY_HIGH) {
            path = recipes.get(0).getRecipes().get(position).getAndroidImages().get("hdpi");
        } else if (density <= DisplayMetrics.DENSITY_XHIGH) {
            path = recipes.get(0).getRecipes().get(position).getAndroidImages().get("xhdpi");
        } else if (density <= DisplayMetrics.DENSITY_XXHIGH) {
            path = recipes.get(0).getRecipes().get(position).getAndroidImages().get("xxhdpi");
        } else {
            path = recipes.get(0).getRecipes().get(position).getAndroidImages().get("xxxhdpi");
        }
        return path;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLocale()
    {
        LocaleLink localeLink = new LocaleLink(false, false, true, false, context);
        String link = localeLink.getLocaleLink();
        return link;
    }

    /**
     * Inner and non-static so it can read the outer imageUrl; each instance runs once for a single
     * image, and its result is read through get().
     */
    private class SendHttpImageRequestTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... parameters) {
            Bitmap bitmap = null;
            HttpURLConnection connection = null;
            InputStream input = null;
            try {
                // parameters[0] is not read; a null or malformed imageUrl throws here and is
                // handled by the catch below, giving a null bitmap.
                URL url = new URL(imageUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                input = connection.getInputStream();
                // decodeStream returns null when the bytes are not a decodable image, so a null
                // result can also come from a request that succeeded.
                bitmap = BitmapFactory.decodeStream(input);
            } catch (Exception e) {
                Log.d(RecipeDetailAdapter.class.getName(), e.getMessage());
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        Log.d(RecipeDetailAdapter.class.getName(), e.getMessage());
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return bitmap;
        }

        /**
         * Nothing happens on the main thread here; addDataToList takes the result from get().
         */
        @Override
        protected void onPostExecute(Bitmap result) {

        }
    }

    /**
     * True only when an active network exists and reports itself connected; used both before
     * caching the feed and when choosing how addDataToList fills the list.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
