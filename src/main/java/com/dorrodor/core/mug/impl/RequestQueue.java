/*
 * Serializes BLE operations on the mug so that only one runs at a time. Callers hand `MugRequest`
 * objects to `add`, which queue in arrival order. `executeRequest` takes the head on the main
 * thread, picks the mug's main service UUID from the unique mug id, and starts the read, write or
 * notification change through `BleManager`. That request stays ongoing until
 * `didRequestExecuteOnCharacteristic` reports a matching completion, which clears it and starts
 * the next one. A request that fails to start is dropped. A `ConcurrentModificationException` puts
 * the request back in the queue and retries through the main-thread handler.
 */
package com.dorrodor.core.mug.impl;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.dorrodor.EmberApp;
import com.dorrodor.core.ble.BleManager;
import com.dorrodor.core.model.mug.MugRequest;
import com.dorrodor.core.mug.MugInfo;
import com.dorrodor.core.mug.MugInfoCM;

import f.a.Logger;

import java.util.ConcurrentModificationException;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Serializes requests to the Mug so that only one BLE operation runs at a time.
 */
public class RequestQueue {

    /**
     * True only on the thread that owns the main `Looper`; `executeRequest` uses it to decide
     * whether to repost itself.
     */
    private static boolean checkMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Pending requests, oldest first; the head is taken with `poll` when the queue is idle.
     */
    private final Queue<MugRequest> mRequestQueue = new LinkedBlockingQueue<>();
    /**
     * Bound to the main looper, so anything posted here runs on the main thread whichever thread
     * posts it.
     */
    private final Handler mMainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * The request that has been started but not yet confirmed; null means idle, and while it is
     * set new requests only wait in the queue.
     */
    private MugRequest mOngoingRequest;
    /**
     * `elapsedRealtime` at start, used only for the runtime shown in the completion log.
     */
    private long mRequestStartTime;

    private final BleManager<?> mBleManager;

    /**
     * Service UUID passed to every `BleManager` call; it keeps its last value, so if no device
     * check matches, the previously chosen service (or null at first) is used.
     */
    private UUID mainMugId=null;

    public RequestQueue(BleManager<?> bleManager)
    {
        mBleManager = bleManager;
    }

    /**
     * The queue is still empty at this point, so clearing here only logs and sets the ongoing
     * request to null.
     */
    public RequestQueue(boolean force, BleManager<?> bleManager)
    {
        clearQueue(force);
        mBleManager = bleManager;
    }

    /**
     * Lets `executeRequest` be reposted to the main thread when it is called from another thread.
     */
    private Runnable mExecuteRequestRunnable = new Runnable() {
        @Override
        public void run() {
            executeRequest();
        }
    };

    /**
     * If no requests are being handled right now and we have requests queued, then pops a request
     * from the queue and executes it. When called off the main thread, the execution is reposted
     * to the main thread.
     */
    private synchronized void executeRequest() {
        // The idle check comes before the thread check, so an off-main call with nothing to do
        // returns without posting anything.
        if (mOngoingRequest != null || mRequestQueue.isEmpty()) {
            Logger.a("RequestQueue: execute request - ignore, no request available or already executing");
            Logger.a("RequestQueue: execute request - ignore    "+mOngoingRequest+" no request available or already executing  mRequestQueue status "+mRequestQueue.isEmpty());
            return;
        }
        if (!checkMainThread()) {
            // retrigger execution on main thread
            Logger.a("RequestQueue execute request not performed on main thread, retriggering");
            mMainThreadHandler.post(mExecuteRequestRunnable);
            return;
        }

        // Removes the head; the start time is taken before the BLE call so the logged runtime
        // includes starting it.
        mOngoingRequest = mRequestQueue.poll();
        mRequestStartTime = SystemClock.elapsedRealtime();


        // The checks run in order and the first match wins, so an id that passes `isTMDevice` gets
        // `MugInfo`'s main service even if a later check would also match.
        if ( EmberApp.getUniqueMugId() != null && EmberApp.isTMDevice(EmberApp.getUniqueMugId())) {
            mainMugId= MugInfo.UUID_MUG_MAIN_SERVICE;
        }
        else if (EmberApp.getUniqueMugId() != null && EmberApp.isTM2Device(EmberApp.getUniqueMugId())){
            mainMugId=MugInfo.UUID_MUG_MAIN_SERVICE_TM;
        }
        else if (EmberApp.getUniqueMugId() != null && EmberApp.isCM2Device(EmberApp.getUniqueMugId())){
            mainMugId=MugInfoCM.UUID_MUG_MAIN_SERVICE_CM;
        }
        else if (EmberApp.getUniqueMugId() != null && EmberApp.getUniqueMugId().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString())){
            mainMugId=MugInfoCM.UUID_MUG_MAIN_SERVICE;
        }

