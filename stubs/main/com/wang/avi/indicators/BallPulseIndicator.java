// Stand-in for com.wang.avi.indicators.BallPulseIndicator (AVLoadingIndicatorView library, not on
// Maven Central).
package com.wang.avi.indicators;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.wang.avi.Indicator;

/**
 * Three dots in a row.
 */
public class BallPulseIndicator extends Indicator {

    public BallPulseIndicator() {
        mPaint.setColor(0xffffffff);
    }

    /**
     * The dots are drawn at a fixed size, without the pulsing scale animation of the library's
     * indicator.
     */
    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float spacing = bounds.width() / 12f;
        float radius = Math.max(0f, Math.min((bounds.width() - 4 * spacing) / 6f, bounds.height() / 2f));
        for (int i = 0; i < 3; i++) {
            float x = bounds.left + spacing + radius + i * (2 * radius + spacing);
            canvas.drawCircle(x, bounds.exactCenterY(), radius, mPaint);
        }
    }
}
