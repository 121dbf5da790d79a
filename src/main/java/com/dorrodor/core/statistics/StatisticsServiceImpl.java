/*
 * Queues statistics bytes, stores them off the calling thread, and uploads stored data in chunks,
 * one upload at a time. saveData emits a Request into mSaveQueue; the subscriber set up in the
 * constructor persists it on the computation scheduler, then calls pushData when the user is not
 * flagged as EU and sharing is enabled. pushData starts work on the io scheduler: it picks the
 * first udsk whose getDataSize is at least 1024, packs entries into a chunk under 2048 bytes,
 * uploads it, deletes the sent entries after success or a BusinessException, and repeats until no
 * chunk is built, an upload fails or a guard stops it.
 */
package com.dorrodor.core.statistics;

import android.content.Context;

import com.dorrodor.EmberApp;
import com.dorrodor.core.api.BusinessException;
import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.api.statistics.StatisticsApi;
import com.dorrodor.core.store.PrivacyPolicyStore;
import com.dorrodor.ui.utils.TrackingHelper;
import com.dorrodor.utils.DeviceUtils;
import com.dorrodor.utils.Logger;
import com.dorrodor.utils.SimpleSubscriber;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class StatisticsServiceImpl implements StatisticsService {

    private Context context;
    private EmberApp emberApp;
    private TrackingHelper mTrackingHelper;

    private PrivacyPolicyStore mPrivacyPolicyStore;

    @Inject
    public StatisticsServiceImpl(
            final AuthorizationService authService,
            final DeviceUtils deviceUtils,
            final StatisticsApi api,
            final StatisticsRepository repository,
            Context context,
            PrivacyPolicyStore newPrivacyPolicyStore) {
        Logger.debug("Creating statistics service");
        this.context = context;
        this.mPrivacyPolicyStore = newPrivacyPolicyStore;
        this.mAuthService = authService;
        this.mDeviceUtils = deviceUtils;
        this.mApi = api;
        this.mTrackingHelper = new TrackingHelper(context);
        this.mRepository = repository;
        // Subscribing happens here, before saveData can be called on this instance, which matters
        // because a PublishSubject does not replay; observeOn(computation) moves persist and
        // pushData off the saveData caller, and onBackpressureBuffer keeps requests in order while
        // persisting lags.
        mSaveQueue
                .subscribeOn(Schedulers.immediate())
                .onBackpressureBuffer()
                .observeOn(Schedulers.computation())
                .subscribe(new SimpleSubscriber<Request>() {
                    @Override
                    public void onError(final Throwable e) {
                        super.onError(e);
                        Logger.error("Failed to persist statistics");
                    }

                    @Override
                    public void onNext(final Request request) {
                        Logger.debug("Thread %s, Processing save request: [udsk=%s, data=%s]", Thread.currentThread().getName(), request.mUdsk, request.mData);
                        mRepository.persist(request.mUdsk, request.mData);
                        // Pushing only after persist means the new bytes are already in the
                        // repository when a chunk is chosen; otherwise they simply stay stored for
                        // a later push.
                        if (!EmberApp.isEuropeUnionUser() && mPrivacyPolicyStore.isShareDataEnabled()) {
                            pushData();
                        }else{
                            Logger.error("StatisticsServiceImpl:  User is in European Union");
                        }
                    }
                });
    }

    private static class Request {
        protected final String mUdsk;
        protected final byte[] mData;

        private Request(final String mUdsk, final byte[] mData) {
            this.mUdsk = mUdsk;
            this.mData = mData;
        }
    }

    /**
     * sentData lists exactly the entries packed into mData, so only those are deleted once the
     * upload is answered.
     */
    private static class PushRequest extends Request {
        private final List<StatisticsData> sentData;

        private PushRequest(final String mUdsk, final byte[] mData, final List<StatisticsData> sentData) {
            super(mUdsk, mData);
            this.sentData = sentData;
        }
    }

    private final PublishSubject<Request> mSaveQueue = PublishSubject.create();

    private final AuthorizationService mAuthService;
    private final DeviceUtils mDeviceUtils;
    private final StatisticsApi mApi;
    private final StatisticsRepository mRepository;
    /**
     * Live while an upload runs; pushData uses it to allow one upload at a time, and
     * resetDataUploadState clears it.
     */
    private Subscription mDataUploadSubscription;
    /**
     * Scratch space reused for every chunk; its bytes are copied into a new array before a request
     * is built, so later chunks do not change earlier requests.
     */
    private ByteBuffer mDataBuffer = ByteBuffer.allocate(2048);

    @Override
    public void saveData(final String udsk, final byte[] data) {
        if (udsk == null || udsk.isEmpty() || data == null || data.length == 0) return;
        Logger.debug("Saving statistics data for udsk: %s, data size: %d", udsk, data.length);
        mSaveQueue.onNext(new Request(udsk, data));
    }

    /**
     * Returns the first chunk found while walking udsks in the repository's order; the result
     * stays null if the list is empty or no udsk yields a chunk, because each failed attempt
     * assigns null.
     */
    private PushRequest preparePushRequest() {
        PushRequest result = null;
        for (final String udsk : mRepository.getUdsks()) {
            final MugStatistics statistics = mRepository.getDataForUdsk(udsk);
            if ((result = prepareRequestForStatistics(statistics)) != null) break;
        }
        return result;
    }

    private PushRequest prepareRequestForStatistics(final MugStatistics statistics) {
        PushRequest request;
        // For example, getDataSize 1023 gives null and the udsk waits for more data, while 1024
        // starts packing.
        if (statistics.getDataSize() >= 1024) {
            Logger.debug("Enough statistics data found for udsk: %s", statistics.getmUdsk());
            ((Buffer) mDataBuffer).clear();
            // mDataBuffer was just cleared to position 0 and limit 2048 with old bytes left in
            // place; the cast binds the call to Buffer.clear, so it also links on runtimes whose
            // ByteBuffer has no clear override.
            final List<StatisticsData> dataPart = new ArrayList<>(64);
            for (final StatisticsData data : statistics.getmStatistics()) {
                // Packing stops at the first entry that would reach or pass the remaining space.
                // Entries are not skipped, and the buffer is never filled to exactly 2048 bytes.
                // If the first entry alone is 2048 bytes or more, nothing is packed and no request
                // is made for this udsk.
                if (mDataBuffer.remaining() <= data.getmPayload().length) break;
                // For example, after two 1000-byte entries 48 bytes remain, so a 48-byte entry
                // ends the chunk while a 47-byte one would be packed.
                mDataBuffer.put(data.getmPayload());
                dataPart.add(data);
            }
            if (dataPart.isEmpty()) return null;
            // position equals the bytes written, so the array holds exactly the packed entries in
            // order; the rewind moves back to 0 for the read without changing the limit.
            final byte[] payload = new byte[mDataBuffer.position()];
            ((Buffer) mDataBuffer).rewind();
            mDataBuffer.get(payload);
            request = new PushRequest(statistics.getmUdsk(), payload, dataPart);
        } else {
            Logger.debug("Not enough statistics for udsk: %s", statistics.getmUdsk());
            request = null;
        }
        return request;
    }

    /**
     * Unsubscribes an upload still running and clears the field, so the next pushData passes its
     * ongoing-request check.
     */
    private synchronized void resetDataUploadState() {
        Logger.debug("Reset statistics upload state");
        if (mDataUploadSubscription != null && !mDataUploadSubscription.isUnsubscribed()) {
            mDataUploadSubscription.unsubscribe();
        }
        mDataUploadSubscription = null;
    }

    @Override
    public synchronized void pushData() {
        if (!mAuthService.getAuthorizationStatus().isLoggedIn()) {
            Logger.debug("Ignoring push statistics data request, user is not logged in");
            return;
        }
        // A live subscription means a chunk is in flight; when that chunk ends with a request, the
        // chain calls pushData itself.
        if (mDataUploadSubscription != null && !mDataUploadSubscription.isUnsubscribed()) {
            Logger.debug("Ignoring push statistics data request, some request is ongoing");
            return;
        }
        if (!mDeviceUtils.isNetworkAvailable()) {
            Logger.debug("Ignoring push statistics data request, no internet connection found");
            return;
        }
        // The whole upload runs inside the callable on an io thread, so pushData returns at once
        // and holds its lock only during setup; the API call is made blocking so deletion and the
        // failure flag are settled before the callable returns.
        mDataUploadSubscription = Observable
                .fromCallable(new Callable<PushRequest>() {
                    @Override
                    public PushRequest call() {
                        if (!mAuthService.getAuthorizationStatus().isLoggedIn()) {
                            Logger.debug("Ignoring request, user is not logged in");
                            return null;
                        }
                        final PushRequest request = preparePushRequest();
                        if (request == null) {
                            Logger.debug("No statistics, push request ignored");
                            return null;
                        }
                        final StatisticsApi.MetaData metaData = StatisticsApi.MetaData.create(request.mUdsk);
                        final byte[] preparedData = StatisticsApi.MetaData.prepareData(request.mData);
                        final TypedByteArray body = new TypedByteArray("application/octet-stream", preparedData);
                        Logger.debug("Executing statistics push request");
                        // A one-element array lets the anonymous subscriber set a flag that the
                        // callable reads after the blocking call, since a captured local cannot be
                        // assigned.
                        final boolean[] uploadFailed = {false};
                        mApi
                                .update(metaData, body)
                                .toBlocking()
                                .subscribe(new SimpleSubscriber<Response>() {
                                    @Override
                                    public void onError(final Throwable e) {
                                        super.onError(e);
                                        // A BusinessException deletes the chunk as if it had been
                                        // sent, so the same data is not retried endlessly; any
                                        // other error keeps the data and ends the chain.
                                        if (e instanceof BusinessException) {
                                            Logger.debug("Statistics pushed, an business exception occured, delete malformed data");
                                            mRepository.deleteData(request.mUdsk, request.sentData);
                                            if (mTrackingHelper != null && !EmberApp.isEuropeUnionUser()
                                                    && mPrivacyPolicyStore.isShareDataEnabled()) {
                                                mTrackingHelper.sendAction("StatisticsUploadAction", e.getMessage());
                                            }
                                        } else {
                                            uploadFailed[0] = true;
                                        }
                                    }

                                    @Override
                                    public void onNext(final Response statisticsPushed) {
                                        Logger.debug("Statistics pushed, response: %s", statisticsPushed);
                                        mRepository.deleteData(request.mUdsk, request.sentData);
                                        if (mTrackingHelper != null && !EmberApp.isEuropeUnionUser()
                                                && mPrivacyPolicyStore.isShareDataEnabled()) {
                                            mTrackingHelper.sendAction("StatisticsUploadAction", "Success");
                                        }
                                    }
                                });
                        // This is returned unless the chunk was kept after an error; a non-null
                        // result starts another push.
                        return uploadFailed[0] ? null : request;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SimpleSubscriber<PushRequest>() {
                    @Override
                    public void onNext(final PushRequest request) {
                        // fromCallable in RxJava 1 also emits null, so every finished upload
                        // resets state here; resetting first is needed, or the recursive pushData
                        // would see the live subscription and skip.
                        resetDataUploadState();
                        if (request != null) {
                            pushData();
                        }
                    }
                });
    }
}
