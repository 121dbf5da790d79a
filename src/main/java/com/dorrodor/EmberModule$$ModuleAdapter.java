/*
 * Tells the Dagger graph how to obtain each object that EmberModule supplies. getBindings
 * registers eleven bindings, each keyed by a type's fully qualified name. Each binding keeps the
 * module instance it was given and forwards get() to the matching provide method, so all of them
 * share that one module and the EmberApp it holds. The constructor hands the base class the
 * injectable classes and the included modules, so the graph also loads CoreModule's bindings and
 * allows injection of the three listed classes.
 */
package com.dorrodor;

import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import com.dorrodor.core.CoreModule;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link EmberModule}.
 */
public final class EmberModule$$ModuleAdapter extends ModuleAdapter<EmberModule> {
  /**
   * One "members/" key per class in EmberModule's injects, in the same order.
   */
  private static final String[] INJECTS = { "members/com.dorrodor.EmberApp", "members/com.dorrodor.core.mug.MugConnectionService", "members/com.dorrodor.core.update.TimerService" };
  /**
   * Empty, so no class gets static fields injected through this module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * Included modules are loaded together with this one, so CoreModule's bindings join the same
   * graph and can depend on the Android objects bound here.
   */
  private static final Class<?>[] INCLUDES = { CoreModule.class };

