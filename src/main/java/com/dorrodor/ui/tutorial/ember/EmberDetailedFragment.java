/*
 * Shows a list of help topics for one mug type, and any tap opens a support web page in a browser.
 * create stores a title, image and position in the arguments, and onCreate reads them back.
 * onCreateView builds six EmberItem rows and hands them to UsingYourEmberAdapter in text-only
 * mode. onItemSelected ignores which row was tapped and calls getLink, which picks one of two
 * category paths from position. Fields marked Inject are filled by the Dagger adapter, and fields
 * marked Bind by the Butter Knife binder.
 */
package com.dorrodor.ui.tutorial.ember;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrodor.R;
import com.dorrodor.ui.base.BaseTransparentStatusBarFragment;
import com.dorrodor.ui.main.MainFlowSupervisor;
import com.dorrodor.ui.utils.LocaleLink;
import com.dorrodor.ui.utils.TrackingHelper;
import com.dorrodor.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EmberDetailedFragment extends BaseTransparentStatusBarFragment implements UsingYourEmberAdapter.OnItemSelectedListener {

    /**
     * Values for position; getLink compares only against CM, so TM, TM19 or any other value takes
     * the second path.
     */
    public static final int CM = 0;
    public static final int TM = 1;
    public static final int TM19 = 2;
    @Inject
    MainFlowSupervisor mMainFlowSupervisor;
    @Inject
    FragmentManager mFragmentManager;
    @Inject
    DeviceUtils mDeviceUtils;
    @Bind(R.id.fragment_ember_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.view_toolbar_icon_container)
    FrameLayout mToolbarIconContainer;
    @Bind(R.id.view_toolbar_title)
    TextView mToolbarTitle;
    private Bitmap image;
    private UsingYourEmberAdapter adapter;
    private RecyclerView recyclerView;
    private TextView mTitleTV;
    private List<EmberItem> emberItemList;
    private String title;
    private int position;
    private TrackingHelper mTrackingHelper;
    private Bundle savedInstanceState;
    private boolean isPushNotificationReceived = false;
    private String imageUrl;



    public EmberDetailedFragment() {
    }

    /**
     * Stores only the boolean key. A fragment made this way gets a null title, a null image and
     * position 0 in onCreate, and getLink treats position 0 as CM.
     */
    public static EmberDetailedFragment create(boolean titleId) {
        EmberDetailedFragment fragment = new EmberDetailedFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("RECIPE_IMAGE", titleId);
        fragment.setArguments(arguments);
        return fragment;
    }

    public static EmberDetailedFragment create(String title, Bitmap image, int position) {
        EmberDetailedFragment fragment = new EmberDetailedFragment();
        Bundle arguments = new Bundle();
        arguments.putString("EMBER_TITLE", title);
        // The bitmap travels inside the arguments Bundle as a Parcelable.
        arguments.putParcelable("EMBER_IMAGE", image);
        arguments.putInt("EMBER_POSITION", position);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Appends six items, each pairing a decoded drawable with a string resource, in a fixed order.
     * emberItemList must already exist, which onCreateView ensures before calling this. In the
     * adapter's text-only mode, which this fragment uses, only the strings are displayed.
     */
    public void addDataToList(Context context) {

        emberItemList.add(new EmberItem(BitmapFactory.decodeResource(context.getResources(), R.drawable.cm10_white), context.getResources().getString(R.string.know_your_ember_text)));
        emberItemList.add(new EmberItem(BitmapFactory.decodeResource(context.getResources(), R.drawable.tm15_black), context.getResources().getString(R.string.led_color_index_text)));
        emberItemList.add(new EmberItem(BitmapFactory.decodeResource(context.getResources(), R.drawable.tm19_black), context.getResources().getString(R.string.on_off)));
        emberItemList.add(new EmberItem(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.recipe_golden_milk), context.getResources().getString(R.string.pairing_text)));
        emberItemList.add(new EmberItem(BitmapFactory.decodeResource(context.getResources(), R.drawable.recipe_golden_milk),
                context.getResources().getString(R.string.reset)));
        emberItemList.add(new EmberItem(BitmapFactory.decodeResource(context.getResources(), R.drawable.recipe_golden_milk), context.getResources().getString(R.string.troubleshooting_text)));

    }

    /**
     * Builds the URL as the LocaleLink base followed by a category path: position equal to CM
     * picks the first path, and positions 1 or 2 both pick the second. The result is opened with
     * an ACTION_VIEW intent, so any app that handles the link may show it.
     */
    public void getLink () {
        LocaleLink localeLink = new LocaleLink(false, false, true);
        String link = (position == CM) ?
                "/categories/115000316372-Ceramic-Mug" :
                "/categories/115000128131-Travel-Mug";
        link = localeLink.getLocaleLink() + link;
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(browserIntent);
    }

    /**
     * mutate gives this drawable its own state, so the color filter does not tint other users of
     * the same resource. LightingColorFilter(color, color) maps each channel to source*color/255 +
     * color, capped at 255. Dark pixels therefore take the font color, and alpha is left
     * unchanged.
     */
    public Drawable getTintedDrawable() {
        int color = getResources().getColor(R.color.dark_font_color);
        Drawable originalDrawable = getResources().getDrawable(R.drawable.ic_chevron_left_36dp).mutate();
        originalDrawable.setColorFilter(new LightingColorFilter(color, color));
        return originalDrawable;
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public View getViewBelowStatusBar() {
        return mToolbar;
    }

    /**
     * When isPushNotificationReceived is true, back goes to the main screen through the supervisor
     * instead of the activity's back handling.
     */
    @OnClick(R.id.view_toolbar_icon_container)
    public void onBackClick() {
        if (isPushNotificationReceived) {
            mMainFlowSupervisor.showMainScreen();
        } else getActivity().onBackPressed();
    }

    public void onBackPressed() {
        getActivity().onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        // Arguments must be set before onCreate, as both create methods do; a null Bundle here
        // would throw on the next line.
        Bundle bundle = getArguments();
        title = bundle.getString("EMBER_TITLE");
        image = bundle.getParcelable("EMBER_IMAGE");
        position = bundle.getInt("EMBER_POSITION");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_using_your_ember, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.idRecyclerViewVerticalList);
        mTitleTV = (TextView) view.findViewById(R.id.ember_title);
        // The list is rebuilt on each view creation, so a recreated view gets six new items, not
        // twelve.
        emberItemList = new ArrayList<>();
        addDataToList(getActivity());
        mTitleTV.setText(title);
        // false selects the adapter's text-only mode.
        adapter = new UsingYourEmberAdapter(getActivity(), this, emberItemList, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // setSupportActionBar is called before reading the action bar, which would otherwise not
        // be this toolbar; the up arrow is replaced with the tinted chevron.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeAsUpIndicator(getTintedDrawable());
            }
        }
        return view;
    }

    @Override
    public void onItemSelected(String emberMugName, Bitmap emberMugImage, int pos) {
        getLink();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shared-element transitions exist only from API 21, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSharedElementEnterTransition(TransitionInflater.from(getActivity()).inflateTransition(android.R.transition.move));
        }
        mToolbarIconContainer.setVisibility(View.VISIBLE);
        // The title text is set but kept hidden, while the back icon container is shown.
        mToolbarTitle.setText(getActivity().getResources().getString(R.string.menu_using_ember_text));
        mToolbarTitle.setVisibility(View.GONE);
    }

}
