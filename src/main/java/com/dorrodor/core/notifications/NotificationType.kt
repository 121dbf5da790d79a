/*
 * Pairs each notification kind with a fixed channel id, channel name and numeric notification id.
 */
package com.dorrodor.core.notifications

enum class NotificationType(val channelId: String,
                            val channelName: String,
                            val notificationId: Int) {
    /**
     * Notification ids run 888 to 891, one per constant.
     */
    AtTemp("4561", "Temperature Notifications", 888),
    LowBattery("4562", "Battery Notifications", 889),
    FirmwareUpdate("4563", "Firmware Update Notifications", 890),
    Marketing("4564", "Marketing Notifications", 891)
}
