/*
 * Lists scanned mug devices as rows of product images. update takes BLE scan results and keeps at
 * most one device; onBindViewHolder shows one of two image views and picks its drawable from
 * app-wide EmberApp state (unique mug id, device type, generation and color code), and on the way
 * records a firmware type with EmberApp.setDeviceFWType. Each view holder writes the first
 * device's address to default shared preferences, and row clicks pass the device at that position
 * to the OnDeviceSelectedListener unless setClickEnabled(false) has been called.
 */
package com.dorrodor.ui.mug;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.dorrodor.EmberApp;
import com.dorrodor.R;
import com.dorrodor.core.ble.ExtendedBluetoothDevice;
import com.dorrodor.core.model.mug.MugData;
import com.dorrodor.core.mug.MugInfoCM;
import com.dorrodor.ui.base.BaseRecyclerViewAdapter;
import com.dorrodor.ui.utils.TrackingHelper;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

public class DevicesAdapter extends BaseRecyclerViewAdapter {

    private Context context;
    /**
     * Backing list indexed by adapter position; update never lets it hold more than one device.
     */
    private final ArrayList<ExtendedBluetoothDevice> mDevices;
    private final DevicesAdapter.OnDeviceSelectedListener mOnDeviceSelectedListener;
    /**
     * Applied to each row's root view during binding, so changing it needs a rebind.
     */
    private boolean mClickEnabled = true;
    private int gen = 0;

    public DevicesAdapter(Context _context, OnDeviceSelectedListener onDeviceSelectedListener, int gen) {
        super(_context);
        context = _context;
        mDevices = new ArrayList<>();
        mOnDeviceSelectedListener = onDeviceSelectedListener;
        this.gen = gen;
    }

    /**
     * Emptying the list also lets the next update add a device again.
     */
    public void clear() {
        mDevices.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDevices.size();
    }

    /**
     * notifyDataSetChanged rebinds every row, and binding is where this flag reaches the root
     * view's clickable state; a view that is not clickable does not deliver taps to onClick.
     */
    public void setClickEnabled(boolean clickEnabled) {
        mClickEnabled = clickEnabled;
        notifyDataSetChanged();
    }

