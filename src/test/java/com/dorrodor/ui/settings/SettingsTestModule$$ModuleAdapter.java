/*
 * Gives Dagger this module's metadata by hand: INJECTS names the two classes get() may request,
 * there are no static injections or includes, and newModule builds the empty module.
 */
package com.dorrodor.ui.settings;

import dagger.internal.ModuleAdapter;

/**
 * Hand-written adapter of {@link SettingsTestModule}: the keys the settings tests may get().
 */
public final class SettingsTestModule$$ModuleAdapter extends ModuleAdapter<SettingsTestModule> {
  private static final String[] INJECTS = {
      "com.dorrodor.core.api.auth.AuthorizationService",
      "com.dorrodor.core.store.TempUnitStore",
  };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public SettingsTestModule$$ModuleAdapter() {
    super(SettingsTestModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public SettingsTestModule newModule() {
    return new SettingsTestModule();
  }
}
