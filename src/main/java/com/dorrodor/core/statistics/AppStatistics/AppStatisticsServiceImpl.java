/*
 * Sends one statistics report to the server. pushData cancels any push still in flight, builds the
 * JSON through getData and AppStatisticsData, wraps it as a raw byte body with the mug's udsk in
 * the metadata, and subscribes to the API call. The network work runs on the io scheduler and the
 * callbacks on the main thread. The injected fields must be set before pushData is called.
 */
package com.dorrodor.core.statistics.AppStatistics;

import timber.log.Timber;

import com.dorrodor.core.api.statistics.AppStatisticsApi;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.preset.PresetService;
import com.dorrodor.core.store.AuthorizationDataStore;
import com.dorrodor.utils.AppUtils;

import org.apache.commons.lang3.SerializationUtils;

import java.io.Serializable;

import javax.inject.Inject;

import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppStatisticsServiceImpl implements AppStatisticsService {
    @Inject
    MugService mMugService;

    @Inject
    PresetService mPresetService;

    @Inject
    AuthorizationDataStore mAuthorizationDataStore;

    @Inject
    AppUtils mAppUtils;

    @Inject
    AppStatisticsApi mApi;
    /**
     * Holds the latest push so that the next call can cancel it.
     */
    private Subscription mPushSubscription;


    /**
     * Synchronized so that two concurrent calls cannot both replace mPushSubscription.
     */
    @Override
    public synchronized void pushData() {


        // Drops the previous request's callbacks, so at most one push is subscribed at a time.
        unsubscribe(mPushSubscription);
        String udsk = mMugService.getUdsk();
        AppStatisticsApi.MetaData metaData = AppStatisticsApi.MetaData.create(udsk);

        String allStatsLogDataJSon = getData(mMugService, mPresetService, mAuthorizationDataStore, mAppUtils);

        Observable<Response> updateObservable;
        // The JSON text is sent as opaque bytes, encoded with the platform default charset.
        TypedByteArray body = new TypedByteArray("application/octet-stream",
                allStatsLogDataJSon.getBytes());
        updateObservable = mApi.update(metaData, body);

        mPushSubscription = updateObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new com.dorrodor.utils.DefaultSubscriber<Response>() {

                    @Override
                    public void onNext(Response response) {
                        Timber.e("Server has accepted App data");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Unsuccessful push to server");
                        super.onError(e);
                    }
                });
    }






    /**
     * Serializes the object graph with Java serialization through Commons Lang.
     */
    public static byte[] fromJavaToByteArray(Serializable obj){
        return SerializationUtils.serialize(obj);
    }


    /**
     * Safe to call with null or with a subscription that has already been cancelled.
     */
    private static void unsubscribe(Subscription subscription) {
        if (subscription == null) {
            return;
        }

        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Reads the mug's location once to get the coordinates. With no location, both values stay
     * null and the report leaves out the latitude and longitude keys.
     */
    public static String getData(MugService mMugService, PresetService mPresetService,
                                 AuthorizationDataStore mAuthorizationDataStore, AppUtils mAppUtils) {
        AppStatisticsData mAppStatisticsData = new AppStatisticsData(mMugService, mPresetService, mAuthorizationDataStore,  mAppUtils);

        String lat = null;
        String lon = null;
        if (mMugService.getLocation()!=null) {
            lat = String.valueOf(mMugService.getLocation().getLatitude());
            lon = String.valueOf(mMugService.getLocation().getLongitude());
        }
        String json=AppStatisticsData.toJSon(mAppStatisticsData, mMugService,
                mAuthorizationDataStore, mAppUtils, lat, lon);

        Timber.d("Json for app statistics: " + json);

        return json;
    }


}
