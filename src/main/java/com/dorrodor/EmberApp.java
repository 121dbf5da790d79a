/*
 * Bootstraps app-wide services and keeps process-wide mug state in static fields, mirrored to the
 * default SharedPreferences as Gson JSON. onCreate builds the Dagger object graph, injects itself
 * and starts the mug connection service. It then loads the lists stored under "obj", "mugUiObj"
 * and "mug_characteristics", and the single records under "mugConnectObj" and "mugLastConnectObj",
 * into those fields. Static helpers update a preference key and its matching field together. The
 * shared sharedPrefs, editor and gson are assigned only in onCreate, so helpers that use them
 * depend on onCreate having run first.
 */
package com.dorrodor;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import com.dorrodor.core.app.ApplicationStateProvider;
import com.dorrodor.core.ble.ExtendedBluetoothDevice;
import com.dorrodor.core.model.mug.MugData;
import com.dorrodor.core.mug.MugConnectionService;
import com.dorrodor.core.mug.MugInfo;
import com.dorrodor.core.mug.MugInfoCM;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.notifications.NotificationsController;
import com.dorrodor.core.sql.DatabaseHandler;
import com.dorrodor.core.store.MugStore;
import com.dorrodor.ui.recipe.Recipe;
import com.dorrodor.ui.recipe.RecipeItem;
import com.dorrodor.ui.utils.DeviceItem;
import com.dorrodor.ui.utils.ReadFileTask;
import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dagger.ObjectGraph;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static fields outlive activities but not the process. After a restart, only the values that
 * onCreate reloads from preferences come back, and every other field starts at its default.
 */
public class EmberApp extends Application {

    /**
     * Both injected fields are set by mGraph.inject(this) in onCreate and are null before that.
     * They stay non-private because the inject adapter in this package assigns them directly.
     */
    @Inject
    ApplicationStateProvider mApplicationStateProvider;

    @Inject
    NotificationsController mNotificationsController;

    private static final int JOB_ID = 786;
    /**
     * Preference key for the stored LED color; onCreate reads it into ledColor with a default of
     * 0.
     */
    public static final String COLOR = "color";
    private static final String PROPERTY_ID = "UA-XXXXXXXX-X";
    private static final String TAG = EmberApp.class.getSimpleName();
    private static final String DEVICE_TYPE = "DEVICE_TYPE";
    /** Local instance of db handler. */
    private DatabaseHandler db;
    /**
     * Object graph created once in onCreate from EmberModule and handed out through getGraph.
     */
    private ObjectGraph mGraph;
    /**
     * Set in onCreate to the watcher that LeakCanary.install returns.
     */
    public static RefWatcher WATCHER;
    private static Tracker sTracker;
    /**
     * In-memory copies of the JSON lists kept in preferences: updatedMugObjects mirrors
     * "mugUiObj", mugCharacteristics mirrors "mug_characteristics" and mMugDataList mirrors "obj".
     * Their getters replace null with an empty list, so callers always receive a live, mutable
     * list.
     */
    private static List<MugData> updatedMugObjects;
    private static List<MugData> mugCharacteristics;
    private static List<MugData> mMugDataList;
    /**
     * Default preferences and a single shared editor, both created in onCreate. Static helpers
     * that read sharedPrefs or write through editor throw NullPointerException if they are called
     * before that.
     */
    private static SharedPreferences sharedPrefs;
    /**
     * In-memory copies of the records stored under "mugConnectObj" and "mugLastConnectObj"; their
     * getters substitute an empty MugData for null.
     */
    private static MugData connectedDevices, lastConnectedDevice;
    /**
     * Preference key for the stored unique mug id; onCreate loads it with a single-space default.
     */
    private static final String MAIN_UUID = "MAIN_UUID";
    /**
     * isTMDevice and isTM2Device compare this id to decide which fields a new record gets in
     * saveAndRetrieveAllDevice and updateMugCharacteristics.
     */
    private static String uniqueMugId;
    private static int ledColor;
    /**
     * Index of the first "obj" entry that has a device address, set by retrieveData.
     */
    private static int deviceIndex;
    /**
     * Color code written into each record that saveAndRetrieveAllDevice builds.
     */
    private static int blackMugColorCode;
    private static boolean isEuropeUnionUser;
    private static String deviceType, mDeviceAddress;
    private static boolean showDialog = false;
    private static boolean isCountyAlpha = false;
    private static int count = 0;
    private static int rssi;
    private static List<RecipeItem> recipeData;
    private static Bitmap recipeBannerImage;
    private static boolean isBannerImageCached = false;
    private static List<Recipe> recipes;
    private static List<MugData> dailyDataForDevices;
    /**
     * Shared Gson created in onCreate and used by retrieveData, getMugCharacteristicsList and
     * several list-saving helpers. updateMugCharacteristics, addDataToConnectedList and
     * addDataToObjectForConnection each build their own instead.
     */
    private static Gson gson;
    private static int genType;
    private static String mDeviceType,mDeviceFWType;
    private static SharedPreferences.Editor editor;

    /**
     * Starts false and changes only through setFWUpdateRequired.
     */
    private static boolean isFWUpdateRequired = false;

