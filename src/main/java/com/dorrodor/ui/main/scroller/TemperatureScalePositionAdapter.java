/*
 * Builds, once at construction, the ordered list of positions on the temperature scale, and
 * inflates an ImageView for any of them on request. The list holds the snowflake item, four dummy
 * edge items, one tag per 0.5 °C step, then the fire item. getViewForPosition tags each view with
 * its position, which AnimationController reads back when choosing the views to animate.
 */
package com.dorrodor.ui.main.scroller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dorrodor.R;
import com.dorrodor.ui.main.scroller.position.TemperatureScaleDummyEdgePosition;
import com.dorrodor.ui.main.scroller.position.TemperatureScaleFirePosition;
import com.dorrodor.ui.main.scroller.position.TemperatureScalePosition;
import com.dorrodor.ui.main.scroller.position.TemperatureScaleSnowflakePosition;

import java.util.ArrayList;
import java.util.List;

public class TemperatureScalePositionAdapter {
    /* number of dummy items placed before the first temperature tag */
    private static final int DUMMY_EDGE_ITEMS_COUNT = 4;

    /**
     * This is only the initial capacity; the list built here holds 31 entries: 1 snowflake, 4
     * dummy, 25 tags and 1 fire.
     */
    private static final int NUMBER_OF_ELEMENTS = 40;

    private static final float TEMP_STEP_C = 0.5f;

    /**
     * Each 0.5 °C step is paired with a 1 °F step, so 50 °C pairs with 120 °F and 62 °C with 144
     * °F.
     */
    private static final float TEMP_STEP_F = 1f;

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    private List<TemperatureScalePosition> mPositions;

    public TemperatureScalePositionAdapter(Context context) {
        mContext = context;
        mPositions = new ArrayList<TemperatureScalePosition>(NUMBER_OF_ELEMENTS);
        mLayoutInflater = LayoutInflater.from(context);
        propagateTempItems();
    }

    private void propagateDummyEdgeItems(float temperature, float fahrenheit, int itemCount) {
        for (int i = 0; i < itemCount; i++) {
            // Dummy items carry the first tag's temperatures, and AnimationController.filter skips
            // them.
            mPositions.add(new TemperatureScaleDummyEdgePosition(temperature, fahrenheit));
        }
    }

    /*
     * Adds the snowflake item, the dummy edge items, one tag per temperature step
     * from 50 C / 120 F up to below 62.5 C, and finally the fire item.
     */
    private void propagateTempItems() {
        TemperatureScalePosition coldItem = new TemperatureScaleSnowflakePosition("",
                R.drawable.coldmode_fire_icon);
        mPositions.add(coldItem);

        float fahrenheit = 120f;
        float celsius = 50f;

        propagateDummyEdgeItems(celsius, fahrenheit, DUMMY_EDGE_ITEMS_COUNT);
        // 0.5 is exact in binary floating point, so the sum reaches 62.0 and then 62.5 without
        // drift, giving 25 tags with the last at 62.0 °C.
        while (celsius < 62.5f) {
            TemperatureScalePosition item = new TemperatureScalePosition(celsius, fahrenheit);
            mPositions.add(item);
            celsius += TEMP_STEP_C;
            fahrenheit += TEMP_STEP_F;
        }

        TemperatureScalePosition fireItem =
                new TemperatureScaleFirePosition(R.drawable.ic_fire);
        mPositions.add(fireItem);
    }

    /* TODO Modify this associating the drawable to the position just like Tags
     */
    public int getFireItemWidth() {
        Drawable d =  mContext.getResources().getDrawable(R.drawable.ic_fire);
        int padding = (int) mContext.getResources().getDimension(R.dimen.temperature_controller_padding);
        // The width is the icon's intrinsic width plus the padding on each side; for example, 48
        // px plus 2 × 8 px gives 64 px.
        return d.getIntrinsicWidth() + padding * 2;
    }

    public List<TemperatureScalePosition> getPositions() {
        // The internal list itself is returned, so callers share the same positions.
        return mPositions;
    }

    /* TODO Modify this associating the drawable to the position just like Tags
     */
    public int getSnowflakeItemWidth() {
        Drawable d =  mContext.getResources().getDrawable(R.drawable.coldmode_fire_icon);
        int padding = (int) mContext.getResources().getDimension(R.dimen.temperature_controller_padding);
        return d.getIntrinsicWidth() + padding * 2;
    }

    public View getViewForPosition(TemperatureScalePosition position) {
        ImageView v = (ImageView)
                mLayoutInflater.inflate(R.layout.view_temperature_controller_item, null, false);
        v.setImageDrawable(position.getDrawable(mContext));
        v.setTag(position);
        return v;
    }
}
