/*
 * Contract for fetching a firmware update file, checking for one, and counting updates.
 */
package com.dorrodor.core.api.update.impl;

import com.dorrodor.core.model.update.FirmwareUpdateFile;

import rx.Observable;

public interface UpdatesService {
    Observable<FirmwareUpdateFile> get();

    int getUpdatesCount();

    Observable<Boolean> hasUpdate();
}
