/*
 * Holds the state of one mug as mutable fields, each read and written through a matching getter
 * and setter that does nothing but copy the value, with no checks or conversion. Beside the fields
 * it declares integer codes for colours, models and generations, and string labels for models.
 * Apart from BATTERY_LEVEL_NOT_READ, which seeds the battery level, the class never reads them.
 * Until a setter runs, fields keep their starting values: battery level -1, alpha 7, location
 * null, and 0, false or null elsewhere. Array fields keep the reference passed in, so later
 * changes to that array show through the getters.
 */
package com.dorrodor.core.model.mug;

import android.location.Location;

import com.dorrodor.core.ble.ExtendedBluetoothDevice;

/**
 * A class that contains all the properties for the DeviceActivity mug.
 */
public class MugData {

    /**
     * Colour codes; setMugColor stores any int without checking it against this list, and a new
     * object's mugColor is 0, which equals UNDEFINED_MUG_COLOR.
     */
    public static final int UNDEFINED_MUG_COLOR = 0;
    public static final int BLACK_MUG_COLOR = 1;
    public static final int WHITE_MUG_COLOR = 2;
    public static final int COPPER_MUG_COLOR = 3;
    public static final int BLACK_PLUS_MUG_COLOR = 65;
    public static final int PLACE_HOLDER_COLOR = 100;
    /**
     * mBatteryLevel copies the value this holds when each object is created, so getBatteryLevel
     * returns -1 from then until setBatteryLevel runs.
     */
    public static int BATTERY_LEVEL_NOT_READ = -1;
    /**
     * Several colours have more than one code: copper appears as 131, 83 and -125, and red as
     * -120, -117, -56, -53, 8 and 11, so comparing a value with only one of these constants misses
     * the rest.
     */
    public static final int COPPER_MUG_CM19_COLOR_1 = 131;
    public static final int COPPER_MUG_CM19_COLOR_2 = 83;
    public static final int BLACK_MUG_CM19_COLOR = -127;
    public static final int WHITE_MUG_CM19_COLOR = -126;
    public static final int COPPER_MUG_CM19_COLOR = -125;
    public static final int SILVER_MUG_CM19_COLOR = -123;
    public static final int GOLD_MUG_CM19_COLOR = -122;
    public static final int ROSE_GOLD_MUG_CM19_COLOR = -124;
    public static final int ROSE_GOLD_MUG_CM14_COLOR = -60;
    public static final int RED_MUG_CM19_COLOR = -120;
    public static final int RED_MUG_CM19_PLUS1_COLOR = -56;
    public static final int RED_MUG_CM19_COLOR1 = -117;
    public static final int RED_MUG_CM19_PLUS_COLOR = -53;
    public static final int RED_MUG_TM19_COLOR = 8;
    public static final int RED_MUG_TM19_COLOR1 = 11;
    /**
     * Kept as text beside the integer codes, so it cannot be compared directly with the int held
     * in mugColor.
     */
    public static final String BLACK_CM19_PLUS_HEX_MUG_COLOR = "ffffffc1";
    public static final int BLUE_CM19_PLUS_MUG_COLOR = -57;
    public static final int GREY_CM19_PLUS_MUG_COLOR = -55;
    public static final int BLACK_CM19_PLUS_MUG_COLOR = -63;
    public static final int WHITE_CM19_PLUS_MUG_COLOR = -62;
    public static final int COPPER_CM19_PLUS_MUG_COLOR = -61;

    private int id;

    private String deviceId;

    /**
     * Stays null until setLocation runs, so callers of getLocation have to handle null.
     */
    private Location location = null; // Location of DeviceActivity mug
    /**
     * Held apart from location as text; setLocation and setLastLocation each change only their own
     * field, so the two can disagree.
     */
    private String mLastLocation;

    /**
     * Model codes are 1, 2, 3 and 8, not a contiguous range, so a loop from 1 to 4 would miss
     * CERAMIC_MUG_21.
     */
    public static final int CERAMIC_MUG = 1;
    public static final int CERAMIC_MUG_PLUS = 2;
    public static final int TRAVEL_MUG = 3;
    public static final int CERAMIC_MUG_21 = 8;

    /**
     * Raw bytes kept apart from the int in mugColor; setColor and setMugColor each change only
     * their own field, and the array is stored and returned by reference.
     */
    private byte[] color;
    private int mugColor;
    private int sound;
    /**
     * Starts at 7 rather than the int default of 0, so getAlpha returns 7 until setAlpha runs.
     */
    private int alpha = 7;
    /**
     * Stored and returned by reference, like color.
     */
    private byte[] mCoordinates;
    /**
     * Kept as one int exactly as given; nothing here splits it into channels or checks its range.
     */
    private int mLedRGBAColors;

    private int mVolume;

