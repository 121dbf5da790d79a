/*
 * Tells Dagger 1 what ActivityModule offers and which types the graph may inject through it.
 * getBindings registers one provider for AppCompatActivity and one for FragmentManager. Each
 * provider holds the module instance and forwards get to the matching module method.
 */
package com.dorrodor.ui.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import dagger.internal.ProvidesBinding;
import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link ActivityModule}.
 */
public final class ActivityModule$$ModuleAdapter extends ModuleAdapter<ActivityModule> {
  /**
   * Each entry is members/ followed by a fully qualified class name, the key under which that
   * class's field injector is found. For example,
   * members/com.dorrodor.ui.auth.ResetPasswordDialogFragment is the members key that
   * ResetPasswordDialogFragment$$InjectAdapter passes to its constructor. The graph refuses to
   * inject a type that no module lists.
   */
  private static final String[] INJECTS = { "members/com.dorrodor.ui.main.MainActivity", "members/com.dorrodor.ui.auth.RegisterActivity", "members/com.dorrodor.ui.auth.AuthenticateFragment", "members/com.dorrodor.ui.settings.SettingsFragment", "members/com.dorrodor.ui.settings.ChangeTemperatureUnitFragment", "members/com.dorrodor.ui.settings.AccountSettingsFragment", "members/com.dorrodor.ui.settings.UpdatesFragment", "members/com.dorrodor.ui.mug.ScannerFragment", "members/com.dorrodor.ui.mug.ReconnectDialogFragment", "members/com.dorrodor.ui.main.MainFragment", "members/com.dorrodor.ui.main.AddUpdatePresetDialogFragment", "members/com.dorrodor.ui.settings.ChangeMugNameFragment", "members/com.dorrodor.ui.settings.ResetPasswordFragment", "members/com.dorrodor.ui.auth.ResetPasswordDialogFragment", "members/com.dorrodor.ui.base.dialog.ConfirmationDialogFragment", "members/com.dorrodor.ui.base.dialog.ConfirmationSignOutDialogFragment", "members/com.dorrodor.ui.welcome.WelcomeActivity", "members/com.dorrodor.ui.welcome.WelcomeLogoFragment", "members/com.dorrodor.ui.welcome.WelcomeFragment", "members/com.dorrodor.ui.auth.MugNameAuthenticationFragment", "members/com.dorrodor.ui.reconnection.ManualReconnectionFragment", "members/com.dorrodor.ui.terms.TermsOfServiceDialogFragment", "members/com.dorrodor.ui.auth.CreateAccountDialogFragment", "members/com.dorrodor.ui.base.dialog.ConfirmationInfoDialogFragment", "members/com.dorrodor.ui.base.dialog.TwoButtonsConfirmationDialogFragment", "members/com.dorrodor.ui.settings.SupportFragment", "members/com.dorrodor.ui.mug.MyDeviceFragment", "members/com.dorrodor.ui.mug.DeviceReconnectingFragment", "members/com.dorrodor.ui.mug.MainDeviceFragment", "members/com.dorrodor.ui.settings.PersonalizeFragment", "members/com.dorrodor.ui.tutorial.MainTutorialFragment", "members/com.dorrodor.ui.tutorial.intro.IntroMainFragment", "members/com.dorrodor.ui.tutorial.cm.CMTutorialFragment", "members/com.dorrodor.ui.tutorial.tm.MeetEmberPageFragment", "members/com.dorrodor.ui.tutorial.tm.GetStartedPageFragment", "members/com.dorrodor.ui.tutorial.tm.PowerOnOffPageFragment", "members/com.dorrodor.ui.tutorial.tm.PairMugPageFragment", "members/com.dorrodor.ui.tutorial.ScannerPageFragment", "members/com.dorrodor.ui.tutorial.cm.MeetEmberCMPageFragment", "members/com.dorrodor.ui.tutorial.cm.PairMugCMPageFragment", "members/com.dorrodor.ui.tutorial.cm.PowerOnCMPageFragment", "members/com.dorrodor.ui.base.dialog.InstagramDialogFragment", "members/com.dorrodor.ui.deeplink.DeepLinkActivity", "members/com.dorrodor.ui.base.dialog.PushNotificationDialogFragment", "members/com.dorrodor.ui.base.dialog.ScreenSlidingPageDialogFragment", "members/com.dorrodor.ui.recipe.RecipeFragment", "members/com.dorrodor.ui.recipe.RecipeDetailFragment", "members/com.dorrodor.ui.tutorial.intro.IntroPageFragment", "members/com.dorrodor.ui.tutorial.ember.UsingYourEmberFragment", "members/com.dorrodor.ui.tutorial.ember.EmberDetailedFragment", "members/com.dorrodor.ui.base.dialog.ScreenSlideThirdPageFragment", "members/com.dorrodor.ui.base.dialog.LocationDenyDialogFragment", "members/com.dorrodor.ui.settings.TestEnvironmentSettingsFragment", "members/com.dorrodor.ui.base.dialog.DisplayLockInformationFragment", "members/com.dorrodor.ui.terms.PrivacyPolicyDialogFragment", "members/com.dorrodor.ui.settings.RGBAPersonalizeFragment" };
  /**
   * No static fields are injected and no other modules are included, so every binding beyond the
   * two below must come from other modules in the graph.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ActivityModule$$ModuleAdapter() {
    // overrides false means these bindings cannot replace same-key bindings from another module; a
    // duplicate key is a conflict. complete false allows dependencies that this module does not
    // satisfy. library true keeps its bindings from being reported as unused.
    super(ActivityModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override public void getBindings(BindingsGroup binding, ActivityModule module) {
    // The keys are plain fully qualified type names with no qualifier. Any request in the graph
    // for AppCompatActivity or FragmentManager resolves to these providers.
    binding.contributeProvidesBinding("androidx.appcompat.app.AppCompatActivity", new ProvideActivityProvidesAdapter(module));
    binding.contributeProvidesBinding("androidx.fragment.app.FragmentManager", new ProvideFragmentManagerProvidesAdapter(module));
  }

  /**
   * A {@code @Provides @Singleton} method in {@link ActivityModule}.
   */
  public static final class ProvideActivityProvidesAdapter extends ProvidesBinding<AppCompatActivity> implements Provider<AppCompatActivity> {
    private final ActivityModule module;

