/*
 * Collects per-mug statistics for push notifications and sends them through a
 * NotificationStatisticsService. An instance is built around one MugService. pushData first copies
 * the last-paired date from the app-level mug list entry whose device address matches that
 * service. It then calls the getters that turn the service and the mug lists into strings (device
 * type, colour, location, id, serial, language, date) and hands them to the statistics service,
 * subscribing with handlers that ignore the result. The static helpers need no instance and read
 * the shared mug list, the default locale or the clock, so their output depends on that state at
 * call time.
 */
package com.dorrodor.core.statistics.notificationStat;

import android.content.Context;
import android.os.Build;

import com.dorrodor.EmberApp;
import com.dorrodor.core.model.mug.MugData;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.ui.notification.InstanceIdService;
import com.dorrodor.utils.DefaultSubscriber;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NotificationStatisticsData implements Serializable {

    /**
     * Scans every entry of the app-level mug list whose device address equals the service's
     * address (case-sensitive) and maps its type to a report label. There is no break, so when
     * several entries match, the last one wins. A null list or no match gives an empty string. For
     * example, a type equal to MugData.CM in any letter case gives the fixed CM label, while a
     * type matching no branch is returned unchanged.
     */
    public static String getDeviceType(MugService mugService) {
        List<MugData> mugDataList = EmberApp.getmMugDataList();
        String DeviceType = "";
        if (mugDataList != null) {
            for (int i = 0; i < EmberApp.getmMugDataList().size(); i++) {
                if (EmberApp.getmMugDataList().get(i) != null &&
                        EmberApp.getmMugDataList().get(i).getDeviceAddress() != null &&
                        (EmberApp.getmMugDataList().get(i).getDeviceAddress()
                                .equals(mugService.getDeviceAddress()))) {

                    String temp = EmberApp.getmMugDataList().get(i).getDeviceType();
                    if (temp.equalsIgnoreCase(MugData.CM)) {
                        DeviceType = "EmberDeviceCM17";
                    } else if (temp.equalsIgnoreCase(MugData.TM)) {
                        DeviceType = "EmberDeviceTM15";
                    } else if (temp.equalsIgnoreCase(MugData.CM_UNDEFINED) || temp.equalsIgnoreCase(MugData.TM_UNDEFINED)) {
                        DeviceType = "Undefined";
                    } else {
                        DeviceType = EmberApp.getmMugDataList().get(i).getDeviceType();
                    }
                }
            }
        }

        return DeviceType;
    }

    /**
     * Gives today's date from LocalDate.toString, in yyyy-MM-dd form, which needs API level 26
     * (O); on older releases the result stays null.
     */
    private static String getCurrentTimeInIso8601() {
        String ts = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ts = LocalDate.now().toString();
        }
        return ts;
    }

    /**
     * The returned tag comes from the JVM default locale, with underscores swapped for hyphens, so
     * a default locale of en_US yields en-US.
     */
    public static String getLanguageISO(Context context) {
        String lang = context.getResources().getConfiguration().locale.getISO3Language();
        String langCountry = String.valueOf(Locale.getDefault());
        return langCountry.replace("_", "-");
    }

    /**
     * Uses the default time zone and ASCII digits, giving a zero-padded year-month-day string.
     */
    public static String getStreakDate() {
        Date currentDate = new Date();
        String currentDateString = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(currentDate);
        return currentDateString;
    }

    /**
     * Holds the last result of getColor. It keeps its earlier value (null at first, or whatever
     * setColor stored) when getColor finds no matching mug.
     */
    public String color;

    /* color Info */
    public static final int UNDEFINED_MUG_COLOR = 0;
    /**
     * Raw colour codes compared against MugData.getMugColor in getColor, where several codes share
     * one name. For example, BLACK_MUG_COLOR, BLACK_PLUS_MUG_COLOR, BLACK_MUG_CM19_COLOR and
     * BLACK_CM19_PLUS_MUG_COLOR all report Black. PLACE_HOLDER_COLOR has no branch of its own and
     * reports Undefined.
     */
    public static final int BLACK_MUG_COLOR = 1;
    public static final int WHITE_MUG_COLOR = 2;
    public static final int COPPER_MUG_COLOR = 3;
    public static final int BLACK_PLUS_MUG_COLOR = 65;
    public static final int BLACK_MUG_CM19_COLOR = -127;
    public static final int COPPER_MUG_CM19_COLOR = -125;
    public static final int COPPER_MUG_CM19_COLOR_1 = 131;
    public static final int COPPER_MUG_CM19_COLOR_2 = 83;
    public static final int WHITE_MUG_CM19_COLOR = -126;
    public static final int BLACK_CM19_PLUS_MUG_COLOR = -63;
    public static final int WHITE_CM19_PLUS_MUG_COLOR = -62;
    public static final int GOLD_MUG_CM19_COLOR = -122;
    public static final int SILVER_MUG_CM19_COLOR = -123;
    public static final int ROSE_GOLD_MUG_CM19_COLOR = 84;
    public static final int PLACE_HOLDER_COLOR = 100;

    private String mUdsk;

    public String mugId;

    public boolean isIOS;
    public String pushNotificationToken;
    public String deviceType;
    public String serialNumber;
    /**
     * Used as the default until pushData copies in a pairing date; getLastDevicePaired returns the
     * same text whenever this field is null.
     */
    public String lastDevicePaired = "01/01/1970";
    public String languageISO;
    public String latitude;
    public String longitude;
    public String streakDate;

    /**
     * The mug this object reports on. The location, id and serial getters and pushData dereference
     * it without a null check, so it must be set before they run.
     */
    public MugService mMugService;

    private Context context;

    public NotificationStatisticsService mNotificationStatisticsService;

    /**
     * Only stores the collaborators; nothing is read from the mug lists until pushData or a getter
     * runs.
     */
    public NotificationStatisticsData(MugService mugService, Context context, NotificationStatisticsService notificationStatisticsService) {
        this.mMugService = mugService;
        this.context = context;
        this.mNotificationStatisticsService = notificationStatisticsService;
    }

    /**
     * Reads getUpdatedMugObjects, not the list getDeviceType uses, and looks for the first entry
     * whose address matches the service's, ignoring case. The whole search is skipped when that
     * list is null or empty, or when its first element is null. For example, a colour code of -127
     * equals BLACK_MUG_CM19_COLOR and yields Black, 83 equals COPPER_MUG_CM19_COLOR_2 and yields
     * Copper, and a code with no branch yields Undefined.
     */
    public String getColor() {
        List<MugData> mugDataList = EmberApp.getUpdatedMugObjects();
        if (mugDataList != null && mugDataList.size() > 0 && mugDataList.get(0) != null) {
            for (int i = 0; i < mugDataList.size(); i++) {
                if (mugDataList.get(i) != null && mugDataList.get(i).getDeviceAddress() != null) {
                    if (mMugService != null && mMugService.getDeviceAddress() != null && mugDataList.get(i)
                            .getDeviceAddress().equalsIgnoreCase(mMugService.getDeviceAddress())) {
                        int colorInfo = mugDataList.get(i).getMugColor();
                        if (colorInfo == UNDEFINED_MUG_COLOR) {
                            color = "Undefined";
                        } else if (colorInfo == BLACK_MUG_COLOR || colorInfo == BLACK_PLUS_MUG_COLOR || colorInfo == BLACK_CM19_PLUS_MUG_COLOR || colorInfo == BLACK_MUG_CM19_COLOR) {
                            color = "Black";
                        } else if (colorInfo == WHITE_MUG_COLOR || colorInfo == WHITE_CM19_PLUS_MUG_COLOR || colorInfo == WHITE_MUG_CM19_COLOR) {
                            color = "White";
                        } else if (colorInfo == COPPER_MUG_COLOR || colorInfo == COPPER_MUG_CM19_COLOR || colorInfo == COPPER_MUG_CM19_COLOR_1 || colorInfo == COPPER_MUG_CM19_COLOR_2) {
                            color = "Copper";
                        } else if (colorInfo == GOLD_MUG_CM19_COLOR) {
                            color = "Gold";
                        } else if (colorInfo == SILVER_MUG_CM19_COLOR) {
                            color = "StainlessSteel";
                        } else if (colorInfo == ROSE_GOLD_MUG_CM19_COLOR) {
                            color = "RoseGold";
                        } else {
                            color = "Undefined";
                        }
                        // Stopping at the first match keeps a later entry with the same address
                        // from overwriting the result.
                        break;
                    }
                }
            }
        }
        return color;
    }

    public String getLastDevicePaired() {
        if (lastDevicePaired == null) {
            return "01/01/1970";
        }
        return lastDevicePaired;
    }

    public String getLatitude() {
        // An absent location is reported as an empty string rather than null; getLongitude follows
        // the same rule.
        if (mMugService.getLocation() == null) {
            return "";
        } else {
            return String.valueOf(mMugService.getLocation().getLatitude());
        }
    }

    public String getLongitude() {
        if (mMugService.getLocation() == null) {
            return "";
        } else {
            return String.valueOf(mMugService.getLocation().getLongitude());
        }
    }

    public String getMugId() {
        // A missing id is sent as a single space, not an empty string; getSerialNumber does the
        // same for a missing serial.
        if (mMugService.getId() == null) {
            return " ";
        } else {
            return mMugService.getId();
        }
    }

    public String getPushNotificationToken() {
        return pushNotificationToken;
    }

    public String getSerialNumber() {
        if (mMugService.getSerialNumber() != null) {
            return mMugService.getSerialNumber();
        } else {
            return " ";
        }
    }

    public MugService getmMugService() {
        return mMugService;
    }

    public boolean isIOS() {
        return isIOS;
    }

    /**
     * Copies the last-paired date from each matching entry in turn, so the last match wins. A null
     * date there sets the field to null, and getLastDevicePaired then falls back to its default.
     */
    public void pushData() {
        if (EmberApp.getmMugDataList() != null) {
            for (int i = 0; i < EmberApp.getmMugDataList().size(); i++) {
                if (EmberApp.getmMugDataList().get(i) != null &&
                        EmberApp.getmMugDataList().get(i).getDeviceAddress() != null &&
                        (EmberApp.getmMugDataList().get(i).getDeviceAddress()
                                .equals(mMugService.getDeviceAddress()))) {

                    setLastDevicePaired(EmberApp.getmMugDataList().get(i).getLastPairedDate());
                }
            }
        }
        // The token is fetched from InstanceIdService at send time and the iOS flag is passed as
        // literal false. So values stored through setPushNotificationToken, setIOS, setLatitude,
        // setLongitude and setStreakDate do not reach this request.
        mNotificationStatisticsService
                .pushData(getMugId(),
                        InstanceIdService.getToken_2(context),
                        getDeviceType(mMugService),
                        getSerialNumber(),
                        getColor(),
                        getLastDevicePaired(),
                        getLatitude(),
                        getLongitude(),
                        getStreakDate(),
                        false,
                        getLanguageISO(context))
                .subscribe(
                        new DefaultSubscriber<String>() {
                            // Failures are handed to DefaultSubscriber's own handling; nothing
                            // here retries the request.
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                            // A successful send emits a single null item, so there is nothing to
                            // read.
                            @Override
                            public void onNext(String s) {

                            }
                        });
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setIOS(boolean installed) {
        isIOS = installed;
    }

    public void setLanguageISO(String languageISO) {
        this.languageISO = languageISO;
    }

    /**
     * Null is accepted here; the getter then reports the 1970 default instead.
     */
    public void setLastDevicePaired(String lastDevicePaired) {
        this.lastDevicePaired = lastDevicePaired;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMugId(String mugId) {
        this.mugId = mugId;
    }

    public void setPushNotificationToken(String pushNotificationToken) {
        this.pushNotificationToken = pushNotificationToken;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setStreakDate(String streakDate) {
        this.streakDate = streakDate;
    }

    public void setmMugService(MugService mMugService) {
        this.mMugService = mMugService;
    }
}
