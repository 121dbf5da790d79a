/*
 * Declares a Retrofit call that posts a multipart request to /collect/mobile with a "meta" part
 * and a raw "data" byte part, emitting the raw Response. Callers build the meta part with
 * MetaData.create, which fills in the given identifier and the current time formatted by the
 * shared DATE_FORMAT.
 */
package com.dorrodor.core.api.statistics;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit.client.Response;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedByteArray;

import rx.Observable;

public interface AppStatisticsApi {
    /**
     * The pattern gives local date and time to the second, then a numeric zone offset. Locale.US
     * keeps the digits ASCII whatever the device language is.
     */
    DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US);

    @POST("/collect/mobile")
    @Multipart
    Observable<Response> update(@Part("meta") MetaData meta, @Part("data") TypedByteArray file);

    public static class MetaData implements Serializable{
        public String time;
        public String udsk;

        /**
         * The time is taken when create runs, not when update is called.
         */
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
