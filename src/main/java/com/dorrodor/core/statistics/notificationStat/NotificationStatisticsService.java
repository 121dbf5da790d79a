/*
 * Declares a single call that sends one mug's stat fields and returns the reply as an rx
 * Observable of String.
 */
package com.dorrodor.core.statistics.notificationStat;

import rx.Observable;

/**
 * Sends the daily app statistics of one mug to the server.
 */
public interface NotificationStatisticsService {

    /**
     * Coordinates and the date are passed as strings, so callers format them before the call.
     */
    Observable<String> pushData(String mugId,
                                String pushNotificationToken,
                                String deviceType,
                                String serialNumber,
                                String color,
                                String lastDevicePaired,
                                String latitude,
                                String longitude,
                                String date,
                                boolean isIOS,
                                String lang);
}
