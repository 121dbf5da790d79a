/*
 * Checks the app's stored mug data list for a non-null entry at the connected service's address
 * with gen 2 or above, while the service reports hardware version 7, or 6 with firmware 369 or
 * higher.
 */
package com.dorrodor.ui.utils

import com.dorrodor.EmberApp
import com.dorrodor.core.model.mug.MugData
import com.dorrodor.core.mug.MugService

private fun deviceHasCorrectGeneration(
    it: MugData
) = it.gen >= 2

private fun isCurrentlyConnectedDevice(
    it: MugData, service: MugService?
) = service?.deviceAddress == it.deviceAddress

private fun deviceHasCorrectFWAndHWVersions(service: MugService?): Boolean {
    // Missing or non-numeric versions count as 0 and give false, and hardware 6 with firmware 368
    // also gives false.
    return when (service?.hardwareVersion?.toIntOrNull() ?: 0) {
        7 -> true
        6 -> (service?.firmwareVersion?.toIntOrNull() ?: 0) >= 369
        else -> false
    }
}

fun shouldTempLockLayoutBeVisible(service: MugService?): Boolean {
    EmberApp.getmMugDataList()?.let { list ->
        return list.any {
            if (it == null) return@any false

            isCurrentlyConnectedDevice(it, service) &&
                    deviceHasCorrectFWAndHWVersions(service) &&
                    deviceHasCorrectGeneration(it)
        }
    }
    return false
}