        // perform request
        Logger.a("RequestQueue processing request");
        boolean result = true;
        try {
            // With a null UUID no BLE call is made and `result` stays true, so the request remains
            // ongoing.
            if (mOngoingRequest != null&& mOngoingRequest.getUuid() != null) {
                switch (mOngoingRequest.getType()) {
                    case READ:
                        if (mOngoingRequest != null&& mOngoingRequest.getUuid() != null) {
                            // `result` only says whether the operation was started; its completion
                            // arrives later through `didRequestExecuteOnCharacteristic`.
                            result = mBleManager.readCharacteristic(mainMugId, mOngoingRequest.getUuid());
                            Logger.a("RequestQueue processing request type: read, value: " + mOngoingRequest.getUuid() + ", initiated successfully? " + result);
                        }
                        break;
                    case WRITE8:
                        // `WRITE8` and `WRITE16` differ only in the format: `UINT8` writes one
                        // byte and `UINT16` two, at the request's offset.
                        result = mBleManager.writeCharacteristic(mainMugId, mOngoingRequest.getUuid(), mOngoingRequest.getValueInt(), BluetoothGattCharacteristic.FORMAT_UINT8, mOngoingRequest.getOffset());
                        Logger.a("RequestQueue processing request type: write8, where: " + mOngoingRequest.getUuid() + ", value: " + mOngoingRequest.getValueInt() + ", initiated successfully? " + result);
                        break;
                    case WRITE16:
                        result = mBleManager.writeCharacteristic(mainMugId, mOngoingRequest.getUuid(), mOngoingRequest.getValueInt(), BluetoothGattCharacteristic.FORMAT_UINT16, mOngoingRequest.getOffset());
                        Logger.a("RequestQueue processing request type: write16, where: " + mOngoingRequest.getUuid() + ", value: " + mOngoingRequest.getValueInt() + ", initiated successfully? " + result);
                        break;
                    case WRITE_BYTES:
                        result = mBleManager.writeCharacteristic(mainMugId, mOngoingRequest.getUuid(), mOngoingRequest.getValues());
                        Logger.a("RequestQueue processing request type: bytes, where: " + mOngoingRequest.getUuid() + ", values length: " + mOngoingRequest.getValues().length + ", initiated successfully? " + result);
                        break;
                    case WRITE_STRING:
                        result = mBleManager.writeCharacteristic(mainMugId, mOngoingRequest.getUuid(), mOngoingRequest.getValue());
                        Logger.a("RequestQueue processing request type: string, where: " + mOngoingRequest.getUuid() + ", values length: " + mOngoingRequest.getValue() + ", initiated successfully? " + result);
                        break;
                    case ENABLE_NOTIFICATIONS:
                        result = mBleManager.enableNotifications(mainMugId, mOngoingRequest.getUuid(), true);
                        Logger.a("RequestQueue processing request type: enable notifications, succeeded? " + result + " on " + mOngoingRequest.getUuid());
                        break;
                    case DISABLE_NOTIFICATIONS:
                        result = mBleManager.enableNotifications(mainMugId, mOngoingRequest.getUuid(), false);
                        Logger.a("RequestQueue processing request type: disable notifications, succeeded? " + result + " on " + mOngoingRequest.getUuid());
                        break;
                }
            }
        } catch (ConcurrentModificationException e) {
            // The request goes back at the tail, so other pending requests run before it. The
            // retry is posted rather than called directly, which defers it to a later turn of the
            // main loop.
            Logger.b(e, "ConcurrentModificationException happened in Android BLE stack!");
            mRequestQueue.add(mOngoingRequest);
            mOngoingRequest = null;
            mMainThreadHandler.post(mExecuteRequestRunnable);
            return;
        }