    /**
     * Model labels that the class itself never reads; setDeviceType accepts any string, whether or
     * not it matches one of them.
     */
    public static String CM = "CM-17";
    public static String CM_UNDEFINED = "EmberDeviceCMUndefined";
    public static String CM_19 = "EmberDeviceCM19";
    public static String CMS_21 = "EmberDeviceCMS21";
    public static String CM_21 = "EmberDeviceCM21";
    public static String TM_19 = "EmberDeviceTM19";
    public static String TM = "TM-15";
    public static String TM_UNDEFINED = "EmberDeviceTMUndefined";
    public static String CM_PLUS_17 = "EmberDeviceCMP17";
    public static String CM_PLUS_19 = "EmberDeviceCMP19";
    /**
     * CMP_21 and CM_PLUS_21 hold the same text, so comparing strings cannot tell which of the two
     * names was meant.
     */
    public static String CMP_21 = "EmberDeviceCMP21";
    public static String CM_PLUS_21= "EmberDeviceCMP21";


    /**
     * Public as well as reachable through getLedColor and setLedColor, so it can change without
     * either method being called.
     */
    public String ledColor;

    /**
     * setBatteryLevel later overwrites this with any int, including values below -1, without a
     * range check.
     */
    private int mBatteryLevel = BATTERY_LEVEL_NOT_READ;


    /**
     * Null until setDevice runs.
     */
    private ExtendedBluetoothDevice device;

    /**
     * The temperature the DeviceActivity mug is set to. Floating point!
     */
    private float mTargetTemperature;


    public String getAcceleration() {
        return mAcceleration;
    }

    public int getAlpha() {
        return alpha;
    }

    public int getBatteryLevel() {
        return mBatteryLevel;
    }

    public String getBatteryVoltage() {
        return mBatteryVoltage;
    }

    public String getBootLoaderVersion() {
        return mBootLoaderVersion;
    }

    public byte[] getColor() {
        return color;
    }

    public String getControlRegisterAddress() {
        return mControlRegisterAddress;
    }

    public String getControlRegisterData() {
        return mControlRegisterData;
    }

    public byte[] getCoordinates() {
        return mCoordinates;
    }

    public int getCurrentBatteryTemperature() {
        return mCurrentBatteryTemperature;
    }

    public String getDailyAppStatisticsDataSentDate() {
        return mDailyAppStatisticsDataSentDate;
    }

    public ExtendedBluetoothDevice getDevice() {
        return device;
    }

