/*
 * Declares the firmware update calls. A GET to /updates sends firmware and hardware as query
 * parameters and returns the raw Response. A POST sends the same two values in a body object and
 * is converted to a MimeMultipart reply.
 */
package com.dorrodor.core.api.update;

import javax.mail.internet.MimeMultipart;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

public interface UpdatesApi {
    @GET("/updates")
    Observable<Response> check(@Query("firmware") String firmware, @Query("hardware") String hardware);

    @POST("/updates")
    Observable<MimeMultipart> get(@Body UpdatesRequestBody body);



    static class UpdatesRequestBody {
        public final String hardware;
        public final String firmware;

        public UpdatesRequestBody(String hardware, String firmware) {
            this.hardware = hardware;
            this.firmware = firmware;
        }
    }
}
