/*
 * Decides when to show a one-time review dialog for the connected mug, keyed in the default
 * SharedPreferences by model, generation and colour. showDialogIfNeeded finds the entries in the
 * app's updated-mug list whose address matches the connected device. It maps each match to a
 * preference key and passes that key's stored value, with today's date, to setRuleForDialog. That
 * method works as a small state machine: an unset key gets a due date three days ahead, a due date
 * that has arrived shows the dialog and stores 1, and 1 blocks any further dialog for that key. A
 * non-null context is required, because without it prefs and editor are never created.
 */
package com.dorrodor.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentManager;

import com.dorrodor.EmberApp;
import com.dorrodor.R;
import com.dorrodor.core.model.mug.MugData;
import com.dorrodor.core.mug.MugInfoCM;
import com.dorrodor.ui.base.dialog.TwoButtonsConfirmationDialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MugReviewHelper {

    public final static String TAG_MUG_REVIEW = "TAG_MUG_REVIEW";

    private Context mContext;
    private FragmentManager mFragmentManager;

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public MugReviewHelper(Context mContext, FragmentManager mFragmentManager){

        this.mContext = mContext;
        this.mFragmentManager = mFragmentManager;
        if(mContext != null){

            prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            editor = prefs.edit();

        }

    }

    /**
     * sharePreferences is the value already stored under deviceType, cal is the due date to store,
     * and currentDate is today's midnight in millis. Anything else, including 1 or a due date
     * still ahead, does nothing. Example: the first call on day T stores T+3 days; calls on T+1
     * and T+2 do nothing; the first call on or after T+3 shows the dialog and writes 1.
     */
    public void setRuleForDialog(long sharePreferences, Calendar cal, String deviceType, long currentDate){

        // 0: not stored yet, save the due date; 1: already shown; otherwise: due date
        if(sharePreferences == 0){

            long calendarTime = cal.getTimeInMillis();

            // commit writes synchronously, so a later read of the same key in this process already
            // sees the due date.
            editor.putLong(deviceType, calendarTime).commit();

        } else if(sharePreferences > 1 && currentDate >= sharePreferences){

            // The dialog is shown before 1 is written. A value of 1 cannot be a real due date, so
            // it marks the key as done.
            showMugReviewDialog(deviceType);
            editor.putLong(deviceType, 1).commit();

        }

    }

    public void showDialogIfNeeded(){

        String patternMainDate = "yyyy-MM-dd";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(patternMainDate, Locale.getDefault());
        // Formatting today and parsing it back drops the time of day, which leaves todayDate at
        // local midnight. If parsing fails, todayDate keeps the current time.
        String currentDate = simpleDateFormat.format(new Date());

        SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        java.util.Calendar todayDate = java.util.Calendar.getInstance();
        try {

            todayDate.setTime(isoDateFormat.parse(currentDate));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy");
        String strDate = formatter.format(todayDate.getTime());
        // Taken before the three-day shift below, so currentTime stays today while todayDate
        // becomes the due date passed to setRuleForDialog.
        long currentTime = todayDate.getTimeInMillis();

        todayDate.add(java.util.Calendar.DATE, 3);

        // Nothing happens without a connected device, a non-empty updated-mug list and a context.
        // Only an entry whose address equals the connected device's address, and whose device type
        // is set, is classified.
        if(EmberApp.getConnectedDevices() != null && EmberApp.getUpdatedMugObjects() != null &&
                EmberApp.getUpdatedMugObjects().size() > 0 && mContext != null) {

            for (int i = 0; i < EmberApp.getUpdatedMugObjects().size(); i++) {

                if(EmberApp.getUpdatedMugObjects().get(i) != null &&
                        EmberApp.getUpdatedMugObjects().get(i).getDeviceAddress() != null &&
                        EmberApp.getConnectedDevices().getDeviceAddress() != null &&
                        EmberApp.getUpdatedMugObjects().get(i).getDeviceAddress().equals(EmberApp.getConnectedDevices().getDeviceAddress()) &&
                        EmberApp.getUpdatedMugObjects().get(i).getDeviceType() != null) {

                    // Types in this group split by generation: 1 or lower uses the "tm" key, and 2
                    // splits by colour value 1 versus any other value. Other generations store
                    // nothing.
                    if (EmberApp.getUpdatedMugObjects().get(i).getDeviceType().equalsIgnoreCase(MugData.TM) ||
                            EmberApp.getUpdatedMugObjects().get(i).getDeviceType().equalsIgnoreCase(MugData.TM_UNDEFINED) ||
                            EmberApp.getUpdatedMugObjects().get(i).getDeviceType().equalsIgnoreCase(MugData.TM_19)) {

                        if(EmberApp.getUpdatedMugObjects().get(i).getGen() <= 1){

                            //FIRST GEN
                            setRuleForDialog(PreferenceManager.getDefaultSharedPreferences(mContext).getLong("tm", 0), todayDate, "tm", currentTime);

                        }
                        if(EmberApp.getUpdatedMugObjects().get(i).getGen() == 2){

                            //SECOND GEN
                            //CHECK BLACK OR WHITE COLOR
                            if(EmberApp.getUpdatedMugObjects().get(i).getMugColor() == 1){

                                setRuleForDialog(PreferenceManager.getDefaultSharedPreferences(mContext).getLong("tm2Black", 0), todayDate, "tm2Black", currentTime);

                            } else{

                                setRuleForDialog(PreferenceManager.getDefaultSharedPreferences(mContext).getLong("tm2White", 0), todayDate, "tm2White", currentTime);

                            }
                        }

                    } else if (EmberApp.getUpdatedMugObjects().get(i).getDeviceId().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString()) &&
                            EmberApp.getUpdatedMugObjects().get(i).getGen() <= 1) {

                        // For this service UUID at generation 1 or lower, colour value 3 is tested
                        // first and wins over the device type, so that mug takes the "cmCopper"
                        // key whatever its type. The plus types of both size groups share the
                        // "cmPlus" key.
                        if (EmberApp.getUpdatedMugObjects().get(i).getMugColor() == 3) {

                            //CM COPPER
                            setRuleForDialog(PreferenceManager.getDefaultSharedPreferences(mContext).getLong("cmCopper", 0), todayDate, "cmCopper", currentTime);

                        } else if (EmberApp.getUpdatedMugObjects().get(i).getDeviceType().equalsIgnoreCase(MugData.CM) ||
                                EmberApp.getUpdatedMugObjects().get(i).getDeviceType().equalsIgnoreCase(MugData.CM_UNDEFINED) ||
                                EmberApp.getUpdatedMugObjects().get(i).getDeviceType().equalsIgnoreCase(MugData.CM_19)) {

                            setRuleForDialog(PreferenceManager.getDefaultSharedPreferences(mContext).getLong("cm", 0), todayDate, "cm", currentTime);


                        } else if (EmberApp.getUpdatedMugObjects().get(i).getDeviceType().equalsIgnoreCase(MugData.CM_PLUS_17) ||
                                EmberApp.getUpdatedMugObjects().get(i).getDeviceType().equalsIgnoreCase(MugData.CM_PLUS_19)) {

                            //CM PLUS
                            setRuleForDialog(PreferenceManager.getDefaultSharedPreferences(mContext).getLong("cmPlus", 0), todayDate, "cmPlus", currentTime);

                        } else if (EmberApp.getUpdatedMugObjects().get(i).getDeviceType().equalsIgnoreCase(MugData.CM_PLUS_21) ||
                                EmberApp.getUpdatedMugObjects().get(i).getDeviceType().equalsIgnoreCase(MugData.CM_PLUS_21)) {

                            setRuleForDialog(PreferenceManager.getDefaultSharedPreferences(mContext).getLong("cmPlus", 0), todayDate, "cmPlus", currentTime);

                        }

                    } else if (EmberApp.getUpdatedMugObjects().get(i).getDeviceId().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString()) &&
                            EmberApp.getUpdatedMugObjects().get(i).getGen() == 2) {

                        // At generation 2, plain types and plus types get their own keys. A type
                        // matching neither, and any generation above 2, stores and shows nothing.
                        if (EmberApp.getUpdatedMugObjects().get(i).getDeviceType().equalsIgnoreCase(MugData.CM) ||
                                EmberApp.getUpdatedMugObjects().get(i).getDeviceType().equalsIgnoreCase(MugData.CM_19)) {

                            //SECOND GEN
                            setRuleForDialog(PreferenceManager.getDefaultSharedPreferences(mContext).getLong("cm2", 0), todayDate, "cm2", currentTime);

                        } else if (EmberApp.getUpdatedMugObjects().get(i).getDeviceType().equalsIgnoreCase(MugData.CM_PLUS_17) ||
                                EmberApp.getUpdatedMugObjects().get(i).getDeviceType().equalsIgnoreCase(MugData.CM_PLUS_19)) {

                            //SECOND GEN
                            setRuleForDialog(PreferenceManager.getDefaultSharedPreferences(mContext).getLong("cm2Plus", 0), todayDate, "cm2Plus", currentTime);

                        }
                    }
                }
            }
        }
    }

    public void showMugReviewDialog(String deviceName){

        // Clears the app-wide one-button flag before the two-button dialog is shown. The device
        // key is passed through to the dialog with the review and help strings, which are read
        // through mContext directly.
        EmberApp.setShowOneButtonDialog(false);
        TwoButtonsConfirmationDialogFragment.showReviewDialog(mFragmentManager, true, "", mContext.getResources().getString(R.string.amazon_review_text), mContext.getResources().getString(R.string.het_help_text), mContext.getResources().getString(R.string.het_help_text), mContext.getResources().getString(R.string.write_a_review_text), deviceName, true);

    }
}
