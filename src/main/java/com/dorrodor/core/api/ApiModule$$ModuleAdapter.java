/*
 * Registers ApiModule's provider methods with the Dagger 1 object graph without reflection.
 * getBindings contributes one ProvidesBinding per method, keyed by the fully qualified name of the
 * type the method returns. The linker then calls each binding's attach to resolve its dependencies
 * by key and collects them through getDependencies; only after that does it call get, which
 * invokes the matching module method with the resolved values. Seven of the eight bindings depend
 * solely on the ApiFactory binding, so they all draw from whatever ApiFactory that binding yields.
 */
package com.dorrodor.core.api;

import android.content.Context;

import com.dorrodor.core.api.auth.AuthApi;
import com.dorrodor.core.api.notificationsStat.PushNotificationStatisticsAPI;
import com.dorrodor.core.api.preset.PresetApi;
import com.dorrodor.core.api.profile.ProfileApi;
import com.dorrodor.core.api.statistics.AppStatisticsApi;
import com.dorrodor.core.api.statistics.StatisticsApi;
import com.dorrodor.core.api.update.UpdatesApi;
import com.dorrodor.core.store.AuthorizationDataStore;
import com.google.gson.Gson;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;
import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

import java.util.Set;

import javax.inject.Provider;

public final class ApiModule$$ModuleAdapter extends ModuleAdapter<ApiModule> {
  /**
   * Empty, because the module declares no injection entry points, no static injections and no
   * included modules.
   */
  private static final String[] INJECTS = {

  };

  private static final Class<?>[] STATIC_INJECTIONS = {

  };

  private static final Class<?>[] INCLUDES = {

  };

