/*
 * Shows a vertical list of recipes under a toolbar and opens a recipe's detail screen when one is
 * picked. create stores a push-notification flag in the arguments, and onCreate reads it back and
 * builds the tracking helper. onCreateView fills the list from EmberApp.getRecipeData, attaches
 * the adapter and sets up the action bar, and onViewCreated sets up the toolbar views. The adapter
 * reports taps through onRecipeSelected, which navigates via MainFlowSupervisor. Injected fields
 * come from the inject adapter and view fields from the view binder.
 */
package com.dorrodor.ui.recipe;

import android.graphics.Bitmap;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrodor.EmberApp;
import com.dorrodor.R;
import com.dorrodor.ui.base.BaseTransparentStatusBarFragment;
import com.dorrodor.ui.main.MainFlowSupervisor;
import com.dorrodor.ui.utils.TrackingHelper;
import com.dorrodor.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RecipeFragment extends BaseTransparentStatusBarFragment implements RecipeVerticalListRVAdapter.OnRecipeSelectedListener {

    @Inject
    DeviceUtils mDeviceUtils;

    @Inject
    FragmentManager mFragmentManager;

    @Inject
    MainFlowSupervisor mMainFlowSupervisor;

    @Bind(R.id.fragment_recipe_toolbar)
    Toolbar mToolbar;

    @Bind(R.id.view_toolbar_icon_container)
    FrameLayout mToolbarIconContainer;

    @Bind(R.id.view_toolbar_title)
    TextView mToolbarTitle;

    private Bundle savedInstanceState;
    /**
     * Starts false and is replaced in onCreate by the value stored in the arguments; it decides
     * where the back button leads.
     */
    private boolean isPushNotificationReceived = false;
    private String imageUrl;

    private TrackingHelper mTrackingHelper;

    private RecyclerView recyclerView;
    private RecipeVerticalListRVAdapter adapter;
    private List<RecipeItem> recipeItemList;


    /**
     * onCreate reads the flag from the arguments, so fragments should be built here; one made with
     * the bare constructor has no arguments Bundle to read.
     */
    public static RecipeFragment create(boolean isPushNotificationReceived) {
        RecipeFragment fragment = new RecipeFragment();

        Bundle args = new Bundle();
        // The same key is read back in onCreate.
        args.putBoolean("RECIPE_IMAGE", isPushNotificationReceived);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * mutate gives this drawable its own state, so the filter doesn't tint other users of the
     * icon. LightingColorFilter(c, c) computes each channel as src*c/255 + c, clamped to 255; a
     * black pixel (0) becomes exactly c.
     */
    public Drawable getTintedDrawable() {
        int color = getResources().getColor(R.color.dark_font_color);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_chevron_left_36dp).mutate();
        drawable.setColorFilter(new LightingColorFilter(color, color));
        return drawable;
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public View getViewBelowStatusBar() {
        return mToolbar;
    }

    @OnClick(R.id.view_toolbar_icon_container)
    public void onBackClick() {

        // When opened from a push notification, back goes to the main screen through the
        // supervisor instead of the activity's normal back handling.
        if (isPushNotificationReceived)
            mMainFlowSupervisor.showMainScreen();
        else
            getActivity().onBackPressed();

    }

    public void onBackPressed() {
        getActivity().onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;

        // getArguments is expected to be non-null here, as create always sets it.
        isPushNotificationReceived = getArguments().getBoolean("RECIPE_IMAGE");

        // Created here so it already exists when onCreateView records the screen name.
        mTrackingHelper = new TrackingHelper(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recipe, container, false);


        recyclerView = (RecyclerView) v.findViewById(R.id.idRecyclerViewVerticalList);

        // A fresh list is built on each view creation. It holds its own copy of the app-wide
        // recipe entries, and the adapter reads this list.
        recipeItemList = new ArrayList<>();

        recipeItemList.addAll(EmberApp.getRecipeData());

        adapter = new RecipeVerticalListRVAdapter(getActivity(), this, recipeItemList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The action bar is configured only if the toolbar field is already bound at this point;
        // otherwise this block is skipped.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            final ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                // Replaces the default up arrow with the chevron tinted by getTintedDrawable.
                supportActionBar.setHomeAsUpIndicator(getTintedDrawable());
            }
        }

        // Track screen
        mTrackingHelper.setScreenName("RecipeListScreen");

        return v;

    }

    @Override
    public void onRecipeSelected(String recipeName, Bitmap recipeImage) {

        // Both branches open the detail screen and send the same tracking action; being offline
        // only adds a toast warning first.
        if (!mDeviceUtils.isNetworkAvailable()) {
            Toast.makeText(getActivity(), getString(R.string.error_internet_connection), Toast.LENGTH_SHORT).show();
            mMainFlowSupervisor.showRecipeDetailFragment(recipeName, recipeImage);
            mTrackingHelper.sendAction("RecipeImageAction", recipeName);

        } else {
            mMainFlowSupervisor.showRecipeDetailFragment(recipeName, recipeImage);
            mTrackingHelper.sendAction("RecipeImageAction", recipeName);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Shared-element transitions exist only from Lollipop (API 21), so older devices skip the
        // move animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            setSharedElementEnterTransition(TransitionInflater.from(getActivity()).inflateTransition(android.R.transition.move));

        // The back icon container is shown, while the title text is set but kept hidden.
        mToolbarIconContainer.setVisibility(View.VISIBLE);
        mToolbarTitle.setText(getActivity().getResources().getString(R.string.recipe_banner_drink_recipes_text));
        mToolbarTitle.setVisibility(View.GONE);

    }


}
