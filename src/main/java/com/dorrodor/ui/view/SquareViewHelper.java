package com.dorrodor.ui.view;

import android.view.View;

public final class SquareViewHelper {
    private SquareViewHelper() {
    }

    // Builds an exact spec for a square side: an exact first spec wins, otherwise an exact second spec, otherwise the smaller size
    public static int prepareMeasureSpec(int spec1, int spec2) {
        int mode1 = View.MeasureSpec.getMode(spec1);
        int size1 = View.MeasureSpec.getSize(spec1);
        int mode2 = View.MeasureSpec.getMode(spec2);
        int size2 = View.MeasureSpec.getSize(spec2);
        int size = size1;
        // For example, AT_MOST 500 with AT_MOST 400 gives 400. EXACTLY 0 is not treated as exact.
        if ((mode1 != 1073741824 || size1 <= 0) && ((mode2 == 1073741824 && size2 > 0) || size1 >= size2)) {
            size = size2;
        }
        // The result is always EXACTLY, whatever the input modes.
        return View.MeasureSpec.makeMeasureSpec(size, 1073741824);
    }
}
