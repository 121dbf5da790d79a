/*
 * Helpers for the mug's Bluetooth LE data: packing ints as little-endian bytes, Base64 encoding of
 * characteristic values, temperature scaling, unit conversion, clamping and rounding, and matching
 * advertised service UUIDs. hasEmberService is the only method here with side effects. On a match
 * it sets the unique mug ID in EmberApp, saves a UUID under MAIN_UUID in default
 * SharedPreferences, and may set the static isOldCM or isOldTM19 flag, which stays set until
 * changed through its setter.
 */
package com.dorrodor.utils;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.ParcelUuid;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.dorrodor.EmberApp;
import com.dorrodor.core.mug.MugInfo;
import com.dorrodor.core.mug.MugInfoCM;

import java.util.Arrays;
import java.util.List;

public class MugUtils {

    private static final float QUARTER = 0.25f;
    private static final float HALF = 0.5f;
    private static final float THREE_QUARTER = 0.75f;
    public static final String MAIN_UUID = "MAIN_UUID";
    private static final int HUNDRED = 100;
    private static boolean isOldCM;
    private static boolean isOldTM19;

    /**
     * Each int becomes four bytes, least significant first, placed end to end: (1, 256) gives 01
     * 00 00 00 00 01 00 00. ByteBuffer writes big-endian, and reverse flips the bytes in place.
     * Null or empty input gives an empty array.
     */
    public static byte[] convertIntToBytes(int... values) {
        if (values != null && values.length > 0) {
            byte buffer[] = new byte[values.length * 4];
            for (int i = 0; i < values.length; i++) {
                byte[] bytes = ArrayUtils.reverse(ArrayUtils.getBytes(4, values[i]));
                System.arraycopy(bytes, 0, buffer, bytes.length * i, bytes.length);
            }
            return buffer;
        } else {
            return new byte[0];
        }
    }

    /**
     * Scales to hundredths and clamps below at zero: 55.5 gives 5550 and -3 gives 0. The cast
     * truncates, so 55.555 gives 5555.
     */
    public static int convertWriteTemperatureValue(float temp) {
        return Math.max(0, (int) (temp * HUNDRED));
    }

    public static byte[] decodeString(final String data) {
        return Base64.decode(data.getBytes(), Base64.DEFAULT);
    }

    public static String encodeStringValue(BluetoothGattCharacteristic characteristic) {
        return encodeStringValue(characteristic, 0);
    }