  public ApiModule$$ModuleAdapter() {
    // The two trailing flags, false for complete and true for library, mirror the @Module
    // attributes on ApiModule; the false in the middle means this module overrides no bindings.
    super(ApiModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public void getBindings(BindingsGroup map, ApiModule module) {

    // Each key string must equal the one other bindings pass to requestBinding; the ApiFactory key
    // here is the one every API adapter below requests.
    map.contributeProvidesBinding("com.dorrodor.core.api.ApiFactory", new ProvideApiFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.dorrodor.core.api.auth.AuthApi", new ProvideAuthApiProvidesAdapter(module));
    map.contributeProvidesBinding("com.dorrodor.core.api.profile.ProfileApi", new ProvideProfileApiProvidesAdapter(module));
    map.contributeProvidesBinding("com.dorrodor.core.api.update.UpdatesApi", new ProvideUpdatesApiProvidesAdapter(module));
    map.contributeProvidesBinding("com.dorrodor.core.api.preset.PresetApi", new ProvidePresetApiProvidesAdapter(module));
    map.contributeProvidesBinding("com.dorrodor.core.api.statistics.StatisticsApi", new ProvideStatisticsApiProvidesAdapter(module));
    map.contributeProvidesBinding("com.dorrodor.core.api.statistics.AppStatisticsApi", new ProvideAppStatisticsApiProvidesAdapter(module));
    map.contributeProvidesBinding("com.dorrodor.core.api.notificationsStat.PushNotificationStatisticsAPI", new ProvidePushNotificationStatisticsAPIProvidesAdapter(module));
  }

  @Override
  public ApiModule newModule() {
    // Used when the graph is built from the module class alone, so ApiModule needs an accessible
    // no-argument constructor.
    return new ApiModule();
  }

  /**
   * Provides the {@link ProvidePushNotificationStatisticsAPIProvidesAdapter} inject binding which
   * constructs instances and provides dependencies for 
   * {@link ApiModule#providePushNotificationStatisticsAPI(ApiFactory)}
   */
  public static final class ProvidePushNotificationStatisticsAPIProvidesAdapter
      extends ProvidesBinding<PushNotificationStatisticsAPI>
      implements Provider<PushNotificationStatisticsAPI> {
    /**
     * The module instance whose provider method get delegates to.
     */
    private final ApiModule module;
    /**
     * Null until attach runs, so get must not be called before linking.
     */
    private Binding<ApiFactory> apiFactory;

    public ProvidePushNotificationStatisticsAPIProvidesAdapter(ApiModule module) {
      // The arguments are the key this binding serves, true to mark it a singleton to match
      // @Singleton, and the declaring module and method names.
      super("com.dorrodor.core.api.notificationsStat.PushNotificationStatisticsAPI", true, "com.dorrodor.core.api.ApiModule", "providePushNotificationStatisticsAPI");
      this.module = module;
      // Marks the binding as part of a library module, matching library = true on ApiModule.
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Resolves the ApiFactory binding by key, naming ApiModule as the requester and using this
      // class's loader to find the type.
      apiFactory = (Binding<ApiFactory>) linker.requestBinding("com.dorrodor.core.api.ApiFactory", ApiModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Declared as a get-time dependency; injectMembersBindings is left untouched because nothing
      // is field-injected into the result.
      getBindings.add(apiFactory);
    }

    @Override
    public PushNotificationStatisticsAPI get() {
      // Because the ApiFactory binding is a singleton, this passes the same factory, and so the
      // same RestAdapter, as every other API adapter.
      return module.providePushNotificationStatisticsAPI(apiFactory.get());
    }
  }

  /**
   * Provides the {@link ProvideAppStatisticsApiProvidesAdapter} inject binding which
   * constructs instances and provides dependencies for 
   * {@link ApiModule#provideAppStatisticsApi(ApiFactory)}
   */
  public static final class ProvideAppStatisticsApiProvidesAdapter
      extends ProvidesBinding<AppStatisticsApi>
      implements Provider<AppStatisticsApi> {
    private final ApiModule module;
    private Binding<ApiFactory> apiFactory;

    public ProvideAppStatisticsApiProvidesAdapter(ApiModule module) {
      super("com.dorrodor.core.api.statistics.AppStatisticsApi", true, "com.dorrodor.core.api.ApiModule", "provideAppStatisticsApi");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      apiFactory = (Binding<ApiFactory>) linker.requestBinding("com.dorrodor.core.api.ApiFactory", ApiModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(apiFactory);
    }

    @Override
    public AppStatisticsApi get() {
      // This follows the same pattern as the adapter above: provideAppStatisticsApi receives the
      // shared factory and returns its AppStatisticsApi proxy.
      return module.provideAppStatisticsApi(apiFactory.get());
    }
  }

  /**
   * Provides the {@link ProvideStatisticsApiProvidesAdapter} inject binding which
   * constructs instances and provides dependencies for 
   * {@link ApiModule#provideStatisticsApi(ApiFactory)}
   */
  public static final class ProvideStatisticsApiProvidesAdapter
      extends ProvidesBinding<StatisticsApi>
      implements Provider<StatisticsApi> {
    private final ApiModule module;
    private Binding<ApiFactory> apiFactory;

    public ProvideStatisticsApiProvidesAdapter(ApiModule module) {
      super("com.dorrodor.core.api.statistics.StatisticsApi", true, "com.dorrodor.core.api.ApiModule", "provideStatisticsApi");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      apiFactory = (Binding<ApiFactory>) linker.requestBinding("com.dorrodor.core.api.ApiFactory", ApiModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(apiFactory);
    }

    @Override
    public StatisticsApi get() {
      // Since this binding is also a singleton, provideStatisticsApi runs once and later requests
      // reuse its proxy.
      return module.provideStatisticsApi(apiFactory.get());
    }
  }

  /**
   * Provides the {@link ProvidePresetApiProvidesAdapter} inject binding which
   * constructs instances and provides dependencies for 
   * {@link ApiModule#providePresetApi(ApiFactory)}
   */
  public static final class ProvidePresetApiProvidesAdapter
      extends ProvidesBinding<PresetApi>
      implements Provider<PresetApi> {
    private final ApiModule module;
    private Binding<ApiFactory> apiFactory;

    public ProvidePresetApiProvidesAdapter(ApiModule module) {
      super("com.dorrodor.core.api.preset.PresetApi", true, "com.dorrodor.core.api.ApiModule", "providePresetApi");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // The key must match the ApiFactory contribution in getBindings exactly for the linker to
      // find it.
      apiFactory = (Binding<ApiFactory>) linker.requestBinding("com.dorrodor.core.api.ApiFactory", ApiModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(apiFactory);
    }

    @Override
    public PresetApi get() {
      return module.providePresetApi(apiFactory.get());
    }
  }

  /**
   * Provides the {@link ProvideUpdatesApiProvidesAdapter} inject binding which
   * constructs instances and provides dependencies for 
   * {@link ApiModule#provideUpdatesApi(ApiFactory)}
   */
  public static final class ProvideUpdatesApiProvidesAdapter
      extends ProvidesBinding<UpdatesApi>
      implements Provider<UpdatesApi> {
    private final ApiModule module;
    private Binding<ApiFactory> apiFactory;

    public ProvideUpdatesApiProvidesAdapter(ApiModule module) {
      super("com.dorrodor.core.api.update.UpdatesApi", true, "com.dorrodor.core.api.ApiModule", "provideUpdatesApi");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      apiFactory = (Binding<ApiFactory>) linker.requestBinding("com.dorrodor.core.api.ApiFactory", ApiModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(apiFactory);
    }

    @Override
    public UpdatesApi get() {
      // UpdatesApi consumers get a proxy built from the shared adapter, so their requests carry
      // the same token header and error mapping.
      return module.provideUpdatesApi(apiFactory.get());
    }
  }

  /**
   * Provides the {@link ProvideProfileApiProvidesAdapter} inject binding which
   * constructs instances and provides dependencies for 
   * {@link ApiModule#provideProfileApi(ApiFactory)}
   */
  public static final class ProvideProfileApiProvidesAdapter
      extends ProvidesBinding<ProfileApi>
      implements Provider<ProfileApi> {
    private final ApiModule module;
    private Binding<ApiFactory> apiFactory;

    public ProvideProfileApiProvidesAdapter(ApiModule module) {
      super("com.dorrodor.core.api.profile.ProfileApi", true, "com.dorrodor.core.api.ApiModule", "provideProfileApi");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      apiFactory = (Binding<ApiFactory>) linker.requestBinding("com.dorrodor.core.api.ApiFactory", ApiModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(apiFactory);
    }

    @Override
    public ProfileApi get() {
      // ProfileApi is produced by the same factory call path as the other services, with no extra
      // dependencies.
      return module.provideProfileApi(apiFactory.get());
    }
  }

  /**
   * Provides the {@link ProvideAuthApiProvidesAdapter} inject binding which
   * constructs instances and provides dependencies for 
   * {@link ApiModule#provideAuthApi(ApiFactory)}
   */
  public static final class ProvideAuthApiProvidesAdapter
      extends ProvidesBinding<AuthApi>
      implements Provider<AuthApi> {
    private final ApiModule module;
    private Binding<ApiFactory> apiFactory;

    public ProvideAuthApiProvidesAdapter(ApiModule module) {
      super("com.dorrodor.core.api.auth.AuthApi", true, "com.dorrodor.core.api.ApiModule", "provideAuthApi");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      apiFactory = (Binding<ApiFactory>) linker.requestBinding("com.dorrodor.core.api.ApiFactory", ApiModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(apiFactory);
    }

    @Override
    public AuthApi get() {
      // AuthApi shares the interceptor too, so requests made before the store has data go out
      // without a token.
      return module.provideAuthApi(apiFactory.get());
    }
  }

  /**
   * Provides the {@link ProvideApiFactoryProvidesAdapter} inject binding which
   * constructs instances and provides dependencies for 
   * {@link ApiModule#provideApiFactory(Context, Gson, AuthorizationDataStore)}
   */
  public static final class ProvideApiFactoryProvidesAdapter
      extends ProvidesBinding<ApiFactory>
      implements Provider<ApiFactory> {
    private final ApiModule module;
    /**
     * These three dependency slots are all filled by attach; Context, Gson and
     * AuthorizationDataStore come from other modules because ApiModule is not complete.
     */
    private Binding<Context> context;
    private Binding<Gson> gson;
    private Binding<AuthorizationDataStore> authorizationDataStore;

    public ProvideApiFactoryProvidesAdapter(ApiModule module) {
      super("com.dorrodor.core.api.ApiFactory", true, "com.dorrodor.core.api.ApiModule", "provideApiFactory");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Each key names a type that ApiModule does not provide itself, so the graph must hold
      // bindings for them from elsewhere.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", ApiModule.class, getClass().getClassLoader());
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", ApiModule.class, getClass().getClassLoader());
      authorizationDataStore = (Binding<AuthorizationDataStore>) linker.requestBinding("com.dorrodor.core.store.AuthorizationDataStore", ApiModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // All three are needed before get can build the factory, so all three are reported.
      getBindings.add(context);
      getBindings.add(gson);
      getBindings.add(authorizationDataStore);
    }

    @Override
    public ApiFactory get() {
      // The argument order matches provideApiFactory(Context, Gson, AuthorizationDataStore);
      // because this binding is a singleton, the factory and its RestAdapter are built once.
      return module.provideApiFactory(context.get(), gson.get(), authorizationDataStore.get());
    }
  }
}
