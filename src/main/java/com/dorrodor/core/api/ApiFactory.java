/*
 * Builds one Retrofit RestAdapter per instance and hands out typed service proxies from it, so
 * every API shares the same endpoint, converter, log level, token header and error mapping. The
 * constructor picks the endpoint and then builds the adapter. The inner interceptor reads the
 * authorization store on each request. The inner error handler turns Retrofit failures into
 * throwables that carry a user-facing message.
 */
package com.dorrodor.core.api;

import android.content.Context;

import com.dorrodor.R;
import com.dorrodor.core.api.auth.AuthApi;
import com.dorrodor.core.api.converter.MultipartConverter;
import com.dorrodor.core.api.notificationsStat.PushNotificationStatisticsAPI;
import com.dorrodor.core.api.preset.PresetApi;
import com.dorrodor.core.api.profile.ProfileApi;
import com.dorrodor.core.api.statistics.AppStatisticsApi;
import com.dorrodor.core.api.statistics.StatisticsApi;
import com.dorrodor.core.api.update.UpdatesApi;
import com.dorrodor.core.store.AuthorizationDataStore;
import com.dorrodor.utils.EUCodeUtils;
import com.google.gson.Gson;

import f.a.ErrorLog;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;

public class ApiFactory {

    private final RestAdapter mRestAdapter;
    private final String mHostname;
    private final RestAdapter.LogLevel mLogLevel;
    private final Gson mGson;
    private final AuthorizationDataStore mAuthorizationDataStore;
    private final Context mContext;


    public ApiFactory(Context context, String hostname, RestAdapter.LogLevel logLevel, Gson gson, AuthorizationDataStore authorizationDataStore) {
        mContext = context;
        // The EU resource URL replaces the passed hostname only when a context is supplied and
        // EUCodeUtils reports an EU country; with a null context the given hostname is used as is.
        if (context != null && EUCodeUtils.isEuCountry(context)) {
            mHostname = context.getResources().getString(R.string.EU_Production_URL);
        } else {
            mHostname = hostname;
        }
        mLogLevel = logLevel;
        mGson = gson;
        mAuthorizationDataStore = authorizationDataStore;
        // Must come last, because createRestAdapter reads mHostname, mGson and mLogLevel, which
        // would still be null if they were assigned afterwards.
        mRestAdapter = createRestAdapter();
    }

    private RestAdapter createRestAdapter() {
        return new RestAdapter.Builder()
                .setRequestInterceptor(new AuthorizeWithTokenRequestInterceptor())
                .setErrorHandler(new ErrorMessageHandler())
                .setConverter(new MultipartConverter(mGson))
                .setEndpoint(mHostname)
                .setLogLevel(mLogLevel)
                .build();
    }

    /**
     * Each call asks the shared adapter for a new proxy of the interface; ApiModule calls these
     * once per singleton.
     */
    public AuthApi createAuthApi() {
        return mRestAdapter.create(AuthApi.class);
    }


    public ProfileApi createProfileApi() {
        return mRestAdapter.create(ProfileApi.class);
    }

    public PushNotificationStatisticsAPI createPushNotificationStatisticsAPI() {
        return mRestAdapter.create(PushNotificationStatisticsAPI.class);
    }

    public UpdatesApi createUpdatesApi() {
        return mRestAdapter.create(UpdatesApi.class);
    }

    public PresetApi createPresetApi() {
        return mRestAdapter.create(PresetApi.class);
    }

    public StatisticsApi createStatisticsApi() {
        return mRestAdapter.create(StatisticsApi.class);
    }

    public AppStatisticsApi createAppStatisticsApi() {
        return mRestAdapter.create(AppStatisticsApi.class);
    }


    /**
     * Maps a RetrofitError to the throwable callers receive. A network failure becomes a localized
     * connection message. A body that parses as a non-empty string array yields its first entry:
     * for example, body ["Wrong password"] gives a Throwable with message "Wrong password" and the
     * original error as its cause.
     */
    private class ErrorMessageHandler implements ErrorHandler {
        @Override
        public Throwable handleError(RetrofitError cause) {
            if (cause != null) {
                if (cause.getKind() == RetrofitError.Kind.NETWORK) {
                    return new Throwable(mContext.getString(R.string.error_internet_connection));
                } else {
                    if (cause.getResponse() != null && cause.getResponse().getBody() != null) {
                        try {
                            String[] errorMsgs = (String[]) cause.getBodyAs(String[].class);
                            if (errorMsgs.length > 0)
                                return new Throwable(errorMsgs[0], cause);
                        } catch (Exception e) {
                            ErrorLog.log(cause.getMessage());
                            ErrorLog.log(e.getMessage());
                            return new BusinessException(cause);
                        }
                    }
                }
            }
            // Reached for a null cause, a response with no body, or an empty array, so the
            // original error passes through unchanged.
            return cause;
        }
    }

    private class AuthorizeWithTokenRequestInterceptor implements RequestInterceptor {

        @Override
        public void intercept(RequestFacade request) {
            // Runs for every request made through any proxy; when the store has no data, the
            // request goes out without the token header.
            if (mAuthorizationDataStore.hasData()) {
                request.addHeader("x-access-token", mAuthorizationDataStore.getToken());
            }
        }
    }
}
