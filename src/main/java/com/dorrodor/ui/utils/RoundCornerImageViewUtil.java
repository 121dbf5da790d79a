/*
 * Image view that clips everything it draws to a rounded rectangle covering the whole view. Each
 * constructor creates the reusable Path, and onDraw refits it to the current size before the image
 * is drawn inside the clip.
 */
package com.dorrodor.ui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundCornerImageViewUtil extends androidx.appcompat.widget.AppCompatImageView {

    private RectF rect;
    private Path path;

    /**
     * Corner radius in canvas pixels, fixed at 38 for every view and every screen density.
     */
    private  float radius = 38.f;

    public RoundCornerImageViewUtil(Context context) {
        super(context);
        init();
    }

    public RoundCornerImageViewUtil(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundCornerImageViewUtil(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        rect = new RectF(0.f, 0.f, getWidth(),
                getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);

        // Clipping must come before super.onDraw, or the image is drawn with square corners.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

}
