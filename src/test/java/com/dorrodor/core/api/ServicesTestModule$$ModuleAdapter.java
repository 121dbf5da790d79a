/*
 * Describes ServicesTestModule to Dagger 1 by hand: the constructor passes the entry-point keys,
 * no static injections and no includes, and newModule hands Dagger a fresh instance of the empty
 * module, so BackendTest.get can look these types up on the graph it plusses onto the app's graph.
 */
package com.dorrodor.core.api;

import dagger.internal.ModuleAdapter;

/**
 * Hand-written adapter of {@link ServicesTestModule}: the service keys tests may get().
 */
public final class ServicesTestModule$$ModuleAdapter extends ModuleAdapter<ServicesTestModule> {
  /**
   * Dagger 1 looks up a class asked for by get() under its members/ key, hence the prefix on the
   * Bus entry.
   */
  private static final String[] INJECTS = {
      "com.dorrodor.core.api.auth.AuthorizationService",
      "com.dorrodor.core.api.profile.ProfileService",
      "com.dorrodor.core.api.update.impl.UpdatesService",
      "com.dorrodor.core.preset.PresetService",
      "com.dorrodor.core.store.AuthorizationDataStore",
      "com.dorrodor.core.store.PrivacyPolicyStore",
      "com.dorrodor.core.statistics.StatisticsController",
      "com.dorrodor.core.statistics.StatisticsRepository",
      "com.dorrodor.core.statistics.AppStatistics.AppStatisticsService",
      "com.dorrodor.core.statistics.notificationStat.NotificationStatisticsService",
      "com.dorrodor.core.api.statistics.StatisticsApi",
      "com.dorrodor.core.mug.MugService",
      "members/com.squareup.otto.Bus",
  };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ServicesTestModule$$ModuleAdapter() {
    // The three booleans are overrides, complete and library in that order, matching the module's
    // annotation.
    super(ServicesTestModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public ServicesTestModule newModule() {
    return new ServicesTestModule();
  }
}
