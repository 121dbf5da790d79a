/*
 * Gives a RecyclerView a vertical, non-reversed grid of twelve spans in which each item at a
 * non-negative position takes four spans, so every row holds three items.
 */
package com.dorrodor.ui.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewItemDecoration {
    public static void decorateItems(RecyclerView recyclerView, Context context) {
        GridLayoutManager layoutManager = new GridLayoutManager(context, 12, 1, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public int getSpanSize(int position) {
                // All seven remainders return 4, so the cycle of seven gives every item the same
                // width; only a negative position could yield a negative remainder and reach the
                // exception.
                switch (position % 7) {
                    case 0:
                        return 4;
                    case 1:
                        return 4;
                    case 2:
                        return 4;
                    case 3:
                        return 4;
                    case 4:
                        return 4;
                    case 5:
                        return 4;
                    case 6:
                        return 4;
                    default:
                        throw new IllegalStateException("internal error");
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
    }
}