  public EmberModule$$ModuleAdapter() {
    // The flags mirror the @Module annotation: not an overriding module, incomplete, and library.
    super(EmberModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  /**
   * No newModule(): EmberModule needs the EmberApp, so the graph is always created with an instance.
   */
  @Override public void getBindings(BindingsGroup bindings, EmberModule module) {
    // Keys carry no qualifier, so any injection point of plain Application type resolves to this
    // binding.
    bindings.contributeProvidesBinding("android.app.Application", new ProvideApplicationProvidesAdapter(module));
    // Application and Context end up as the same EmberApp object, because both provide methods
    // return the module's app.
    bindings.contributeProvidesBinding("android.content.Context", new ProvideContextProvidesAdapter(module));
    bindings.contributeProvidesBinding("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
    bindings.contributeProvidesBinding("android.content.SharedPreferences", new ProvideSharedPreferencesProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.google.gson.Gson", new ProvideGsonProvidesAdapter(module));
    // Every class that posts or subscribes asks for this one key, so all of them reach the single
    // bus this binding returns.
    bindings.contributeProvidesBinding("com.squareup.otto.Bus", new ProvideBusProvidesAdapter(module));
    bindings.contributeProvidesBinding("android.bluetooth.BluetoothManager", new ProvideBluetoothManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("android.location.LocationManager", new ProvideLocationManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("android.app.NotificationManager", new ProvideNotificationManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
    // Registration order does not matter, because the graph looks bindings up by key.
    bindings.contributeProvidesBinding("android.content.pm.PackageManager", new ProvidePackageManagerProvidesAdapter(module));
  }

  /**
   * A {@code @Provides @Singleton} method in {@link EmberModule}.
   */
  public static final class ProvideApplicationProvidesAdapter extends ProvidesBinding<Application> implements Provider<Application> {
    /**
     * The instance passed to getBindings; get() only calls its method, so the result is whatever
     * the module builds.
     */
    private final EmberModule module;

    public ProvideApplicationProvidesAdapter(EmberModule module) {
      // The key it answers, then true for singleton so the graph calls get() once and reuses the
      // result, then the module and method names that identify the binding in error messages.
      super("android.app.Application", true, "com.dorrodor.EmberModule", "provideApplication");
      this.module = module;
      // A library binding is not reported as unused when no injected class asks for it.
      setLibrary(true);
    }

    /**
     * With the singleton flag set, the graph calls this at most once per graph.
     */
    @Override public Application get() {
      return module.provideApplication();
    }
  }

  /**
   * A {@code @Provides @Singleton} method in {@link EmberModule}.
   */
  public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final EmberModule module;

    public ProvideContextProvidesAdapter(EmberModule module) {
      super("android.content.Context", true, "com.dorrodor.EmberModule", "provideContext");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      return module.provideContext();
    }
  }

  /**
   * A {@code @Provides @Singleton} method in {@link EmberModule}.
   */
  public static final class ProvideResourcesProvidesAdapter extends ProvidesBinding<Resources> implements Provider<Resources> {
    private final EmberModule module;

    public ProvideResourcesProvidesAdapter(EmberModule module) {
      super("android.content.res.Resources", true, "com.dorrodor.EmberModule", "provideResources");
      this.module = module;
      setLibrary(true);
    }

    @Override public Resources get() {
      // Reads the app's Resources at the first request; later requests get the same object.
      return module.provideResources();
    }
  }

  /**
   * A {@code @Provides @Singleton} method in {@link EmberModule}.
   */
  public static final class ProvideSharedPreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences> implements Provider<SharedPreferences> {
    private final EmberModule module;

    public ProvideSharedPreferencesProvidesAdapter(EmberModule module) {
      super("android.content.SharedPreferences", true, "com.dorrodor.EmberModule", "provideSharedPreferences");
      this.module = module;
      setLibrary(true);
    }

    @Override public SharedPreferences get() {
      // All injected classes share this one preferences object, because the binding is a
      // singleton.
      return module.provideSharedPreferences();
    }
  }

  /**
   * A {@code @Provides @Singleton} method in {@link EmberModule}.
   */
  public static final class ProvideGsonProvidesAdapter extends ProvidesBinding<Gson> implements Provider<Gson> {
    private final EmberModule module;

    public ProvideGsonProvidesAdapter(EmberModule module) {
      super("com.google.gson.Gson", true, "com.dorrodor.EmberModule", "provideGson");
      this.module = module;
      setLibrary(true);
    }

    @Override public Gson get() {
      // A Gson with default settings, shared by every injected user.
      return module.provideGson();
    }
  }

  /**
   * A {@code @Provides @Singleton} method in {@link EmberModule}.
   */
  public static final class ProvideBusProvidesAdapter extends ProvidesBinding<Bus> implements Provider<Bus> {
    private final EmberModule module;

    public ProvideBusProvidesAdapter(EmberModule module) {
      super("com.squareup.otto.Bus", true, "com.dorrodor.EmberModule", "provideBus");
      this.module = module;
      setLibrary(true);
    }

    @Override public Bus get() {
      return module.provideBus();
    }
  }

  /**
   * A {@code @Provides @Singleton} method in {@link EmberModule}.
   */
  public static final class ProvideBluetoothManagerProvidesAdapter extends ProvidesBinding<BluetoothManager> implements Provider<BluetoothManager> {
    private final EmberModule module;

    public ProvideBluetoothManagerProvidesAdapter(EmberModule module) {
      super("android.bluetooth.BluetoothManager", true, "com.dorrodor.EmberModule", "provideBluetoothManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public BluetoothManager get() {
      // The module may return null on a device without Bluetooth; this binding passes on whatever
      // it gets, null included.
      return module.provideBluetoothManager();
    }
  }

  /**
   * A {@code @Provides @Singleton} method in {@link EmberModule}.
   */
  public static final class ProvideLocationManagerProvidesAdapter extends ProvidesBinding<LocationManager> implements Provider<LocationManager> {
    private final EmberModule module;

    public ProvideLocationManagerProvidesAdapter(EmberModule module) {
      super("android.location.LocationManager", true, "com.dorrodor.EmberModule", "provideLocationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public LocationManager get() {
      return module.provideLocationManager();
    }
  }

  /**
   * A {@code @Provides @Singleton} method in {@link EmberModule}.
   */
  public static final class ProvideNotificationManagerProvidesAdapter extends ProvidesBinding<NotificationManager> implements Provider<NotificationManager> {
    private final EmberModule module;

    public ProvideNotificationManagerProvidesAdapter(EmberModule module) {
      super("android.app.NotificationManager", true, "com.dorrodor.EmberModule", "provideNotificationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public NotificationManager get() {
      return module.provideNotificationManager();
    }
  }

  /**
   * A {@code @Provides @Singleton} method in {@link EmberModule}.
   */
  public static final class ProvideConnectivityManagerProvidesAdapter extends ProvidesBinding<ConnectivityManager> implements Provider<ConnectivityManager> {
    private final EmberModule module;

    public ProvideConnectivityManagerProvidesAdapter(EmberModule module) {
      super("android.net.ConnectivityManager", true, "com.dorrodor.EmberModule", "provideConnectivityManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public ConnectivityManager get() {
      return module.provideConnectivityManager();
    }
  }

  /**
   * A {@code @Provides @Singleton} method in {@link EmberModule}.
   */
  public static final class ProvidePackageManagerProvidesAdapter extends ProvidesBinding<PackageManager> implements Provider<PackageManager> {
    private final EmberModule module;

    public ProvidePackageManagerProvidesAdapter(EmberModule module) {
      super("android.content.pm.PackageManager", true, "com.dorrodor.EmberModule", "providePackageManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public PackageManager get() {
      // Last of the eleven. A new provide method in EmberModule is reachable from the graph only
      // with its own adapter class and a line in getBindings.
      return module.providePackageManager();
    }
  }
}
