/*
 * Shows a vertical list of four product items, each with an image and text, and opens a
 * locale-prefixed help page in a browser when a row is selected. onCreate reads the
 * push-notification flag from the arguments, onCreateView builds the list and the toolbar's up
 * arrow, and onViewCreated sets the shared-element transition and the toolbar views. The adapter
 * reports selections back through onItemSelected, which maps the row position to a URL in getLink.
 * The toolbar back icon returns to the main screen when the fragment was opened from a push, and
 * otherwise behaves like the system back button.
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

public class UsingYourEmberFragment extends BaseTransparentStatusBarFragment implements
        UsingYourEmberAdapter.OnItemSelectedListener {

    /**
     * The values 0, 1 and 2 line up with the positions addDataToList gives the first three items.
     */
    public final static int CM = 0;
    public final static int TM = 1;
    public final static int TM19 = 2;

    @Bind(R.id.fragment_ember_toolbar)
    Toolbar mToolbar;

    @Bind(R.id.view_toolbar_icon_container)
    FrameLayout mToolbarIconContainer;

    @Bind(R.id.view_toolbar_title)
    TextView mToolbarTitle;

    @Inject
    MainFlowSupervisor mMainFlowSupervisor;
    @Inject
    DeviceUtils mDeviceUtils;
    @Inject
    FragmentManager mFragmentManager;

    private String imageUrl;
    private TrackingHelper mTrackingHelper;
    private Bundle savedInstanceState;
    private boolean isPushNotificationReceived = false;

    private RecyclerView recyclerView;
    private List<EmberItem> emberItemList;
    private UsingYourEmberAdapter adapter;

    /**
     * The flag is stored under "RECIPE_IMAGE", the key onCreate reads back, so both places must
     * use the same key.
     */
    public static UsingYourEmberFragment create(boolean isPushNotificationReceived) {
        UsingYourEmberFragment fragment = new UsingYourEmberFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("RECIPE_IMAGE", isPushNotificationReceived);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The order of these adds fixes the positions that getLink maps to URLs: 0 is the ceramic mug,
     * 1 and 2 are the travel mugs and 3 is customer support. emberItemList must already exist, so
     * this runs after onCreateView creates it, and every bitmap is decoded on the calling thread.
     */
    public void addDataToList(Context context) {
        emberItemList.add(new EmberItem(BitmapFactory.decodeResource(context.getResources(), R.drawable.cm10_white_center), context.getResources().getString(R.string.ember_mug_text)));
        emberItemList.add(new EmberItem(BitmapFactory.decodeResource(context.getResources(), R.drawable.tm15_black), context.getResources().getString(R.string.ember_traveler_text)));
        emberItemList.add(new EmberItem(BitmapFactory.decodeResource(context.getResources(), R.drawable.tm19_black), context.getResources().getString(R.string.ember_traveler_2_text)));
        emberItemList.add(new EmberItem(BitmapFactory.decodeResource(context.getResources(), R.drawable.customer_support_image), context.getResources().getString(R.string.customer_support)));
    }

    @Override
    public View getViewBelowStatusBar() {
        return mToolbar;
    }

    @OnClick(R.id.view_toolbar_icon_container)
    public void onBackClick() {
        // When the fragment was opened from a push, the back stack may not lead anywhere useful,
        // so this jumps straight to the main screen.
        if (isPushNotificationReceived) {
            mMainFlowSupervisor.showMainScreen();
        } else {
            getActivity().onBackPressed();
        }
    }

    public void onBackPressed() {
        getActivity().onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        // getArguments() returns null for a fragment built without create(), and this line then
        // throws.
        isPushNotificationReceived = getArguments().getBoolean("RECIPE_IMAGE");
        mTrackingHelper = new TrackingHelper(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_using_your_ember, container, false);

        recyclerView = view.findViewById(R.id.idRecyclerViewVerticalList);
        // A fresh list is made on each view creation, so a recreated view does not hold the four
        // items twice.
        emberItemList = new ArrayList<>();
        /**
         * ember assets
         */
        addDataToList(getActivity());

        // Passing this as the listener routes row taps to onItemSelected.
        adapter = new UsingYourEmberAdapter(getActivity(),this,emberItemList, true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        if(mToolbar!=null){
            setSupportActionBar(mToolbar);
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                // The up arrow is replaced with the chevron that getTintedDrawable colours.
                actionBar.setHomeAsUpIndicator(getTintedDrawable());
            }
        }

        mTrackingHelper.setScreenName("RecipeListScreen");
        return view;
    }

    /**
     * Maps a row position to a path and appends it to the locale prefix from LocaleLink. Position
     * 0 gives the ceramic mug category, 1 or 2 give the travel mug category, and every other
     * value, including 3, gives the new-request page. For example, position 2 opens
     * getLocaleLink() followed by "/categories/115000128131-Travel-Mug".
     */
    public void getLink(int selectedPosition){
        LocaleLink li = new LocaleLink(false,false,true);
        String link = "";
        if(selectedPosition==0){
            link = "/categories/115000316372-Ceramic-Mug";
        }else if(selectedPosition==1||selectedPosition==2){
            link = "/categories/115000128131-Travel-Mug";
        }else{
            link = "/requests/new";
        }
        String completeLink = li.getLocaleLink()+link;
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(completeLink));
        startActivity(browserIntent);
    }

    @Override
    public void onItemSelected(String title, Bitmap bitmap, int selectedPosition) {
        // Only the position decides the link; the title and bitmap are ignored.
        getLink(selectedPosition);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The transition framework exists only from API 21, so older devices skip the
        // shared-element animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSharedElementEnterTransition(TransitionInflater.from(getActivity())
                    .inflateTransition(android.R.transition.move));
        }
        mToolbarIconContainer.setVisibility(View.VISIBLE);

        mToolbarTitle.setText(getActivity().getResources().getString(R.string.menu_using_ember_text));
        // The title text is set but then hidden.
        mToolbarTitle.setVisibility(View.GONE);
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolbar;
    }

    public Drawable getTintedDrawable() {
        // A LightingColorFilter with the same colour as multiplier and addend computes each
        // channel as source times colour / 255 plus colour, clamped at 255. A black pixel
        // therefore becomes exactly the colour, lighter pixels move toward white, and alpha is
        // unchanged.
        final int Drawable_COLOR = getResources().getColor(R.color.dark_font_color);
        // mutate() gives this drawable its own state, so the colour filter does not spread to
        // other uses of the same chevron resource.
        Drawable arrowDrawable = getResources().getDrawable(R.drawable.ic_chevron_left_36dp).mutate();
        LightingColorFilter lightingColorFilter = new LightingColorFilter(Drawable_COLOR, Drawable_COLOR);
        arrowDrawable.setColorFilter(lightingColorFilter);
        return arrowDrawable;
    }
}
