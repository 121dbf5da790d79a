/*
 * Location updates and the last known fix are merged into one Rx stream, and each non-null
 * location is passed to MugService. The mSubscription field acts as the registration guard:
 * register() subscribes only while it is null, and an error resets it to null. Updates are
 * requested on the io scheduler and observed on the main thread, and the observer only calls
 * saveLocation, isConnected and writeLocation on the service.
 */
package com.dorrodor.core.location.impl;

import android.content.Context;
import android.location.Location;

import com.dorrodor.core.location.MugLocationProvider;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.utils.DefaultSubscriber;
import com.google.android.gms.location.LocationRequest;

import javax.inject.Inject;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Subscribes to location updates and hands each location to the mug service, which saves it
 * and writes it to the mug when one is connected.
 */
public class MugLocationProviderImpl implements MugLocationProvider {

    /**
     * Passed to setSmallestDisplacement, which is measured in metres, so movements under 500 m
     * yield no new update.
     */
    private static final int SMALLEST_DISPLACEMENT = 500;
    private final Context mContext;
    private final MugService mMugService;
    private Subscription mSubscription;

    @Inject
    public MugLocationProviderImpl(Context context, MugService mugService) {
        mContext = context;
        mMugService = mugService;
    }

    @Override
    public void register() {
        // A second call while subscribed does nothing, which keeps a single location stream and
        // observer.
        if (mSubscription == null) {

            LocationRequest locationRequest = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                    .setSmallestDisplacement(SMALLEST_DISPLACEMENT);

            ReactiveLocationProvider locationClient = new ReactiveLocationProvider(mContext);
            // The last known location is merged in so a fix can be delivered without waiting for
            // the device to move 500 m.
            mSubscription = locationClient.getUpdatedLocation(locationRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .mergeWith(locationClient.getLastKnownLocation())
                    .subscribe(new SaveLocationObserver());
        }
    }

    private class SaveLocationObserver extends DefaultSubscriber<Location> {

        @Override
        public void onNext(Location location) {
            // Null values are skipped, so saveLocation never receives null.
            if (location != null) {
                mMugService.saveLocation(location);
                // The write to the mug only happens while connected. The location is saved either
                // way.
                if (mMugService.isConnected()) {
                    mMugService.writeLocation();
                }
            }
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            mSubscription = null;   // lets the next register() subscribe again
        }
    }

}
