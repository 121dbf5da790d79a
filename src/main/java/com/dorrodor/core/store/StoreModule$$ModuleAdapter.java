/*
 * Registers with Dagger 1 one provider binding per StoreModule method, sixteen in all, each keyed
 * by a store interface's fully qualified name. When a graph is built, getBindings hands the binder
 * one nested adapter per key. The linker then calls each adapter's attach to resolve the matching
 * Impl class binding, reads getDependencies to validate the graph, and finally calls get, which
 * passes the resolved Impl to the module method and returns the result. The only state is the
 * module instance, which every adapter shares, and each adapter's store binding, which stays null
 * until attach runs.
 */
package com.dorrodor.core.store;

import com.dorrodor.core.store.impl.AtTempSettingsStoreImpl;
import com.dorrodor.core.store.impl.AtTempStoreImpl;
import com.dorrodor.core.store.impl.AuthorizationDataStoreImpl;
import com.dorrodor.core.store.impl.BatteryStoreImpl;
import com.dorrodor.core.store.impl.FirmwareUpdateSettingsStoreImpl;
import com.dorrodor.core.store.impl.LowBatterySettingsStoreImpl;
import com.dorrodor.core.store.impl.MarketingSettingsStoreImpl;
import com.dorrodor.core.store.impl.LoginStatusStoreImpl;
import com.dorrodor.core.store.impl.MugStoreImpl;
import com.dorrodor.core.store.impl.PresetStoreImpl;
import com.dorrodor.core.store.impl.PrivacyPolicyStoreImpl;
import com.dorrodor.core.store.impl.SettingsStoreImpl;
import com.dorrodor.core.store.impl.TempLockSettingsStoreImpl;
import com.dorrodor.core.store.impl.TempUnitStoreImpl;
import com.dorrodor.core.store.impl.UiOptionsStoreImpl;
import com.dorrodor.core.store.impl.UpdatesStoreImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger adapter that registers the provider bindings of {@link StoreModule}.
 */
