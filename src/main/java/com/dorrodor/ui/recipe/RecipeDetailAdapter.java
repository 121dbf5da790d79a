/*
 * Shows one card per Recipe in the list, each card rendering the RecipeData at the fixed index
 * recipePosition inside that Recipe's own recipes list. onCreateViewHolder inflates the card
 * layout, and the view holder caches its six text views. onBindViewHolder fills the title, the
 * description and the two headings. It then calls populateListData twice to turn the ingredient
 * lines and the direction lines into one multi-line text each. Every row reads the same
 * recipePosition, so that index must be valid in each Recipe's list.
 */
package com.dorrodor.ui.recipe;

import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BulletSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrodor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

public class RecipeDetailAdapter extends RecyclerView.Adapter<RecipeDetailAdapter.RecipeDetailViewHolder> {

    private Context context;
    private int imagePosition;
    private int recipePosition;
    private List<Recipe> recipeDetailItems;

    /**
     * recipePosition is the index the fragment found by matching the title, 0 when nothing
     * matched.
     */
    public RecipeDetailAdapter(Context context, List<Recipe> recipeDetailItems, int recipePosition) {
        this.context = context;
        this.recipeDetailItems = recipeDetailItems;
        this.recipePosition = recipePosition;
    }

    public class RecipeDetailViewHolder extends RecyclerView.ViewHolder {
        private TextView description;
        private TextView direction;
        private TextView directionDes;
        private TextView ingredients;
        private TextView ingredientsDes;
        private TextView name;

        public RecipeDetailViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.recipe_name);
            description = (TextView) view.findViewById(R.id.recipe_description);
            ingredients = (TextView) view.findViewById(R.id.recipe_ingredients);
            ingredientsDes = (TextView) view.findViewById(R.id.recipe_ingredients_description);
            direction = (TextView) view.findViewById(R.id.recipe_direction);
            directionDes = (TextView) view.findViewById(R.id.recipe_direction_description);
        }
    }

    public int getItemCount() {
        return recipeDetailItems.size();
    }

    /**
     * Builds one line per entry, each ending in a newline: directions are numbered from 1 and
     * ingredients start with a bullet. For directions ["Stir", "Pour"] the text is "1. Stir\n2.
     * Pour\n"; for ingredients ["Ice"] it is "• Ice\n".
     */
    public void populateListData(int position, TextView textView, boolean isDirections) {
        // The list is untyped; each entry is cast to CharSequence below, so an entry that is not
        // text throws ClassCastException.
        List stepLineList = new ArrayList();
        List<CharSequence> spannedList = new ArrayList<CharSequence>();

        if (isDirections) {
            stepLineList.addAll(recipeDetailItems.get(position).getRecipes().get(recipePosition).getDirections());
        } else {
            stepLineList.addAll(recipeDetailItems.get(position).getRecipes().get(recipePosition).getIngredients());
        }
        CharSequence ch;
        for (int i = 0; i < stepLineList.size(); i++) {
            if (isDirections) {
                ch = (i + 1) + ". ";
                CharSequence text = (CharSequence) stepLineList.get(i);
                SpannableString spannableString = new SpannableString(ch);
                SpannableString spannableText = new SpannableString(text);
                SpannableString lineBreak = new SpannableString("\n");

                int indentation = 15;
                int startPosition = 0;
                // Taking the minimum keeps the span inside the step text: with prefix "1. " and
                // step "Go" it covers 0..2 rather than 0..3.
                int endPosition = Math.min(ch.length(), spannableText.length());
                spannableText.setSpan(new BulletSpan(indentation), startPosition, endPosition, 0);
                spannedList.add(TextUtils.concat(spannableString, spannableText, lineBreak));
            } else {
                ch = "\u2022 ";
                CharSequence text = (CharSequence) stepLineList.get(i);
                SpannableString spannableString = new SpannableString(ch);
                SpannableString spannableText = new SpannableString(text);
                SpannableString lineBreak = new SpannableString("\n");

                int indentation = 15;
                int startPosition = 0;
                int endPosition = Math.min(ch.length(), spannableText.length());
                spannableText.setSpan(new BulletSpan(indentation), startPosition, endPosition, 0);
                spannedList.add(TextUtils.concat(spannableString, spannableText, lineBreak));
            }
        }

        // StringJoiner exists only from API 24 (Nougat), so on older versions the view's text is
        // left unchanged. With an empty separator the lines are simply concatenated, and toString
        // returns a plain String, so the view gets the prefixes and text without the spans.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StringJoiner stepsList = new StringJoiner("");
            for (CharSequence txt : spannedList) {
                stepsList.add(txt);
            }
            textView.setText(stepsList.toString());
        }
    }

    public void onBindViewHolder(RecipeDetailViewHolder holder,  int position) {
        imagePosition = position;
        // A null list or a null item skips binding for that position entirely.
        if (recipeDetailItems != null) {
            if (recipeDetailItems.get(position) != null) {
                holder.name.setText(recipeDetailItems.get(position).getRecipes().get(recipePosition).getTitle());
                holder.description.setText(recipeDetailItems.get(position).getRecipes().get(recipePosition).getDescription());
                holder.ingredients.setText(context.getResources().getString(R.string.ingredients));
                // Ingredients are filled first, then directions; each call looks up the same
                // Recipe and recipePosition again.
                populateListData(position, holder.ingredientsDes, false);
                populateListData(position, holder.directionDes, true);
                holder.direction.setText(context.getResources().getString(R.string.directions));
            }
        }
    }

    public RecipeDetailViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot set to false, because RecyclerView attaches the row view
        // itself.
        return new RecipeDetailViewHolder(LayoutInflater.from(this.context).inflate(R.layout.recipe_detail_item, viewGroup, false));
    }
}
