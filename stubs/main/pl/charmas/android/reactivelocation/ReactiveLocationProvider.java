// Stand-in for pl.charmas.android.reactivelocation.ReactiveLocationProvider (ReactiveLocation
// library over Play services location, not on Maven Central), backed by Android's LocationManager.
package pl.charmas.android.reactivelocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;

import java.util.List;

import rx.Emitter;
import rx.Observable;

/**
 * Location as RxJava observables. Updates come from the GPS provider for high accuracy and from
 * the network provider otherwise (the passive one when that is missing); a missing location
 * permission ends the stream with the SecurityException.
 */
public class ReactiveLocationProvider {

    private final Context mContext;

    public ReactiveLocationProvider(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Location updates as requested, until unsubscribed. */
    public Observable<Location> getUpdatedLocation(LocationRequest request) {
        return Observable.create(emitter -> {
            LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    emitter.onNext(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            try {
                manager.requestLocationUpdates(provider(manager, request.getPriority()), request.getInterval(),
                        request.getSmallestDisplacement(), listener, Looper.getMainLooper());
                emitter.setCancellation(() -> manager.removeUpdates(listener));
            } catch (SecurityException | IllegalArgumentException e) {
                emitter.onError(e);
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /** The most recent location any provider knows, then completion; nothing when none is known. */
    public Observable<Location> getLastKnownLocation() {
        return Observable.create(emitter -> {
            LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            try {
                Location best = null;
                for (String provider : manager.getAllProviders()) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                }
                if (best != null) {
                    emitter.onNext(best);
                }
                emitter.onCompleted();
            } catch (SecurityException e) {
                emitter.onError(e);
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    private static String provider(LocationManager manager, int priority) {
        List<String> providers = manager.getAllProviders();
        String wanted = priority == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER
                : priority == LocationRequest.PRIORITY_NO_POWER
                ? LocationManager.PASSIVE_PROVIDER
                : LocationManager.NETWORK_PROVIDER;
        return providers.contains(wanted) ? wanted : LocationManager.PASSIVE_PROVIDER;
    }
}