    public String getDeviceAddress() {
        return mDeviceAddress;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public float getDrinkTemperature() {
        return mDrinkTemperature;
    }

    public String getDsk() {
        return mDsk;
    }

    public String getFirmwareVersion() {
        return mFirmwareVersion;
    }

    public int getGen() {
        return mGen;
    }

    public String getHardwareVersion() {
        return mHardwareVersion;
    }

    public int getId() {
        return id;
    }

    public String getLastLocation() {
        return mLastLocation;
    }

    public String getLastPairedDate() {
        return mLastPairedDate;
    }

    public String getLedColor() {
        return ledColor;
    }

    public int getLedRGBAColors() {
        return mLedRGBAColors;
    }

    public int getLiquidLevel() {
        return mLiquidLevel;
    }

    public int getLiquidState() {
        return mLiquidState;
    }

    public Location getLocation() {
        return location;
    }

    public String getMaxCharge() {
        return mMaxCharge;
    }

    public int getMugColor() {
        return mugColor;
    }

    public String getMugId() {
        return mMugId;
    }

    public String getName() {
        return mName;
    }

    public String getPushEvent() { return mPushEvent; }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    public int getSound() {
        return sound;
    }

    public float getTargetTemperature() {
        return mTargetTemperature;
    }

    public String getTimeAndZone() {
        return mTimeAndZone;
    }

    public String getUdsk() {
        return mUdsk;
    }

    public int getVolume() {
        return mVolume;
    }

    /**
     * Returns false until setIsCelsius(true) runs, since mIsCelsius starts with the boolean
     * default.
     */
    public boolean isCelsius() {
        return mIsCelsius;
    }

    public boolean isChargerConnected() {
        return mIsChargerConnected;
    }

    public boolean isDataSent() {
        return mDataSent;
    }

    public boolean isHeating() {
        return mIsHeating;
    }

    public boolean isIsNRF52() {
        return mIsNRF52;
    }

    /**
     * Reads the field isTempLockOn, which shares this method's name; it starts false.
     */
    public boolean isTempLockOn() {
        return isTempLockOn;
    }

    public void setAcceleration(java.lang.String s) {
        mAcceleration = s;
    }

    public void setAlpha(int al) {
        alpha = al;
    }

    public void setBatteryLevel(int s) {
         mBatteryLevel = s;
    }

    public void setBatteryVoltage(String batteryVoltage) {
        this.mBatteryVoltage = batteryVoltage;
    }

    public void setBootLoaderVersion(String bootLoaderVersion) {
        this.mBootLoaderVersion = bootLoaderVersion;
    }

    public void setColor(byte[] bytes) {
        this.color = bytes;
    }

    public void setControlRegisterAddress(String controlRegisterAddress) {
        this.mControlRegisterAddress = controlRegisterAddress;
    }

    public void setControlRegisterData(String controlRegisterData) {
        this.mControlRegisterData = controlRegisterData;
    }

    public void setCoordinates(byte[] coordinates) {
        mCoordinates = coordinates;
    }

    public void setCurrentBatteryTemperature(int currentBatteryTemperature) {
        this.mCurrentBatteryTemperature = currentBatteryTemperature;
    }

    public void setDailyAppStatisticsDataSentDate(String dailyAppStatisticsDataSentDate) {
        mDailyAppStatisticsDataSentDate = dailyAppStatisticsDataSentDate;
    }

    public void setDataSent(boolean dataSent) {
        mDataSent = dataSent;
    }

    public void setDevice(ExtendedBluetoothDevice device) {
        this.device = device;
    }

    public void setDeviceAddress(String deviceAddress) {
        mDeviceAddress = deviceAddress;
    }

    public void setDeviceId(String s) {
        this.deviceId = s;
    }

    public void setDeviceType(String deviceType) {
        this.mDeviceType = deviceType;
    }

    public void setDrinkTemperature(float drinkTemperature) {
        mDrinkTemperature = drinkTemperature;
    }

    public void setDsk(String dsk) {
        this.mDsk = dsk;
    }

    public void setFirmwareVersion(String s) {
        this.mFirmwareVersion = s;
    }

    public void setGen(int gen) {
        mGen = gen;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.mHardwareVersion = hardwareVersion;
    }

    public void setHeating(boolean heating) {
        mIsHeating = heating;
    }

    public void setId(int i) {
        id = i;
    }

    public void setIsCelsius(boolean temperatureUnit) {
        mIsCelsius = temperatureUnit;
    }

    public void setIsChargerConnected(boolean b) {
        mIsChargerConnected = b;
    }

    public void setIsNRF52(boolean nrf52) {
        mIsNRF52 = nrf52;
    }

    /**
     * The parameter shares the field's name, so the this. prefix is what sends the value to the
     * field; without it the parameter would be assigned to itself and the field would stay
     * unchanged.
     */
    public void setLastLocation(String mLastLocation) {
        this.mLastLocation = mLastLocation;
    }

    public void setLastPairedDate(String lastPairedDate) {
        this.mLastPairedDate = lastPairedDate;
    }

    public void setLedColor(String newColor) {
        ledColor = newColor;
    }

    public void setLedRGBAColors(int ledRGBAColors) {
        this.mLedRGBAColors = ledRGBAColors;
    }

    public void setLiquidLevel(int liquidLevel) {
        mLiquidLevel = liquidLevel;
    }

    public void setLiquidState(int liquidState) {
        mLiquidState = liquidState;
    }

    public void setLocation(Location lastLocation) {
        this.location = lastLocation;
    }

    public void setMaxCharge(String maxCharge) {
        this.mMaxCharge = maxCharge;
    }

    public void setMugColor(int mugcolor) {
        this.mugColor = mugcolor;
    }

    public void setMugId(String mugId) {
        this.mMugId = mugId;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPushEvent(String s) { mPushEvent = s; }

    public void setSerialNumber(String sns) {
        mSerialNumber = sns;
    }

    public void setSound(int i) {
        sound = i;
    }

    /**
     * Stores the number as given; the isCelsius flag is a separate field and no conversion between
     * units happens here.
     */
    public void setTargetTemperature(float temp) {
        mTargetTemperature = temp;
    }

    public void setTempLockOn(boolean tempLockOn) {
        isTempLockOn = tempLockOn;
    }

    public void setTimeAndZone(String timeAndZone) {
        this.mTimeAndZone = timeAndZone;
    }

    public void setUdsk(String udsk) {
        this.mUdsk = udsk;
    }

    public void setVolume(int volume) {
        mVolume = volume;
    }

    /**
     * Generation codes; mGen starts at 0, which matches none of them, so getGen returns 0 until
     * setGen runs.
     */
    public static final int GEN_1 = 1;
    public static final int GEN_2 = 2;
    public static final int GEN_3 = 3;

    private int mGen;

    private String mMugId;

    /**
     * Starts at 0.0, the same value a real reading of zero would hold, so the default alone does
     * not show whether a reading arrived.
     */
    private float mDrinkTemperature;

    private int mCurrentBatteryTemperature;

    /**
     * Starts at 0, like mLiquidState below, and setLiquidLevel accepts any int.
     */
    private int mLiquidLevel;

    private int mLiquidState;

    private String mSerialNumber;

    private String mFirmwareVersion;


    private boolean mIsHeating;

    private boolean mIsChargerConnected;

    private String mHardwareVersion;

    private String mBootLoaderVersion;

    private String mName;

    private String mBatteryVoltage;

    private String mMaxCharge;

    private boolean mIsNRF52 ;

    private String mDeviceType;

    private String mAcceleration;

    private String mPushEvent;

    private String mControlRegisterAddress;

    private String mControlRegisterData;

    private String mDeviceAddress;

    private String mTimeAndZone;

    private String mDailyAppStatisticsDataSentDate;

    private String mLastPairedDate;

    /**
     * Both strings stay null until setUdsk or setDsk runs.
     */
    private String mUdsk;
    private String mDsk;

    private boolean mIsCelsius;
    private boolean mDataSent ;
    /**
     * The explicit false matches the boolean default that mIsCelsius and mDataSent get implicitly.
     */
    private boolean isTempLockOn = false;

}
