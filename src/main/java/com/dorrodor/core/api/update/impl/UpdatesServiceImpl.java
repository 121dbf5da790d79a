/*
 * Implements the update service on top of UpdatesApi and the versions reported by MugService. get
 * sends the higher of the firmware and bootloader versions, saves the first reply part to the DFU
 * file path, and checks it against an MD5 read from JSON in the second part. hasUpdate sends the
 * same version choice, with defaults, as a GET. getUpdatesCount reads a cached manifest. Both
 * network calls run on the IO scheduler and deliver on the main thread.
 */
package com.dorrodor.core.api.update.impl;

import timber.log.Timber;

import android.content.Context;

import com.dorrodor.core.api.update.UpdatesApi;
import com.dorrodor.core.model.update.FirmwareUpdateFile;
import com.dorrodor.core.model.update.UpdatesMd5;
import com.dorrodor.core.model.update.manifest.ZipManifest;
import com.dorrodor.core.model.update.manifest.ZipManifestFile;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.utils.CachingUtils;
import com.dorrodor.utils.EncryptionUtils;
import com.dorrodor.utils.StreamUtils;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.inject.Inject;
import javax.mail.BodyPart;
import javax.mail.FolderClosedException;
import javax.mail.MessageRemovedException;
import javax.mail.MessagingException;
import javax.mail.internet.MimeMultipart;

import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UpdatesServiceImpl implements UpdatesService {

    private static final int NO_UPDATES = 0;

    private final Context mContext;
    private final UpdatesApi mUpdatesApi;
    private final MugService mMugService;
    private final Gson mGson;

    @Inject
    public UpdatesServiceImpl(Context context, UpdatesApi updatesApi, MugService mugService, Gson gson) {
        mContext = context;
        mUpdatesApi = updatesApi;
        mMugService = mugService;
        mGson = gson;
    }

    /**
     * Reads body part 1 as a string and parses it with Gson into UpdatesMd5. The part content must
     * be a ByteArrayInputStream.
     */
    private String getMd5(MimeMultipart mimeMultipart) throws IOException, MessagingException {
        ByteArrayInputStream byteArrayInputStream = (ByteArrayInputStream) mimeMultipart.getBodyPart(1).getContent();
        String bodyString = StreamUtils.convertInputStreamToString(byteArrayInputStream);
        UpdatesMd5 updatesMd5 = mGson.fromJson(bodyString, UpdatesMd5.class);
        return updatesMd5.getMd5();
    }

    @Override
    public Observable<FirmwareUpdateFile> get() {
        // Sends whichever version is numerically larger; for example, firmware "5" and bootloader
        // "7" sends "7". If either value is null, the firmware version is sent as is. Both strings
        // must parse as integers.
        String firmwareVersion = mMugService.getFirmwareVersion() != null && mMugService.getBootloaderVersion() != null ? Integer.parseInt(mMugService.getFirmwareVersion()) < Integer.parseInt(mMugService.getBootloaderVersion()) ? mMugService.getBootloaderVersion() : mMugService.getFirmwareVersion() : mMugService.getFirmwareVersion();
        return mUpdatesApi
                .get(new UpdatesApi.UpdatesRequestBody(mMugService.getHardwareVersion(),firmwareVersion))
                .flatMap(new Func1<MimeMultipart, Observable<FirmwareUpdateFile>>() {
                    @Override
                    public Observable<FirmwareUpdateFile> call(MimeMultipart mimeMultipart) {
                        try {
                            // A null or empty reply falls through to the corrupted result, not to
                            // no-update.
                            if (mimeMultipart != null && mimeMultipart.getCount() > 0) {
                                BodyPart bt = mimeMultipart.getBodyPart(0);
                                ByteArrayInputStream byteArrayInputStream = (ByteArrayInputStream) bt.getContent();
                                // The checksum is computed from the file written at the DFU path,
                                // not from the in-memory part.
                                File file = StreamUtils.convertInputStreamToFile(byteArrayInputStream, CachingUtils.getDfuFilePath(mContext));
                                // Only a matching MD5 yields a file result. A mismatch falls
                                // through to corrupted.
                                if (EncryptionUtils.isFileMd5Matching(new FileInputStream(file), getMd5(mimeMultipart))) {
                                    return Observable.just(FirmwareUpdateFile.create(file));
                                }
                            }
                        } catch (MessagingException e) {
                            // A MIME error, including one raised in getMd5, is reported as no
                            // update.
                            return Observable.just(FirmwareUpdateFile.noUpdate());
                        } catch (IOException e) {
                            // An I/O error is logged and then falls through to the corrupted
                            // result.
                            Timber.e(e.getMessage());
                        }
                        return Observable.just(FirmwareUpdateFile.corrupted());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public int getUpdatesCount() {
        // Works without a network call. A missing manifest, or a null at any level of it, gives
        // NO_UPDATES.
        String zipManifestString = CachingUtils.getManifestData(mContext);
        if (zipManifestString != null) {
            ZipManifestFile zipManifestFile = mGson.fromJson(zipManifestString, ZipManifestFile.class);
            if (zipManifestFile != null) {
                ZipManifest zipManifest = zipManifestFile.getZipManifest();
                if (zipManifest != null) {
                    return zipManifest.getElementsCount();
                }
            }
        }
        return NO_UPDATES;
    }

    @Override
    public Observable<Boolean> hasUpdate() {
        String firmwareVersion;

        // Unlike get, a null firmware version is sent as "1". For example, firmware null with
        // bootloader "4" still sends "1".
        if(mMugService.getFirmwareVersion() != null && mMugService.getBootloaderVersion() != null){
            if(Integer.parseInt(mMugService.getFirmwareVersion()) < Integer.parseInt(mMugService.getBootloaderVersion())){
                 firmwareVersion = mMugService.getBootloaderVersion();
            } else {
                firmwareVersion = mMugService.getFirmwareVersion();
            }
        }else if(mMugService.getFirmwareVersion() != null){
            firmwareVersion = mMugService.getFirmwareVersion();
        }else{
            firmwareVersion = "1";
        }

        // A null hardware version is also sent as "1".
        String hardwareVersion = (mMugService.getHardwareVersion() != null) ? mMugService.getHardwareVersion() : "1" ;

        return mUpdatesApi
                .check(firmwareVersion, hardwareVersion)
                .flatMap(new Func1<Response, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Response response) {
                        // Only status 200 counts as an update. Other 2xx codes such as 204 give
                        // false.
                        return Observable.just(response.getStatus() == 200);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