public final class StoreModule$$ModuleAdapter
    extends dagger.internal.ModuleAdapter<StoreModule>   {
  /**
   * Empty because the module declares no entry-point types; it only contributes bindings to a
   * graph.
   */
  private static final String[] INJECTS = { };
  /**
   * No static fields are injected for this module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * Includes no other modules, so every binding here comes from the adapters below.
   */
  private static final Class<?>[] INCLUDES = { };
  public StoreModule$$ModuleAdapter() {
    // The flags are overrides false, complete false and library true, matching the module
    // annotation. Complete false lets the Impl bindings come from outside the module, and library
    // true stops Dagger from reporting these bindings as unused.
    super(com.dorrodor.core.store.StoreModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }
  /**
   * Registers all sixteen bindings. Each key string must equal the provided interface's fully
   * qualified name, or a request for that interface will not find this binding. The same module
   * instance goes to every adapter, so all module methods run on one object.
   */
  @Override
  public void getBindings(dagger.internal.BindingsGroup binder, StoreModule module) {
    binder.contributeProvidesBinding("com.dorrodor.core.store.AuthorizationDataStore", new ProvideAuthDataStoreProvidesAdapter(module));
    binder.contributeProvidesBinding("com.dorrodor.core.store.SettingsStore", new ProvideAppSettingsStoreProvidesAdapter(module));
    binder.contributeProvidesBinding("com.dorrodor.core.store.PrivacyPolicyStore", new ProvideAppShareDataStoreProvidesAdapter(module));
    binder.contributeProvidesBinding("com.dorrodor.core.store.UpdatesStore", new ProvideUpdatesStoreProvidesAdapter(module));
    binder.contributeProvidesBinding("com.dorrodor.core.store.MugStore", new ProvideMugStoreProvidesAdapter(module));
    binder.contributeProvidesBinding("com.dorrodor.core.store.PresetStore", new ProvidePresetStoreProvidesAdapter(module));
    binder.contributeProvidesBinding("com.dorrodor.core.store.BatteryStore", new ProvideBatteryStoreProvidesAdapter(module));
    binder.contributeProvidesBinding("com.dorrodor.core.store.AtTempStore", new ProvideAtTempStoreProvidesAdapter(module));
    binder.contributeProvidesBinding("com.dorrodor.core.store.TempLockSettingsStore", new ProvideTempLockStoreProvidesAdapter(module));
    binder.contributeProvidesBinding("com.dorrodor.core.store.UiOptionsStore", new ProvideUiOptionsStoreProvidesAdapter(module));
    binder.contributeProvidesBinding("com.dorrodor.core.store.LoginStatusStore", new ProvideUserLoginStatusStoreProvidesAdapter(module));
    binder.contributeProvidesBinding("com.dorrodor.core.store.TempUnitStore", new ProvideTempUniteStoreProvidesAdapter(module));
    binder.contributeProvidesBinding("com.dorrodor.core.store.AtTempSettingsStore", new ProvideAtTempSettingsStoreProvidesAdapter(module));
    binder.contributeProvidesBinding("com.dorrodor.core.store.LowBatterySettingsStore", new ProvideLowBatterySettingsStoreProvidesAdapter(module));
    binder.contributeProvidesBinding("com.dorrodor.core.store.FirmwareUpdateSettingsStore", new ProvideFirmwareUpdateSettingsStoreProvidesAdapter(module));
    binder.contributeProvidesBinding("com.dorrodor.core.store.MarketingSettingsStore", new ProvideMarketingSettingsStoreProvidesAdapter(module));
  }
  /**
   * Builds a module when Dagger needs an instance the caller did not pass; StoreModule holds no
   * fields, so a fresh instance behaves like any other.
   */
  @Override
  public StoreModule newModule() {
    return new StoreModule();
  }
  /**
   * Binds TempUnitStore by calling provideTempUniteStore with the resolved TempUnitStoreImpl; each
   * later adapter repeats these steps with its own key, Impl and method.
   */
  public static final class ProvideTempUniteStoreProvidesAdapter extends ProvidesBinding<TempUnitStore>
      implements Provider<TempUnitStore> {
    /**
     * Module whose provide method get calls; it is the same instance shared with every other
     * adapter built in getBindings.
     */
    private final StoreModule module;
    /**
     * Binding for the Impl class. It is null until attach runs, so get must not be called before
     * linking.
     */
    private Binding<TempUnitStoreImpl> store;

    public ProvideTempUniteStoreProvidesAdapter(StoreModule module) {
      // The arguments are the provided key, the singleton flag, and the module class and method
      // names that identify this binding in Dagger's messages. The true flag makes the linker
      // reuse the first value get returns, so every TempUnitStore request in a graph shares one
      // object.
      super("com.dorrodor.core.store.TempUnitStore", true, "com.dorrodor.core.store.StoreModule", "provideTempUniteStore");
      this.module = module;
      // Marks the binding as library, so Dagger's graph check does not flag it when nothing
      // injects TempUnitStore.
      setLibrary(true);
    }

    /**
     * Requests the Impl binding by class name, with StoreModule named as the requester in error
     * messages. The cast is unchecked because requestBinding returns a wildcard binding.
     */
    @Override
    public void attach(Linker linker) {
      store = (Binding<TempUnitStoreImpl>) linker.requestBinding("com.dorrodor.core.store.impl.TempUnitStoreImpl", StoreModule.class, getClass().getClassLoader());
    }

    /**
     * Reports only the Impl binding as a get-time dependency, so the linker can validate the graph
     * and find cycles. Nothing is member-injected here, so injectMembersBindings is left
     * untouched.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(store);
    }

    /**
     * For example, a request for TempUnitStore runs store.get() for TempUnitStoreImpl, then
     * provideTempUniteStore returns that same object typed as the interface.
     */
    @Override
    public TempUnitStore get() {
      return module.provideTempUniteStore(store.get());
    }
  }

  /**
   * Binds LoginStatusStore through provideUserLoginStatusStore. The key string follows the
   * interface name and the method string follows the module method, and here the two differ.
   */
  public static final class ProvideUserLoginStatusStoreProvidesAdapter extends ProvidesBinding<LoginStatusStore>
      implements Provider<LoginStatusStore> {
    private final StoreModule module;
    private Binding<LoginStatusStoreImpl> store;

    public ProvideUserLoginStatusStoreProvidesAdapter(StoreModule module) {
      super("com.dorrodor.core.store.LoginStatusStore", true, "com.dorrodor.core.store.StoreModule", "provideUserLoginStatusStore");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      store = (Binding<LoginStatusStoreImpl>) linker.requestBinding("com.dorrodor.core.store.impl.LoginStatusStoreImpl", StoreModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(store);
    }

    @Override
    public LoginStatusStore get() {
      // Returns the LoginStatusStoreImpl object unchanged, now typed as LoginStatusStore.
      return module.provideUserLoginStatusStore(store.get());
    }
  }

  /**
   * Binds UiOptionsStore to the object that provideUiOptionsStore returns for the resolved
   * UiOptionsStoreImpl.
   */
  public static final class ProvideUiOptionsStoreProvidesAdapter extends ProvidesBinding<UiOptionsStore>
      implements Provider<UiOptionsStore> {
    private final StoreModule module;
    private Binding<UiOptionsStoreImpl> store;

    public ProvideUiOptionsStoreProvidesAdapter(StoreModule module) {
      super("com.dorrodor.core.store.UiOptionsStore", true, "com.dorrodor.core.store.StoreModule", "provideUiOptionsStore");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The Impl name is looked up exactly as written, so it must match the class's fully
      // qualified name.
      store = (Binding<UiOptionsStoreImpl>) linker.requestBinding("com.dorrodor.core.store.impl.UiOptionsStoreImpl", StoreModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(store);
    }

    @Override
    public UiOptionsStore get() {
      return module.provideUiOptionsStore(store.get());
    }
  }

  /**
   * Binds TempLockSettingsStore via provideTempLockStore; the key includes Settings while the
   * method name does not.
   */
  public static final class ProvideTempLockStoreProvidesAdapter extends ProvidesBinding<TempLockSettingsStore>
      implements Provider<TempLockSettingsStore> {
    private final StoreModule module;
    private Binding<TempLockSettingsStoreImpl> store;

    public ProvideTempLockStoreProvidesAdapter(StoreModule module) {
      super("com.dorrodor.core.store.TempLockSettingsStore", true, "com.dorrodor.core.store.StoreModule", "provideTempLockStore");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      store = (Binding<TempLockSettingsStoreImpl>) linker.requestBinding("com.dorrodor.core.store.impl.TempLockSettingsStoreImpl", StoreModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(store);
    }

    @Override
    public TempLockSettingsStore get() {
      // Passes the TempLockSettingsStoreImpl through the module; no new object is built here.
      return module.provideTempLockStore(store.get());
    }
  }

  /**
   * Binds AtTempStore. AtTempSettingsStore has a separate adapter below with its own key and Impl,
   * so the two are resolved independently.
   */
  public static final class ProvideAtTempStoreProvidesAdapter extends ProvidesBinding<AtTempStore>
      implements Provider<AtTempStore> {
    private final StoreModule module;
    private Binding<AtTempStoreImpl> store;

    public ProvideAtTempStoreProvidesAdapter(StoreModule module) {
      super("com.dorrodor.core.store.AtTempStore", true, "com.dorrodor.core.store.StoreModule", "provideAtTempStore");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      store = (Binding<AtTempStoreImpl>) linker.requestBinding("com.dorrodor.core.store.impl.AtTempStoreImpl", StoreModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(store);
    }

    @Override
    public AtTempStore get() {
      // Yields the AtTempStoreImpl object typed as AtTempStore.
      return module.provideAtTempStore(store.get());
    }
  }

  /**
   * Binds BatteryStore through provideBatteryStore to the BatteryStoreImpl resolved in attach.
   */
  public static final class ProvideBatteryStoreProvidesAdapter extends ProvidesBinding<BatteryStore>
      implements Provider<BatteryStore> {
    private final StoreModule module;
    private Binding<BatteryStoreImpl> store;

    public ProvideBatteryStoreProvidesAdapter(StoreModule module) {
      super("com.dorrodor.core.store.BatteryStore", true, "com.dorrodor.core.store.StoreModule", "provideBatteryStore");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      store = (Binding<BatteryStoreImpl>) linker.requestBinding("com.dorrodor.core.store.impl.BatteryStoreImpl", StoreModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Listing the Impl binding here lets the graph check report a missing or cyclic
      // BatteryStoreImpl before get ever runs.
      getBindings.add(store);
    }

    @Override
    public BatteryStore get() {
      return module.provideBatteryStore(store.get());
    }
  }

  /**
   * Binds PresetStore through providePresetStore to the resolved PresetStoreImpl.
   */
  public static final class ProvidePresetStoreProvidesAdapter extends ProvidesBinding<PresetStore>
      implements Provider<PresetStore> {
    private final StoreModule module;
    private Binding<PresetStoreImpl> store;

    public ProvidePresetStoreProvidesAdapter(StoreModule module) {
      super("com.dorrodor.core.store.PresetStore", true, "com.dorrodor.core.store.StoreModule", "providePresetStore");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      store = (Binding<PresetStoreImpl>) linker.requestBinding("com.dorrodor.core.store.impl.PresetStoreImpl", StoreModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(store);
    }

    @Override
    public PresetStore get() {
      // Asks the PresetStoreImpl binding for its instance; the singleton flag set in the
      // constructor keeps the returned PresetStore shared across injections.
      return module.providePresetStore(store.get());
    }
  }

  /**
   * Binds MugStore through provideMugStore to the resolved MugStoreImpl.
   */
  public static final class ProvideMugStoreProvidesAdapter extends ProvidesBinding<MugStore>
      implements Provider<MugStore> {
    private final StoreModule module;
    private Binding<MugStoreImpl> store;

    public ProvideMugStoreProvidesAdapter(StoreModule module) {
      super("com.dorrodor.core.store.MugStore", true, "com.dorrodor.core.store.StoreModule", "provideMugStore");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requested with this adapter's class loader, so MugStoreImpl must be loadable from it.
      store = (Binding<MugStoreImpl>) linker.requestBinding("com.dorrodor.core.store.impl.MugStoreImpl", StoreModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(store);
    }

    @Override
    public MugStore get() {
      return module.provideMugStore(store.get());
    }
  }

  /**
   * Binds UpdatesStore through provideUpdatesStore to the resolved UpdatesStoreImpl.
   */
  public static final class ProvideUpdatesStoreProvidesAdapter extends ProvidesBinding<UpdatesStore>
      implements Provider<UpdatesStore> {
    private final StoreModule module;
    private Binding<UpdatesStoreImpl> store;

    public ProvideUpdatesStoreProvidesAdapter(StoreModule module) {
      super("com.dorrodor.core.store.UpdatesStore", true, "com.dorrodor.core.store.StoreModule", "provideUpdatesStore");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      store = (Binding<UpdatesStoreImpl>) linker.requestBinding("com.dorrodor.core.store.impl.UpdatesStoreImpl", StoreModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(store);
    }

    @Override
    public UpdatesStore get() {
      // Returns the UpdatesStoreImpl object typed as UpdatesStore.
      return module.provideUpdatesStore(store.get());
    }
  }

  /**
   * Binds PrivacyPolicyStore even though the module method is named provideAppShareDataStore; only
   * the key decides which injection points receive it.
   */
  public static final class ProvideAppShareDataStoreProvidesAdapter extends ProvidesBinding<PrivacyPolicyStore>
      implements Provider<PrivacyPolicyStore> {
    private final StoreModule module;
    private Binding<PrivacyPolicyStoreImpl> store;

    public ProvideAppShareDataStoreProvidesAdapter(StoreModule module) {
      super("com.dorrodor.core.store.PrivacyPolicyStore", true, "com.dorrodor.core.store.StoreModule", "provideAppShareDataStore");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      store = (Binding<PrivacyPolicyStoreImpl>) linker.requestBinding("com.dorrodor.core.store.impl.PrivacyPolicyStoreImpl", StoreModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(store);
    }

    @Override
    public PrivacyPolicyStore get() {
      // Hands PrivacyPolicyStoreImpl to provideAppShareDataStore and returns its result.
      return module.provideAppShareDataStore(store.get());
    }
  }

  /**
   * Binds SettingsStore through provideAppSettingsStore, whose name differs from the interface it
   * returns.
   */
  public static final class ProvideAppSettingsStoreProvidesAdapter extends ProvidesBinding<SettingsStore>
      implements Provider<SettingsStore> {
    private final StoreModule module;
    private Binding<SettingsStoreImpl> store;

    public ProvideAppSettingsStoreProvidesAdapter(StoreModule module) {
      super("com.dorrodor.core.store.SettingsStore", true, "com.dorrodor.core.store.StoreModule", "provideAppSettingsStore");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      store = (Binding<SettingsStoreImpl>) linker.requestBinding("com.dorrodor.core.store.impl.SettingsStoreImpl", StoreModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(store);
    }

    @Override
    public SettingsStore get() {
      // Returns the SettingsStoreImpl object typed as SettingsStore.
      return module.provideAppSettingsStore(store.get());
    }
  }

  /**
   * Binds AuthorizationDataStore through provideAuthDataStore to the resolved
   * AuthorizationDataStoreImpl.
   */
  public static final class ProvideAuthDataStoreProvidesAdapter extends ProvidesBinding<AuthorizationDataStore>
      implements Provider<AuthorizationDataStore> {
    private final StoreModule module;
    private Binding<AuthorizationDataStoreImpl> store;

    public ProvideAuthDataStoreProvidesAdapter(StoreModule module) {
      super("com.dorrodor.core.store.AuthorizationDataStore", true, "com.dorrodor.core.store.StoreModule", "provideAuthDataStore");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      store = (Binding<AuthorizationDataStoreImpl>) linker.requestBinding("com.dorrodor.core.store.impl.AuthorizationDataStoreImpl", StoreModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(store);
    }

    @Override
    public AuthorizationDataStore get() {
      // Returns the AuthorizationDataStoreImpl object typed as the interface.
      return module.provideAuthDataStore(store.get());
    }
  }

  /**
   * Same pattern, for AtTempSettingsStore through provideAtTempSettingsStore.
   */
  public static final class ProvideAtTempSettingsStoreProvidesAdapter extends ProvidesBinding<AtTempSettingsStore>
      implements Provider<AtTempSettingsStore> {
    private final StoreModule module;
    private Binding<AtTempSettingsStoreImpl> store;

    public ProvideAtTempSettingsStoreProvidesAdapter(StoreModule module) {
      super("com.dorrodor.core.store.AtTempSettingsStore", true, "com.dorrodor.core.store.StoreModule", "provideAtTempSettingsStore");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Looks up AtTempSettingsStoreImpl, a different class from the one the AtTempStore adapter
      // resolves.
      store = (Binding<AtTempSettingsStoreImpl>) linker.requestBinding("com.dorrodor.core.store.impl.AtTempSettingsStoreImpl", StoreModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(store);
    }

    @Override
    public AtTempSettingsStore get() {
      // Returns AtTempSettingsStoreImpl typed as AtTempSettingsStore.
      return module.provideAtTempSettingsStore(store.get());
    }
  }

  /**
   * Same pattern, for LowBatterySettingsStore through provideLowBatterySettingsStore.
   */
  public static final class ProvideLowBatterySettingsStoreProvidesAdapter extends ProvidesBinding<LowBatterySettingsStore>
      implements Provider<LowBatterySettingsStore> {
    private final StoreModule module;
    private Binding<LowBatterySettingsStoreImpl> store;

    public ProvideLowBatterySettingsStoreProvidesAdapter(StoreModule module) {
      super("com.dorrodor.core.store.LowBatterySettingsStore", true, "com.dorrodor.core.store.StoreModule", "provideLowBatterySettingsStore");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Resolves LowBatterySettingsStoreImpl, a different class from the BatteryStoreImpl bound
      // above.
      store = (Binding<LowBatterySettingsStoreImpl>) linker.requestBinding("com.dorrodor.core.store.impl.LowBatterySettingsStoreImpl", StoreModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(store);
    }

    @Override
    public LowBatterySettingsStore get() {
      // Returns the LowBatterySettingsStoreImpl object typed as LowBatterySettingsStore.
      return module.provideLowBatterySettingsStore(store.get());
    }
  }

  /**
   * Same pattern, for FirmwareUpdateSettingsStore through provideFirmwareUpdateSettingsStore.
   */
  public static final class ProvideFirmwareUpdateSettingsStoreProvidesAdapter extends ProvidesBinding<FirmwareUpdateSettingsStore>
      implements Provider<FirmwareUpdateSettingsStore> {
    private final StoreModule module;
    private Binding<FirmwareUpdateSettingsStoreImpl> store;

    public ProvideFirmwareUpdateSettingsStoreProvidesAdapter(StoreModule module) {
      super("com.dorrodor.core.store.FirmwareUpdateSettingsStore", true, "com.dorrodor.core.store.StoreModule", "provideFirmwareUpdateSettingsStore");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Resolves FirmwareUpdateSettingsStoreImpl by its full name.
      store = (Binding<FirmwareUpdateSettingsStoreImpl>) linker.requestBinding("com.dorrodor.core.store.impl.FirmwareUpdateSettingsStoreImpl", StoreModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(store);
    }

    @Override
    public FirmwareUpdateSettingsStore get() {
      // Returns the FirmwareUpdateSettingsStoreImpl object typed as FirmwareUpdateSettingsStore.
      return module.provideFirmwareUpdateSettingsStore(store.get());
    }
  }

  /**
   * Same pattern, for MarketingSettingsStore through provideMarketingSettingsStore.
   */
  public static final class ProvideMarketingSettingsStoreProvidesAdapter extends ProvidesBinding<MarketingSettingsStore>
      implements Provider<MarketingSettingsStore> {
    private final StoreModule module;
    private Binding<MarketingSettingsStoreImpl> store;

    public ProvideMarketingSettingsStoreProvidesAdapter(StoreModule module) {
      super("com.dorrodor.core.store.MarketingSettingsStore", true, "com.dorrodor.core.store.StoreModule", "provideMarketingSettingsStore");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Resolves MarketingSettingsStoreImpl by its full name.
      store = (Binding<MarketingSettingsStoreImpl>) linker.requestBinding("com.dorrodor.core.store.impl.MarketingSettingsStoreImpl", StoreModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(store);
    }

    @Override
    public MarketingSettingsStore get() {
      // Returns the MarketingSettingsStoreImpl object typed as MarketingSettingsStore; this is the
      // last of the sixteen registered bindings.
      return module.provideMarketingSettingsStore(store.get());
    }
  }
}
