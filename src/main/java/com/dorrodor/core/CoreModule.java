/*
 * Maps each core service interface to its implementation for Dagger, so a class asking for an
 * interface receives the concrete object the graph builds for it. Every provider except the last
 * returns its argument, and @Singleton makes the graph hand out one shared instance per interface
 * key. The last provider builds a RealmFactory from a Context that some other module in the graph
 * has to supply.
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

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * complete = false lets Context and the Impl classes come from elsewhere in the graph, library =
 * true keeps unused bindings from being reported, and the included modules are installed together
 * with this one.
 */
@Module(
        includes = {
                ApiModule.class,
                StoreModule.class
        },
        complete = false,
        library = true
)
public class CoreModule {

    // The Impl parameter is built by the graph. @Singleton applies to the interface key, so every
    // injection of AuthorizationService receives the same object.
    @Provides
    @Singleton
    AuthorizationService provideAuthorizationService(AuthorizationServiceImpl authorizationService) {
        // Returned unchanged: the method only sets the type the graph binds it under, and each
        // provider down to provideStatisticsController repeats this.
        return authorizationService;
    }

    @Provides
    @Singleton
    ProfileService provideProfileService(ProfileServiceImpl profileService) {
        return profileService;
    }

    @Provides
    @Singleton
    MugService provideMugService(MugServiceImpl mugService) {
        return mugService;
    }

    @Provides
    @Singleton
    UpdatesService provideUpdatesService(UpdatesServiceImpl updatesService) {
        return updatesService;
    }

    @Provides
    @Singleton
    PresetService providePresetService(PresetServiceImpl presetService) {
        return presetService;
    }

    @Provides
    @Singleton
    ApplicationStateProvider provideApplicationStateProvider(ApplicationStateProviderImpl applicationStateProvider) {
        return applicationStateProvider;
    }

    @Provides
    @Singleton
    MugLocationProvider provideMugLocationProvider(MugLocationProviderImpl mugLocationProvider) {
        return mugLocationProvider;
    }

    @Provides
    @Singleton
    StatisticsService provideStatisticsService(StatisticsServiceImpl statisticsService) {
        return statisticsService;
    }

    @Provides
    @Singleton
    AppStatisticsService provideAppStatisticsService(AppStatisticsServiceImpl appStatisticsService){
        return appStatisticsService;
    }

    @Provides@Singleton
    NotificationStatisticsService provideNotificationStatisticsService(NotificationStatisticsServiceImpl notificationStatisticsService){
        return notificationStatisticsService;
    }

    @Provides
    @Singleton
    StatisticsRepository provideStatisticsRepository(StatisticsRepositoryImpl statisticsRepository) {
        return statisticsRepository;
    }

    @Provides
    @Singleton
    StatisticsController provideStatisticsController(StatisticsControllerImpl statisticsController) {
        return statisticsController;
    }

    @Provides
    @Singleton
    RealmFactory provideRealmFactory(Context context) {
        return new RealmFactory(context);
    }
}
