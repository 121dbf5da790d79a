/*
 * Builds the JSON statistics report for one mug. The static helpers read live values from a
 * MugService, an AuthorizationDataStore, AppUtils and the Android Build constants, and toJSon
 * gathers them into one JSONObject together with the preset list held by the instance. The
 * constructor stores the services, copies the preset list from PresetService and logs one
 * rendering of the JSON. toJSon takes every value except the presets straight from its arguments,
 * so the public String fields and their setters do not change its output. Latitude and longitude
 * also arrive as arguments, so the caller has to supply them.
 */
package com.dorrodor.core.statistics.AppStatistics;

import timber.log.Timber;

import android.os.Build;

import com.dorrodor.EmberApp;
import com.dorrodor.core.api.statistics.AppStatisticsApi;
import com.dorrodor.core.model.preset.Preset;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.preset.PresetService;
import com.dorrodor.core.statistics.StatisticsData;
import com.dorrodor.core.store.AuthorizationDataStore;
import com.dorrodor.utils.AppUtils;

import io.realm.RealmList;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppStatisticsData implements Serializable {

    /**
     * Written unchanged under the mobilePlatform key.
     */
    public static String MOBILE_PLATFORM = "android";

    public static String CM17="EmberDeviceCM17";
    public static String TM15="EmberDeviceTM15";

    /**
     * Each display name is paired with the numeric liquid-state code that getLiquidState maps to
     * it. Code 3, and any code not listed here, has no name.
     */
    public static String Empty_STATE="Empty";
    public static int Empty=1;
    public static String FILLING_STATE="Filling";
    public static int FILLING=2;
    public static String COOLING_STATE="Cooling";
    public static int COOLING=4;
    public static String Heating_STATE="Heating";
    public static int Heating=5;
    public static String AT_TEMP_STATE="AtTemp";
    public static int AT_TEMP=6;


    /**
     * Filled only through the setters. toJSon builds its output from the services and never reads
     * these fields.
     */
    public String currentTemperature;

    public String targetTemperature;

    public String latitude;

    public String longitude;

    public String deviceType;

    public String email;

    public String mobileDevice;

    public String mugId;

    public String fw;

    public String hw;

    public String mobileOSVersion;

    public String mobilePlatform;

    public String date;

    public String loginMethod;

    public String liquidState;


    /**
     * Starts as an empty list and is replaced only when both PresetService and its list are
     * non-null. toJSon iterates over it, so it must be non-null whenever toJSon runs.
     */
    public List<Preset> presets;

    public String liquidLevel;

    public String appVersion;

    public String temperatureUnit;

    public RealmList<StatisticsData> mStatistics;

    private String time;

    private String mUdsk;

    /**
     * Stored by the constructor. The static helpers use the services passed to them as arguments,
     * not these fields.
     */
    public MugService mMugService;
    public PresetService mPresetService;
    public AppUtils mAppUtils;

    public AuthorizationDataStore mAuthorizationDataStore;


    /**
     * Scans the app-wide mug list for entries whose device address equals the service's address,
     * skipping null entries and null addresses. The loop does not stop at the first match, so the
     * last matching entry wins. The result is "" when the list is null or nothing matches.
     */
    public static String getDeviceType(MugService mugService) {

        String deviceType="";

        if (EmberApp.getmMugDataList()!=null) {
            for (int i = 0; i < EmberApp.getmMugDataList().size(); i++) {
                if (EmberApp.getmMugDataList().get(i)!=null&&EmberApp.getmMugDataList().get(i).getDeviceAddress()!=null) {

                    if (EmberApp.getmMugDataList().get(i).getDeviceAddress().equals(mugService.getDeviceAddress())) {
                        deviceType = EmberApp.getmMugDataList().get(i).getDeviceType();
                    }
                }
            }
        }
        return deviceType;
    }

    /**
     * Passes the stored method through. The store must be non-null.
     */
    public static String getAuthLoginMethod(AuthorizationDataStore mAuthorizationDataStore) {

        return mAuthorizationDataStore.getMethod();
    }

    /**
     * Returns null when the store throws SubscriptionDataNotFoundException. toJSon then hands null
     * to JSONObject.put, which removes the "email" key instead of writing a JSON null.
     */
    public static String getAuthEmail(AuthorizationDataStore mAuthorizationDataStore) {
        try {
            return mAuthorizationDataStore.getEmail();
        } catch (AuthorizationDataStore.SubscriptionDataNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the argument as given, with null passed through. With a null value, toJSon leaves
     * the "latitude" key out of the report.
     */
    public static String getLatitude(String latitude) {

        if (latitude!=null){
            return latitude;
        } else {
            return null;
        }
    }

    /**
     * Same pass-through as getLatitude. A null value leaves out the "longitude" key.
     */
    public static String getLongitude(String longitude) {
        if (longitude!=null){
            return longitude;
        } else {
            return null;
        }
    }


    /**
     * Any state other than isCelsius() being true is reported as "Fahrenheit".
     */
    public static  String getTemperatureUnit(MugService mugService){
        if (mugService.isCelsius()){
            return "Celsius";
        } else {
            return "Fahrenheit";
        }


    }
    /**
     * Compares the service's numeric code against each constant pair in turn. For example, code 4
     * gives "Cooling", while code 3 or 0 matches no branch and gives "". Each branch calls
     * getLiquidState() again rather than reading it once.
     */
    public static String getLiquidState(MugService mugService){
        String liquidState="";

        if (mugService.getLiquidState()==Empty){
            liquidState=Empty_STATE;

        } else if (mugService.getLiquidState()==FILLING){
            liquidState=FILLING_STATE;

        } else if (mugService.getLiquidState()==COOLING){
            liquidState=COOLING_STATE;

        } else if (mugService.getLiquidState()==Heating){
            liquidState=Heating_STATE;

        } else if (mugService.getLiquidState()==AT_TEMP){
            liquidState=AT_TEMP_STATE;

        }

        return liquidState;
    }


    /**
     * Formats the current moment with the shared AppStatisticsApi.DATE_FORMAT instance. The cast
     * requires that instance to be a SimpleDateFormat, otherwise it throws ClassCastException.
     */
    private static String getCurrentTimeInIso8601() {
        SimpleDateFormat isoDateFormat = (SimpleDateFormat) AppStatisticsApi.DATE_FORMAT;

        String currentTime = isoDateFormat.format(new Date());
        return currentTime;
    }


    /**
     * Only the presets come from mAppStatisticsData. Each preset becomes {"name": beverage,
     * "temp": temperature}. Keys whose value is null, such as missing coordinates or email, are
     * dropped by JSONObject.put. The method returns null if a JSONException occurs.
     */
    public static String toJSon(AppStatisticsData mAppStatisticsData, MugService mugService, AuthorizationDataStore authorizationDataStore, AppUtils utils, String latitude, String longitude) {
        try {
            JSONObject mainObject = new JSONObject();

            JSONArray jsonArray = new JSONArray();
            for (Preset preset : mAppStatisticsData.getPresets()) {
                JSONObject innerObject = new JSONObject();
                innerObject.put("name", preset.getBeverage());
                innerObject.put("temp", preset.getTemperature());

                jsonArray.put(innerObject);
            }

            mainObject.put("presets", jsonArray);
            // The integer level is sent as its decimal string, for example 3 becomes "3".
            mainObject.put("liquidLevel", Integer.toString(mugService.getLiquidLevel()));
            mainObject.put("hw", mugService.getHardwareVersion());
            mainObject.put("loginMethod", getAuthLoginMethod(authorizationDataStore));
            mainObject.put("mobileOSVersion", Build.VERSION.RELEASE);
            mainObject.put("latitude", getLatitude(latitude));
            mainObject.put("deviceType", getDeviceType(mugService));
            // Math.round on a float rounds half up to an int, so 57.5 is sent as "58" and 57.4 as
            // "57".
            mainObject.put("currentTemperature", String.valueOf(Math.round(evaluateUnits(true, mugService))));
            mainObject.put("fw", mugService.getFirmwareVersion());
            mainObject.put("mugId", mugService.getId());
            mainObject.put("date", getCurrentTimeInIso8601());
            mainObject.put("targetTemperature", String.valueOf(Math.round(evaluateUnits(false, mugService))));
            mainObject.put("temperatureUnit", getTemperatureUnit(mugService));
            mainObject.put("longitude", getLongitude(longitude));
            mainObject.put("liquidState", getLiquidState(mugService));

            mainObject.put("appVersion", utils.getVersionName());

            mainObject.put("email", getAuthEmail(authorizationDataStore));
            mainObject.put("mobilePlatform", MOBILE_PLATFORM);
            // Manufacturer and product are joined with no separator.
            mainObject.put("mobileDevice", Build.MANUFACTURER + Build.PRODUCT);


            return mainObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    // drink == true gives the current drink temperature, otherwise the target temperature
    private static float evaluateUnits(boolean drink, MugService mMugService) {

        // The mug service already gives both temperatures in the user's unit, the one that
        // getTemperatureUnit reports.
        return drink ? mMugService.getDrinkTemperature() : mMugService.getTargetTemperature();
    }


    /**
     * The services may be null only where the code checks for it. mMugService and
     * authorizationDataStore are used unchecked by toJSon below.
     */
    public AppStatisticsData(MugService mMugService, PresetService presetService, AuthorizationDataStore authorizationDataStore,
                             AppUtils utils) {

        this.mMugService = mMugService;
        this.mPresetService = presetService;
        this.mAppUtils = utils;
        this.mAuthorizationDataStore = authorizationDataStore;
        this.presets = new ArrayList<>();


        if (mPresetService!=null&&mPresetService.getPresets()!=null){
            this.presets = mPresetService.getPresets();
        }

        AppStatisticsData mAppStatisticsData = this;

        // At construction time latitude and longitude are still unset, so the JSON built and
        // logged here carries no coordinates.
        toJSon(mAppStatisticsData, mMugService,
                mAuthorizationDataStore, mAppUtils, this.latitude, this.longitude);

        String json = toJSon(mAppStatisticsData, mMugService,
                mAuthorizationDataStore, mAppUtils, this.latitude, this.longitude);

        Timber.d("Json for app statistics: " + json);


    }


    public AppUtils getmAppUtils() {
        return mAppUtils;
    }

    public void setmAppUtils(AppUtils mAppUtils) {
        this.mAppUtils = mAppUtils;
    }

    public String getCurrentTemperature() {
        return currentTemperature;
    }

    public String getTargetTemperature() {
        return targetTemperature;
    }

    public String getDate() {
        return date;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileDevice() {
        return mobileDevice;
    }

    public String getMugId() {
        return mugId;
    }

    public String getFw() {
        return fw;
    }

    public String getHw() {
        return hw;
    }

    public String getMobileOSVersion() {
        return mobileOSVersion;
    }

    public String getMobilePlatform() {
        return mobilePlatform;
    }

    public String getLoginMethod() {
        return loginMethod;
    }

    public String getLiquidState() {
        return liquidState;
    }

    public List<Preset> getPresets() {
        return presets;
    }

    public String getLiquidLevel() {
        return liquidLevel;
    }

    public MugService getmMugService() {
        return mMugService;
    }

    public PresetService getmPresetService() {
        return mPresetService;
    }


    public String getAppVersion() {
        return appVersion;
    }

    public void setmMugService(MugService mMugService) {
        this.mMugService = mMugService;
    }

    public void setmPresetService(PresetService mPresetService) {
        this.mPresetService = mPresetService;
    }


    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setCurrentTemperature(String currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    public void setTargetTemperature(String targetTemperature) {
        this.targetTemperature = targetTemperature;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobileDevice(String mobileDevice) {
        this.mobileDevice = mobileDevice;
    }

    public void setMugId(String mugId) {
        this.mugId = mugId;
    }

    public void setFw(String fw) {
        this.fw = fw;
    }

    public void setHw(String hw) {
        this.hw = hw;
    }

    public void setMobileOSVersion(String mobileOSVersion) {
        this.mobileOSVersion = mobileOSVersion;
    }

    public void setMobilePlatform(String mobilePlatform) {
        this.mobilePlatform = mobilePlatform;
    }

    public void setLoginMethod(String loginMethod) {
        this.loginMethod = loginMethod;
    }

    public void setLiquidState(String liquidState) {
        this.liquidState = liquidState;
    }

    public void setPresets(List<Preset> presets) {
        this.presets = presets;
    }

    public void setLiquidLevel(String liquidLevel) {
        this.liquidLevel = liquidLevel;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setTemperatureUnit(String temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }
}
