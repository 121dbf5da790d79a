/*
 * Shows mug devices as RecyclerView rows. Each row picks its image from the device type,
 * generation and color code, and writes a firmware type string onto its DeviceItem; the CM family
 * also gets an LED color gradient strip. Rows whose address differs from EmberApp's connected
 * device are dimmed, unless the adapter was built with isDeviceDisconnected set. Taps and long
 * presses on either mug image go to OnDeviceSelectedListener with the item at the holder's current
 * layout position. setClickEnabled changes clickability and rebinds every row, and binding the
 * connected device's row pushes its firmware type to EmberApp.
 */
package com.dorrodor.ui.mug;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrodor.EmberApp;
import com.dorrodor.R;
import com.dorrodor.core.model.mug.MugData;
import com.dorrodor.core.mug.MugConnectionService;
import com.dorrodor.ui.base.BaseRecyclerViewAdapter;
import com.dorrodor.ui.utils.DeviceItem;

import java.util.List;

public class DevicesRVAdapter extends RecyclerView.Adapter<DevicesRVAdapter.CustomViewHolder>
{
    /**
     * Kept by reference and indexed directly by position in binding and in click handlers, so
     * changes to the caller's list show up here.
     */
    private List<DeviceItem> deviceItemList;
    private Context mContext;
    private MugConnectionService mMugConnectionService;
    private MugData mMugData;
    private final OnDeviceSelectedListener mOnDeviceSelectedListener;
    /**
     * Read by each CustomViewHolder at creation to choose the row background color.
     */
    private boolean isMyDevices;
    private int gradientColor;
    /**
     * When true, every row is drawn at full opacity, whatever the connected device.
     */
    private boolean isDeviceDisconnected;
    /**
     * Starts true; it only reaches the views in onBindViewHolder, which is why setClickEnabled
     * rebinds.
     */
    private boolean mClickEnabled = true;

    public DevicesRVAdapter(Context context, List<DeviceItem> deviceItemList, MugConnectionService mugConnectionService, OnDeviceSelectedListener onDeviceSelectedListener, boolean isMyDevices,
                            boolean isDeviceDisconnected)
    {
        this.deviceItemList = deviceItemList;
        this.mContext = context;
        this.mMugConnectionService = mugConnectionService;
        mMugData = new MugData();
        this.mOnDeviceSelectedListener = onDeviceSelectedListener;
        this.isMyDevices = isMyDevices;
        this.isDeviceDisconnected = isDeviceDisconnected;
    }

