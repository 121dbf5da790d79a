/*
 * Edit text that shows the Euclid Circular A Medium face loaded from the app's assets. Each of the
 * four constructors passes its arguments on to AppCompatEditText and then calls init. The face is
 * read from assets only while the static is still null, and every later instance reuses it.
 */
package com.dorrodor.ui.view.edittext;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit text view using the Euclid Circular A Medium font
 */

public class AvenirNextMediumEditTextView extends AppCompatEditText {

    /**
     * Shared by all instances of this class. It is null until the first init call loads the asset,
     * and later instances apply the same Typeface object.
     */
    private static Typeface mTypeface;

    public AvenirNextMediumEditTextView(Context context) {
        super(context);
        init(context);
    }

    public AvenirNextMediumEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AvenirNextMediumEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AvenirNextMediumEditTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The null check means the asset is read at most once for this class. setTypeface runs on
     * every construction, so each view gets the face.
     */
    private void init(Context context) {
        if (mTypeface == null) {
            mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/EuclidCircularA-Medium.otf");
        }
        setTypeface(mTypeface);
    }
}
