/*
 * Holds the tea timer presets shown in a RecyclerView and binds each one to a row showing its
 * beverage name and time. On construction it seeds three default timers into the default
 * SharedPreferences once, guarded by the initTimers flag. Later data arrives only through
 * setTimerData. Edit mode and click enabling are adapter-wide flags read during binding and
 * clicks. Row taps go to an OnTimerPresetListener, which must be set before enableEditMode changes
 * state or a row is tapped.
 */
package com.dorrodor.ui.timer;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrodor.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class TimerAdapter extends RecyclerView.Adapter<TimerAdapter.ViewHolder> {

    private static final String DEGREE_CHARACTER = "\u00B0";

    /**
     * Backing list for the rows. After the first launch it stays empty until setTimerData supplies
     * presets, because seeding runs only once.
     */
    private List<TeaTimer> mData = new ArrayList<>();
    private int mCurrentPos;
    private boolean mShowTemperatureInCelsius;
    private boolean mEditMode;
    private OnTimerPresetListener mListener;
    private boolean mClickEnabled = true;
    private Context mContext;

    //Timer Intial Data
    public TimerAdapter(Context context) {
        this.mContext = context;
        addIntiTimers();
    }

    /**Add Initial Timers*/
    public void addIntiTimers() {
        Gson gson = new Gson();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);

        // First launch only: build the three defaults (green 03:00, black 05:00, herbal 06:00),
        // serialize the list with Gson and store it under "timers". On any later launch the flag
        // is already true, so mData stays the empty list and nothing is written.
        if (!settings.getBoolean("initTimers",false)) {
            mData = new ArrayList<>();
            mData.clear();
            mData.add(0,addNewTimerItem(mContext.getResources().getString(R.string.green_tea),"03:00"));
            mData.add(1,addNewTimerItem(mContext.getResources().getString(R.string.black_tea),"05:00"));
            mData.add(2,addNewTimerItem(mContext.getResources().getString(R.string.herbal_tea),"06:00"));
            String noteArrayList = gson.toJson(mData);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
            editor.putString("timers", noteArrayList);
            editor.commit();
        }
        // Written on every call, not just the first, so the flag stays true once set. commit()
        // writes synchronously before the rows are refreshed.
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("initTimers", true);
        editor.commit();
        notifyDataSetChanged();
    }

    /**
     * Builds a preset from a display name and a time string such as "03:00" without adding it to
     * the list.
     */
    public TeaTimer addNewTimerItem(String beverage, String time) {
        TeaTimer timer = new TeaTimer();
        timer.setBeverage(beverage);
        timer.setTime(time);
        return timer;
    }

    public void enableEditMode(boolean enable) {
        // Only an actual change notifies the listener and rebinds the rows, so repeated calls with
        // the same value do nothing.
        if (enable != mEditMode) {
            mEditMode = enable;
            mListener.onTimerEditModeStateChange(mEditMode);
            notifyDataSetChanged();
        }
    }

    public int getCurrentPos() {
        return mCurrentPos;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<TeaTimer> getList() {
        return mData;
    }
    /**
     * Ignores this adapter's data and returns the time of the first element of the given list; an
     * empty list makes get(0) throw IndexOutOfBoundsException.
     */
    public String getTimeInMinutes(List<TeaTimer> timers) {
        return timers.get(0).getTime();
    }

    public boolean isClickEnabled() {
        return mClickEnabled;
    }

    public boolean isEditModeEnabled() {
        return mEditMode;
    }

    public boolean isShowTemperatureInCelsius() {
        return mShowTemperatureInCelsius;
    }

    /**
     * Rebinds every row so each item view's clickable flag matches the new value.
     */
    public void setClickEnabled(boolean clickEnabled) {
        mClickEnabled = clickEnabled;
        setmClickEnabled(clickEnabled);
        notifyDataSetChanged();
    }

    public void setCurrentPos(int pos) {
        mCurrentPos = pos;
    }

    public void setListener(OnTimerPresetListener listener) {
        mListener = listener;
    }

    public void setShowTemperatureInCelsius(boolean showCelsius) {
        if (mShowTemperatureInCelsius != showCelsius) {
            mShowTemperatureInCelsius = showCelsius;
            notifyDataSetChanged();
        }
    }

    /**
     * Copies the given entries into a fresh list, so later changes to the caller's list don't
     * alter the rows; the TeaTimer objects themselves are shared.
     */
    public void setTimerData(List<TeaTimer> timerData) {
        mData = new ArrayList<>(timerData.size());
        mData.clear();
        for (int i=0; i<timerData.size() ; i++) {
            mData.add(i,timerData.get(i));
        }
        notifyDataSetChanged();
    }

    public void setmClickEnabled(boolean mClickEnabled) {
        this.mClickEnabled = mClickEnabled;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TeaTimer timer = mData.get(position);
        holder.mTemperature.setText(timer.getTime());
        if (timer.getBeverage() != null) {
            // The three default English names, matched case-insensitively, are replaced by their
            // localized resource strings. Any other name is shown as stored, and a null name
            // leaves the text from the view's previous binding.
            if (timer.getBeverage().equalsIgnoreCase("Black Tea")) {
                holder.mName.setText(mContext.getResources().getString(R.string.black_tea));
            } else if (timer.getBeverage().equalsIgnoreCase("Green Tea")) {
                holder.mName.setText(mContext.getResources().getString(R.string.green_tea));
            } else if (timer.getBeverage().equalsIgnoreCase("Herbal Tea")) {
                holder.mName.setText(mContext.getResources().getString(R.string.herbal_tea));
            } else {
                holder.mName.setText(timer.getBeverage());
            }
        }

        // Applies the adapter-wide click flag to the whole row on every bind, so recycled views
        // pick up the current setting.
        holder.itemView.setClickable(mClickEnabled);

        // delete icon stays hidden in both modes
        holder.mDeleteIcon.setVisibility(mEditMode ? View.INVISIBLE : View.INVISIBLE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_preset_item, parent, false);
        return new ViewHolder(v);
    }

    public interface OnTimerPresetListener {
        void editTimerPreset(int position);
        void deleteTimerPreset(int position);
        void setTimerPreset(int position);
        void onTimerEditModeStateChange(boolean editMode);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public FrameLayout mDeleteTouchHandler;
        public ImageView mDeleteIcon;
        public RelativeLayout mItemLayout;
        public TextView mHeaterOff;
        public TextView mName;
        public TextView mTemperature;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemLayout = (RelativeLayout) itemView.findViewById(R.id.view_presets_item);
            mName = (TextView) itemView.findViewById(R.id.view_presets_name);
            mTemperature = (TextView) itemView.findViewById(R.id.view_presets_temperature);
            mDeleteIcon = (ImageView) itemView.findViewById(R.id.view_presets_delete);
            mHeaterOff = (TextView) itemView.findViewById(R.id.view_presets_heater_off);
            mDeleteTouchHandler = (FrameLayout) itemView.findViewById(R.id.view_presets_delete_touch_handler);

            mItemLayout.setOnClickListener(this);
            mDeleteTouchHandler.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Adapter position of this row at tap time, passed unchanged to the listener.
            int position = getAdapterPosition();
            // In edit mode a tap on the row asks to edit the preset, otherwise it selects it. The
            // only other view given this listener is the delete touch area, so every other click
            // means delete.
            if (v == mItemLayout) {
                if (mEditMode) {
                    mListener.editTimerPreset(position);
                } else {
                    mListener.setTimerPreset(position);
                }
            } else {
                mListener.deleteTimerPreset(position);
            }
        }
    }
}