    public static boolean hasEmberService(List<ParcelUuid> services, Context context) {
        if (services != null && !services.isEmpty()) {
            for (ParcelUuid serviceUuid : services) {
                // UUIDs are compared as strings, and the first service in list order that matches
                // any branch decides the result.
                if (serviceUuid.toString().equals(MugInfo.UUID_MUG_MAIN_SERVICE.toString())) {
                    EmberApp.setUniqueMugId(serviceUuid.toString());
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString(MAIN_UUID,
                            serviceUuid.toString()).apply();
                    setOldTM19(true);
                    return true;
                } else if (serviceUuid.toString().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString())) {
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString(MAIN_UUID,
                            serviceUuid.toString()).apply();
                    // The ID is cleared and then set again, so it ends up as this service UUID.
                    EmberApp.setUniqueMugId("");
                    setOldCM(true);
                    EmberApp.setUniqueMugId(serviceUuid.toString());
                    return true;
                } else if (serviceUuid.toString().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE_CM_PAIR.toString()) ||
                        serviceUuid.toString().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE_CM.toString())) {
                    EmberApp.setUniqueMugId(MugInfoCM.UUID_MUG_MAIN_SERVICE_CM.toString());
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString(MAIN_UUID,
                            MugInfoCM.UUID_MUG_MAIN_SERVICE_CM.toString()).apply();
                    return true;
                } else if (serviceUuid.toString().equals(MugInfo.UUID_MUG_MAIN_SERVICE_TM_PAIR.toString()) ||
                        serviceUuid.toString().equals(MugInfo.UUID_MUG_MAIN_SERVICE_TM.toString())) {
                    EmberApp.setUniqueMugId(MugInfo.UUID_MUG_MAIN_SERVICE_TM.toString());
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString(MAIN_UUID,
                            MugInfo.UUID_MUG_MAIN_SERVICE_TM.toString()).apply();
                    return true;
                }
            }
        }

        // A null or empty list, or one with no matching UUID, returns false and changes no state.
        return false;
    }

    public static boolean isOldCM() {
        return isOldCM;
    }

    public static boolean isOldTM19() {
        return isOldTM19;
    }

    /**
     * Clamps to 50 to 62.5 in Celsius or 120 to 145 in Fahrenheit, the same bounds as
     * isTempInRange: 70 C gives 62.5 and 100 F gives 120.
     */
    public static float normalizeTemp(float temperature, boolean isCelsius) {
        float min = isCelsius ? 50.0f :
                120.0f;
        float max = isCelsius ? 62.5f :
                145.0f;

        return Math.max(min, Math.min(temperature, max));
    }

    public static void setOldCM(boolean oldCM) {
        isOldCM = oldCM;
    }

    public static void setOldTM19(boolean OldTM19) {
        isOldTM19 = OldTM19;
    }

    public static String encodeStringValue(BluetoothGattCharacteristic characteristic, int length) {
        // A length of 0 means the whole value; any other length cuts the value, or pads it with
        // zeros, to that many bytes. Base64.DEFAULT wraps its output, so line breaks are removed
        // to give one continuous string.
        byte[] buffer = length == 0 ? characteristic.getValue() : Arrays.copyOf(characteristic.getValue(), length);
        return new String(Base64.encode(buffer, Base64.DEFAULT)).replaceAll("(\\r|\\n)", "");
    }

    public static String encodeStringValue(byte[] value, int length) {
        byte[] buffer = length == 0 ? value : Arrays.copyOf(value, length);
        return new String(Base64.encode(buffer, Base64.DEFAULT)).replaceAll("(\\r|\\n)", "");
    }

    public static float celsiusToFahrenheit(float celsius) {
        // The integers are promoted to float, so 37.5 gives 99.5 without truncation.
        return celsius * 9 / 5 + 32;
    }

    /**
     * Reverses the scaling in convertWriteTemperatureValue: 5550 gives 55.5.
     */
    public static float convertTemperatureValue(float value) {
        return value / HUNDRED;
    }

    public static float fahrenheitToCelsius(float fahrenheit) {
        return (fahrenheit - 32) * (5.0f / 9.0f);
    }

    public static boolean isTempInRange(float value, boolean isCelsius) {
        float min = isCelsius ? 50.0f : 120.0f;
        float max = isCelsius ? 62.5f : 145.0f;
        return value >= min && value <= max;
    }

    public static float round(float value, boolean isCelsius) {
        // The cast truncates toward zero, so a negative value has a negative fraction and neither
        // branch fires: -1.2 gives -1.0.
        float temp = (int) value;
        final float decimalPart = value - temp;

        // Celsius snaps to half degrees: 55.2 gives 55.0, 55.3 gives 55.5 and 55.8 gives 56.0.
        // Fahrenheit rounds half up to whole degrees: 130.5 gives 131.
        if (isCelsius) {
            if (decimalPart >= THREE_QUARTER) {
                temp++;
            } else if (decimalPart >= QUARTER) {
                temp += HALF;
            }
        } else {
            if (decimalPart >= HALF) {
                temp++;
            }
        }

        return temp;
    }

    /**
     * Rounds Celsius the same way as round, but Fahrenheit values are only truncated: 130.9 gives
     * 130.
     */
    public static float roundWithoutHalf(float value, boolean isCelsius) {
        float temp = (int) value;
        final float decimalPart = value - temp;
        if (isCelsius) {
            if (decimalPart >= THREE_QUARTER) {
                temp++;
            } else if (decimalPart >= QUARTER) {
                temp += HALF;
            }
        }
        return temp;
    }

}