        // After a failed start the next request is tried at once; each consecutive failure
        // recurses one level until a request starts or the queue is empty.
        if (!result) {
            // drop the failed request and move on to the next one
            Logger.a("RequestQueue request wasn't initiated successfully, removing the request");
            mOngoingRequest = null;
            executeRequest();
        }
    }

    /**
     * Adds another request to the collection to be processed in sequence. An equal request that
     * is already queued is removed first. If no other request is being run now the request will
     * be handled immediately.
     *
     * @param request Request to perform on Mug!
     */
    public synchronized void add(MugRequest request) {
        Logger.a("Incoming request: " + request);

        // remove possible duplicate
        boolean removed = mRequestQueue.remove(request);


        if(mOngoingRequest!=null) {
            Logger.a("Set RequestQueue mOngoingRequest mugRequest: " + mOngoingRequest.getUuid().toString());
            String mugInfoRequest=MugInfo.UUID_CHARACTERISTIC_UDSK.toString();
            Logger.a("Set RequestQueue mOngoingRequest value: " + mOngoingRequest );
            Logger.a("Set RequestQueue mOngoingRequest mugInfoRequest: " + mugInfoRequest);
        }


        Logger.a("RequestQueue add request to queue, uuid : " +request.getUuid() + " duplicate removed? " + removed + " awaiting requests: " + mRequestQueue.size());

        mRequestQueue.add(request);

        // When idle, the request starts inside this call; otherwise it waits for the ongoing one's
        // completion callback.
        if (mOngoingRequest == null) {
            executeRequest();
        } else {
            Logger.a("RequestQueue new request has been postponed, ongoing request: " + mOngoingRequest);
        }
    }

    /**
     * Clears the queue of any pending requests; when forced, the ongoing request is dropped too.
     */
    public synchronized void clear(boolean force) {
        Logger.a("RequestQueue clear, force? " + force);
        // Without `force`, an ongoing request keeps blocking the queue until its completion
        // arrives.
        if (force) {
            // forcibly reset ongoing request
            mOngoingRequest = null;
        }
        mRequestQueue.clear();
    }
    /**
     * Same effect as `clear` but not synchronized; the second constructor calls it.
     */
    public void clearQueue(boolean force) {
        Logger.a("RequestQueue clearQueue, force? " + force);
        if (force) {
            // forcibly reset ongoing request
            mOngoingRequest = null;
        }
        mRequestQueue.clear();
    }
    /**
     * Notifies the queue that current request for the given characteristic has just returned so
     * the request queue can proceed to execute another one. If we weren't waiting for any then
     * just ignore the call.
     */
    public synchronized void didRequestExecuteOnCharacteristic(final UUID uuid) {
        Logger.a("RequestQueue request done for characteristic: " + uuid + ", ongoing request: " + mOngoingRequest);
        // A late or repeated completion with nothing ongoing is ignored.
        if (mOngoingRequest == null) {
            Logger.a("RequestQueue wasn't performing request");
            return;
        }

        final UUID ongoingUuid = mOngoingRequest.getUuid();
        // A completion is accepted either if its UUID matches the ongoing request, or if the
        // ongoing request changes notifications and the callback came from the client
        // characteristic config descriptor.
        final boolean uuidMatchError = !ongoingUuid.equals(uuid);
        final boolean ongoingNotificationRequest = mOngoingRequest.getType() == MugRequest.Type.ENABLE_NOTIFICATIONS
                || mOngoingRequest.getType() == MugRequest.Type.DISABLE_NOTIFICATIONS;
        final boolean cameFromClientCharacteristicConfigDescriptor = uuid.equals(MugInfo.CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID);
        final boolean notificationRequest = ongoingNotificationRequest && cameFromClientCharacteristicConfigDescriptor;

        Logger.a("RequestQueue uuids match? " + ongoingUuid + ", notification request? " + notificationRequest);

        // On a mismatch the request stays ongoing, so a notification arriving on another
        // characteristic doesn't advance the queue.
        if (uuidMatchError && !notificationRequest /* got notification, not confirmation */) {
            Logger.b("Ongoing request type: " + mOngoingRequest.getType() + ", is notification characteristic? " + cameFromClientCharacteristicConfigDescriptor);
            Logger.b("Uuids doesn't match: " + uuid + ", " + ongoingUuid);
        } else {
            // For example, a request started at 1000 ms and confirmed at 1045 ms logs 45ms.
            final long runtime = SystemClock.elapsedRealtime() - mRequestStartTime;
            Logger.a("RequestQueue executed request on characteristic: " + uuid + " (" + runtime + "ms)");

            mOngoingRequest = null;
            executeRequest();
        }
    }

    /**
     * Returns null when no request is in flight.
     */
    public synchronized MugRequest getOngoingRequest() {
        return mOngoingRequest;
    }

    /**
     * Checks only the queued requests, not the ongoing one, and matches by type and UUID alone.
     */
    public synchronized boolean isPending(MugRequest.Type type, UUID uuid) {
        for (MugRequest queuedRequest : mRequestQueue) {
            if (queuedRequest.getType() == type && queuedRequest.getUuid().equals(uuid)) {
                return true;
            }
        }
        return false;
    }


}
