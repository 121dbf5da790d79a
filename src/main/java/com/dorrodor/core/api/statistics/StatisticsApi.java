/*
 * Declares a Retrofit call that posts a multipart request to /collect with a "meta" part and a
 * "reading" byte part. MetaData.create stamps an identifier and the current time. prepareData
 * frames raw reading bytes for the file part by putting a CRC32 checksum and a version byte in
 * front of them.
 */
package com.dorrodor.core.api.statistics;

import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.CRC32;

import retrofit.client.Response;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedByteArray;

import rx.Observable;

public interface StatisticsApi {
    DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US);

    @POST("/collect")
    @Multipart
    Observable<Response> update(@Part("meta") MetaData meta, @Part("reading") TypedByteArray file);

    public static class MetaData {
        public String time;
        public String udsk;

        public static MetaData create(String udsk) {
            MetaData metaData = new MetaData();
            metaData.setUdsk(udsk);
            metaData.setTime(getCurrentTimeInIso8601());
            return metaData;
        }

        private static String getCurrentTimeInIso8601() {
            Date date = new Date();
            return DATE_FORMAT.format(date);
        }

        /**
         * Output layout is a 4-byte CRC32, then version byte 1, then the input unchanged. The
         * checksum covers the version byte and the input, but not itself. For example, a 10-byte
         * input gives a 15-byte result. An empty input gives 5 bytes.
         */
        public static byte[] prepareData(byte[] inputData) {
            // 4 bytes for checksum and 1 byte for version
            ByteBuffer byteBuffer = ByteBuffer.allocate(4 + 1 + inputData.length);

            // Prepare data for checksum calculation
            byte[] checksumInputData = new byte[1 + inputData.length];
            // This version byte must equal the one written into the buffer below, or the checksum
            // will not match the framed data.
            checksumInputData[0] = 1;
            System.arraycopy(inputData, 0, checksumInputData, 1, inputData.length);

            // Perform checksum calculation
            CRC32 crc = new CRC32();
            crc.update(checksumInputData);
            // The cast keeps the low 32 bits of the unsigned CRC value. putInt writes them
            // big-endian, which is ByteBuffer's default order.
            int checkSum = (int) crc.getValue();
            byteBuffer.putInt(checkSum);

            // Write version
            byteBuffer.put((byte) 1);

            // Write input data
            byteBuffer.put(inputData);

            return byteBuffer.array();
        }

        public String getTime() {
            return time;
        }

        public String getUdsk() {
            return udsk;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setUdsk(String udsk) {
            this.udsk = udsk;
        }
    }
}
