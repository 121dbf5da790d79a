/*
 * Supplies the network layer to the Dagger graph: one ApiFactory built from the app context, Gson
 * and the authorization store, and one proxy per service interface created from that factory.
 * Every API provider depends only on the ApiFactory, so all services share its RestAdapter.
 */
package com.dorrodor.core.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.dorrodor.core.api.auth.AuthApi;
import com.dorrodor.core.api.notificationsStat.PushNotificationStatisticsAPI;
import com.dorrodor.core.api.preset.PresetApi;
import com.dorrodor.core.api.profile.ProfileApi;
import com.dorrodor.core.api.statistics.AppStatisticsApi;
import com.dorrodor.core.api.statistics.StatisticsApi;
import com.dorrodor.core.api.update.UpdatesApi;
import com.dorrodor.core.store.AuthorizationDataStore;
import com.google.gson.Gson;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RestAdapter;

/**
 * complete = false lets Context, Gson and AuthorizationDataStore come from other modules.
 */
@dagger.Module(
        complete = false,
        library = true
)
public class ApiModule {

    @Provides @Singleton
    ApiFactory provideApiFactory(final Context context, final Gson gson, final AuthorizationDataStore authorizationDataStore) {
        // Tests the debuggable bit of the application flags; a debuggable build logs full requests
        // and responses, and any other build logs nothing.
        final boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // This hostname is only the default; ApiFactory swaps in the EU URL resource when
        // EUCodeUtils reports an EU country.
        return new ApiFactory(context, "https://collector.vendor.example/",
                debuggable ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE, gson, authorizationDataStore);
    }

    @Provides @Singleton
    AuthApi provideAuthApi(final ApiFactory apiFactory) {
        return apiFactory.createAuthApi();
    }


    @Provides @Singleton
    ProfileApi provideProfileApi(final ApiFactory apiFactory) {
        return apiFactory.createProfileApi();
    }

    @Provides @Singleton
    PushNotificationStatisticsAPI providePushNotificationStatisticsAPI(final ApiFactory apiFactory){
        return apiFactory.createPushNotificationStatisticsAPI();
    }

    @Provides @Singleton
    UpdatesApi provideUpdatesApi(final ApiFactory apiFactory) {
        return apiFactory.createUpdatesApi();
    }

    @Provides @Singleton
    PresetApi providePresetApi(final ApiFactory apiFactory) {
        return apiFactory.createPresetApi();
    }

    @Provides @Singleton
    StatisticsApi provideStatisticsApi(final ApiFactory apiFactory) {
        return apiFactory.createStatisticsApi();
    }

    @Provides @Singleton
    AppStatisticsApi provideAppStatisticsApi(final ApiFactory apiFactory) {
        return apiFactory.createAppStatisticsApi();
    }
}
