/*
 * Registers thirteen CoreModule provider methods with Dagger's runtime graph, each under a string
 * key equal to the fully qualified name of the type it supplies. The graph gets a CoreModule from
 * newModule and calls getBindings with it. Each nested adapter then gets attach from the Linker,
 * which hands back the binding for its one dependency, reports that dependency through
 * getDependencies, and in get passes the resolved value into the matching CoreModule method. Every
 * adapter is built as singleton and library. get relies on attach having run first, because the
 * dependency field stays null until then.
 */
package com.dorrodor.core;

import android.content.Context;

import com.dorrodor.core.api.ApiModule;
import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.api.auth.impl.AuthorizationServiceImpl;
import com.dorrodor.core.api.profile.ProfileService;
import com.dorrodor.core.api.profile.impl.ProfileServiceImpl;
import com.dorrodor.core.api.update.impl.UpdatesService;
import com.dorrodor.core.api.update.impl.UpdatesServiceImpl;
import com.dorrodor.core.app.ApplicationStateProvider;
import com.dorrodor.core.app.impl.ApplicationStateProviderImpl;
import com.dorrodor.core.location.MugLocationProvider;
import com.dorrodor.core.location.impl.MugLocationProviderImpl;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.mug.impl.MugServiceImpl;
import com.dorrodor.core.preset.PresetService;
import com.dorrodor.core.preset.PresetServiceImpl;
import com.dorrodor.core.statistics.AppStatistics.AppStatisticsService;
import com.dorrodor.core.statistics.AppStatistics.AppStatisticsServiceImpl;
import com.dorrodor.core.statistics.StatisticsController;
import com.dorrodor.core.statistics.StatisticsControllerImpl;
import com.dorrodor.core.statistics.StatisticsRepository;
import com.dorrodor.core.statistics.StatisticsRepositoryImpl;
import com.dorrodor.core.statistics.StatisticsService;
import com.dorrodor.core.statistics.StatisticsServiceImpl;
import com.dorrodor.core.statistics.notificationStat.NotificationStatisticsService;
import com.dorrodor.core.statistics.notificationStat.NotificationStatisticsServiceImpl;
import com.dorrodor.core.store.StoreModule;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;
import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link CoreModule}.
 */
public final class CoreModule$$ModuleAdapter extends ModuleAdapter<CoreModule> {

  /**
   * No entry-point types are listed, so nothing in this module is an entry point of the graph; its
   * bindings are only reached through requests made by other bindings or modules.
   */
  private static final String[] INJECTS = new String[] {
  };

