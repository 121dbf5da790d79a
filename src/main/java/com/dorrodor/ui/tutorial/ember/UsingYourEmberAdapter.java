/*
 * Feeds EmberItem rows into a RecyclerView in one of two modes fixed at construction. Main mode
 * shows an image with text: the row at position 2 gets a superscript suffix, and the row at
 * position 3 swaps its image for a customer support picture. Detail mode shows only the text, in a
 * separate text view. Each view holder forwards taps on its row container to the
 * OnItemSelectedListener with that row's text, image and position. The adapter keeps the caller's
 * list object, so later changes to it appear once the caller notifies the adapter.
 */
package com.dorrodor.ui.tutorial.ember;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrodor.R;

import java.util.List;

public class UsingYourEmberAdapter extends RecyclerView.Adapter<UsingYourEmberAdapter.EmberItemViewHolder> {

    private Context context;
    private List<EmberItem> verticalEmberItemList;
    private boolean isMainEmber;
    private String imageUrl;
    private final OnItemSelectedListener onItemSelectedListener;

    public UsingYourEmberAdapter(Context context, OnItemSelectedListener onItemSelectedListener,
                                 List<EmberItem> verticalEmberItemList, boolean isMainEmber) {
        this.context = context;
        this.onItemSelectedListener = onItemSelectedListener;
        this.verticalEmberItemList = verticalEmberItemList;
        this.isMainEmber = isMainEmber;
    }

    @Override
    public int getItemCount() {
        // The count comes from the shared list held by the adapter.
        return this.verticalEmberItemList.size();
    }

    @Override
    public void onBindViewHolder(final EmberItemViewHolder holder, int position) {
        // Holders are recycled between rows, so each branch sets the visibility of the views it
        // uses; otherwise a row could keep views left by an earlier one.
        if (isMainEmber) {
            holder.mEmberImageView.setVisibility(View.VISIBLE);
            holder.mEmberImageView.setImageBitmap(verticalEmberItemList.get(position).getEmberMugImage());
            holder.mEmberDetailedTextView.setVisibility(View.GONE);
            holder.mEmberTextView.setVisibility(View.VISIBLE);
            // Only position 2 gets the superscript suffix; every other row shows its text
            // unchanged.
            if (position == 2) {
                getMugName(holder.mEmberTextView, position);
            } else {
                holder.mEmberTextView.setText(verticalEmberItemList.get(position).getEmberMugName());
            }
            if (position == 3) {
                holder.mEmberImageView.setVisibility(View.GONE);
                holder.mCustomerSupportLayout.setVisibility(View.VISIBLE);
                holder.mCustomerSupportIV.setVisibility(View.VISIBLE);
                // The customer support bitmap is decoded again on each bind of position 3.
                holder.mCustomerSupportIV.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.customer_support_image));
            } else {
                // This branch restores the image and hides the support views in case the holder
                // last showed position 3.
                holder.mEmberImageView.setVisibility(View.VISIBLE);
                holder.mCustomerSupportLayout.setVisibility(View.GONE);
                holder.mCustomerSupportIV.setVisibility(View.GONE);
            }
        } else {
            holder.mEmberImageView.setVisibility(View.GONE);
            holder.mEmberDetailedTextView.setVisibility(View.VISIBLE);
            holder.mEmberTextView.setVisibility(View.GONE);
            holder.mEmberDetailedTextView.setText(verticalEmberItemList.get(position).getEmberMugName());
        }
    }

    @Override
    public EmberItemViewHolder onCreateViewHolder(ViewGroup parent, int viewLayoutId) {
        // Both modes use the same row layout; onBindViewHolder decides which views to show.
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.ember_item, parent, false);
        EmberItemViewHolder viewHolder = new EmberItemViewHolder(viewItem, onItemSelectedListener);
        return viewHolder;
    }



    /**
     * Receives the tapped row's text, image and adapter position.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(String emberMugName, Bitmap emberMugImage, int position);
    }

    /**
     * Appends a "2" after the item's text, then raises it and shrinks it to 65% size. For example,
     * text "Mug" has length 3, the spannable becomes "Mug2", and both spans cover index 3 to 4.
     * The exclusive flags keep text inserted at either edge from joining the spans.
     */
    public void getMugName(TextView textView, int position) {
        String mugText = verticalEmberItemList.get(position).getEmberMugName();
        int length = mugText.length();
        Spannable spannable = new SpannableString(mugText + "2");
        spannable.setSpan(new SuperscriptSpan(), length, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(0.65f), length, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    /**
     * An inner class, so the click handler can read the adapter's list directly.
     */
    public class EmberItemViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mEmberItemContainer;
        private TextView mEmberDetailedTextView, mEmberTextView;
        private ImageView mEmberCaretImageView, mEmberImageView, mCustomerSupportIV;
        private LinearLayout mCustomerSupportLayout;
        private final OnItemSelectedListener onItemSelectedListener;

        public EmberItemViewHolder(View v, final OnItemSelectedListener onItemSelectedListener) {
            super(v);
            mEmberImageView = (ImageView) v.findViewById(R.id.ember_image_view);
            mCustomerSupportIV = (ImageView) v.findViewById(R.id.customer_support_image_view);
            mEmberTextView = (TextView) v.findViewById(R.id.ember_text_view);
            mEmberDetailedTextView = (TextView) v.findViewById(R.id.ember_detailed_text_view);
            mEmberCaretImageView = (ImageView) v.findViewById(R.id.ember_right_caret);
            mEmberItemContainer = (RelativeLayout) v.findViewById(R.id.ember_item_container);
            mCustomerSupportLayout = (LinearLayout) v.findViewById(R.id.customer_support_image_layout);
            this.onItemSelectedListener = onItemSelectedListener;
            // The listener is attached once, when the holder is created. It reads
            // getLayoutPosition at tap time, so a recycled holder reports the row it shows now,
            // not the one it was built for.
            mEmberItemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemSelectedListener.onItemSelected(verticalEmberItemList.get(getLayoutPosition()).getEmberMugName(),
                            verticalEmberItemList.get(getLayoutPosition()).getEmberMugImage(),
                            getLayoutPosition());
                }
            });

        }
    }
}
