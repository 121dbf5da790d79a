package com.dorrodor.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrodor.R;
import com.dorrodor.core.model.preset.Preset;
import com.dorrodor.utils.MugUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the list of presets; the first item is the "heater off" entry.
 */
public class PresetsAdapter extends RecyclerView.Adapter<PresetsAdapter.ViewHolder> {
    /**
     * Unicode degree sign, appended to every temperature label.
     */
    private static final String DEGREE_CHARACTER = "\u00B0";
    private List<Preset> mData = new ArrayList<Preset>();
    private Context mContext;
    /**
     * Adapter position of the last tapped row, so 0 means the heater-off entry and preset n of the
     * list given to setData sits at n + 1.
     */
    private int mCurrentPos;

    private boolean mEditMode;

    private PresetListener mListener;

    private boolean mShowTemperatureInCelsius;

    /**
     * @param context the context
     */
    public PresetsAdapter(Context context) {
        mContext = context;
    }

    /**
     * Enable/Disable the edit mode for presets
     *
     * @param editState boolean represents the actual state of the edit mode
     */
    public void enableEditMode(boolean editState) {
        // Only a real change notifies the listener and rebinds all rows. The listener must be set
        // before the state changes, since it is called without a null check.
        if (editState != mEditMode) {
            mEditMode = editState;
            mListener.onEditModeStateChange(mEditMode);
            notifyDataSetChanged();
        }
    }