    /**
     * Casts the application context, so it works from any Context in this process but throws
     * ClassCastException if the application object is not an EmberApp.
     */
    public static EmberApp get(Context context) {
        return (EmberApp) context.getApplicationContext();
    }

    public static Tracker tracker() {
        return sTracker;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here rather than in onCreate because attachBaseContext runs first, so classes
        // in secondary dex files can load before onCreate touches them.
        MultiDex.install(this);
    }


    @Override public void onCreate() {
        super.onCreate();
        initLogging();
        // LeakCanary and the graph must come first: mGraph.inject(this) fills
        // mApplicationStateProvider, and registerCallbacks below dereferences it.
        WATCHER = LeakCanary.install(this);
        mGraph = ObjectGraph.create(new EmberModule(this));
        mGraph.inject(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        MugConnectionService.start(this);
        mApplicationStateProvider.registerCallbacks(this);
        // sharedPrefs, editor and gson must be assigned before the loads below, because
        // retrieveData and getMugCharacteristicsList read them.
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPrefs.edit();
        gson = new Gson();
        getFirebaseData();
        // A missing id becomes a single space rather than null, so the null checks before
        // isTMDevice pass and the UUID comparison simply fails.
        setUniqueMugId(PreferenceManager.getDefaultSharedPreferences(this).getString(MAIN_UUID, " "));
        setLedColor(PreferenceManager.getDefaultSharedPreferences(this).getInt(COLOR, 0));
        // retrieveData also rebuilds each record's Bluetooth device from its address and sets
        // deviceIndex.
        setmMugDataList(retrieveData("obj"));
        // Gson returns null for the empty default. With nothing stored, these fields therefore
        // stay null until their getters replace them with an empty MugData.
        setLastConnectedDevice(getLastConnectedMug());
        setConnectedDevices(getConnectedMug());
        setUpdatedMugObjects(retrieveData("mugUiObj"));
        setMugCharacteristics(getMugCharacteristicsList());
        // Resets per-launch preferences with synchronous commits: liquid_state is dropped,
        // target_temp is zeroed and both flags are set true.
        PreferenceManager.getDefaultSharedPreferences(this).edit().remove("liquid_state").commit();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putFloat("target_temp", 0).commit();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_timer_wheel_color", true).commit();
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("streak_date",true).commit();
        // Starts the recipe download; a RuntimeException while starting the task is logged so that
        // it does not propagate out of onCreate.
        try{
            new ReadFileTask(this).execute("https://recipes.example/Recipes/RecipeFile/recipes.txt");
        } catch (RuntimeException e){
            Log.e("EmberApp.class","Read file task for recipes.",e);
        }
    }

    /**
     * Builds a record for the connected device from values read off mugService, appends it to the
     * list stored under "obj", and saves it only when its address is new. Example: with stored
     * addresses A and B and a new device at C, mugAddresses is {A, B}; only index 2 misses, so [A,
     * B, C] is written once and cached. With the new device at A, every address matches and
     * nothing is saved.
     */
    public static void saveAndRetrieveAllDevice(MugService mugService,Context context,ExtendedBluetoothDevice device,String deviceType,int gen){
        DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        Date date2 = new Date();
        // The "device" preference must hold a valid address, because getRemoteDevice throws
        // IllegalArgumentException for the empty default or a malformed string.
        String address = sharedPrefs.getString("device" , "");
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice bdevice = mBluetoothAdapter.getRemoteDevice(address);
        new ExtendedBluetoothDevice(bdevice);
        MugData mugData = new MugData();
        ArrayList<String> mugAddresses = new ArrayList<>();
        mugData.setGen(gen);
        mugData.setLastPairedDate(dateFormat2.format(date2));
        // TM and TM2 mugs record the name from mugService, while other mugs record RGBA LED colors
        // instead. Every branch sets the device id to uniqueMugId.
        if((EmberApp.getUniqueMugId() != null && EmberApp.isTMDevice(EmberApp.getUniqueMugId()))) {
            mugData.setName(mugService.getMugName());
            mugData.setDeviceId(EmberApp.getUniqueMugId());
        }
        else if((EmberApp.getUniqueMugId() != null && EmberApp.isTM2Device(EmberApp.getUniqueMugId()))) {
            mugData.setName(mugService.getMugName());
            mugData.setDeviceId(EmberApp.getUniqueMugId());
        }
        else {
            mugData.setLedRGBAColors(mugService.getRGBAColorValue());
            mugData.setDeviceId(EmberApp.getUniqueMugId());
        }
        mugData.setDeviceAddress(device.getDeviceAddress());
        mugData.setDevice(device);
        mugData.setDeviceType(deviceType);

        mugData.setMugId(mugService.getId());
        mugData.setDsk(mugService.getDsk());
        // Takes whatever color code setBlackMugColorCode last stored, or 0 if it was never set.
        mugData.setMugColor(getBlackMugColorCode());

        mugData.setFirmwareVersion(mugService.getFirmwareVersion());
        mugData.setHardwareVersion(mugService.getHardwareVersion());

        List<MugData> arrayList = new ArrayList<>();
        SharedPreferences  prefs1 = PreferenceManager.getDefaultSharedPreferences(context);
        String json1 = prefs1.getString("obj", null);
        Type type1 = new TypeToken<List<MugData>>() {
        }.getType();
        // Null when "obj" is absent; in that case the new record becomes the only entry.
        List<MugData> storedList = gson.fromJson(json1, type1);
        if(storedList != null){
            arrayList.clear();
            arrayList.addAll(storedList);
            arrayList.add(mugData);
        }else {
            arrayList.add(mugData);
        }
        // mugAddresses is built from the stored list before the new record is compared, so a
        // record whose address is already stored is not saved a second time.
        mugAddresses.addAll(getMugAdresses(storedList));
        if (arrayList != null) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (!mugAddresses.contains(arrayList.get(i).getDeviceAddress())) {
                    String json = gson.toJson(arrayList);
                    SharedPreferences  prefs2 = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editor = prefs2.edit();
                    editor.putString("obj", json);
                    editor.commit();
                    setmMugDataList(arrayList);
                }
            }
        }
    }

    /**
     * Collects each non-null record's address in list order, keeping duplicates and null
     * addresses; a null or empty input yields an empty list.
     */
    public static ArrayList<String> getMugAdresses(List<MugData> mugDataList){
        ArrayList<String> mugAddresses = new ArrayList<>();
        mugAddresses.clear();
        if(mugDataList != null && mugDataList.size() > 0) {
            for (int i = 0; i < mugDataList.size(); i++) {
                if(mugDataList.get(i) != null) {
                    mugAddresses.add(mugDataList.get(i).getDeviceAddress());
                }
            }
        }
        return mugAddresses;
    }

    /**
     * Upserts one record into the list stored under "mug_characteristics", keyed by mugService's
     * device address. The record is built only if that address appears in the paired list. TM and
     * TM2 mugs get just the address, while other mugs also get color as alpha. If no paired entry
     * matches, mugData stays null, and null is what gets stored.
     */
    public static void updateMugCharacteristics(MugService mugService,Context context,int color){
        Gson gson = new Gson();
        MugData mugData = null;
        ArrayList<String> mugAddresses = new ArrayList<>();
        if(getmMugDataList() != null && getmMugDataList().size() > 0) {
            for (int i = 0; i < getmMugDataList().size() ; i++) {
                if (mugService.getDeviceAddress() != null && getmMugDataList().get(i) != null) {
                    if (mugService.getDeviceAddress().equals(getmMugDataList().get(i).getDeviceAddress())) {
                        if ((EmberApp.getUniqueMugId() != null && EmberApp.isTMDevice(EmberApp.getUniqueMugId())) || (EmberApp.getUniqueMugId() != null && EmberApp.isTM2Device(EmberApp.getUniqueMugId()))){
                            mugData = new MugData();
                            mugData.setDeviceAddress(mugService.getDeviceAddress());
                        }else{
                            mugData = new MugData();
                            mugData.setAlpha(color);
                            mugData.setDeviceAddress(mugService.getDeviceAddress());
                        }
                    }
                }
            }
        }
        List<MugData> arrayList = new ArrayList<>();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String json = prefs.getString("mug_characteristics", null);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        Type type = new TypeToken<List<MugData>>() {
        }.getType();
        // A null or empty stored list skips the upsert and goes to the else branch below.
        List<MugData> mugData1 = gson.fromJson(json, type);
        if (mugData1 != null && mugData1.size() > 0) {
            arrayList.clear();
            arrayList.addAll(mugData1);
            mugAddresses.clear();
            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.get(i) != null) {
                    if (arrayList.get(i).getDeviceAddress() != null) {
                        mugAddresses.add(arrayList.get(i).getDeviceAddress());
                    }
                }
            }
            boolean found = false;
            int index = 0;
            // Finds the first stored entry with the same address; that index is where the new
            // record replaces the old one.
            for (int i = 0; i < arrayList.size(); i++) {
                if (mugService != null) {
                    if (mugService.getDeviceAddress() != null && arrayList.get(i) != null) {
                        if (arrayList.get(i).getDeviceAddress() != null ) {
                            if (mugService.getDeviceAddress().equals(arrayList.get(i).getDeviceAddress())) {
                                found = true;
                                index = i;
                                break;
                            }
                        }
                    }
                }
            }
            // Both paths clear the old cached list in place before swapping in arrayList, so any
            // caller still holding that list sees it emptied.
            if (found) {
                arrayList.set(index, mugData);
                editor.remove("mug_characteristics");
                editor.commit();
                String json1 = gson.toJson(arrayList);
                editor.putString("mug_characteristics", json1);
                editor.commit();
                getMugCharacteristics().clear();
                setMugCharacteristics(arrayList);
            } else {
                if (!mugAddresses.contains(mugService.getDeviceAddress())) {
                    arrayList.add(mugData);
                    editor.remove("mug_characteristics");
                    editor.commit();
                    String json1 = gson.toJson(arrayList);
                    editor.putString("mug_characteristics", json1);
                    editor.commit();
                    getMugCharacteristics().clear();
                    setMugCharacteristics(arrayList);
                }
            }
        }else {
            // With nothing stored, the list starts as just this record. Clearing the cache makes
            // the size check below true, so the list gets written.
            arrayList.add(mugData);
            getMugCharacteristics().clear();
        }
        // Example: with no stored characteristics and a paired mug at A, arrayList is [record for
        // A] and the cache is empty, so this block saves and caches that one-entry list.
        if(getMugCharacteristics() != null && getMugCharacteristics().size() == 0) {
            editor.putString("mug_characteristics", gson.toJson(arrayList));
            editor.commit();
            setMugCharacteristics(arrayList);
        }
    }

    /**
     * Stores the record of the mug now being connected under "mugConnectObj" and caches it in
     * connectedDevices. Address, device and type come from deviceItem. The device id comes from
     * deviceItem's UUID or, when that is null, from the paired entry whose device has the same
     * address.
     */
    public static void addDataToConnectedList(ExtendedBluetoothDevice device, DeviceItem deviceItem,Context context){
        MugData mugData = new MugData();
        Gson gson = new Gson();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("mugConnectObj").commit();
        editor.commit();
        mugData.setDeviceAddress(deviceItem.getDeviceAddress());
        mugData.setDevice(deviceItem.getDevice());
        mugData.setDeviceType(deviceItem.getDeviceType());
        if(deviceItem.getDeviceUUID() != null){
            mugData.setDeviceId(deviceItem.getDeviceUUID());
        }
        else {
            if( getmMugDataList()!= null && getmMugDataList().size() > 0) {
                for (int j = 0; j < getmMugDataList().size(); j++) {
                    // The loop does not stop at a match, so with duplicate addresses the last
                    // matching entry's id wins. Each paired entry must have a non-null device.
                    if(deviceItem.getDeviceAddress().equals(getmMugDataList().get(j).getDevice().getDeviceAddress()))
                        mugData.setDeviceId(getmMugDataList().get(j).getDeviceId());
                }
            }
        }
        // The JSON is written before the device is rebuilt, so the stored copy keeps deviceItem's
        // device while the cached one gets a fresh device from the adapter.
        String json1 = gson.toJson(mugData);
        editor.putString("mugConnectObj",json1);
        editor.commit();
        // With an address, the cached record's device is rebuilt from the adapter; without one,
        // the record is cached as built.
        if(mugData != null && mugData.getDeviceAddress() != null){
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothDevice bdevice = mBluetoothAdapter.getRemoteDevice(mugData.getDeviceAddress());
            ExtendedBluetoothDevice device2 = new ExtendedBluetoothDevice(bdevice);
            mugData.setDevice(device2);
            setConnectedDevices(mugData);
        }else {
            setConnectedDevices(mugData);
        }
    }

    /**
     * Builds the last-connected record in mugData from mugData1 and stores it under
     * "mugLastConnectObj", then caches it as both the last and the current connected device.
     * mugData1 must be non-null, because the fallback branch and the copies below dereference it.
     */
    public static void addDataToObjectForConnection(MugData mugData, MugData mugData1,MugStore mugAddress){
        Gson gson = new Gson();
        // When mugData1 has no address and paired mugs exist, the address comes from mugAddress if
        // it has one, otherwise from the first paired entry. In every other case mugData1's
        // address is used, even if it is null.
        if(mugData1 != null && mugData1.getDeviceAddress() == null && getmMugDataList() != null && getmMugDataList().size() > 0){
            if(mugAddress != null && mugAddress.getAddress() != null)
                mugData.setDeviceAddress(mugAddress.getAddress());
            else mugData.setDeviceAddress(getmMugDataList().get(0).getDeviceAddress());
        }
        else mugData.setDeviceAddress(mugData1.getDeviceAddress());
        mugData.setDevice(mugData1.getDevice());
        mugData.setDeviceId(mugData1.getDeviceId());
        mugData.setDeviceType(mugData1.getDeviceType());
        String json = gson.toJson(mugData);
        // Uses the shared editor, so onCreate must have run first.
        editor.putString("mugLastConnectObj",json);
        editor.commit();
        if(mugData != null && mugData.getDeviceAddress() != null){
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothDevice bdevice = mBluetoothAdapter.getRemoteDevice(mugData.getDeviceAddress());
            ExtendedBluetoothDevice device =  new ExtendedBluetoothDevice(bdevice);
            // mugData1 also receives the rebuilt device, so the caller's object and the cached
            // record share it.
            mugData1.setDevice(device);
            mugData.setDevice(device);
            setLastConnectedDevice(mugData);
            setConnectedDevices(mugData);
        }else {
            setLastConnectedDevice(mugData);
            setConnectedDevices(mugData);
        }
    }

    /**
     * Keeps one daily-statistics entry per device under "mugDailyData", recording whether data was
     * sent today. Example with list [A, other day]: a call for A finds A at index 0 with another
     * date and replaces it with A, today, dataSent false. A second call on the same day matches A
     * and today and rewrites it with dataSent true. A call for B matches nothing, so position
     * stays 0, the address check fails, and B, today, false is appended.
     */
    public static void addDataToDailyDataList(String deviceAddress,Context context){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        boolean isMugAvailable = false;
        // Set once the list has been fully processed and stored
        boolean isListUpdated = false;
        MugData seed = new MugData();
        MugData entry = new MugData();
        List<MugData> dailyList = new ArrayList<>();
        ArrayList<String> mugAddresses = new ArrayList<>();
        SharedPreferences  prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String json1 = prefs.getString("mugDailyData", null);
        Type type1 = new TypeToken<List<MugData>>() {
        }.getType();
        try {
            // An absent or empty list is seeded with an entry for this address carrying a fixed
            // sent-date and dataSent false, so the scan below finds the address and replaces that
            // entry with today's.
            List<MugData> storedList = gson.fromJson(json1, type1);
            if(storedList != null && storedList.size() > 0){
                dailyList.clear();
                dailyList.addAll(storedList);
            }else {
                seed.setDeviceAddress(deviceAddress);
                seed.setDailyAppStatisticsDataSentDate("2021-04-01");
                seed.setDataSent(false);
                dailyList.add(seed);
            }
            mugAddresses.addAll(getMugAdresses(dailyList));
        }catch (RuntimeException rexc){
            return;
        }
        try {
            if (dailyList.size() > 0) {
                int position = 0;

                // A same-day match stops the scan. An address match with another date only records
                // its index and keeps scanning, so the last such entry is the one replaced. Both
                // address and date are matched ignoring case.
                for (int i = 0; i < dailyList.size(); i++) {
                    if(dailyList.get(i) != null && dailyList.get(i).getDeviceAddress() != null && dailyList.get(i).getDailyAppStatisticsDataSentDate() != null) {
                        if (dailyList.get(i).getDeviceAddress().equalsIgnoreCase(deviceAddress) && dailyList.get(i).getDailyAppStatisticsDataSentDate().equalsIgnoreCase(dateFormat.format(date))) {
                            isMugAvailable = true;
                            position = i;
                            break;
                        } else if(dailyList.get(i).getDeviceAddress().equalsIgnoreCase(deviceAddress) && !dailyList.get(i).getDailyAppStatisticsDataSentDate().equalsIgnoreCase(dateFormat.format(date))){
                            position = i;
                        }
                    }
                }
                if(isMugAvailable) {
                    entry.setDeviceAddress(deviceAddress);
                    entry.setDataSent(true);
                    entry.setDailyAppStatisticsDataSentDate(dateFormat.format(date));
                    dailyList.set(position,entry);
                    editor.remove("mugDailyData");
                    editor.commit();
                    String json = gson.toJson(dailyList);
                    editor.putString("mugDailyData", json);
                    editor.commit();
                    setDailyDataForDevices(dailyList);
                }else {
                    // position defaults to 0, so this check confirms that the entry really has the
                    // address before replacing it. A null deviceAddress matches only an entry
                    // whose address is also null.
                    if (dailyList.get(position) != null && (deviceAddress == null ? dailyList.get(position).getDeviceAddress() == null : deviceAddress.equalsIgnoreCase(dailyList.get(position).getDeviceAddress()))) {
                        entry.setDeviceAddress(deviceAddress);
                        entry.setDataSent(false);
                        entry.setDailyAppStatisticsDataSentDate(dateFormat.format(date));
                        dailyList.set(position,entry);
                        editor.remove("mugDailyData");
                        editor.commit();
                        String json = gson.toJson(dailyList);
                        editor.putString("mugDailyData", json);
                        editor.commit();
                        setDailyDataForDevices(dailyList);
                    }else {
                        // Covers a device with no entry yet: the list grows by one entry for the
                        // new address.
                        entry.setDeviceAddress(deviceAddress);
                        entry.setDataSent(false);
                        entry.setDailyAppStatisticsDataSentDate(dateFormat.format(date));
                        dailyList.add(entry);
                        editor.remove("mugDailyData");
                        editor.commit();
                        String json = gson.toJson(dailyList);
                        editor.putString("mugDailyData", json);
                        editor.commit();
                        setDailyDataForDevices(dailyList);
                    }
                }
                // Reached only when the branch above finished without throwing; otherwise the
                // fallback below saves the list.
                isListUpdated = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Fallback save: it stores a copy with duplicates removed through distinct, which relies
        // on MugData's equals, while the cache receives the list as it was.
        try{
            if (dailyList.size() > 0) {
                if (!isListUpdated) {
                    editor.remove("mugDailyData").commit();
                    List<MugData> newList = dailyList.stream()
                            .distinct()
                            .collect(Collectors.toList());
                    String json = gson.toJson(newList);
                    editor.putString("mugDailyData", json);
                    editor.commit();
                    setDailyDataForDevices(dailyList);
                }
            } else {
                dailyList.add(entry);
                List<MugData> newList = dailyList.stream()
                        .distinct()
                        .collect(Collectors.toList());
                String json = gson.toJson(newList);
                editor.putString("mugDailyData", json);
                editor.commit();
                setDailyDataForDevices(dailyList);
            }
        }catch (RuntimeException rexc){
            return;
        }
    }

    /**
     * Removes from the "mugUiObj" list each entry whose address is not among the paired "obj"
     * addresses, re-saving the list after each removal. Entries with a null address are kept, and
     * when no paired addresses exist nothing is removed. Example: paired [A, B] and UI list [A, C,
     * B] drops C at index 1; i-- then makes the next pass check B, which is kept.
     */
    public static void cleanList(Context context){
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.addAll(getMugAdresses(getmMugDataList()));
        if(getUpdatedMugObjects() != null && getUpdatedMugObjects().size() > 0){
            for (int i = 0; i < getUpdatedMugObjects().size(); i++){
                boolean isContain = true;
                if(arrayList.size() > 0) {
                    if (getUpdatedMugObjects().get(i) != null && getUpdatedMugObjects().get(i).getDeviceAddress() != null) {
                       if(!arrayList.contains(getUpdatedMugObjects().get(i).getDeviceAddress())) {
                            isContain = false;
                        }
                    }
                }
                if(!isContain){
                    getUpdatedMugObjects().remove(i);
                    i--;
                    // The key is removed through the shared editor and then rewritten through a
                    // fresh editor; each commit is synchronous.
                    editor.remove("mugUiObj");
                    editor.commit();
                    String json = gson.toJson(getUpdatedMugObjects());
                    SharedPreferences  prefs2 = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editor = prefs2.edit();
                    editor.putString("mugUiObj", json);
                    editor.commit();
                }
            }
        }
    }

    /**
     * Removes position from the caller's list, which it mutates, and rewrites that list under the
     * preference key title. position must be within range, or remove throws
     * IndexOutOfBoundsException. The editor declared inside shadows the shared one, which only the
     * removal above uses.
     */
    public static void removeItem(int position,String title,List<MugData> mugDataList,Context context){
           mugDataList.remove(position);
            editor.remove(title);
            editor.commit();
            String json = gson.toJson(mugDataList);
            SharedPreferences  prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(title, json);
            editor.commit();
    }

    /**
     * Removes cached characteristics whose address equals deviceItem's device address and rewrites
     * "mug_characteristics" after each removal. A null deviceItem or device leaves the list
     * untouched.
     */
    public static void removeMugCharacteristics(DeviceItem deviceItem, Context context){
        for (int i=0; i<getMugCharacteristics().size();i++){
            if( getMugCharacteristics() != null && getMugCharacteristics().get(i) != null && getMugCharacteristics().get(i).getDeviceAddress() != null) {
                if (deviceItem != null && deviceItem.getDevice() != null) {
                    if (getMugCharacteristics().get(i).getDeviceAddress().equals(deviceItem.getDevice().getDeviceAddress())) {
                        getMugCharacteristics().remove(i);
                        editor.remove("mug_characteristics");
                        editor.commit();
                        String json = gson.toJson(getMugCharacteristics());
                        SharedPreferences children = PreferenceManager.getDefaultSharedPreferences(context);
                        SharedPreferences.Editor usernamePrefsEditor1 = children.edit();
                        usernamePrefsEditor1.putString("mug_characteristics", json);
                        usernamePrefsEditor1.commit();
                    }
                }
            }
        }
    }

    /**
     * Returns the graph built in onCreate; it is null before onCreate runs.
     */
    public ObjectGraph getGraph() {
        return mGraph;
    }

    /**
     * Parses the record under "mugConnectObj"; Gson returns null for the empty default, so null
     * means nothing is stored. Unlike retrieveData, this does not rebuild a Bluetooth device.
     */
    public MugData getConnectedMug(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String json = prefs.getString("mugConnectObj", "");
        Gson gson = new Gson();
        MugData mugData = gson.fromJson(json, MugData.class);
        return mugData;
    }

    public MugData getLastConnectedMug(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String json = prefs.getString("mugLastConnectObj", "");
        Gson gson = new Gson();
        MugData mugData = gson.fromJson(json, MugData.class);
        return mugData;
    }

    /**
     * Parses the list stored under objTitle and returns null if the key is absent. Only for "obj",
     * matched ignoring case, does each entry with an address get its Bluetooth device rebuilt from
     * the adapter. deviceIndex is then set to the first such entry, for example 1 for [no address,
     * X, Y]; if no entry has an address, deviceIndex keeps its old value.
     */
    public static ArrayList<MugData> retrieveData(String objTitle) {
        boolean isFirstTime = false;
        String json = sharedPrefs.getString(objTitle, null);
        Type type = new TypeToken<ArrayList<MugData>>() {}.getType();
        ArrayList<MugData> arrayList = gson.fromJson(json, type);
        if(arrayList != null && arrayList.size() > 0 && objTitle.equalsIgnoreCase("obj")) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.get(i).getDeviceAddress() != null) {
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    BluetoothDevice bdevice = mBluetoothAdapter.getRemoteDevice(arrayList.get(i).getDeviceAddress());
                    arrayList.get(i).setDevice(new ExtendedBluetoothDevice(bdevice));
                    if(!isFirstTime) {
                        isFirstTime = true;
                        deviceIndex = i;
                    }
                }
            }
        }
        return arrayList;
    }

    private void initLogging() {

    }

    /**
     * Returns 0 if the package lookup throws NameNotFoundException.
     */
    public int getVersion() {
        int version = 0;
        try {
            version = getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // No need to do anything.
        }
        return version;
    }

    public static int getGen(){
        return genType;
    }

    public static void setGen(int gen) {
        genType = gen;
    }

    /**
     * Returns the live cached list, creating an empty one if none is set; callers such as
     * cleanList mutate it directly.
     */
    public static List<MugData> getUpdatedMugObjects() {
        if(updatedMugObjects == null){
            updatedMugObjects = new ArrayList<>();
        }
        return updatedMugObjects;
    }

    public static void setUpdatedMugObjects(List<MugData> updatedMugObjects) {
        EmberApp.updatedMugObjects = updatedMugObjects;
    }

    public static List<MugData> getMugCharacteristics() {
        if(mugCharacteristics == null){
            mugCharacteristics = new ArrayList<>();
        }
        return mugCharacteristics;
    }

    public static void setMugCharacteristics(List<MugData> mugCharacteristics) {
        EmberApp.mugCharacteristics = mugCharacteristics;
    }

    /**
     * onCreate may set this field to null when "obj" is missing, and this getter replaces that
     * null with an empty list.
     */
    public static List<MugData> getmMugDataList() {
        if(mMugDataList == null){
            mMugDataList = new ArrayList<>();
        }
        return mMugDataList;
    }

    public static void setmMugDataList(List<MugData> mMugDataList) {
        EmberApp.mMugDataList = mMugDataList;
    }

    /**
     * Returns an empty MugData when nothing is cached, so callers check fields such as the address
     * rather than testing for null.
     */
    public static MugData getConnectedDevices() {
        if(connectedDevices == null)
            connectedDevices = new MugData();
        return connectedDevices;
    }

    public static void setConnectedDevices(MugData connectedDevices) {
        EmberApp.connectedDevices = connectedDevices;
    }


    public static String getUniqueMugId() {
        return uniqueMugId;
    }

    /**
     * Changes made through this setter are not written back to the MAIN_UUID preference, so they
     * last only as long as the process.
     */
    public static void setUniqueMugId(String uniqueMugId) {
        EmberApp.uniqueMugId = uniqueMugId;
    }

    public static int getLedColor() {
        return ledColor;
    }

    public static void setLedColor(int color) {
        EmberApp.ledColor = color;
    }

    /**
     * Like getConnectedDevices, this returns an empty MugData when nothing is cached.
     */
    public static MugData getLastConnectedDevice(Context context) {
        if(lastConnectedDevice == null){
            lastConnectedDevice = new MugData();
        }
                return lastConnectedDevice;
    }

    public static void setLastConnectedDevice(MugData lastConnectedDevice) {
        EmberApp.lastConnectedDevice = lastConnectedDevice;
    }

    public static String getDeviceType() {
        return mDeviceType;
    }

    public static void setDeviceType(String deviceType) {
        EmberApp.mDeviceType = deviceType;
    }

    /**
     * Returns null when "mug_characteristics" is absent; getMugCharacteristics covers that case by
     * creating an empty list.
     */
    public static ArrayList<MugData> getMugCharacteristicsList(){
        String json =sharedPrefs.getString("mug_characteristics",null);
        Type type = new TypeToken<ArrayList<MugData>>() {}.getType();
        ArrayList<MugData> arrayList= gson.fromJson(json , type);
        return arrayList;
    }

    public static void setBlackMugColorCode(int mugColor) {
        blackMugColorCode = mugColor;
    }

    public static int getBlackMugColorCode() {
        return blackMugColorCode;
    }

    /**
     * The EU-user and country flags both start false and are not persisted.
     */
    public static boolean isEuropeUnionUser() {
        return isEuropeUnionUser;
    }

    public static void setIsEuropeUnionUser(boolean isEuErUser) {
        EmberApp.isEuropeUnionUser = isEuErUser;
    }

    /**
     * All four checks compare the id exactly and case-sensitively with a UUID constant's toString,
     * which is lowercase, and return false for null.
     */
    public static boolean isTMDevice(String deviceUUID){
        return deviceUUID != null && deviceUUID.equals(MugInfo.UUID_MUG_MAIN_SERVICE.toString());
    }

    public static boolean isTM2Device(String deviceUUID) {return deviceUUID != null && deviceUUID.equals(MugInfo.UUID_MUG_MAIN_SERVICE_TM.toString());}

    public static boolean isCMDevice(String deviceUUID) {return deviceUUID != null && deviceUUID.equals(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString());}

    public static boolean isCM2Device(String deviceUUID) {return deviceUUID != null && deviceUUID.equals(MugInfoCM.UUID_MUG_MAIN_SERVICE_CM.toString());}

    /**
     * Flag read through showOneButtonDialog; it is false until set.
     */
    public static void setShowOneButtonDialog(boolean show) {
        showDialog = show;
    }

    public static boolean showOneButtonDialog() {
        return showDialog;
    }

    public static boolean isCountyAlpha() {
        return isCountyAlpha;
    }

    public static void setIsCountyAlpha(boolean isEuErCountryAlpha) {
        EmberApp.isCountyAlpha = isEuErCountryAlpha;
    }

    /**
     * count and rssi are plain process-wide values with no persistence; they reset to 0 when the
     * process restarts.
     */
    public static void setCount(int cnt) {
        count = cnt;
    }

    public static int getCount() {
        return count;
    }

    public static String getDeviceAddress() {
        return mDeviceAddress;
    }

    public static void setDeviceAddress(String deviceAddress) {
        mDeviceAddress = deviceAddress;
    }

    public static int getRssi() {
        return rssi;
    }

    public static void setRssi(int rssi1) {
        rssi = rssi1;
    }

    /**
     * Recipe data and recipes are created empty on first read. The banner image has no such
     * default and stays null until set.
     */
    public static List<RecipeItem> getRecipeData() {
        if(recipeData == null){
            recipeData = new ArrayList<>();
        }
        return recipeData;
    }

    public static void setRecipeData(List<RecipeItem> recipes) {
        recipeData = recipes;
    }

    public static Bitmap getRecipeBannerImage() {
        return recipeBannerImage;
    }

    public static void setRecipeBannerImage(Bitmap recipeBannerImage) {
        EmberApp.recipeBannerImage = recipeBannerImage;
    }

    public static boolean isBannerImageCached() {
        return isBannerImageCached;
    }

    public static void setIsBannerImageCached(boolean isBannerImageCached) {
        EmberApp.isBannerImageCached = isBannerImageCached;
    }

    public static List<Recipe> getRecipes() {
        if(recipes == null){
            recipes = new ArrayList<>();
        }
        return recipes;
    }

    public static void setRecipes(List<Recipe> recipes) {
        EmberApp.recipes = recipes;
    }

    /**
     * Replaced by addDataToDailyDataList after each save; in a new process it is empty until that
     * happens.
     */
    public static List<MugData> getDailyDataForDevices() {
        if(dailyDataForDevices == null){
            dailyDataForDevices = new ArrayList<>();
        }
        return dailyDataForDevices;
    }

    public static void setDailyDataForDevices(List<MugData> dailyDataForDevices1) {
        dailyDataForDevices = dailyDataForDevices1;
    }

    /**
     * A null value is replaced with "nrf" and kept, so passing null to the setter makes the next
     * read return "nrf".
     */
    public static String getDeviceFWType() {
        if(mDeviceFWType == null){
            mDeviceFWType = "nrf";
        }
        return mDeviceFWType;
    }

    public static void setDeviceFWType(String deviceFWType) {
        mDeviceFWType = deviceFWType;
    }

    /**
     * Registers Remote Config defaults and then requests fetches. None of these calls is awaited,
     * so values read right after onCreate may still be the defaults.
     */
    public static void getFirebaseData(){
        FirebaseRemoteConfig firebaseRemoteConfig1;
        try {
            firebaseRemoteConfig1 = FirebaseRemoteConfig.getInstance();
            JSONObject versionJson = new JSONObject();
            String firebaseVersion = null;
            // If building the JSON fails, firebaseVersion stays null and that key's default is
            // null; otherwise it holds TM15, TM19 and CM flags, all false.
            try {
                versionJson.put("TM15",false);
                versionJson.put("TM19",false);
                versionJson.put("CM",false);
                firebaseVersion = versionJson.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, Object> firebaseDefaults = new HashMap<>();
            firebaseDefaults.put("force_update_required", false);
            firebaseDefaults.put("force_firmware_update_required_v2_android", firebaseVersion);
            firebaseDefaults.put("force_update_current_version", "1.0.0");
            // All three per-model firmware keys share the same default string.
            firebaseDefaults.put("force_firmware_TM15_android","111");
            firebaseDefaults.put("force_firmware_TM19_android","111");
            firebaseDefaults.put("force_firmware_CM_android","111");
            firebaseDefaults.put("force_update_store_url", "https://play.google.com/store/apps/details?id=com.dorrodor");
            // Without an instance, the defaults are not set and the method returns before the
            // second fetch.
            if(firebaseRemoteConfig1 == null)
                return;
            firebaseRemoteConfig1.setDefaultsAsync(firebaseDefaults);
            firebaseRemoteConfig1.fetchAndActivate();
        }catch (NullPointerException exception){
            Log.e("FirebaseAbtUtil", "Could not complete the operation due to an internal error in the outer loop.", exception);
            return;
        }
        try {
            // fetch(60) lets a cached result up to 60 seconds old satisfy the request. On success,
            // fetchAndActivate runs again so that the fetched values become active.
            Task<Void> fetchTask = firebaseRemoteConfig1.fetch(60);
            fetchTask.addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if(task.isSuccessful()) {
                        Log.d(TAG,"remote config is fetched.");
                        firebaseRemoteConfig1.fetchAndActivate();
                    }
                }
            });
        }catch (RuntimeException exception){
            Log.e("FirebaseAbtUtil", "Could not complete the operation due to an internal error." + exception);
        }
    }

    public static boolean isFWUpdateRequired() {
        return isFWUpdateRequired;
    }

    public static void setFWUpdateRequired(boolean isFirmwareUpdateRequired) {
        EmberApp.isFWUpdateRequired = isFirmwareUpdateRequired;
    }
}
