/*
 * Horizontal linear layout manager whose smooth scrolls stop with the target item's start edge at
 * the list's start, shifted by an adjustable offset. smoothScrollToPosition builds a fresh inner
 * scroller on each call. The scroller reads the outer offset field while it scrolls, so a new
 * offset applies to later scrolls.
 */
package com.dorrodor.utils;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SnappyRecyclerView extends LinearLayoutManager {

	/**
	 * Added to the scroll distance for the target item; zero by default, so items snap exactly to
	 * the start edge.
	 */
	private int centeredItemOffset;

	public SnappyRecyclerView(Context context) {
		// Orientation is fixed to horizontal and layout is not reversed.
		super(context, LinearLayoutManager.HORIZONTAL, false);
	}

	@SuppressWarnings("unused")
	public void setCenteredItemOffset(int centeredItemOffset) {
		this.centeredItemOffset = centeredItemOffset;
	}

	@Override
	public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
		// A new scroller per call, so no scroll state carries over between requests.
		Scroller scroller = new Scroller(recyclerView.getContext());
		scroller.setTargetPosition(position);
		startSmoothScroll(scroller);
	}

	private class Scroller extends LinearSmoothScroller {

		public Scroller(Context context) {
			super(context);
		}

		@Override
		public int calculateDxToMakeVisible(View view, int snapPreference) {
			// Always snap to the start edge, then shift by the configured offset
			return super.calculateDxToMakeVisible(view, SNAP_TO_START) + centeredItemOffset;
		}

		@Nullable
		@Override
		public PointF computeScrollVectorForPosition(int targetPosition) {
			// Delegates to the layout manager so the scroller knows which way to travel toward an
			// item that is not yet laid out.
			return SnappyRecyclerView.this.computeScrollVectorForPosition(targetPosition);
		}
	}
}