    /**
     * Builds a left-to-right, four-stop gradient that is faint at both ends and solid in the
     * middle, and replaces the view's background with it. Example: opaque green 0xFF00FF00 gives
     * ends 0x3200FF00 (alpha 50 of 255) and middle stops 0xFF00FF00.
     */
    public void SetLEDGradient(View view, int color)
    {
        int start ,end;
        end = Color.argb(50, Color.red(color), Color.green(color), Color.blue(color));
        // The middle keeps the input's own alpha, so a half-transparent color stays
        // half-transparent there, while the ends are always fixed at alpha 50.
        start = Color.argb(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));

        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[] {end,start,start,end});
        // GradientDrawable takes the radius in pixels, not dp, so the visible rounding changes
        // with screen density.
        gd.setCornerRadius(8f);

        view.setBackground(gd);
    }

    @Override
    public int getItemCount()
    {
        // A null list is treated as empty, giving zero rows.
        return (null != deviceItemList ? deviceItemList.size() : 0);
    }

    public void setClickEnabled(boolean clickEnabled)
    {
        mClickEnabled = clickEnabled;
        // Rebinding is needed because clickability is applied per bind; without it, rows already
        // on screen would keep the old setting.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i)
    {
        DeviceItem deviceItem = deviceItemList.get(i);

        // Dim devices that are not the currently connected one
        if (deviceItem != null && deviceItem.getDevice() != null && deviceItem.getDevice().getDeviceAddress() != null && EmberApp.getConnectedDevices() != null &&
                EmberApp.getConnectedDevices().getDeviceAddress() != null &&
                !deviceItem.getDeviceAddress().equals(EmberApp.getConnectedDevices().getDeviceAddress()))
        {
            customViewHolder.deviceContainer.setAlpha(0.4f);
        }
        else
        {
            // The reset is needed because holders are recycled. This branch also covers a null
            // item, device or address and the case of no connected device, so all of these show at
            // full opacity.
            customViewHolder.deviceContainer.setAlpha(1.0f);
        }

        // Applied after the dimming check, so it overrides it.
        if (isDeviceDisconnected)
        {
            customViewHolder.deviceContainer.setAlpha(1.0f);
        }

        // A null type, or a type in neither family, runs neither branch and sets nothing on the
        // holder's images. In the TM branch, the generation 0/1 branch and the other-generation
        // branch hold identical rules, so the result depends only on type and color.
        if (deviceItem.getDeviceType() != null && (deviceItem.getDeviceType().equals(MugData.TM) ||
                deviceItem.getDeviceType().equals(MugData.TM_19) || deviceItem.getDeviceType().equals(MugData.TM_UNDEFINED)))
        {

            if (deviceItem.getGen() == 1 || deviceItem.getGen() == 0)
            {
                // This first choice is a base that the checks below may overwrite. Example: TM_19
                // with color 2 first gets tm15_white/nrf51, then ends as tm19_black/nrf52. Any
                // TM_19, and any TM type with color 8, ends as nrf52.
                if (deviceItem.getMugColor() == 2)
                {
                    customViewHolder.tmMugImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tm15_white));
                    deviceItem.setDeviceFWType("nrf51");
                }
                else
                {
                    customViewHolder.tmMugImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tm15_black));
                    deviceItem.setDeviceFWType("nrf51");
                }

                if(deviceItem.getDeviceType().equals(MugData.TM_19))
                {
                    if (deviceItem.getMugColor() == 8)
                    {
                        customViewHolder.tmMugImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tm12_red));
                        deviceItem.setDeviceFWType("nrf52");

                    }
                    else
                    {
                        customViewHolder.tmMugImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tm19_black));
                        deviceItem.setDeviceFWType("nrf52");

                    }
                }
                else
                {
                    if (deviceItem.getMugColor() == 8)
                    {
                        customViewHolder.tmMugImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tm12_red));
                        deviceItem.setDeviceFWType("nrf52");

                    }
                }
            }
            else
            {
                if (deviceItem.getMugColor() == 2)
                {
                    customViewHolder.tmMugImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tm15_white));
                    deviceItem.setDeviceFWType("nrf51");
                }
                else
                {
                    customViewHolder.tmMugImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tm15_black));
                    deviceItem.setDeviceFWType("nrf51");

                }

                if (deviceItem.getDeviceType().equals(MugData.TM_19))
                {
                    if (deviceItem.getMugColor() == 8)
                    {
                        customViewHolder.tmMugImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tm12_red));
                        deviceItem.setDeviceFWType("nrf52");

                    }
                    else
                    {
                        customViewHolder.tmMugImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tm19_black));
                        deviceItem.setDeviceFWType("nrf52");
                    }
                }
                else
                {
                    if (deviceItem.getMugColor() == 8)
                    {
                        customViewHolder.tmMugImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tm12_red));
                        deviceItem.setDeviceFWType("nrf52");

                    }
                }
            }

            // TM rows hide the LED strip and the CM image, and show the mug name text instead.
            customViewHolder.ledView.setVisibility(View.GONE);
            customViewHolder.mugImage.setVisibility(View.GONE);
            customViewHolder.tmMugImage.setVisibility(View.VISIBLE);
            customViewHolder.mugName.setVisibility(View.VISIBLE);
            customViewHolder.ledViewContainer.setVisibility(View.GONE);
            customViewHolder.mugNameContainer.setVisibility(View.VISIBLE);

            customViewHolder.mugName.setText(deviceItem.getMugName());
        }

        else if (deviceItem.getDeviceType() != null && (deviceItem.getDeviceType().equals(MugData.CM) ||
                deviceItem.getDeviceType().equals(MugData.CM_19) || deviceItem.getDeviceType().equals(MugData.CM_PLUS_17) ||
                deviceItem.getDeviceType().equals(MugData.CM_PLUS_19) || deviceItem.getDeviceType().equals(MugData.CM_PLUS_21) ||
                deviceItem.getDeviceType().equals(MugData.CM_21) || deviceItem.getDeviceType().equals(MugData.CMP_21) ||
                deviceItem.getDeviceType().equals(MugData.CMS_21) || deviceItem.getDeviceType().equals(MugData.CM_UNDEFINED)))
        {

            // CM rows show the image and LED strip and hide the name. The same visibilities are
            // set again below, along with the containers.
            customViewHolder.mugImage.setVisibility(View.VISIBLE);
            customViewHolder.tmMugImage.setVisibility(View.GONE);
            customViewHolder.ledView.setVisibility(View.VISIBLE);
            customViewHolder.mugName.setVisibility(View.GONE);

            // Each branch matches the listed color codes exactly. Generation 3 only matters for
            // the black and copper codes, which switch to nrf52. Only CMS_21 among generation-3
            // black mugs gets the cm21s image; other generation-3 black mugs use cm10_black.
            if (deviceItem.getMugColor() == 1 || deviceItem.getMugColor() == -127)
            {
                if (deviceItem.getGen() == 3)
                {
                    // Uses a case-insensitive match, unlike the equals checks that chose this
                    // family.
                    if(deviceItem.getDeviceType().equalsIgnoreCase(MugData.CMS_21))
                    {
                        customViewHolder.mugImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cm21s_black));
                        deviceItem.setDeviceFWType("nrf52");

                    }
                    else
                    {
                        customViewHolder.mugImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cm10_black));
                        deviceItem.setDeviceFWType("nrf52");
                    }
                }
                else    // Other nrf51 device same image
                {
                    customViewHolder.mugImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cm10_black));
                    deviceItem.setDeviceFWType("nrf51");
                }
            }
            else if (deviceItem.getMugColor() == 3 || deviceItem.getMugColor() == -125)
            {
                if (deviceItem.getGen() == 3)
                {
                    customViewHolder.mugImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cm21s_copper));
                    deviceItem.setDeviceFWType("nrf52");

                }
                else
                {
                    customViewHolder.mugImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cm10_copper));
                    deviceItem.setDeviceFWType("nrf51");

                }
            }
            else if (deviceItem.getMugColor() == 0 || deviceItem.getMugColor() == 2 || deviceItem.getMugColor() == -126)
            {
                customViewHolder.mugImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cm10_white));
                deviceItem.setDeviceFWType("nrf51");

            }

            else if (deviceItem.getMugColor() == 65 || deviceItem.getMugColor() == -63)
            {
                customViewHolder.mugImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cm14_black));
                deviceItem.setDeviceFWType("nrf51");

            }
            else if (deviceItem.getMugColor() == -62)
            {
                customViewHolder.mugImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cm14_white));
                deviceItem.setDeviceFWType("nrf51");

            }
            else if (deviceItem.getMugColor() == -122)  // Gold
            {
                customViewHolder.mugImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cm_gold_new));
                deviceItem.setDeviceFWType("nrf51");

            }
            else if (deviceItem.getMugColor() == -123)  // Stainless
            {
                customViewHolder.mugImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cm_stainless_new));
                deviceItem.setDeviceFWType("nrf51");

            }
            else if (deviceItem.getMugColor() == -124)  // Rose Gold
            {
                customViewHolder.mugImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.rose_gold_image));
                deviceItem.setDeviceFWType("nrf51");

            }

            else if (deviceItem.getMugColor() == -55)
            {
                customViewHolder.mugImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cmp_slategray));
                deviceItem.setDeviceFWType("nrf51");

            }
            else if (deviceItem.getMugColor() == -57)
            {
                customViewHolder.mugImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cmp_blue));
                deviceItem.setDeviceFWType("nrf51");

            }
            else if (deviceItem.getMugColor() == -61)
            {
                customViewHolder.mugImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cmp_copper));
                deviceItem.setDeviceFWType("nrf51");

            }
            else if (deviceItem.getMugColor() == -60)   // rosegold CM14
            {
                customViewHolder.mugImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cm14_rosegold_android));
                deviceItem.setDeviceFWType("nrf51");

            }
            else if (deviceItem.getMugColor() == -120 || deviceItem.getMugColor() == -117)
            {
                customViewHolder.mugImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cm10_red));
                deviceItem.setDeviceFWType("nrf51");

            }
            else if (deviceItem.getMugColor() == -53 || deviceItem.getMugColor() == -56)  // CM14_RED
            {
                customViewHolder.mugImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cm14_red));
                deviceItem.setDeviceFWType("nrf51");

            }
            else
            {
                customViewHolder.mugImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.app_cm17_default_cropped));
                deviceItem.setDeviceFWType("nrf51");

            }
            customViewHolder.mugImage.setVisibility(View.VISIBLE);
            customViewHolder.tmMugImage.setVisibility(View.GONE);
            customViewHolder.ledViewContainer.setVisibility(View.VISIBLE);
            customViewHolder.mugNameContainer.setVisibility(View.GONE);
            // The LED strip color comes from the item's getLedView value, turned into the
            // faded-edge gradient by SetLEDGradient.
            SetLEDGradient(customViewHolder.ledView, deviceItem.getLedView());

        }

        // Only the connected mug's row sets the app-wide firmware type.
        if (deviceItem.getDeviceAddress() != null && EmberApp.getConnectedDevices() != null
                && deviceItem.getDeviceAddress().equals(EmberApp.getConnectedDevices().getDeviceAddress())) {
            // This runs after the branches above have set the type during this same bind. The
            // app-wide value therefore changes only when the connected row is actually bound, and
            // is left unchanged for types in neither family.
            EmberApp.setDeviceFWType(deviceItem.getDeviceFWType());
        }
        // Set on every bind so recycled holders follow the current flag. The listeners stay
        // attached; only whether the views accept clicks changes.
        customViewHolder.itemView.setClickable(mClickEnabled);
        customViewHolder.mugImage.setClickable(mClickEnabled);
        customViewHolder.mugImage.setLongClickable(mClickEnabled);
        customViewHolder.tmMugImage.setClickable(mClickEnabled);
        customViewHolder.tmMugImage.setLongClickable(mClickEnabled);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // With a null parent, the inflated root gets no layout params from the RecyclerView, so
        // the root layout_* attributes in the XML are not applied.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_devices_item, null);

        // i is the view type, not a position. It is always 0 here because getItemViewType is not
        // overridden, so this passes the first list item. The holder resolves its real item by
        // layout position on each click instead.
        return new CustomViewHolder(view, deviceItemList.get(i), mContext, mOnDeviceSelectedListener);
    }

    /**
     * Inner (non-static) so it can read the adapter's isMyDevices and deviceItemList.
     */
    class CustomViewHolder extends BaseRecyclerViewAdapter.ViewHolder
    {
        protected ImageView mugImage, tmMugImage, blackMugImage;
        protected View ledView;
        protected TextView mugName;
        protected RelativeLayout deviceContainer;
        protected LinearLayout ledViewContainer, mugNameContainer;
        private final OnDeviceSelectedListener mOnDeviceSelectedListener;

        public CustomViewHolder(final View view, DeviceItem item, Context context, final OnDeviceSelectedListener onDeviceSelectedListener)
        {
            super(view);

            this.mugImage = view.findViewById(R.id.mug_image);
            this.tmMugImage = view.findViewById(R.id.tm_mug_image);
            this.mugName = view.findViewById(R.id.mug_name);
            this.ledView = view.findViewById(R.id.mug_led_color);
            this.deviceContainer = view.findViewById(R.id.device_main_container);
            this.ledViewContainer = view.findViewById(R.id.mug_led_color_layout);
            this.mugNameContainer = view.findViewById(R.id.mug_name_layout);
            this.blackMugImage = view.findViewById(R.id.black_mug_image);

            mOnDeviceSelectedListener = onDeviceSelectedListener;

            // Set once when the holder is created, not in onBindViewHolder. This works because
            // isMyDevices is only assigned in the adapter constructor.
            if (isMyDevices)
            {
                deviceContainer.setBackgroundColor(context.getResources().getColor(R.color.background_settings));
            }
            else
            {
                deviceContainer.setBackgroundColor(context.getResources().getColor(R.color.white));

            }

            // The item is looked up when the click happens, so it follows the row's current
            // position rather than the one it was created for.
            mugImage.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onDeviceSelectedListener.onDeviceSelected(deviceItemList.get(getLayoutPosition()));
                }
            });

            mugImage.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    // Returning true consumes the long press, so the same gesture does not also
                    // trigger onClick.
                    onDeviceSelectedListener.onLongclick(deviceItemList.get(getLayoutPosition()));
                    return true;
                }
            });

            // The TM image gets the same wiring as the CM image. Only one of the two is visible in
            // a row, so whichever is shown behaves the same.
            tmMugImage.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onDeviceSelectedListener.onDeviceSelected(deviceItemList.get(getLayoutPosition()));
                }
            });

            tmMugImage.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    onDeviceSelectedListener.onLongclick(deviceItemList.get(getLayoutPosition()));
                    return true;
                }
            });

        }
    }

    /**
     * Called from the row's visible mug image: onDeviceSelected for a tap, onLongclick for a long
     * press. Both receive the DeviceItem at the row's current position.
     */
    public interface OnDeviceSelectedListener
    {
        void onDeviceSelected(DeviceItem deviceItem);

        void onLongclick(DeviceItem deviceItem);
    }
}
