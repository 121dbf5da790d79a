/*
 * Supplies a fixed five-entry list for a tutorial picker: three device items between two empty
 * placeholders at positions 0 and 4. Binding switches on hard-coded positions, showing the
 * placeholder layout at the ends, the main layout in the middle, and a name with a superscript 2
 * at position 3. The code therefore assumes exactly this list order and size. A tap on a row hands
 * its item and position to the listener given to the constructor, and setClickEnabled toggles
 * whether rows react to taps.
 */
package com.dorrodor.ui.tutorial;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dorrodor.R;
import com.dorrodor.ui.base.BaseRecyclerViewAdapter;
import com.dorrodor.ui.utils.TrackingHelper;

import java.util.ArrayList;

public class MainTutorialAdapter extends BaseRecyclerViewAdapter {

    private final ArrayList<TutorialItem> mTutorialDevices;
    private final OnTutorialDeviceSelectedListener mOnDeviceSelectedListener;
    private boolean mClickEnabled = true;
    private Context context;

    public interface OnTutorialDeviceSelectedListener {
        void onTutorialDeviceSelected(TutorialItem item, int pos);
    }

    public MainTutorialAdapter(Context context, OnTutorialDeviceSelectedListener listener) {
        super(context);
        this.context = context;
        mTutorialDevices = new ArrayList<>();
        mOnDeviceSelectedListener = listener;
        addItemsToList();
    }

    public void addItemsToList() {
        /**add device items with place holder items at both ends*/
        mTutorialDevices.add(0, new TutorialItem(0,""));
        mTutorialDevices.add(1, new TutorialItem(R.drawable.cm10_white, context.getResources().getString(R.string.ember_mug_text)));
        mTutorialDevices.add(2, new TutorialItem(R.drawable.tm15_black, context.getResources().getString(R.string.ember_travel_text)));
        mTutorialDevices.add(3, new TutorialItem(R.drawable.tm19_black, context.getResources().getString(R.string.ember_travel_2_text)));
        mTutorialDevices.add(4, new TutorialItem(0,""));
    }

    /**
     * After clearing, getItemCount is 0 and nothing is bound; only addItemsToList puts entries
     * back.
     */
    public void clear() {
        mTutorialDevices.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mTutorialDevices.size();
    }

    public ArrayList<TutorialItem> getItemList() {
        return mTutorialDevices;
    }

    /** mug name with a superscript "2" */
    public void getMugName(TextView tv, int pos) {
        // Appends "2" to the item's name and spans only that last character as superscript at 65%
        // size. For a 10-character name, both spans cover index 10 to 11. The result is written
        // straight into tv rather than returned.
        String mugName = mTutorialDevices.get(pos).getMugName();
        int mugNameLen = mugName.length();
        StringBuilder sb = new StringBuilder().append(mugName).append("2");
        Spannable spanRange = new SpannableString(sb);
        spanRange.setSpan(new SuperscriptSpan(), mugNameLen, spanRange.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanRange.setSpan(new RelativeSizeSpan(0.65f), mugNameLen, spanRange.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spanRange);
    }

    public void setClickEnabled(boolean enabled) {
        mClickEnabled = enabled;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The end positions show the placeholder layout and hide the main one, and positions 1 to
        // 3 do the reverse. This relies on the list holding exactly five entries in the order set
        // by addItemsToList.
        if (position == 0 || position == 4) {
            DeviceViewHolder viewHolder = (DeviceViewHolder) holder;
            viewHolder.mPlaceHolderLayout.setVisibility(View.VISIBLE);
            viewHolder.mMainLayout.setVisibility(View.GONE);
            viewHolder.mDeviceImage1.setImageResource(mTutorialDevices.get(position).getMugImage());
            viewHolder.mDeviceName1.setText(mTutorialDevices.get(position).getMugName());
        } else {
            DeviceViewHolder viewHolder = (DeviceViewHolder) holder;
            viewHolder.mPlaceHolderLayout.setVisibility(View.GONE);
            viewHolder.mMainLayout.setVisibility(View.VISIBLE);
        }

        // Only position 3 uses the superscript name. Every other position, placeholders included,
        // gets its plain name and image. Every row reapplies the click flag so taps follow
        // setClickEnabled.
        if (position == 3) {
            DeviceViewHolder viewHolder = (DeviceViewHolder) holder;
            getMugName(viewHolder.mDeviceName, position);
            viewHolder.mDeviceImage.setImageResource(mTutorialDevices.get(position).getMugImage());
            viewHolder.mRootView.setClickable(mClickEnabled);
            viewHolder.mDeviceImage.setAlpha(1f);
        } else {
            DeviceViewHolder viewHolder = (DeviceViewHolder) holder;
            viewHolder.mDeviceImage.setImageResource(mTutorialDevices.get(position).getMugImage());
            viewHolder.mDeviceName.setText(mTutorialDevices.get(position).getMugName());
            viewHolder.mRootView.setClickable(mClickEnabled);
        }
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mInflater comes from BaseRecyclerViewAdapter. Each holder gets the adapter's context and
        // the listener passed to the constructor.
        return new DeviceViewHolder(mInflater.inflate(R.layout.main_tutorial_item, parent, false), context, mOnDeviceSelectedListener);
    }

    public class DeviceViewHolder extends ViewHolder implements View.OnClickListener {

        /**
         * Filled in by MainTutorialAdapter$DeviceViewHolder$$ViewBinder when ButterKnife binds
         * this holder; until then these fields are null.
         */
        @Bind(R.id.tm_tutorial_image)
        ImageView mDeviceImage;
        @Bind(R.id.tm_tutorial_mug_name)
        TextView mDeviceName;
        @Bind(R.id.tm_tutorial_image1)
        ImageView mDeviceImage1;
        @Bind(R.id.tm_tutorial_mug_name1)
        TextView mDeviceName1;
        @Bind(R.id.main_layout)
        LinearLayout mMainLayout;
        @Bind(R.id.place_holder)
        LinearLayout mPlaceHolderLayout;

        private final OnTutorialDeviceSelectedListener mOnDeviceSelectedListener;
        private TrackingHelper mTrackingHelper;
        private Context context;
        View mRootView;

        public DeviceViewHolder(View itemView, Context context, OnTutorialDeviceSelectedListener onDeviceSelectedListener) {
            super(itemView);
            this.context = context;
            // The whole row is the tap target. mRootView keeps it so that onBindViewHolder can
            // switch its clickable state.
            itemView.setOnClickListener(this);
            mRootView = itemView;
            mOnDeviceSelectedListener = onDeviceSelectedListener;
        }

        @Override
        public void onClick(View v) {
            // The layout position indexes straight into the adapter's list, so a tap on a
            // placeholder also reports its empty item.
            int pos = getLayoutPosition();
            mOnDeviceSelectedListener.onTutorialDeviceSelected(mTutorialDevices.get(pos), pos);
        }
    }
}
