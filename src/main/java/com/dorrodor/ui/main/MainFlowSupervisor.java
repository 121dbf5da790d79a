/*
 * Drives navigation inside the main activity. Each show method builds a new fragment, often
 * through a static create factory that receives the caller's arguments. It then hands that
 * fragment and one fixed tag to the inherited replaceFragment, which targets the
 * activity_main_container view given to the base class. The FragmentManager comes in through the
 * injectable constructor, so the injector builds this object, and MainFragment receives one in its
 * mMainFlowSupervisor field. showMainScreen is the only method that calls the four-argument
 * overload, passing false twice. Every other method passes true as the third argument.
 */
package com.dorrodor.ui.main;

import android.graphics.Bitmap;

import androidx.fragment.app.FragmentManager;

import com.dorrodor.R;
import com.dorrodor.ui.base.BaseFlowSupervisor;
import com.dorrodor.ui.mug.MyDeviceFragment;
import com.dorrodor.ui.recipe.RecipeDetailFragment;
import com.dorrodor.ui.recipe.RecipeFragment;
import com.dorrodor.ui.reconnection.ManualReconnectionFragment;
import com.dorrodor.ui.settings.AccountSettingsFragment;
import com.dorrodor.ui.settings.ChangeMugNameFragment;
import com.dorrodor.ui.settings.ChangeTemperatureUnitFragment;
import com.dorrodor.ui.settings.PersonalizeFragment;
import com.dorrodor.ui.settings.RGBAPersonalizeFragment;
import com.dorrodor.ui.settings.ResetPasswordFragment;
import com.dorrodor.ui.settings.SettingsFragment;
import com.dorrodor.ui.settings.SupportFragment;
import com.dorrodor.ui.settings.TestEnvironmentSettingsFragment;
import com.dorrodor.ui.settings.UpdatesFragment;
import com.dorrodor.ui.tutorial.ember.EmberDetailedFragment;
import com.dorrodor.ui.tutorial.ember.UsingYourEmberFragment;

import javax.inject.Inject;

public class MainFlowSupervisor extends BaseFlowSupervisor {

    /**
     * Each value equals its constant's name and marks one screen when it is passed to
     * replaceFragment. Each show method below uses exactly one of these tags. They are public, so
     * other classes can name the same screens.
     */
    public static final String TAG_MAIN_SCREEN = "TAG_MAIN_SCREEN";
    public static final String TAG_RESET_PASSWORD = "TAG_RESET_PASSWORD";
    public static final String TAG_FRAGMENT_SETTINGS = "TAG_FRAGMENT_SETTINGS";
    public static final String TAG_FRAGMENT_ACCOUNT_SETTINGS = "TAG_FRAGMENT_ACCOUNT_SETTINGS";
    public static final String TAG_FRAGMENT_CHANGE_TEMPERATURE_UNIT = "TAG_FRAGMENT_CHANGE_TEMPERATURE_UNIT";
    public static final String TAG_FRAGMENT_UPDATES = "TAG_FRAGMENT_UPDATES";
    public static final String TAG_FRAGMENT_TEST_ENVIRONMENT_SETTINGS = "TAG_FRAGMENT_TEST_ENVIRONMENT_SETTINGS";
    public static final String TAG_MY_DEVICES = "TAG_MY_DEVICES";
    public static final String TAG_RECIPE_DETAIL = "TAG_RECIPE_DETAIL";
    public static final String TAG_CHANGE_MUG_NAME = "TAG_CHANGE_MUG_NAME";
    public static final String TAG_SUPPORT = "TAG_SUPPORT";
    public static final String TAG_RECIPE = "TAG_RECIPE";
    public static final String TAG_RGBA_PERSONALIZE = "TAG_RGBA_PERSONALIZE";
    public static final String TAG_MANUAL_RECONNECTION = "TAG_MANUAL_RECONNECTION";
    public static final String TAG_USE_EMBER = "TAG_USE_EMBER";
    public static final String TAG_EMBER_DETAIL = "TAG_EMBER_DETAIL";
    public static final String TAG_PERSONALIZE = "TAG_PERSONALIZE";

    @Inject
    public MainFlowSupervisor(FragmentManager fragmentManager) {
        super(fragmentManager, R.id.activity_main_container);
    }

