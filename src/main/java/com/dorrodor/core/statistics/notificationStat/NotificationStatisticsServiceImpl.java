/*
 * Sends one notification-statistics record to the server through PushNotificationStatisticsAPI and
 * exposes the outcome as an Observable. pushData packs its eleven arguments, in order, into a
 * NotificationStatisticsRequest, discards the HTTP response and emits a single null. The call is
 * scheduled on the io scheduler and results are delivered on the Android main thread. The Context
 * and the API arrive through the constructor; AuthorizationService arrives through field
 * injection.
 */
package com.dorrodor.core.statistics.notificationStat;

import android.content.Context;

import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.api.notificationsStat.PushNotificationStatisticsAPI;

import javax.inject.Inject;

import retrofit.client.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NotificationStatisticsServiceImpl implements NotificationStatisticsService {

    /* PROPERTIES */
    private final Context mContext;
    private final PushNotificationStatisticsAPI mPushNotificationStatisticsAPI;
    /**
     * Assigned by the injection adapter after construction, so it is still null inside the
     * constructor; pushData does not read it.
     */
    @Inject AuthorizationService mAuthorizationService;

    /* Details */
    private Subscription mFetchSubscription;
    private String mCountryAlpha;

    /* VARS */
    private boolean mDataSubscription;
    private boolean mUserStatus;

    /* CONSTRUCTORS */
    @Inject
    public NotificationStatisticsServiceImpl(Context context, PushNotificationStatisticsAPI pushNotificationStatisticsAPI) {

        mContext = context;
        mPushNotificationStatisticsAPI = pushNotificationStatisticsAPI;
    }

    @Override public Observable<String> pushData(String mugId,
                                                 String pushNotificationToken,
                                                 String deviceType,
                                                 String serialNumber,
                                                 String color,
                                                 String lastDevicePaired,
                                                 String latitude,
                                                 String longitude,
                                                 String date,
                                                 boolean isIOS,
                                                 String lang) {

        // Argument order must match the request constructor exactly, since most values are Strings
        // and a swapped pair would still compile. subscribeOn puts the network work on the io
        // scheduler, and observeOn brings callbacks back to the main thread.
        return mPushNotificationStatisticsAPI.update(new PushNotificationStatisticsAPI.NotificationStatisticsRequest(mugId,
                pushNotificationToken,
                deviceType,
                serialNumber,
                color,
                lastDevicePaired,
                latitude,
                longitude,
                date,
                isIOS,
                lang))
                .flatMap(new Func1<Response, Observable<String>>() {
                    // Maps a successful response to a single null item, so subscribers learn only
                    // that the call finished; failures still arrive through onError.
                    @Override
                    public Observable<String> call(Response response) {
                        return Observable.just(null);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
