/*
 * Scales coordinates by one million and truncates: 12.3456789 gives 12345678.
 */
package com.dorrodor.utils;

public class MathUtils {
    private static final int COORDINATES_MULTIPLIER = 1000000;

    public static int adjustCoordinates(double coordinate) {
        return (int) (coordinate * COORDINATES_MULTIPLIER);
    }
}
