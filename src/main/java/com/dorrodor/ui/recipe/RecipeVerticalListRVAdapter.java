/*
 * Feeds a RecyclerView with one row per RecipeItem, showing its image and name, and reports taps
 * through OnRecipeSelectedListener. The adapter keeps the list reference it is given rather than a
 * copy, so its item count and rows follow whatever that list holds. onCreateViewHolder inflates
 * the row layout and builds a holder that wires the click handler. onBindViewHolder fills the
 * holder for a position. A click looks up the item at the holder's current layout position and
 * passes its name and image to the listener.
 */
package com.dorrodor.ui.recipe;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrodor.R;

import java.util.List;

public class RecipeVerticalListRVAdapter extends RecyclerView.Adapter<RecipeVerticalListRVAdapter.RecipeViewHolder> {
    /**
     * Adapter for the recycler view
     */

    private List<RecipeItem> verticalRecipeList;
    private Context context;
    final private OnRecipeSelectedListener onRecipeSelectedListener;
    private String imageUrl;

    /**
     * Implemented by RecipeFragment to receive the tapped recipe's name and image.
     */
    public interface OnRecipeSelectedListener{

        public void onRecipeSelected(String recipeName, Bitmap recipeImage);
    }

    public RecipeVerticalListRVAdapter(Context context, OnRecipeSelectedListener onRecipeSelectedListener, List<RecipeItem> verticalRecipeList) {
        this.context = context;
        this.onRecipeSelectedListener = onRecipeSelectedListener;
        this.verticalRecipeList = verticalRecipeList;
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows and no holders are created.
        return verticalRecipeList.size();
    }

    @Override
    public void onBindViewHolder(RecipeViewHolder holder, int position) {
        // Each bind reads the item at that position; rows are reused, so both image and text are
        // set every time to overwrite the previous item's content.
        holder.mRecipeImageView.setImageBitmap(verticalRecipeList.get(position).getRecipeImage());
        holder.mRecipeTextView.setText(verticalRecipeList.get(position).getRecipeName());
    }

    @Override
    public RecipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so layout params are resolved.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recipe_item, parent, false);
        RecipeViewHolder pvh = new RecipeViewHolder(v, onRecipeSelectedListener);
        return pvh;
    }

    /**
     * A non-static inner class, so the click handler can read the adapter's verticalRecipeList.
     */
    public class RecipeViewHolder extends RecyclerView.ViewHolder {

        private ImageView mRecipeImageView;
        private TextView mRecipeTextView;
        private ImageView mRecipeCaretImageView;
        private RelativeLayout mRecipeItemContainer;

        final private OnRecipeSelectedListener onRecipeSelectedListener;

        public RecipeViewHolder(View itemView, final OnRecipeSelectedListener onRecipeSelectedListener) {
            super(itemView);

            mRecipeImageView = (ImageView) itemView.findViewById(R.id.recipe_image_view);
            mRecipeTextView = (TextView) itemView.findViewById(R.id.recipe_text_view);
            mRecipeCaretImageView = (ImageView) itemView.findViewById(R.id.recipe_right_caret);
            mRecipeItemContainer = (RelativeLayout) itemView.findViewById(R.id.recipe_item_container);
            this.onRecipeSelectedListener = onRecipeSelectedListener;

            // The listener sits on the row's container, so a tap anywhere in the row selects the
            // recipe.
            mRecipeItemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition is read at click time rather than captured at bind, so a
                    // reused holder reports the item it currently shows.
                    onRecipeSelectedListener.onRecipeSelected(verticalRecipeList.get(getLayoutPosition()).getRecipeName(),
                            verticalRecipeList.get(getLayoutPosition()).getRecipeImage());
                }
            });
        }
    }
}