    public void update(List<ScanResult> updates) {
        MugData mugData = new MugData();
        for (ScanResult deviceUpdates : updates) {
            // Only an empty list takes a device, so the first result of the first non-empty update
            // is kept: with [A, B] on an empty list the list becomes [A], and a later [C] leaves
            // it [A].
            if (mDevices.size() < 1)
                mDevices.add(new ExtendedBluetoothDevice(deviceUpdates.getDevice()));
            mugData.setDeviceAddress(deviceUpdates.getDevice().getAddress());

        }
        // Runs even when nothing was added; every bind rereads EmberApp, so rows reflect its
        // current state.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The image choice below reads only EmberApp, not this device, so every row shows the same
        // image. If the unique mug id is null or matches neither branch, both image views keep
        // their previous state and only clickability is set.
        ExtendedBluetoothDevice extendedBluetoothDevice = mDevices.get(position);
        String name = extendedBluetoothDevice.name;

        // the color code reported by the mug selects the product image
        if (EmberApp.getUniqueMugId() != null && (EmberApp.isTMDevice(EmberApp.getUniqueMugId()) || EmberApp.isTM2Device(EmberApp.getUniqueMugId()))) {
            // Taken when EmberApp classes the non-null unique mug id as TM or TM2; the TM image
            // view is shown and the other hidden.
            DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
            deviceViewHolder.mDeviceImageTM.setVisibility(View.VISIBLE);
            deviceViewHolder.mDeviceImage.setVisibility(View.GONE);

            // Both arms apply the same rules, so for these ids the outcome depends only on device
            // type and color code.
            if (EmberApp.getGen() == 1 || EmberApp.getGen() == 0) {
                // Device type TM_19, compared ignoring case: codes 8 or 11 give tm12_red, any
                // other code gives tm19_black, and the firmware type is nrf52 either way.
                if (EmberApp.getDeviceType().equalsIgnoreCase(MugData.TM_19)) {
                    if (EmberApp.getBlackMugColorCode() == 8 || EmberApp.getBlackMugColorCode() == 11) {
                        deviceViewHolder.mDeviceImageTM.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tm12_red));
                        // setDeviceFWType changes app-wide state on every bind, so the most recent
                        // bind decides the stored firmware type.
                        EmberApp.setDeviceFWType("nrf52");
                    } else {
                        deviceViewHolder.mDeviceImageTM.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tm19_black));
                        EmberApp.setDeviceFWType("nrf52");
                    }
                } else {
                    // Other device types: 8 or 11 give tm12_red with nrf52, 2 gives tm15_white
                    // with nrf51, and any other code gives tm15_black with nrf51.
                    if (EmberApp.getBlackMugColorCode() == 8 || EmberApp.getBlackMugColorCode() == 11) {
                        deviceViewHolder.mDeviceImageTM.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tm12_red));
                        EmberApp.setDeviceFWType("nrf52");
                    } else if (EmberApp.getBlackMugColorCode() == 2) {
                        deviceViewHolder.mDeviceImageTM.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tm15_white));
                        EmberApp.setDeviceFWType("nrf51");
                    } else {
                        deviceViewHolder.mDeviceImageTM.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tm15_black));
                        EmberApp.setDeviceFWType("nrf51");
                    }
                }
            } else {
                // Same mapping as the generation 0 and 1 arm.
                if (EmberApp.getDeviceType().equalsIgnoreCase(MugData.TM_19)) {
                    if (EmberApp.getBlackMugColorCode() == 8 || EmberApp.getBlackMugColorCode() == 11) {
                        deviceViewHolder.mDeviceImageTM.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tm12_red));
                        EmberApp.setDeviceFWType("nrf52");
                    } else {
                        deviceViewHolder.mDeviceImageTM.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tm19_black));
                        EmberApp.setDeviceFWType("nrf52");
                    }
                } else {
                    if (EmberApp.getBlackMugColorCode() == 8 || EmberApp.getBlackMugColorCode() == 11) {
                        deviceViewHolder.mDeviceImageTM.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tm12_red));
                        EmberApp.setDeviceFWType("nrf52");
                    } else if (EmberApp.getBlackMugColorCode() == 2) {
                        deviceViewHolder.mDeviceImageTM.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tm15_white));
                        EmberApp.setDeviceFWType("nrf51");
                    } else {
                        deviceViewHolder.mDeviceImageTM.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tm15_black));
                        EmberApp.setDeviceFWType("nrf51");
                    }
                }
            }
        } else if (EmberApp.getUniqueMugId() != null && (EmberApp.getUniqueMugId().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString()) || EmberApp.getUniqueMugId().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE_CM.toString()))) {
            // Reached only when the TM check failed and the id equals the string of either
            // main-service UUID in MugInfoCM; the plain image view is shown and the TM one hidden.
            DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
            deviceViewHolder.mDeviceImageTM.setVisibility(View.GONE);
            deviceViewHolder.mDeviceImage.setVisibility(View.VISIBLE);

            // Color codes are tested in order and the first match wins; a code listed nowhere
            // falls through to cm10_black with nrf51 at the end.
            if (EmberApp.getBlackMugColorCode() == 1 || EmberApp.getBlackMugColorCode() == -127) {
                // Any generation other than 3, including 0, gives cm10_black with nrf51.
                if (EmberApp.getGen() != 3) {
                    deviceViewHolder.mDeviceImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cm10_black));
                    EmberApp.setDeviceFWType("nrf51");
                } else {
                    // Generation 3 uses nrf52, as for copper below.
                    if (EmberApp.getDeviceType().equalsIgnoreCase(MugData.CMS_21))
                        deviceViewHolder.mDeviceImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cm21s_black));
                    else
                        deviceViewHolder.mDeviceImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cm10_black));
                    EmberApp.setDeviceFWType("nrf52");

                }
            } else if (EmberApp.getBlackMugColorCode() == -122) {
                // From here each branch for one or more codes sets a single image and nrf51, apart
                // from the copper branch.
                deviceViewHolder.mDeviceImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cm_gold_new));
                EmberApp.setDeviceFWType("nrf51");
            } else if (EmberApp.getBlackMugColorCode() == -123) {
                deviceViewHolder.mDeviceImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cm_stainless_new));
                EmberApp.setDeviceFWType("nrf51");
            } else if (EmberApp.getBlackMugColorCode() == -124) {
                deviceViewHolder.mDeviceImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.rose_gold_image));
                EmberApp.setDeviceFWType("nrf51");
            } else if (EmberApp.getBlackMugColorCode() == -62) {
                deviceViewHolder.mDeviceImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cm14_white));
                EmberApp.setDeviceFWType("nrf51");
            } else if (EmberApp.getBlackMugColorCode() == 3 || EmberApp.getBlackMugColorCode() == -125) {
                // Generation 3 copper uses nrf52; older copper mugs use nrf51.
                if (EmberApp.getGen() == 3) {
                    // E.g. code -125 with generation 3 gives cm21s_copper and nrf52; with
                    // generation 2 it gives cm10_copper and nrf51.
                    deviceViewHolder.mDeviceImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cm21s_copper));
                    EmberApp.setDeviceFWType("nrf52");
                } else {
                    deviceViewHolder.mDeviceImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cm10_copper));
                    EmberApp.setDeviceFWType("nrf51");
                }
            } else if (EmberApp.getBlackMugColorCode() == 0 || EmberApp.getBlackMugColorCode() == 2 || EmberApp.getBlackMugColorCode() == -126) {
                // Three codes share the white image.
                deviceViewHolder.mDeviceImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cm10_white));
                EmberApp.setDeviceFWType("nrf51");
            } else if (EmberApp.getBlackMugColorCode() == 65 || EmberApp.getBlackMugColorCode() == -63) {
                deviceViewHolder.mDeviceImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cm14_black));
                EmberApp.setDeviceFWType("nrf51");
            } else if (EmberApp.getBlackMugColorCode() == -120 || EmberApp.getBlackMugColorCode() == -117) {
                deviceViewHolder.mDeviceImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cm10_red));
                EmberApp.setDeviceFWType("nrf51");
            } else if (EmberApp.getBlackMugColorCode() == -60) {
                deviceViewHolder.mDeviceImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cm14_rosegold_android));
                EmberApp.setDeviceFWType("nrf51");
            } else if (EmberApp.getBlackMugColorCode() == -56 || EmberApp.getBlackMugColorCode() == -53) {
                deviceViewHolder.mDeviceImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cm14_red));
                EmberApp.setDeviceFWType("nrf51");
            } else if (EmberApp.getBlackMugColorCode() == -57) {
                deviceViewHolder.mDeviceImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cmp_blue));
                EmberApp.setDeviceFWType("nrf51");
            } else if (EmberApp.getBlackMugColorCode() == -61) {
                deviceViewHolder.mDeviceImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cmp_copper));
                EmberApp.setDeviceFWType("nrf51");
            } else if (EmberApp.getBlackMugColorCode() == -55) {
                deviceViewHolder.mDeviceImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cmp_slategray));
                EmberApp.setDeviceFWType("nrf51");
            } else {
                // Fallback for any code not matched above.
                deviceViewHolder.mDeviceImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cm10_black));
                EmberApp.setDeviceFWType("nrf51");
            }
        }
        ((DeviceViewHolder) holder).mRootView.setClickable(mClickEnabled);
    }


    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to parent; the adapter's context and listener go to the
        // holder, whose constructor also stores the first device address.
        return new DeviceViewHolder(
                mInflater.inflate(R.layout.view_devices_list_item, parent, false),
                context, mOnDeviceSelectedListener
        );
    }

    /**
     * Receives the device behind a clicked row.
     */
    public interface OnDeviceSelectedListener {
        void onDeviceSelected(ExtendedBluetoothDevice device);
    }

    /**
     * Inner class, so the holder reads the adapter's mDevices both when it is built and when it is
     * clicked.
     */
    public class DeviceViewHolder extends BaseRecyclerViewAdapter.ViewHolder
            implements View.OnClickListener {

        /**
         * Filled by DevicesAdapter$DeviceViewHolder$$ViewBinder, which looks each view up by these
         * ids and fails if one is missing.
         */
        @Bind(R.id.view_devices_list_item_name)
        ImageView mDeviceImage;
        @Bind(R.id.view_devices_list_item_name_tm)
        ImageView mDeviceImageTM;
        /**
         * The row's item view; its clickable state, set in onBindViewHolder, gates onClick.
         */
        View mRootView;
        private SharedPreferences mPrefs;
        private TrackingHelper mTrackingHelper;

        private Context context;

        final private OnDeviceSelectedListener mOnDeviceSelectedListener;
        public DeviceViewHolder(View itemView, Context _context, OnDeviceSelectedListener onDeviceSelectedListener) {
            super(itemView);

            context = _context;
            mPrefs = PreferenceManager.getDefaultSharedPreferences(context);

            // setOnClickListener marks the view clickable, and onBindViewHolder then overrides
            // that with mClickEnabled.
            itemView.setOnClickListener(this);
            mRootView = itemView;
            mOnDeviceSelectedListener = onDeviceSelectedListener;
            SharedPreferences.Editor editor = mPrefs.edit();
            // Reads index 0, so the list must hold a device whenever a holder is created; the
            // address is stored under the key "device" and commit writes it synchronously.
            editor.putString("device", mDevices.get(0).getDeviceAddress());
            editor.commit();
        }

        @Override
        public void onClick(View view) {
            // Indexes by layout position, which can lag the adapter position during pending
            // updates and is -1 when the holder is not laid out, so it is range-checked first.
            int position = getLayoutPosition();
            if (position < 0 || position >= mDevices.size()) return;
            mOnDeviceSelectedListener.onDeviceSelected(mDevices.get(position));
        }
    }
}
