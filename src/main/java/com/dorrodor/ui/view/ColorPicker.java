/*
 * Draws a ring of blended colors with a draggable pointer and turns touches on the ring into a
 * chosen color. A touch angle becomes a fraction of a turn, interpColor blends COLORS at that
 * fraction, and the result recolors the pointer and goes out as local broadcasts: instant ones
 * while dragging and a final one on release. The release also stores the angle and color in
 * default shared preferences and in EmberApp. At construction the pointer's start comes from
 * SettingsFragment, EmberApp's LED color or the connected mug's data. onMeasure must run before
 * onDraw and touch handling, because it sets the centre offset and wheel rectangle they use.
 */
package com.dorrodor.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorrodor.EmberApp;
import com.dorrodor.R;
import com.dorrodor.core.ble.event.OnLEDStatusEvent;
import com.dorrodor.core.model.mug.MugData;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.ui.settings.SettingsFragment;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class ColorPicker extends View {
    /**
     * Seven stops spaced evenly around the wheel; the first and last are equal, so the sweep
     * closes without a seam at angle 0. interpColor reads the same array with the same even
     * spacing, so the pointer color matches the ring under it.
     */
    private static final int[] COLORS = new int[]{-65536, -65281, -16776961, -16711681, -16711936, -256, -65536};
    private static final int HEIGHT = 1000;
    private static final int INTRINSIC_SIZE = 700;
    private static final int RADIUS = 340;
    private static final String STATE_ANGLE = "angle";
    private static final String STATE_OLD_COLOR = "color";
    private static final String STATE_PARENT = "parent";
    private static final int WIDTH = 1000;
    private static final String ANGLE = "angle";
    private static final String COLOR = "color";
    private float initAngle;
    private int initColor;
    /**
     * Channels of the last interpColor result that fell between the two ends; the release
     * broadcast reads them.
     */
    private int alpha = 0, red = 0, green = 0, blue = 0;
    /**
     * Pointer angle in radians in screen coordinates, where y grows downward, so -π/2 puts the
     * pointer at the top of the wheel.
     */
    private float mAngle;
    private Paint mBottomButton;
    private Paint mCenterHaloPaint;
    private int mCenterNewColor;
    private Paint mCenterNewPaint;
    private int mCenterOldColor;
    private Paint mCenterOldPaint;
    /**
     * Value handed back by calculateColor. Only setColor and setNewCenterColor really change it,
     * since every other assignment stores calculateColor's result, which is this value itself.
     */
    private int mColor;
    private int mColorCenterHaloRadius;
    private int mColorCenterRadius;
    private int mColorPointerHaloRadius;
    private int mColorPointerRadius;
    private Paint mColorWheelPaint;
    private int mColorWheelRadius;
    private int mColorWheelThickness;
    @Inject protected MugService mMugService;
    public Paint mPointerColor;
    private Paint mPointerHaloPaint;
    /**
     * The preferred radii keep the attribute values; onMeasure overwrites the working radii with
     * fixed numbers.
     */
    private int mPreferredColorCenterHaloRadius;
    private int mPreferredColorCenterRadius;
    private int mPreferredColorWheelRadius;
    private Paint mRecViewPaint;
    private RectF mCenterRectangle = new RectF();
    private RectF mColorWheelRectangle = new RectF();
    private RectF mbottomButtonRectangle = new RectF();
    private OnColorChangedListener onColorChangedListener;
    private float[] mHSV;
    /**
     * Distance from the view's top-left corner to the wheel centre on both axes; set in onMeasure
     * and used by onDraw and onTouchEvent to make the centre the origin.
     */
    private float mTranslationOffset;
    /**
     * Set only by a down event on the ring, so move events are handled only for gestures that
     * began there.
     */
    private boolean mUserIsMovingPointer = false;

    public interface OnColorChangedListener {
        void onColorChanged(int i);
    }

    public ColorPicker(Context context) {
        super(context);
        this.mHSV = new float[3];
        init(null, 0);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mHSV = new float[3];
        init(attrs, 0);
    }

    public ColorPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mHSV = new float[3];
        init(attrs, defStyle);
    }

    /**
     * Linear step from s toward d by fraction p, rounded: s=0, d=255, p=0.5 gives 128.
     */
    private int ave(int s, int d, float p) {
        return s + Math.round(p * ((float) (d - s)));
    }

    /**
     * Maps a color's hue in degrees to a negated angle in radians, ignoring saturation and value;
     * hue 90 gives -π/2, the top of the wheel.
     */
    private float colorToAngle(int color) {
        float[] colors = new float[3];
        Color.colorToHSV(color, colors);
        return (float) Math.toRadians((double) (-colors[0]));
    }

    /**
     * Returns mColor as it stands whatever the angle, so the restored preset and each touch
     * assignment keep the current mColor.
     */
    private int calculateColor(float angle) {
        float offset = (float) Math.toDegrees((double) angle);
        if (offset > 0.0f) {
            offset = 360.0f - offset;
        }
        float unit;
        if (offset < 0.0f) {
            unit = -1.0f;
        } else if (offset == 0.0f) {
            unit = 0.0f;
        } else {
            unit = 1.0f;
        }
        return this.mColor;
    }

    /**
     * Polar to Cartesian around the wheel centre: angle -π/2 with radius 340 gives (0, -340).
     */
    private float[] calculatePointerPosition(float angle) {
        return new float[]{(float) (this.mColorWheelRadius * Math.cos((double) angle)), (float) (this.mColorWheelRadius * Math.sin((double) angle))};
    }

    private float interpAngle() {
        int[] colors = new int[]{Color.red(EmberApp.getLedColor()), Color.green(EmberApp.getLedColor()), Color.blue(EmberApp.getLedColor())};
        return (float) (colors.length - 1);
    }

    /**
     * Splits 0..1 into colors.length - 1 equal segments and blends the two stops around unit. With
     * seven stops, unit 0.25 gives p = 1.5, so stops 1 and 2 are mixed half and half. A value at
     * or past either end returns that end stop early and leaves the channel fields untouched.
     */
    private int interpColor(int[] colors, float unit) {
        if (unit <= 0.0f) {
            return colors[0];
        }
        if (unit >= 1.0f) {
            return colors[colors.length - 1];
        }
        float p = unit * ((float) (colors.length - 1));
        int i = (int) p;
        p -= (float) i;
        int c0 = colors[i];
        int c1 = colors[i + 1];
        int a = ave(Color.alpha(c0), Color.alpha(c1), p);
        int r = ave(Color.red(c0), Color.red(c1), p);
        int g = ave(Color.green(c0), Color.green(c1), p);
        int b = ave(Color.blue(c0), Color.blue(c1), p);
        this.alpha = a;
        this.red = r;
        this.green = g;
        this.blue = b;
        return Color.argb(a, r, g, b);
    }

    private float initAngle() {
        // A stored angle of exactly 0 counts as unset and falls back to -π/2, the top.
        if (SettingsFragment.getAngle() != 0.0f) {
            this.initAngle = SettingsFragment.getAngle();
        } else {
            this.initAngle = (float) (-1.5707963267948966d);
        }
        return this.initAngle;
    }

    private int initColor() {
        if (SettingsFragment.getColor() != 0) {
            this.initColor = SettingsFragment.getColor();
        } else {
            this.initColor = getResources().getColor(R.color.white);
        }
        return this.initColor;
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Attribute indexes 0 to 5 refer to entries of R.styleable.ColorPicker; each read falls
        // back to a dimension resource when the attribute is absent.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ColorPicker, defStyle, 0);
        Resources res = getContext().getResources();
        this.mColorWheelThickness = a.getDimensionPixelSize(5, res.getDimensionPixelSize(R.dimen.color_wheel_thickness));
        this.mColorWheelRadius = a.getDimensionPixelSize(4, res.getDimensionPixelSize(R.dimen.color_wheel_radius));
        this.mPreferredColorWheelRadius = this.mColorWheelRadius;
        this.mColorCenterRadius = a.getDimensionPixelSize(1, res.getDimensionPixelSize(R.dimen.color_center_radius));
        this.mPreferredColorCenterRadius = this.mColorCenterRadius;
        this.mColorCenterHaloRadius = a.getDimensionPixelSize(0, res.getDimensionPixelSize(R.dimen.color_center_halo_radius));
        this.mPreferredColorCenterHaloRadius = this.mColorCenterHaloRadius;
        this.mColorPointerRadius = a.getDimensionPixelSize(3, res.getDimensionPixelSize(R.dimen.color_pointer_radius));
        this.mColorPointerHaloRadius = a.getDimensionPixelSize(2, res.getDimensionPixelSize(R.dimen.color_pointer_halo_radius));
        a.recycle();
        // Centred at (0,0) because onDraw translates the canvas to the wheel centre before
        // drawing.
        SweepGradient s = new SweepGradient(0.0f, 0.0f, COLORS, null);
        this.mColorWheelPaint = new Paint(1);
        this.mColorWheelPaint.setShader(s);
        this.mColorWheelPaint.setStyle(Paint.Style.STROKE);
        this.mColorWheelPaint.setStrokeWidth((float) this.mColorWheelThickness);
        this.mRecViewPaint = new Paint(1);
        this.mRecViewPaint.setShader(s);
        this.mRecViewPaint.setStyle(Paint.Style.STROKE);
        this.mRecViewPaint.setStrokeWidth(80.0f);

        this.mPointerHaloPaint = new Paint(1);
        this.mPointerHaloPaint.setColor(getResources().getColor(R.color.white_eighty_percent));
        this.mPointerColor = new Paint(1);
        // This call also fills the initColor field, and mPointerColor exists by now;
        // updateColorToAngle needs both, so these lines must come before it.
        this.mPointerColor.setColor(initColor());
        updateColorToAngle();

        this.mCenterNewPaint = new Paint(1);
        this.mCenterNewPaint.setColor(initColor());
        this.mCenterNewPaint.setStyle(Paint.Style.FILL);
    }

    public int getColor() {
        return this.mCenterNewColor;
    }

    public int getOldCenterColor() {
        return this.mCenterOldColor;
    }

    public OnColorChangedListener getOnColorChangedListener() {
        return this.onColorChangedListener;
    }

    protected void onDraw(Canvas canvas) {
        // Moves the origin to the wheel centre so the wheel rectangle and the pointer position,
        // both centred on (0,0), land in place.
        canvas.translate(this.mTranslationOffset, this.mTranslationOffset);
        canvas.drawOval(this.mColorWheelRectangle, this.mColorWheelPaint);
        float[] pointerPosition = calculatePointerPosition(this.mAngle);
        canvas.drawCircle(pointerPosition[0], pointerPosition[1], (float) this.mColorPointerHaloRadius, this.mPointerHaloPaint);
        canvas.drawCircle(pointerPosition[0], pointerPosition[1], (float) this.mColorPointerRadius, this.mPointerColor);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Exact mode takes the full 1000, at-most mode caps 700 by the offered width, and
        // unspecified mode takes 700; an at-most width of 600 makes the offset 300.
        if (widthMode == 1073741824) {
            size = WIDTH;
        } else if (widthMode == Integer.MIN_VALUE) {
            size = Math.min(INTRINSIC_SIZE, widthSize);
        } else {
            size = INTRINSIC_SIZE;
        }
        int chosenWidth = Math.min(size, WIDTH);
        // The view always takes a fixed size; only the wheel's offset follows the width spec
        setMeasuredDimension(WIDTH, HEIGHT);
        this.mTranslationOffset = ((float) chosenWidth) * 0.5f;
        // Fixed radii replace the attribute values from init on every measure pass.
        this.mColorWheelRadius = RADIUS;
        this.mColorWheelRectangle.set((float) (-this.mColorWheelRadius), (float) (-this.mColorWheelRadius), (float) this.mColorWheelRadius, (float) this.mColorWheelRadius);
        this.mColorCenterRadius = 200;
        this.mColorCenterHaloRadius = 200;
        this.mCenterRectangle.set((float) (-this.mColorCenterRadius), (float) (-this.mColorCenterRadius), (float) this.mColorCenterRadius, (float) this.mColorCenterRadius);
    }

    protected void onRestoreInstanceState(Parcelable state) {
        // Assumes the state is the Bundle built by onSaveInstanceState, with the same keys.
        Bundle savedState = (Bundle) state;
        super.onRestoreInstanceState(savedState.getParcelable("parent"));
        this.mAngle = savedState.getFloat(STATE_ANGLE);
        setOldCenterColor(savedState.getInt(STATE_OLD_COLOR));
        // The preset is the current mColor; it recolors the pointer and the new-centre paint and
        // notifies any listener.
        int presetColor = calculateColor(this.mAngle);
        this.mPointerColor.setColor(presetColor);
        setNewCenterColor(presetColor);
    }

    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Bundle state = new Bundle();
        state.putParcelable("parent", superState);
        state.putFloat(STATE_ANGLE, this.mAngle);
        state.putInt(STATE_OLD_COLOR, this.mCenterOldColor);
        return state;
    }

    @Subscribe
    public void OnLEDStatusEvent(OnLEDStatusEvent event) {
        this.mAngle = colorToAngle(this.mMugService.getRGBAColorValue());
        this.mPointerColor.setColor(this.mMugService.getRGBAColorValue());
    }

    public boolean onTouchEvent(MotionEvent event) {
        Intent intent;
        // Keeps ancestors from taking over the gesture; each branch that rejects the touch
        // releases this again.
        getParent().requestDisallowInterceptTouchEvent(true);
        // Touch coordinates relative to the wheel centre, matching the canvas translation in
        // onDraw.
        float x = event.getX() - this.mTranslationOffset;
        float y = event.getY() - this.mTranslationOffset;
        switch (event.getAction()) {
            case 0:
                calculatePointerPosition(this.mAngle);
                // The hit test uses the square around the wheel, not its circle: (300, 300) lies
                // about 424 from the centre yet passes. Returning false on down means the rest of
                // this gesture is not delivered here.
                if (x < ((float) (-this.mColorWheelRadius)) || x > ((float) this.mColorWheelRadius) || y < ((float) (-this.mColorWheelRadius)) || y > ((float) this.mColorWheelRadius)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                this.mUserIsMovingPointer = true;
                if (this.mUserIsMovingPointer) {
                    // Outside the centre square the touch is on the ring; inside it, the view
                    // reports a centre tap and gives up the gesture.
                    if (x < ((float) (-this.mColorCenterRadius)) || x > ((float) this.mColorCenterRadius) || y < ((float) (-this.mColorCenterRadius)) || y > ((float) this.mColorCenterRadius)) {
                        this.mAngle = (float) Math.atan2((double) y, (double) x);
                        this.mColor = calculateColor(this.mAngle);
                        // atan2 yields -π..π; dividing by 2π and adding 1 when negative gives a
                        // fraction of a turn in 0..1, so straight down, π/2, gives 0.25.
                        float fractions = (float) (this.mAngle / 6.283185307179586);
                        if (fractions < 0.0f) {
                            fractions += 1.0f;
                        }
                        this.mPointerColor.setColor(interpColor(COLORS, fractions));
                        intent = new Intent("instant_color_change_action");
                        intent.putExtra("instant_color", interpColor(COLORS, fractions));
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                        invalidate();
                        break;
                    }
                    getParent().requestDisallowInterceptTouchEvent(false);
                    intent = new Intent("center_touch_action");
                    intent.putExtra("center_Color", -1);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    return false;
                }
                break;
            case 1:
                // Release finalizes the pick without rechecking where the finger is, since only
                // gestures accepted on down reach here.
                this.mUserIsMovingPointer = false;
                this.mAngle = (float) Math.atan2((double) y, (double) x);
                this.mColor = calculateColor(this.mAngle);
                float colorPick = (float) (this.mAngle / 6.283185307179586);
                if (colorPick < 0.0f) {
                    colorPick += 1.0f;
                }
                // Both values go to default shared preferences under the literal keys angle and
                // color, then to EmberApp as the LED color.
                PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putFloat("angle", this.mAngle).apply();
                PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putInt("color", interpColor(COLORS, colorPick)).apply();
                EmberApp.setLedColor(interpColor(COLORS, colorPick));
                intent = new Intent("color_change_action");
                intent.putExtra("cp_argb_color", interpColor(COLORS, colorPick));
                // The channel extras come from interpColor's side effect on the previous line. At
                // fraction 0, pointing straight right, interpColor returns early, so these keep
                // older values.
                intent.putExtra("cp_alpha", this.alpha);
                intent.putExtra("cp_red", this.red);
                intent.putExtra("cp_green", this.green);
                intent.putExtra("cp_blue", this.blue);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                invalidate();
                break;
            case 2:
                // Moves count only for gestures that started on the ring; with the flag false the
                // gesture is released.
                if (this.mUserIsMovingPointer) {
                    this.mAngle = (float) Math.atan2((double) y, (double) x);
                    this.mColor = calculateColor(this.mAngle);
                    float arg = (float) (this.mAngle / 6.283185307179586);
                    if (arg < 0.0f) {
                        arg += 1.0f;
                    }
                    this.mPointerColor.setColor(interpColor(COLORS, arg));
                    intent = new Intent("instant_color_change_action");
                    intent.putExtra("instant_color", interpColor(COLORS, arg));
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    invalidate();
                    break;
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
        }
        // Reached by handled down, move and up events and by any other action such as cancel,
        // which leaves mUserIsMovingPointer unchanged.
        return true;
    }

    /**
     * Moves the pointer to the color's hue without changing the centre colors or notifying the
     * listener.
     */
    public void setColor(int color) {
        this.mAngle = colorToAngle(color);
        this.mColor = color;
        this.mPointerColor.setColor(color);
        invalidate();
    }

    /**
     * Unlike setColor, this records the color as the new centre color and tells the listener, if
     * one is set.
     */
    public void setNewCenterColor(int color) {
        this.mColor = color;
        this.mCenterNewColor = color;
        this.mCenterNewPaint.setColor(color);
        if (this.onColorChangedListener != null) {
            this.onColorChangedListener.onColorChanged(color);
        }
        invalidate();
    }

    public void setOldCenterColor(int color) {
        this.mCenterOldColor = color;
        invalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.onColorChangedListener = listener;
    }

    public void updateColorToAngle() {
        // Starts from the initColor field, so init must fill it first; the branches below may then
        // replace the angle and pointer color.
        this.mAngle = colorToAngle(this.initColor);
        this.mPointerColor.setColor(this.initColor);
        new Color();
        Color.red(this.initColor);
        Color.green(this.initColor);
        Color.blue(this.initColor);
        // Alpha is dropped before the comparison, so only the RGB part of initColor is tested.
        int rgbColor = Color.rgb(Color.red(this.initColor), Color.green(this.initColor), Color.blue(this.initColor));
        if (rgbColor == -16711935 || EmberApp.getLedColor() == -1 || EmberApp.getLedColor() == -1) {
            this.mAngle = initAngle();
            this.mPointerColor.setColor(0);
        } else if (EmberApp.getConnectedDevices() == null || EmberApp.getConnectedDevices().getDeviceAddress() == null || EmberApp.getUpdatedMugObjects() == null || EmberApp.getUpdatedMugObjects().size() <= 0) {
            this.mAngle = colorToAngle(EmberApp.getLedColor());
            this.mPointerColor.setColor(EmberApp.getLedColor());
        } else {
            // Each mug whose address matches the connected device and whose LED value is nonzero
            // overrides the one before, so the last match wins; with no match, the initColor
            // values stay.
            for (int i = 0; i < EmberApp.getUpdatedMugObjects().size(); i++) {
                if (EmberApp.getUpdatedMugObjects().get(i) != null && ((MugData) EmberApp.getUpdatedMugObjects().get(i)).getDeviceAddress() != null && EmberApp.getConnectedDevices().getDeviceAddress() != null && ((MugData) EmberApp.getUpdatedMugObjects().get(i)).getDeviceAddress().equals(EmberApp.getConnectedDevices().getDeviceAddress()) && ((MugData) EmberApp.getUpdatedMugObjects().get(i)).getLedRGBAColors() != 0) {
                    this.mAngle = colorToAngle(((MugData) EmberApp.getUpdatedMugObjects().get(i)).getLedRGBAColors());
                    this.mPointerColor.setColor(((MugData) EmberApp.getUpdatedMugObjects().get(i)).getLedRGBAColors());
                }
            }
        }
    }
}
