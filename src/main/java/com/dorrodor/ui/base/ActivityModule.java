/*
 * Supplies the current activity and its support FragmentManager to the Dagger 1 graph, and
 * declares which activities and fragments that graph may inject. One ActivityModule wraps one
 * AppCompatActivity, and both provider methods read that instance, so the FragmentManager handed
 * out belongs to the same activity. The module is not complete on its own: listed screens such as
 * ResetPasswordDialogFragment also need AuthorizationService and DeviceUtils, which are not
 * provided here. It has to be combined with modules that provide them.
 */
package com.dorrodor.ui.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.dorrodor.ui.auth.AuthenticateFragment;
import com.dorrodor.ui.auth.CreateAccountDialogFragment;
import com.dorrodor.ui.auth.MugNameAuthenticationFragment;
import com.dorrodor.ui.auth.RegisterActivity;
import com.dorrodor.ui.auth.ResetPasswordDialogFragment;
import com.dorrodor.ui.base.dialog.ConfirmationDialogFragment;
import com.dorrodor.ui.base.dialog.ConfirmationInfoDialogFragment;
import com.dorrodor.ui.base.dialog.ConfirmationSignOutDialogFragment;
import com.dorrodor.ui.base.dialog.DisplayLockInformationFragment;
import com.dorrodor.ui.base.dialog.InstagramDialogFragment;
import com.dorrodor.ui.base.dialog.LocationDenyDialogFragment;
import com.dorrodor.ui.base.dialog.PushNotificationDialogFragment;
import com.dorrodor.ui.base.dialog.ScreenSlideThirdPageFragment;
import com.dorrodor.ui.base.dialog.ScreenSlidingPageDialogFragment;
import com.dorrodor.ui.base.dialog.TwoButtonsConfirmationDialogFragment;
import com.dorrodor.ui.deeplink.DeepLinkActivity;
import com.dorrodor.ui.main.AddUpdatePresetDialogFragment;
import com.dorrodor.ui.main.MainActivity;
import com.dorrodor.ui.main.MainFragment;
import com.dorrodor.ui.mug.DeviceReconnectingFragment;
import com.dorrodor.ui.mug.MainDeviceFragment;
import com.dorrodor.ui.mug.MyDeviceFragment;
import com.dorrodor.ui.mug.ReconnectDialogFragment;
import com.dorrodor.ui.mug.ScannerFragment;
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
import com.dorrodor.ui.terms.PrivacyPolicyDialogFragment;
import com.dorrodor.ui.terms.TermsOfServiceDialogFragment;
import com.dorrodor.ui.tutorial.MainTutorialFragment;
import com.dorrodor.ui.tutorial.ScannerPageFragment;
import com.dorrodor.ui.tutorial.cm.CMTutorialFragment;
import com.dorrodor.ui.tutorial.cm.MeetEmberCMPageFragment;
import com.dorrodor.ui.tutorial.cm.PairMugCMPageFragment;
import com.dorrodor.ui.tutorial.cm.PowerOnCMPageFragment;
import com.dorrodor.ui.tutorial.ember.EmberDetailedFragment;
import com.dorrodor.ui.tutorial.ember.UsingYourEmberFragment;
import com.dorrodor.ui.tutorial.intro.IntroMainFragment;
import com.dorrodor.ui.tutorial.intro.IntroPageFragment;
import com.dorrodor.ui.tutorial.tm.GetStartedPageFragment;
import com.dorrodor.ui.tutorial.tm.MeetEmberPageFragment;
import com.dorrodor.ui.tutorial.tm.PairMugPageFragment;
import com.dorrodor.ui.tutorial.tm.PowerOnOffPageFragment;
import com.dorrodor.ui.welcome.WelcomeActivity;
import com.dorrodor.ui.welcome.WelcomeFragment;
import com.dorrodor.ui.welcome.WelcomeLogoFragment;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
        injects = {
                MainActivity.class,
                RegisterActivity.class,
                AuthenticateFragment.class,
                SettingsFragment.class,
                ChangeTemperatureUnitFragment.class,
                AccountSettingsFragment.class,
                UpdatesFragment.class,
                ScannerFragment.class,
                ReconnectDialogFragment.class,
                MainFragment.class,
                AddUpdatePresetDialogFragment.class,
                ChangeMugNameFragment.class,
                ResetPasswordFragment.class,
                ResetPasswordDialogFragment.class,
                ConfirmationDialogFragment.class,
                ConfirmationSignOutDialogFragment.class,
                WelcomeActivity.class,
                WelcomeLogoFragment.class,
                WelcomeFragment.class,
                MugNameAuthenticationFragment.class,
                ManualReconnectionFragment.class,
                TermsOfServiceDialogFragment.class,
                CreateAccountDialogFragment.class,
                ConfirmationInfoDialogFragment.class,
                TwoButtonsConfirmationDialogFragment.class,
                SupportFragment.class,
                MyDeviceFragment.class,
                DeviceReconnectingFragment.class,
                MainDeviceFragment.class,
                PersonalizeFragment.class,
                MainTutorialFragment.class,
                IntroMainFragment.class,
                CMTutorialFragment.class,
                MeetEmberPageFragment.class,
                GetStartedPageFragment.class,
                PowerOnOffPageFragment.class,
                PairMugPageFragment.class,
                ScannerPageFragment.class,
                MeetEmberCMPageFragment.class,
                PairMugCMPageFragment.class,
                PowerOnCMPageFragment.class,
                InstagramDialogFragment.class,
                DeepLinkActivity.class,
                PushNotificationDialogFragment.class,
                ScreenSlidingPageDialogFragment.class,
                RecipeFragment.class,
                RecipeDetailFragment.class,
                IntroPageFragment.class,
                UsingYourEmberFragment.class,
                EmberDetailedFragment.class,
                ScreenSlideThirdPageFragment.class,
                LocationDenyDialogFragment.class,
                TestEnvironmentSettingsFragment.class,
                DisplayLockInformationFragment.class,
                PrivacyPolicyDialogFragment.class,
                RGBAPersonalizeFragment.class
        },
        complete = false,
        library = true
)
public class ActivityModule {
    // Strong reference to the activity this module was built for. It stays reachable as long as
    // the module, and any graph using it, is reachable.
    private final AppCompatActivity mActivity;

    // There is no null check. A null activity is stored as is, and provideFragmentManager then
    // throws a NullPointerException on its first call.
    public ActivityModule(AppCompatActivity activity) {
        mActivity = activity;
    }

    // With @Singleton the graph keeps the first result, which is always the same final field
    // anyway.
    @Provides
    @Singleton
    AppCompatActivity provideActivity() {
        return mActivity;
    }

    // @Singleton makes the graph call this once and hand the same FragmentManager to every later
    // request within that graph.
    @Provides @Singleton
    FragmentManager provideFragmentManager() {
        // The androidx support manager is returned, not the platform FragmentManager, which
        // matches the import and the type the fragments here use.
        return mActivity.getSupportFragmentManager();
    }
}