  /**
   * Empty, so this module asks the graph to inject no static fields.
   */
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };

  /**
   * Included modules are installed with this one, so the bindings they contribute can satisfy the
   * keys the adapters below request.
   */
  private static final Class<?>[] INCLUDES = new Class<?>[] {
      ApiModule.class, StoreModule.class,
  };

  public CoreModule$$ModuleAdapter() {
    // The booleans are overrides false (these bindings cannot replace another binding with the
    // same key), complete false (dependencies such as Context may be missing here and supplied by
    // another module), and library true (bindings no entry point uses are not reported). They
    // mirror the flags in CoreModule's @Module annotation.
    super(CoreModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  /**
   * Keys are plain strings, so a key that differs in any character from the requested type's fully
   * qualified name leaves the binding unreachable and the request for that type unresolved.
   */
  @Override
  public void getBindings(BindingsGroup bindings, CoreModule module) {
    // Every adapter receives the same module instance, so all thirteen provider calls go to one
    // CoreModule.
    bindings.contributeProvidesBinding("com.dorrodor.core.api.auth.AuthorizationService", new ProvideAuthorizationServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.dorrodor.core.api.profile.ProfileService", new ProvideProfileServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.dorrodor.core.mug.MugService", new ProvideMugServiceProvidesAdapter(module));
    // This key includes the impl package because UpdatesService itself is declared in
    // com.dorrodor.core.api.update.impl.
    bindings.contributeProvidesBinding("com.dorrodor.core.api.update.impl.UpdatesService", new ProvideUpdatesServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.dorrodor.core.preset.PresetService", new ProvidePresetServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.dorrodor.core.app.ApplicationStateProvider", new ProvideApplicationStateProviderProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.dorrodor.core.location.MugLocationProvider", new ProvideMugLocationProviderProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.dorrodor.core.statistics.StatisticsService", new ProvideStatisticsServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.dorrodor.core.statistics.AppStatistics.AppStatisticsService", new ProvideAppStatisticsServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.dorrodor.core.statistics.notificationStat.NotificationStatisticsService", new ProvideNotificationStatisticsServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.dorrodor.core.statistics.StatisticsRepository", new ProvideStatisticsRepositoryProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.dorrodor.core.statistics.StatisticsController", new ProvideStatisticsControllerProvidesAdapter(module));
    // This is the only binding whose provider builds a new object, from Context, instead of
    // passing an implementation through. Because it is singleton, the Realm setup in
    // RealmFactory's constructor runs once per graph along this path.
    bindings.contributeProvidesBinding("com.dorrodor.core.RealmFactory", new ProvideRealmFactoryProvidesAdapter(module));
  }

  @Override
  public CoreModule newModule() {
    // Used when the graph needs a CoreModule it was not handed. CoreModule has no fields, so any
    // new instance behaves the same.
    return new CoreModule();
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideRealmFactoryProvidesAdapter extends ProvidesBinding<RealmFactory> implements Provider<RealmFactory> {
    /**
     * The instance passed in by getBindings; get calls the provider method on it.
     */
    private final CoreModule module;
    /**
     * Null until attach runs. Context is requested here but not contributed by this module, which
     * is why the module is declared incomplete.
     */
    private Binding<Context> context;

    public ProvideRealmFactoryProvidesAdapter(CoreModule module) {
      // The arguments are the key this binding answers, true for singleton so the graph caches the
      // first result, and the module class and method name that identify where the binding comes
      // from.
      super("com.dorrodor.core.RealmFactory", true, "com.dorrodor.core.CoreModule", "provideRealmFactory");
      this.module = module;
      // Library bindings are not reported when nothing in the graph uses them, so this module can
      // offer bindings that a given app never injects.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // CoreModule.class is passed as the requester, so a failure to resolve Context points back
      // to this module. The class loader lets the linker look up adapter classes for the key by
      // name.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", CoreModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Adding the dependency here lets graph validation see the edge from RealmFactory to Context
      // before any get call.
      getBindings.add(context);
    }

    @Override
    public RealmFactory get() {
      // context.get() is evaluated on every call. Because the binding is singleton, though, the
      // graph calls this get only once per graph and reuses the RealmFactory.
      return module.provideRealmFactory(context.get());
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideStatisticsControllerProvidesAdapter extends ProvidesBinding<StatisticsController> implements Provider<StatisticsController> {
    private final CoreModule module;
    /**
     * Depends on the concrete class rather than the interface; the provider method only widens the
     * type to StatisticsController.
     */
    private Binding<StatisticsControllerImpl> controller;

    public ProvideStatisticsControllerProvidesAdapter(CoreModule module) {
      super("com.dorrodor.core.statistics.StatisticsController", true, "com.dorrodor.core.CoreModule", "provideStatisticsController");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The key names the Impl class. Requesting the interface key here instead would make this
      // binding depend on itself.
      controller = (Binding<StatisticsControllerImpl>) linker.requestBinding("com.dorrodor.core.statistics.StatisticsControllerImpl", CoreModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(controller);
    }

    @Override
    public StatisticsController get() {
      return module.provideStatisticsController(controller.get());
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideStatisticsRepositoryProvidesAdapter extends ProvidesBinding<StatisticsRepository> implements Provider<StatisticsRepository> {
    private final CoreModule module;
    /**
     * Holds the binding resolved in attach; calling get on it yields the StatisticsRepositoryImpl
     * passed to the provider method.
     */
    private Binding<StatisticsRepositoryImpl> provider;

    public ProvideStatisticsRepositoryProvidesAdapter(CoreModule module) {
      super("com.dorrodor.core.statistics.StatisticsRepository", true, "com.dorrodor.core.CoreModule", "provideStatisticsRepository");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      provider = (Binding<StatisticsRepositoryImpl>) linker.requestBinding("com.dorrodor.core.statistics.StatisticsRepositoryImpl", CoreModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(provider);
    }

    @Override
    public StatisticsRepository get() {
      return module.provideStatisticsRepository(provider.get());
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideNotificationStatisticsServiceProvidesAdapter extends ProvidesBinding<NotificationStatisticsService> implements Provider<NotificationStatisticsService> {
    private final CoreModule module;
    private Binding<NotificationStatisticsServiceImpl> provider;

    public ProvideNotificationStatisticsServiceProvidesAdapter(CoreModule module) {
      super("com.dorrodor.core.statistics.notificationStat.NotificationStatisticsService", true, "com.dorrodor.core.CoreModule", "provideNotificationStatisticsService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The key copies the package segment notificationStat exactly. Keys are case-sensitive, so a
      // change in case would name a different class and the request would not resolve.
      provider = (Binding<NotificationStatisticsServiceImpl>) linker.requestBinding("com.dorrodor.core.statistics.notificationStat.NotificationStatisticsServiceImpl", CoreModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(provider);
    }

    @Override
    public NotificationStatisticsService get() {
      return module.provideNotificationStatisticsService(provider.get());
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideAppStatisticsServiceProvidesAdapter extends ProvidesBinding<AppStatisticsService> implements Provider<AppStatisticsService> {
    private final CoreModule module;
    private Binding<AppStatisticsServiceImpl> provider;

    public ProvideAppStatisticsServiceProvidesAdapter(CoreModule module) {
      // AppStatistics is a package segment with a capital letter. Both this key and the Impl key
      // in attach spell it exactly as the package is declared.
      super("com.dorrodor.core.statistics.AppStatistics.AppStatisticsService", true, "com.dorrodor.core.CoreModule", "provideAppStatisticsService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      provider = (Binding<AppStatisticsServiceImpl>) linker.requestBinding("com.dorrodor.core.statistics.AppStatistics.AppStatisticsServiceImpl", CoreModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(provider);
    }

    @Override
    public AppStatisticsService get() {
      return module.provideAppStatisticsService(provider.get());
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideStatisticsServiceProvidesAdapter extends ProvidesBinding<StatisticsService> implements Provider<StatisticsService> {
    private final CoreModule module;
    private Binding<StatisticsServiceImpl> provider;

    public ProvideStatisticsServiceProvidesAdapter(CoreModule module) {
      super("com.dorrodor.core.statistics.StatisticsService", true, "com.dorrodor.core.CoreModule", "provideStatisticsService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      provider = (Binding<StatisticsServiceImpl>) linker.requestBinding("com.dorrodor.core.statistics.StatisticsServiceImpl", CoreModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(provider);
    }

    @Override
    public StatisticsService get() {
      // The provider method returns its argument unchanged, so callers of StatisticsService get
      // the StatisticsServiceImpl object itself, neither wrapped nor copied.
      return module.provideStatisticsService(provider.get());
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideMugLocationProviderProvidesAdapter extends ProvidesBinding<MugLocationProvider> implements Provider<MugLocationProvider> {
    private final CoreModule module;
    private Binding<MugLocationProviderImpl> provider;

    public ProvideMugLocationProviderProvidesAdapter(CoreModule module) {
      super("com.dorrodor.core.location.MugLocationProvider", true, "com.dorrodor.core.CoreModule", "provideMugLocationProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The Impl lives in the impl subpackage while the interface key does not. Each string has to
      // follow the real package of its own class.
      provider = (Binding<MugLocationProviderImpl>) linker.requestBinding("com.dorrodor.core.location.impl.MugLocationProviderImpl", CoreModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(provider);
    }

    @Override
    public MugLocationProvider get() {
      return module.provideMugLocationProvider(provider.get());
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideApplicationStateProviderProvidesAdapter extends ProvidesBinding<ApplicationStateProvider> implements Provider<ApplicationStateProvider> {
    private final CoreModule module;
    private Binding<ApplicationStateProviderImpl> provider;

    public ProvideApplicationStateProviderProvidesAdapter(CoreModule module) {
      super("com.dorrodor.core.app.ApplicationStateProvider", true, "com.dorrodor.core.CoreModule", "provideApplicationStateProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      provider = (Binding<ApplicationStateProviderImpl>) linker.requestBinding("com.dorrodor.core.app.impl.ApplicationStateProviderImpl", CoreModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(provider);
    }

    @Override
    public ApplicationStateProvider get() {
      return module.provideApplicationStateProvider(provider.get());
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvidePresetServiceProvidesAdapter extends ProvidesBinding<PresetService> implements Provider<PresetService> {
    private final CoreModule module;
    private Binding<PresetServiceImpl> presetService;

    public ProvidePresetServiceProvidesAdapter(CoreModule module) {
      super("com.dorrodor.core.preset.PresetService", true, "com.dorrodor.core.CoreModule", "providePresetService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Unlike most Impl keys here, PresetServiceImpl shares its interface's package, so this key
      // has no impl segment.
      presetService = (Binding<PresetServiceImpl>) linker.requestBinding("com.dorrodor.core.preset.PresetServiceImpl", CoreModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(presetService);
    }

    @Override
    public PresetService get() {
      return module.providePresetService(presetService.get());
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideUpdatesServiceProvidesAdapter extends ProvidesBinding<UpdatesService> implements Provider<UpdatesService> {
    private final CoreModule module;
    private Binding<UpdatesServiceImpl> updatesService;

    public ProvideUpdatesServiceProvidesAdapter(CoreModule module) {
      super("com.dorrodor.core.api.update.impl.UpdatesService", true, "com.dorrodor.core.CoreModule", "provideUpdatesService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Both the interface key and this Impl key are in the impl package, so the two strings
      // differ only in the class name.
      updatesService = (Binding<UpdatesServiceImpl>) linker.requestBinding("com.dorrodor.core.api.update.impl.UpdatesServiceImpl", CoreModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(updatesService);
    }

    @Override
    public UpdatesService get() {
      return module.provideUpdatesService(updatesService.get());
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideMugServiceProvidesAdapter extends ProvidesBinding<MugService> implements Provider<MugService> {
    private final CoreModule module;
    private Binding<MugServiceImpl> mugService;

    public ProvideMugServiceProvidesAdapter(CoreModule module) {
      super("com.dorrodor.core.mug.MugService", true, "com.dorrodor.core.CoreModule", "provideMugService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      mugService = (Binding<MugServiceImpl>) linker.requestBinding("com.dorrodor.core.mug.impl.MugServiceImpl", CoreModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(mugService);
    }

    @Override
    public MugService get() {
      // The result is the MugServiceImpl object itself, typed as MugService, and the singleton
      // flag makes the graph hand out that same object for every MugService request.
      return module.provideMugService(mugService.get());
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideProfileServiceProvidesAdapter extends ProvidesBinding<ProfileService> implements Provider<ProfileService> {
    private final CoreModule module;
    private Binding<ProfileServiceImpl> profileService;

    public ProvideProfileServiceProvidesAdapter(CoreModule module) {
      super("com.dorrodor.core.api.profile.ProfileService", true, "com.dorrodor.core.CoreModule", "provideProfileService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      profileService = (Binding<ProfileServiceImpl>) linker.requestBinding("com.dorrodor.core.api.profile.impl.ProfileServiceImpl", CoreModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(profileService);
    }

    @Override
    public ProfileService get() {
      return module.provideProfileService(profileService.get());
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideAuthorizationServiceProvidesAdapter extends ProvidesBinding<AuthorizationService> implements Provider<AuthorizationService> {
    private final CoreModule module;
    /**
     * Field names vary between adapters (context, controller, provider, or the service name), but
     * each field plays the same role: the dependency binding filled in by attach.
     */
    private Binding<AuthorizationServiceImpl> authorizationService;

    public ProvideAuthorizationServiceProvidesAdapter(CoreModule module) {
      super("com.dorrodor.core.api.auth.AuthorizationService", true, "com.dorrodor.core.CoreModule", "provideAuthorizationService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      authorizationService = (Binding<AuthorizationServiceImpl>) linker.requestBinding("com.dorrodor.core.api.auth.impl.AuthorizationServiceImpl", CoreModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(authorizationService);
    }

    @Override
    public AuthorizationService get() {
      return module.provideAuthorizationService(authorizationService.get());
    }
  }
}