    public ProvideActivityProvidesAdapter(ActivityModule module) {
      // true marks the binding as singleton, so the graph calls get once and reuses the result.
      // The module class and method names identify the binding in error messages.
      super("androidx.appcompat.app.AppCompatActivity", true, "com.dorrodor.ui.base.ActivityModule", "provideActivity");
      this.module = module;
      // Marks this binding itself as a library binding, so it is not reported when nothing asks
      // for it.
      setLibrary(true);
    }

    @Override public AppCompatActivity get() {
      // Returns whatever activity the module holds, which is the one passed to the ActivityModule
      // constructor.
      return module.provideActivity();
    }
  }

  /**
   * A {@code @Provides @Singleton} method in {@link ActivityModule}.
   */
  public static final class ProvideFragmentManagerProvidesAdapter extends ProvidesBinding<FragmentManager> implements Provider<FragmentManager> {
    private final ActivityModule module;

    public ProvideFragmentManagerProvidesAdapter(ActivityModule module) {
      // Same pattern as the activity provider: a singleton binding keyed by the FragmentManager
      // type name.
      super("androidx.fragment.app.FragmentManager", true, "com.dorrodor.ui.base.ActivityModule", "provideFragmentManager");
      this.module = module;
      // Like the activity binding, flagged as library so that an unused binding is not reported.
      setLibrary(true);
    }

    @Override public FragmentManager get() {
      // Delegates to the module, so the manager comes from the same activity that provideActivity
      // returns.
      return module.provideFragmentManager();
    }
  }
}
