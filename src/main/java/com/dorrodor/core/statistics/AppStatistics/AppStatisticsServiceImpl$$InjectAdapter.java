/*
 * Provides AppStatisticsServiceImpl instances by field injection. attach must run first: it asks
 * the Linker for one binding per injected dependency and keeps them in fields. get and
 * injectMembers later read those bindings, so calling them before attach fails on null bindings.
 * getDependencies reports the same five bindings so the linker knows what this one needs.
 */
package com.dorrodor.core.statistics.AppStatistics;

import com.dorrodor.core.api.statistics.AppStatisticsApi;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.preset.PresetService;
import com.dorrodor.core.store.AuthorizationDataStore;
import com.dorrodor.utils.AppUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<AppStatisticsServiceImpl>} which injects the annotated fields.
 */
public final class AppStatisticsServiceImpl$$InjectAdapter extends Binding<AppStatisticsServiceImpl> implements Provider<AppStatisticsServiceImpl>, MembersInjector<AppStatisticsServiceImpl> {
  private Binding<AppStatisticsApi> mApi;
  private Binding<MugService> mMugService;
  private Binding<PresetService> mPresetService;
  private Binding<AuthorizationDataStore> mAuthorizationDataStore;
  private Binding<AppUtils> mAppUtils;

  public AppStatisticsServiceImpl$$InjectAdapter() {
    // Passes the provide key, the members key, false for not-singleton, and the class as the
    // requiredBy tag. Because it is not a singleton, each get() builds a fresh instance.
    super("com.dorrodor.core.statistics.AppStatistics.AppStatisticsServiceImpl", "members/com.dorrodor.core.statistics.AppStatistics.AppStatisticsServiceImpl", false, AppStatisticsServiceImpl.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each dependency is requested by its fully qualified type name, with the service class
    // recorded as the requester and this class's loader used for lookup.
    mApi = (Binding<AppStatisticsApi>) linker.requestBinding("com.dorrodor.core.api.statistics.AppStatisticsApi", AppStatisticsServiceImpl.class, AppStatisticsServiceImpl$$InjectAdapter.class.getClassLoader());
    mMugService = (Binding<MugService>) linker.requestBinding("com.dorrodor.core.mug.MugService", AppStatisticsServiceImpl.class, AppStatisticsServiceImpl$$InjectAdapter.class.getClassLoader());
    mPresetService = (Binding<PresetService>) linker.requestBinding("com.dorrodor.core.preset.PresetService", AppStatisticsServiceImpl.class, AppStatisticsServiceImpl$$InjectAdapter.class.getClassLoader());
    mAuthorizationDataStore = (Binding<AuthorizationDataStore>) linker.requestBinding("com.dorrodor.core.store.AuthorizationDataStore", AppStatisticsServiceImpl.class, AppStatisticsServiceImpl$$InjectAdapter.class.getClassLoader());
    mAppUtils = (Binding<AppUtils>) linker.requestBinding("com.dorrodor.utils.AppUtils", AppStatisticsServiceImpl.class, AppStatisticsServiceImpl$$InjectAdapter.class.getClassLoader());
  }

  /**
   * Returns the binding's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five go into the members set and none into the get set, because the service is built
    // with its no-argument constructor and receives everything through its fields.
    injectMembersBindings.add(mApi);
    injectMembersBindings.add(mMugService);
    injectMembersBindings.add(mPresetService);
    injectMembersBindings.add(mAuthorizationDataStore);
    injectMembersBindings.add(mAppUtils);
  }

  /**
   * Returns the binding's provided instance.
   */
  @Override
  public AppStatisticsServiceImpl get() {
    // Builds the instance with the no-argument constructor, then fills its fields before returning
    // it.
    AppStatisticsServiceImpl result = new AppStatisticsServiceImpl();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(AppStatisticsServiceImpl object) {
    // Assigns the package-private fields directly, which is why this class must sit in the same
    // package as the service.
    object.mApi = mApi.get();
    object.mMugService = mMugService.get();
    object.mPresetService = mPresetService.get();
    object.mAuthorizationDataStore = mAuthorizationDataStore.get();
    object.mAppUtils = mAppUtils.get();
  }
}
