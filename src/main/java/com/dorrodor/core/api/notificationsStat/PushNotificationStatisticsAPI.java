/*
 * Declares the Retrofit call that posts a device's daily statistics to /me/dailyAppStatistics, and
 * the request object that Gson turns into its JSON body. The caller builds one
 * NotificationStatisticsRequest from values it has gathered and passes it to update. It gets back
 * the raw HTTP Response through an RxJava Observable, which sends nothing until it is subscribed.
 */
package com.dorrodor.core.api.notificationsStat;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

public interface PushNotificationStatisticsAPI {
    @POST("/me/dailyAppStatistics")
    Observable<Response> update(@Body NotificationStatisticsRequest request);

    /**
     * Each public field becomes a JSON key of the same name; coordinates and the streak date are
     * sent as strings, not numbers.
     */
    class NotificationStatisticsRequest {
    	public String mugId;
    	public String pushNotificationToken;
    	public String deviceType;
    	public String serialNumber;
    	public String color;
    	public String lastDevicePaired;
    	public String latitude;
    	public String longitude;
    	public String streakDate;
        /**
         * Serialized as a JSON boolean, unlike the string-typed fields above.
         */
        public boolean isIOS;
        public String languageISO;

        public NotificationStatisticsRequest(String mugId,
                                             String pushNotificationToken, 
                                             String deviceType, 
                                             String serialNumber, 
                                             String color, 
                                             String lastDevicePaired,
                                             String latitude, 
                                             String longitude, 
                                             String streakDate,
                                             boolean isIOS,
                                             String languageISO) {
        	this.mugId = mugId;
        	this.pushNotificationToken = pushNotificationToken;
        	this.deviceType = deviceType;
        	this.serialNumber = serialNumber;
        	this.color = color;
        	this.lastDevicePaired = lastDevicePaired;
        	this.latitude = latitude;
        	this.longitude = longitude;
        	this.streakDate = streakDate;
            this.lastDevicePaired = lastDevicePaired;
            this.isIOS = isIOS;
            this.languageISO = languageISO;
        }
    }
}