    /**
     * Gets the position of the current selected item
     *
     * @return the current position of the selected Item
     */
    public int getCurrentPos() {
        return mCurrentPos;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Gets the actual mode of editing
     *
     * @return boolean represents the actual edit state
     */
    public boolean isEditModeEnabled() {
        return mEditMode;
    }

    /**
     * @return true if the temperature is shown in celsius
     */
    public boolean isShowTemperatureInCelsius() {
        return mShowTemperatureInCelsius;
    }

    /**
     * sets the new value for
     *
     * @see #mCurrentPos
     */
    public void setCurrentPos(int pos) {
        mCurrentPos = pos;
    }

    /**
     * Populates the data into the adapter and tells to update the views
     *
     * @param presets the current list of the presets
     */
    public void setData(List<Preset> presets) {

        // Index 0 is always a synthetic off preset with an empty beverage, and the given presets
        // follow shifted by one. Three presets give four items, with the first preset at position
        // 1. Positions reported to the listener use this shifted numbering.
        mData = new ArrayList<Preset>(presets.size() + 1);
        mData.clear();

        Preset offPreset = new Preset();
        offPreset.setBeverage("");
        mData.add(0, offPreset);

        for (int i = 0; i < presets.size(); i++) {
            mData.add(i + 1, presets.get(i));
        }

        notifyDataSetChanged();

    }

    /**
     * sets the listener @{@link PresetListener} for Callbacks
     *
     * @param listener
     */
    public void setListener(PresetListener listener) {
        mListener = listener;
    }

    /**
     * Use this preference to know if the temperature should be displayed in C (true) or F (false)
     */
    public void setShowTemperatureInCelsius(boolean showTemperatureInCelsius) {
        // Rebinds only when the unit really changes, because every visible label must be
        // reformatted.
        if (mShowTemperatureInCelsius != showTemperatureInCelsius) {
            mShowTemperatureInCelsius = showTemperatureInCelsius;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Row 0 still runs the binding below, but its temperature and name views are hidden
        // further down.
        if (position == 0) {
            viewHolder.mHeaterOff.setText(mContext.getResources().getString(R.string.heater_off_main));
        }

        Preset data = mData.get(position);

        if (isShowTemperatureInCelsius()) {
            // Celsius keeps a fractional value after MugUtils rounding. Fahrenheit is truncated by
            // the int cast, so 135.9 is shown as "135°".
            final float displayDegrees = MugUtils.normalizeTemp(MugUtils.round(
                    data.getTemperatureInC(), isShowTemperatureInCelsius()), isShowTemperatureInCelsius());
            viewHolder.mTemperature.setText(displayDegrees + DEGREE_CHARACTER);
        } else {
            final int displayDegrees = (int) data.getTemperatureInF();
            viewHolder.mTemperature.setText(displayDegrees + DEGREE_CHARACTER);
        }


        // Known beverage names are matched ignoring case and replaced by localized strings. Any
        // other value is shown exactly as stored.
        if (data.getBeverage() != null) {
            if (data.getBeverage().equalsIgnoreCase("Latte")) {
                viewHolder.mName.setText(mContext.getResources()
                        .getString(R.string.latte));
            } else if (data.getBeverage().equalsIgnoreCase("Cappuccino")) {
                viewHolder.mName.setText(mContext.getResources()
                        .getString(R.string.cappuccino));
            } else if (data.getBeverage().equalsIgnoreCase("Coffee")) {
                viewHolder.mName.setText(mContext.getResources()
                        .getString(R.string.coffee));
            } else if (data.getBeverage().equalsIgnoreCase("Black Tea")) {
                viewHolder.mName.setText(mContext.getResources()
                        .getString(R.string.black_tea));
            } else if (data.getBeverage().equalsIgnoreCase("Green Tea")) {
                viewHolder.mName.setText(mContext.getResources()
                        .getString(R.string.green_tea));
            } else if (data.getBeverage().equalsIgnoreCase("Herbal Tea")) {
                viewHolder.mName.setText(mContext.getResources()
                        .getString(R.string.herbal_tea));
            } else {
                viewHolder.mName.setText(data.getBeverage());
            }
        }

        // INVISIBLE rather than GONE keeps the icon's space, so row layout does not shift when
        // edit mode toggles. The off entry never shows it.
        viewHolder.mDeleteIcon.setVisibility(mEditMode && position != 0 ? View.VISIBLE : View.INVISIBLE);

        viewHolder.mHeaterOff.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        viewHolder.mTemperature.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
        viewHolder.mName.setVisibility(position != 0 ? View.VISIBLE : View.GONE);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View itemLayoutView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_preset_item, viewGroup, false);
        return new ViewHolder(itemLayoutView);
    }

    /**
     * Callbacks interface
     */
    public interface PresetListener {
        /**
         * Gets called when a preset is pressed to be deleted
         *
         * @param position the position of the pressed item
         */
        void deletePreset(int position);

        /**
         * Gets called when a preset is pressed to be edited
         *
         * @param position the position of the pressed item
         */
        void editPreset(int position);

        /**
         * Gets called when the edit mode is enabled or disabled
         *
         * @param isEnabled true if the edit mode gets enabled, false otherwise
         */
        void onEditModeStateChange(boolean isEnabled);

        /**
         * Gets called when a preset is pressed
         *
         * @param position the position of the pressed item
         */
        void setPreset(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        public RelativeLayout mItemLayout;
        public TextView mName;
        public TextView mTemperature;
        public ImageView mDeleteIcon;

        public TextView mHeaterOff;

        public FrameLayout mDeleteTouchHandler;


        public ViewHolder(View view) {
            super(view);

            mItemLayout = (RelativeLayout) view.findViewById(R.id.view_presets_item);
            mName = (TextView) view.findViewById(R.id.view_presets_name);
            mTemperature = (TextView) view.findViewById(R.id.view_presets_temperature);
            mDeleteIcon = (ImageView) view.findViewById(R.id.view_presets_delete);
            mHeaterOff = (TextView) view.findViewById(R.id.view_presets_heater_off);
            mDeleteTouchHandler = (FrameLayout) view.findViewById(R.id.view_presets_delete_touch_handler);

            mItemLayout.setOnClickListener(this);
            mDeleteTouchHandler.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // Stored before the callback so the listener can read it through getCurrentPos.
            setCurrentPos(position);

            // The off entry always selects, even in edit mode. Other rows in edit mode edit or
            // delete depending on which view was tapped.
            if (mEditMode && position != 0) {
                if (view == mItemLayout) {
                    mListener.editPreset(position);
                } else if (view == mDeleteTouchHandler) {
                    mListener.deletePreset(position);
                }
            } else {
                mListener.setPreset(position);
            }

        }
    }

}
