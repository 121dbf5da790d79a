/*
 * Shows one recipe's detail screen: the recipe image under a collapsing toolbar, and a list built
 * by RecipeDetailAdapter. create stores the title and image as arguments, and onCreate reads them
 * back. onCreateView sets up the toolbar and chooses between the app-wide recipe list and a JSON
 * copy cached in shared preferences. It then finds the chosen recipe's index with getPosition and
 * hands that index to the adapter. An empty view replaces the list when neither source has data.
 * Field injection must have run before onCreateView, which dereferences mDeviceUtils.
 */
package com.dorrodor.ui.recipe;

import android.graphics.Bitmap;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrodor.EmberApp;
import com.dorrodor.R;
import com.dorrodor.ui.base.BaseTransparentStatusBarFragment;
import com.dorrodor.ui.main.MainFlowSupervisor;
import com.dorrodor.ui.utils.TrackingHelper;
import com.dorrodor.utils.DeviceUtils;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RecipeDetailFragment extends BaseTransparentStatusBarFragment {
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private Bitmap image;
    private Bitmap recipeImage;
    private ImageView collapsingToolbarImageView;
    private TextView emptyView;
    private List<Recipe> recipeDataList;
    ArrayList<Recipe> recipeList;
    private int position;
    private RecipeDetailAdapter dataAdapter;
    private String title;
    private List<RecipeData> recipes;
    @Inject
    DeviceUtils mDeviceUtils;
    @Inject
    protected FragmentManager mFragmentManager;
    @Inject
    MainFlowSupervisor mMainFlowSupervisor;
    private Toolbar toolbar;
    private TrackingHelper mTrackingHelper;

    /**
     * The title and image are stored as fragment arguments under the same keys that onCreate reads
     * back.
     */
    public static RecipeDetailFragment create(String title, Bitmap image) {
        RecipeDetailFragment fragment = new RecipeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("RECIPE_TITLE", title);
        bundle.putParcelable("RECIPE_IMAGE", image);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Searches only the first Recipe's recipes list for a case-insensitive title match and stores
     * its index in position. With several matches the last one wins; with none, position keeps its
     * prior value, 0 on a new fragment. For titles ["Mojito", "Spritz"] and title "spritz",
     * position becomes 1. Each match also appends that first Recipe to recipeDataList.
     */
    public void getPosition(List<Recipe> recipeData) {
        if (recipeData != null && recipeData.size() > 0 && recipeData.get(0) != null) {
            for (int i = 0; i < recipeData.get(0).getRecipes().size(); i++) {
                if (title.equalsIgnoreCase(recipeData.get(0).getRecipes().get(i).getTitle())) {
                    recipeDataList.add(recipeData.get(0));
                    this.position = i;
                }
            }
        }
    }

    public Bitmap getRecipeImage() {
        return this.recipeImage;
    }

    public Drawable getTintedDrawable() {
        Drawable drawable;
        int arrowColor = getActivity().getResources().getColor(R.color.dark_gray);
        // mutate gives this drawable its own state, so the color filter does not tint other users
        // of the same chevron resource.
        drawable = getResources().getDrawable(R.drawable.ic_chevron_left_36dp).mutate();
        // Using the same color as both the multiply and the add factor lifts every channel of
        // every pixel to at least the dark gray value.
        drawable.setColorFilter(new LightingColorFilter(arrowColor, arrowColor));
        return drawable;
    }

    @Override
    public View getViewBelowStatusBar() {
        return collapsingToolbarLayout;
    }

    public void onBackPressed() {
        // Pops only when injection supplied a FragmentManager.
        if (this.mFragmentManager != null) {
            this.mFragmentManager.popBackStack();
        }
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        this.title = bundle.getString("RECIPE_TITLE");
        this.image = bundle.getParcelable("RECIPE_IMAGE");
        // The tracking helper is built from the hosting activity, which is available once onCreate
        // runs.
        this.mTrackingHelper = new TrackingHelper(getActivity());
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_recipe, container, false);
        getActivity().setTitle("Recipe Name");
        // The lists are recreated each time the view is created, so a fragment returning from the
        // back stack starts from empty lists instead of keeping earlier matches.
        this.recipes = new ArrayList();
        this.recipeDataList = new ArrayList();
        this.recipeList = new ArrayList();
        this.toolbar = (Toolbar) view.findViewById(R.id.collapsing_toolbar);
        setSupportActionBar(this.toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(getTintedDrawable());
            actionBar.setElevation(5.0f);
        }
        this.collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar_layout);
        this.collapsingToolbarLayout.setContentScrimColor(getActivity().getResources().getColor(R.color.white));
        this.collapsingToolbarLayout.setStatusBarScrimColor(getActivity().getResources().getColor(R.color.black));
        this.collapsingToolbarLayout.setTitle(this.title);
        this.collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        this.collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        this.collapsingToolbarImageView = (ImageView) view.findViewById(R.id.collapsing_toolbar_image_view);
        this.collapsingToolbarImageView.setImageBitmap(this.image);
        Typeface myFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/EuclidCircularA-Medium.otf");
        this.collapsingToolbarLayout.setCollapsedTitleTypeface(myFont);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.collapsing_toolbar_recycler_view);
        this.emptyView = (TextView) view.findViewById(R.id.empty_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // 1 is LinearLayoutManager.VERTICAL.
        layoutManager.setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);
        // The cached copy is used when the network is unavailable or the app-wide list is empty;
        // otherwise the live list from EmberApp is used.
        if (!this.mDeviceUtils.isNetworkAvailable() || EmberApp.getRecipes().size() == 0) {
            // With nothing cached, getString returns null and Gson returns null for null input.
            // recipeList then holds one null element, which getPosition skips and the empty-view
            // check below detects.
            this.recipeList.add((Recipe) new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("recipeCachedData", null), Recipe.class));
            getPosition(this.recipeList);
            this.dataAdapter = new RecipeDetailAdapter(getActivity(), this.recipeList, this.position);
        } else {
            getPosition(EmberApp.getRecipes());
            this.dataAdapter = new RecipeDetailAdapter(getActivity(), EmberApp.getRecipes(), this.position);
        }
        recyclerView.setAdapter(this.dataAdapter);
        // The list shows when EmberApp has recipes or the cache yielded a real Recipe; the empty
        // view appears only when both are missing.
        if (EmberApp.getRecipes().isEmpty() && (this.recipeList.isEmpty() || this.recipeList.get(0) == null)) {
            recyclerView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
        }
        // Reports this screen under a fixed name each time the view is created.
        this.mTrackingHelper.setScreenName("RecipeDetailScreen");
        return view;
    }

    public void setRecipeImage(Bitmap image) {
        this.recipeImage = image;
    }
}