    /**
     * This is the only call that uses the overload with two trailing false flags. The screens
     * below all use the three-argument form with true.
     */
    public void showMainScreen() {
        replaceFragment(new MainFragment(), TAG_MAIN_SCREEN, false, false);
    }

    public void showSettings() {
        replaceFragment(new SettingsFragment(), TAG_FRAGMENT_SETTINGS, true);
    }

    public void showResetPassword() {
        replaceFragment(new ResetPasswordFragment(), TAG_RESET_PASSWORD, true);
    }

    public void showMyDevices() {
        replaceFragment(new MyDeviceFragment(), TAG_MY_DEVICES, true);
    }

    public void showChangeMugName() {
        replaceFragment(new ChangeMugNameFragment(), TAG_CHANGE_MUG_NAME, true);
    }

    public void showAccountSettings() {
        replaceFragment(new AccountSettingsFragment(), TAG_FRAGMENT_ACCOUNT_SETTINGS, true);
    }

    /**
     * Despite the method's name, this opens ChangeTemperatureUnitFragment under the
     * temperature-unit tag.
     */
    public void showAppSettings() {
        replaceFragment(new ChangeTemperatureUnitFragment(), TAG_FRAGMENT_CHANGE_TEMPERATURE_UNIT, true);
    }

    /**
     * The connected flag goes unchanged to UpdatesFragment.create. It is the only value that
     * screen receives from here.
     */
    public void showUpdates(boolean connected) {
        replaceFragment(UpdatesFragment.create(connected), TAG_FRAGMENT_UPDATES, true);
    }

    public void showUpdates(boolean connected, boolean demoMode) {
        // The demo entry (DemoOTAPasswordFragment) opens the same updates screen; UpdatesFragment
        // takes no demo flag.
        showUpdates(connected);
    }

    public void showTestEnvironmentSettings() {
        replaceFragment(new TestEnvironmentSettingsFragment(), TAG_FRAGMENT_TEST_ENVIRONMENT_SETTINGS, true);
    }

    /**
     * The bitmap reference is passed straight to the factory. This method does no copying or
     * scaling of it.
     */
    public void showRecipeDetailFragment(String iconName, Bitmap backgroundBitmap) {
        replaceFragment(RecipeDetailFragment.create(iconName, backgroundBitmap), TAG_RECIPE_DETAIL, true);
    }

    /**
     * All three arguments go unchanged to SupportFragment.create. popping is only forwarded, and
     * its effect lies in that fragment.
     */
    public void showSupportFragment(String macAddress, String deviceName, boolean popping) {
        replaceFragment(SupportFragment.create(macAddress, deviceName, popping), TAG_SUPPORT, true);
    }

    /**
     * withDelay is only forwarded to RecipeFragment.create. This class does no timing of its own.
     */
    public void showRecipeFragment(boolean withDelay) {
        replaceFragment(RecipeFragment.create(withDelay), TAG_RECIPE, true);
    }

    public void showRGBAPersonalizeFragment() {
        replaceFragment(RGBAPersonalizeFragment.create(), TAG_RGBA_PERSONALIZE, true);
    }

    public void showManualReconnection() {
        replaceFragment(new ManualReconnectionFragment(), TAG_MANUAL_RECONNECTION, true);
    }

    /**
     * fromSettings is forwarded to UsingYourEmberFragment.create. The screen is registered under
     * TAG_USE_EMBER.
     */
    public void showKnowEmberFragment(boolean fromSettings) {
        replaceFragment(UsingYourEmberFragment.create(fromSettings), TAG_USE_EMBER, true);
    }

    /**
     * All three values, including detailId, go unchanged to EmberDetailedFragment.create under one
     * shared tag. Opening different details therefore reuses TAG_EMBER_DETAIL.
     */
    public void showEmberDetailFragment(String headerImageAssetUrl, Bitmap background, int detailId) {
        replaceFragment(EmberDetailedFragment.create(headerImageAssetUrl, background, detailId), TAG_EMBER_DETAIL, true);
    }

    /**
     * This always passes false to PersonalizeFragment.create, so callers cannot choose that flag.
     * Its tag is separate from TAG_RGBA_PERSONALIZE, which the RGBA variant above uses.
     */
    public void showPersonalizeFragment() {
        replaceFragment(PersonalizeFragment.create(false), TAG_PERSONALIZE, true);
    }
}
