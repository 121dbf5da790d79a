/*
 * Keeps presets in PresetStore and syncs them with the server through PresetApi, using the store's
 * requires-push flag to mark unsent local changes. savePresets writes changed presets locally and
 * sets the flag. pushPresets sends a snapshot and, on status 200, clears the flag only if storage
 * still equals that snapshot; otherwise it pushes again. fetchPresets runs only while the flag is
 * clear and drops results if the flag was set before they arrived, then posts OnPresetsSyncedEvent
 * on the Bus. Requests run on the io scheduler and deliver results on the Android main thread.
 */
package com.dorrodor.core.preset;

import com.dorrodor.core.api.preset.PresetApi;
import com.dorrodor.core.model.preset.Preset;
import com.dorrodor.core.store.PresetStore;
import com.dorrodor.utils.ApiSubscriber;
import com.dorrodor.utils.MugUtils;
import com.squareup.otto.Bus;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import retrofit.client.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PresetServiceImpl implements PresetService {

    /**
     * Each field keeps at most one outstanding request of its kind, because the previous one is
     * unsubscribed before a new one starts.
     */
    private Subscription mFetchSubscription;
    private Subscription mPushSubscription;

    @Inject Bus mBus;
    @Inject PresetStore mPresetStore;
    @Inject PresetApi mPresetApi;

    /**
     * Unsubscribe from subscription
     */
    private static void unsubscribe(Subscription subscription) {
        if (subscription == null) return;

        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Updates local presets with ones fetched from server, notifies UI about synchronization.
     */
    private synchronized void updateFetchedPresets(List<Preset> presets) {
        // The flag is checked again when results arrive. For example, if savePresets runs during a
        // fetch, the flag is true, the server list is discarded and local edits wait for the next
        // push.
        if (mPresetStore.getRequiresPushToServer()) {
            // local changes were made while fetching from server, drop result
            Timber.d("Local presets have changed while fetching data from server, aborting.");
            return;
        }
        Timber.d("Saving fetched presets: " + presets);
        // Passes false because the stored list now matches the server.
        updatePresets(presets, false);
        // The sync event is posted only after fetched data is stored, not after a successful push.
        mBus.post(new OnPresetsSyncedEvent());
    }

    /**
     * Saves list of presets to storage and sets push required flag when needed.
     */
    private synchronized void updatePresets(List<Preset> presetList, boolean pushRequired) {
        mPresetStore.saveLocalPresets(presetList);
        mPresetStore.setRequiresPushToServer(pushRequired);
    }

    /**
     * Updates presets after successful push to server. If local presets were changed
     * before server's response is received, another push to server is triggered.
     */
    private synchronized void updatePresetsAfterPush(List<Preset> presets) {
        // Compares the current storage with the snapshot that was sent, element by element through
        // List.equals.
        List<Preset> newPresets = getPresets();
        if (newPresets.equals(presets)) {
            // presets sent and in storage are same, mark pushed
            Timber.d("Successfully pushed presets: " + newPresets);
            updatePresets(presets, false);
        } else {
            // presets were modified during active push request, push again
            Timber.d("Successfully pushed presets, but local presets changed: " + newPresets + ", triggering push again.");
            // This push proceeds because savePresets left the flag set when the presets changed.
            pushPresets();
        }
    }

    @Override
    public void fetchPresets() {
        // Skips the fetch so server data cannot overwrite changes that have not been pushed.
        if (mPresetStore.getRequiresPushToServer()) {
            Timber.d("Fetching aborted, local changes were not pushed to server.");
            return;
        }

        // Cancels any older fetch so its response cannot arrive after this one and overwrite its
        // result.
        unsubscribe(mFetchSubscription);
        mFetchSubscription = mPresetApi.get()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<Preset>>() {
                    @Override
                    public void onNext(List<Preset> presets) {
                        updateFetchedPresets(presets);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Unsuccessful sync with server");
                        super.onError(e);
                    }
                });
    }

    @Override
    public Preset findPresetForTemperature(float liquidTemp, boolean isCelsius) {
        // Returns the first preset, in stored order, whose rounded and normalized temperature in
        // the requested unit exactly equals liquidTemp, or null if none matches.
        for (Preset preset : getPresets()) {
            float presetTemp = isCelsius ? preset.getTemperatureInC() : preset.getTemperatureInF();
            presetTemp = MugUtils.round(presetTemp, isCelsius);
            presetTemp = MugUtils.normalizeTemp(presetTemp, isCelsius);
            // Uses exact float equality, so liquidTemp matches only if it equals the processed
            // preset value bit for bit.
            if (presetTemp == liquidTemp) {
                return preset;
            }
        }

        return null;
    }
    @Override
    public synchronized List<Preset> getPresets() {
        // Callers cannot modify the stored list through the returned wrapper.
        return Collections.unmodifiableList(mPresetStore.getLocalPresets());
    }

    @Override
    public synchronized boolean hasDataToPush() {
        return mPresetStore.getRequiresPushToServer();
    }

    @Override
    public synchronized void pushPresets() {
        // A push happens only while unsent local changes exist.
        if (!mPresetStore.getRequiresPushToServer()) {
            Timber.d("Nothing to push, ignore.");
            return;
        }

        unsubscribe(mPushSubscription);
        // Copies the presets so later saves cannot change the list that the response is compared
        // against.
        final List<Preset> localPresets = new ArrayList<>(getPresets());
        Timber.d("Push presets: " + localPresets);
        mPushSubscription = mPresetApi.update(localPresets)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Response>() {
                    @Override
                    public void onNext(Response response) {
                        // Any status other than 200 leaves the flag set, so the presets are sent
                        // again on the next pushPresets call.
                        if (response.getStatus() == 200) {
                            updatePresetsAfterPush(localPresets);
                        } else {
                            Timber.e("Server refused to accept presets");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Unsuccessful push to server");
                        super.onError(e);
                    }
                });
    }

    @Override
    public synchronized void savePresets(List<Preset> presets) {
        // Skipping equal lists keeps the flag from being set when nothing changed, which would
        // otherwise block fetches.
        if (getPresets().equals(presets)) {
            // do not save presets if they are the same as ones in local storage
            Timber.d("Ignoring save, presets are the same");
            return;
        }

        // Only marks the presets for pushing; the caller must call pushPresets separately to send
        // them.
        updatePresets(presets, true);
    }
}
