/*
 * Classifies the region from the configured locale's country code or from the default time zone
 * ID. isEuCountry checks a fixed list of two-letter codes and records the outcome in default
 * SharedPreferences through storeCountryCode. Only the first recorded value sticks; later calls
 * change nothing. isNorthAmericaCountry only checks and stores nothing. isEuTimeZone matches any
 * zone ID whose first segment is Europe.
 */
package com.dorrodor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;
import java.util.TimeZone;

public class EUCodeUtils {
    private Context context;
    private TimeZone zone;

    public EUCodeUtils(Context context) {
        this.context = context;
    }

    public static boolean isEuCountry(Context context) {
        String[] EuCountryCodes = {"BE", "BG", "CZ", "DK", "DE", "EE", "IE", "EL", "ES", "FR",
                "HR", "IT", "CY", "LV", "LT", "LU", "HU", "MT", "NL", "AT", "PL", "PT",
                "RO", "SI", "SK", "FI", "SE", "UK", "GB", "GR"};

        Calendar calendar = Calendar.getInstance();

        boolean isEuCountry = false;
        // The country comes from the resources configuration locale; for example, a device set to
        // en_GB gives GB, which is in the list.
        String countryCode = context.getResources().getConfiguration().locale.getCountry();

        if (countryCode != null) {
            for (int i = 0; i < EuCountryCodes.length; i++) {
                if (EuCountryCodes[i].equals(countryCode)) {
                    storeCountryCode(true, context);
                    isEuCountry = true;
                    break;
                }
            }
        }
        // After a match, the store call above has already set definedKey, so this call changes
        // nothing. With no match, it stores false unless a value was recorded on an earlier run.
        storeCountryCode(isEuCountry, context);

        return isEuCountry;
    }

    public static boolean isNorthAmericaCountry(Context context) {
        String[] northAmericaCountryCodes = {"CA", "US"};

        boolean isNAmericaCountry = false;
        String countryCode = context.getResources().getConfiguration().locale.getCountry();
        if (countryCode != null) {
            for (int i = 0; i < northAmericaCountryCodes.length; i++) {
                if (northAmericaCountryCodes[i].equals(countryCode)) {
                    return true;
                }
            }
        }

        return isNAmericaCountry;
    }


    public static void storeCountryCode(boolean isEuCountry, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // definedKey guards the write, so domain keeps the first value ever stored, even if the
        // locale changes later.
        boolean isAlreadyDefined = preferences.getBoolean("definedKey", false);

        if (!isAlreadyDefined) {
            SharedPreferences.Editor editor = preferences.edit();

            editor.putBoolean("definedKey", true);
            // Both keys are written with synchronous commit calls, definedKey first, so both are
            // saved before the method returns.
            editor.commit();
            editor.putBoolean("domain", isEuCountry).commit();
        }
    }

    public boolean isEuTimeZone() {
        Calendar calendar = Calendar.getInstance();

        boolean isEuTimeZone = false;
        String[] EuTimeZoneNames = {"Pacific Daylight Time", "British Summer Time", "Central European Summer Time",
                "Central European Time", "Eastern European Summer Time", "Eastern European Time",
                "Further-Eastern European Time", "Greenwich Mean Time", "Coordinated Universal Time",
                "Irish Standard Time", "Kuybyshev Time", "Moscow Daylight Time", "Moscow Standard Time",
                "Samara Time", "Turkey Time", "Western European Summer Time", "Western European Time"};

        // Only the part before the first slash is compared: Europe/Paris gives Europe and matches,
        // while a bare ID such as UTC has no slash, so its whole text is compared.
        String timezoneName = TimeZone.getDefault().getID();
        if (timezoneName != null) {
            String[] timezone = timezoneName.split("/");
            String location = timezone[0];
            String city = timezone.length > 1 ? timezone[1] : null;

            if (location.equalsIgnoreCase("Europe")) {
                return true;
            }
        }

        return isEuTimeZone;
    }

}
