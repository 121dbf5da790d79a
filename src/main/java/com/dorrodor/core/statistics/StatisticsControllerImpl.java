/*
 * Rebuilds statistics records from framed byte arrays sent per udsk and hands complete payloads to
 * StatisticsService. saveData checks each frame and buffers it under its udsk. When a frame ends a
 * statistic, pushData walks that buffer in arrival order: it sends single-block payloads directly
 * and joins first, continuation and last blocks whose sequence numbers run consecutively, keeping
 * an unfinished run for the next pass. syncData asks the service to upload, except for users
 * flagged as EU. All entry points synchronize on the instance, so the buffer map is used by one
 * thread at a time.
 */
package com.dorrodor.core.statistics;

import com.dorrodor.EmberApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class StatisticsControllerImpl implements StatisticsController {

    /**
     * Frame layout: byte 0 is the block type, byte 1 the sequence number and byte 2 the payload
     * length, with the payload starting at index 3.
     */
    private static final byte POSITION_HEADER = (byte) 0;
    private static final byte POSITION_SEQ_NUMBER = (byte) 1;
    private static final byte POSITION_DATA_LENGTH = (byte) 2;

    private static final byte HEADER_SIZE = 3;
    /**
     * Block types: a whole statistic in one frame, the first, middle and last frames of a
     * multi-frame run, and a marker that nothing else follows.
     */
    private static final byte HEADER_ONE_BLOCK = (byte) 1;
    private static final byte HEADER_FIRST_BLOCK = (byte) 2;
    private static final byte HEADER_CONT_BLOCK = (byte) 3;
    private static final byte HEADER_LAST_BLOCK = (byte) 4;
    private static final byte HEADER_NO_MORE_DATA = (byte) 5;

    /**
     * Frames waiting to be joined, keyed by udsk; getUdskFramesList creates the lists on demand
     * and pushData drains them.
     */
    private Map<String, List<byte[]>> mMapUdskToFrames;
    private StatisticsService mService;

    @Inject
    public StatisticsControllerImpl(StatisticsService service) {
        this.mService = service;
        this.mMapUdskToFrames = new HashMap<>();
    }

    @Override
    public synchronized void saveData(String udsk, byte[] data) {
        // Null or empty input is ignored, so data[0] below always exists.
        if (data == null || data.length == 0 || udsk == null || udsk.isEmpty()) {
            return;
        }
        Timber.d("Save data for udsk: %s, data length: %d", udsk, data.length);
        // A no-more-data marker is never buffered; it only triggers a push of the frames already
        // held.
        if (data[POSITION_HEADER] != HEADER_NO_MORE_DATA) {
            // A frame whose length byte does not fit its array is dropped before buffering, so
            // getPayload and mergeAndPush can copy without going past the end.
            if (!hasValidLength(data)) {
                Timber.d("Frame length does not match its content, skip frame");
                return;
            }
            getUdskFramesList(udsk).add(data);
        }
        // Nothing is pushed while a run is still open; only a one-block, last-block or
        // no-more-data frame starts assembly.
        if (isStatisticComplete(data)) {
            Timber.d("Statistic has ended, push data");
            pushData(udsk);
        }
    }

    @Override
    public synchronized void syncData() {
        Timber.d("Sync data");
        // Uploading is skipped for EU users, and the stored data stays with the service.
        if (!EmberApp.isEuropeUnionUser()) {
            mService.pushData();
        }
    }

    private synchronized void pushData(String udsk) {
        List<byte[]> frames = getUdskFramesList(udsk);
        if (frames.isEmpty()) {
            return;
        }
        // Holds the current multi-frame run, and it is reset whenever a run ends or breaks.
        List<byte[]> aggregatedFrames = new ArrayList<>();
        for (Iterator<byte[]> iterator = frames.iterator(); iterator.hasNext();) {
            byte[] statistics = iterator.next();
            // Every frame leaves the buffer as it is read, so only the run put back at the end is
            // kept.
            iterator.remove();
            // Frames with any other block type match no case and are discarded.
            switch (statistics[POSITION_HEADER]) {
                case HEADER_ONE_BLOCK:
                    Timber.d("One position statistic, push to service");
                    mService.saveData(udsk, getPayload(statistics));
                    aggregatedFrames.clear();
                    break;
                case HEADER_FIRST_BLOCK:
                    Timber.d("First statistic data");
                    aggregatedFrames.clear();
                    aggregatedFrames.add(statistics);
                    break;
                case HEADER_CONT_BLOCK:
                    // fall through
                case HEADER_LAST_BLOCK:
                    // A middle or last block with no run open is dropped.
                    if (aggregatedFrames.size() == 0) {
                        Timber.d("Frame is out of order, continue...");
                        continue;
                    }
                    byte[] lastData = aggregatedFrames.get(aggregatedFrames.size() - 1);
                    // Sequence numbers must step by one, so a stored 3 followed by an incoming 4
                    // continues the run; any other value discards the run along with this frame.
                    if (lastData[POSITION_SEQ_NUMBER] == statistics[POSITION_SEQ_NUMBER] - 1) {
                        Timber.d("Continuation of data");
                        aggregatedFrames.add(statistics);
                    } else {
                        Timber.d("Improper data sequence number, reset cached data");
                        aggregatedFrames.clear();
                    }
                    // A last block closes the run only if it was accepted; the joined frames are
                    // then pushed as one payload.
                    if (aggregatedFrames.size() > 0 && statistics[POSITION_HEADER] == HEADER_LAST_BLOCK) {
                        Timber.d("Data ended, merge and push");
                        mergeAndPush(udsk, aggregatedFrames);
                        aggregatedFrames.clear();
                    }
                    break;
                case HEADER_NO_MORE_DATA:
                    Timber.d("No more data");
                    aggregatedFrames.clear();
                    break;
            }
        }
        // A run that started but did not end, such as a first and a middle block without a last,
        // is returned to the buffer so a later call can finish it.
        if (aggregatedFrames.size() > 0) {
            frames.addAll(aggregatedFrames);
        }
    }

    /**
     * Copies the number of bytes given by the length byte, starting at index 3; header [1, 0, 4]
     * followed by four bytes yields those four bytes.
     */
    private byte[] getPayload(byte[] data) {
        byte[] payload = new byte[data[POSITION_DATA_LENGTH]];
        System.arraycopy(data, HEADER_SIZE, payload, 0, payload.length);
        return payload;
    }

    /**
     * Joins payloads in list order: lengths 10, 10 and 3 give a 23-byte array with the second
     * payload at offset 10 and the third at 20. A run whose lengths add up to zero sends nothing.
     */
    private void mergeAndPush(String udsk, List<byte[]> frames) {
        int dataSize = 0;
        for (byte[] frame : frames) {
            dataSize = dataSize + frame[POSITION_DATA_LENGTH];
            Timber.d("A frame of size: %d", frame[POSITION_DATA_LENGTH]);
        }
        if (dataSize == 0) {
            return;
        }
        Timber.d("Total size of data: %d", dataSize);
        byte[] resultData = new byte[dataSize];
        int currentPos = 0;
        for (byte[] frame : frames) {
            byte length = frame[POSITION_DATA_LENGTH];
            Timber.d("Copy data to result array, range %d to %d", currentPos, currentPos + length);
            System.arraycopy(frame, HEADER_SIZE, resultData, currentPos, length);
            currentPos = currentPos + length;
        }
        Timber.d("Push data to service");
        mService.saveData(udsk, resultData);
    }

    /**
     * Rejects frames shorter than the 3-byte header, length bytes above 127 (which Java reads as
     * negative because bytes are signed), and lengths that run past the end; length 5 needs an
     * array of at least 8 bytes.
     */
    private boolean hasValidLength(byte[] data) {
        if (data.length < HEADER_SIZE) {
            return false;
        }
        int length = data[POSITION_DATA_LENGTH];
        return length >= 0 && HEADER_SIZE + length <= data.length;
    }

    /**
     * These are the block types after which the buffered frames for the udsk can be assembled.
     */
    private boolean isStatisticComplete(byte[] data) {
        return data[POSITION_HEADER] == HEADER_ONE_BLOCK
                || data[POSITION_HEADER] == HEADER_LAST_BLOCK
                || data[POSITION_HEADER] == HEADER_NO_MORE_DATA;
    }

    /**
     * Returns the same list on every call for a udsk, so frames added in saveData are the ones
     * pushData later drains.
     */
    private synchronized List<byte[]> getUdskFramesList(String udsk) {
        if (mMapUdskToFrames.containsKey(udsk)) {
            return mMapUdskToFrames.get(udsk);
        } else {
            ArrayList<byte[]> list = new ArrayList<>();
            mMapUdskToFrames.put(udsk, list);
            return list;
        }
    }

}
