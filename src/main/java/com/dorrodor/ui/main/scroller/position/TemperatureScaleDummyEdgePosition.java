/*
 * A placeholder scale position that always reports a small mark; isDummy tells such placeholders
 * apart from ordinary positions by runtime type.
 */
package com.dorrodor.ui.main.scroller.position;

public class TemperatureScaleDummyEdgePosition extends TemperatureScalePosition {
    public TemperatureScaleDummyEdgePosition(float mCelsiusTemperature, float mFahrenheitTemperature) {
        super(mCelsiusTemperature, mFahrenheitTemperature);
    }

    @Override
    public boolean isBigPosition() {
        return false;
    }

    public static boolean isDummy(TemperatureScalePosition position) {
        return position instanceof TemperatureScaleDummyEdgePosition;
    }
}
