/*
 * Checks the firmware update check and download of UpdatesService against the backend's firmware
 * folder, after BackendTest.signIn. One test connects a CM mug through MugRig and expects an
 * update to be found and downloaded; the other has no mug and expects none.
 */
package com.dorrodor.core.api.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorrodor.core.api.BackendTest;
import com.dorrodor.core.api.update.impl.UpdatesService;
import com.dorrodor.core.model.update.FirmwareUpdateFile;
import com.dorrodor.core.mug.MugRig;
import com.dorrodor.stubs.FakeMug;

import org.junit.Test;

/**
 * Firmware update check and download against the backend's firmware folder.
 */
public class UpdatesServiceTest extends BackendTest {

    @Test
    public void newerFirmwareOfTheMugIsFoundAndDownloaded() throws Exception {
        MugRig rig = MugRig.start(FakeMug.Family.CM);
        // finally stops the rig even when an assertion fails, destroying the service and resetting
        // the Rx hooks before the next test.
        try {
            rig.settle(2000);
            signIn("user@mail.test", "secret1");
            UpdatesService service = get(UpdatesService.class);

            assertTrue(value(service.hasUpdate()));
            FirmwareUpdateFile update = value(service.get());
            assertEquals(FirmwareUpdateFile.STATUS_OK, update.getStatus());
            // STATUS_OK comes with a downloaded file that is not empty.
            assertTrue(update.getFile().length() > 0);
        } finally {
            rig.stop();
        }
    }

    @Test
    public void withoutANewerFirmwareThereIsNoUpdate() {
        signIn("user@mail.test", "secret1");
        UpdatesService service = get(UpdatesService.class);

        // Without a connected mug the check answers false and get reports STATUS_NO_UPDATE.
        assertFalse(value(service.hasUpdate()));
        assertEquals(FirmwareUpdateFile.STATUS_NO_UPDATE, value(service.get()).getStatus());
    }
}
