/*
 * Handles a zip kept at dfu/dfu.zip under the app's external files directory, together with its
 * unpacked copy in a nested dfu/dfu folder. getManifestData runs the chain getDfuFilePath, then
 * getManifest (which unzips and scans), then StreamUtils to return manifest.json as text. Each
 * path getter creates its directory when it is absent, so callers can use a path before anything
 * is written there. clearDfuFile deletes only the zip and leaves the unpacked files in place.
 */
package com.dorrodor.utils;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import timber.log.Timber;

public class CachingUtils {

    private static final String DIRECTORY_DFU = "/dfu";
    private static final String ZIP_FILE = "/dfu.zip";
    private static final String MANIFEST_FILE = "manifest.json";

    public static void clearDfuFile(Context c) {
        File dfuFile = new File(getDfuFilePath(c));
        if (dfuFile.exists()) {
            dfuFile.delete();
        }
    }

    public static String getDfuDirPath(Context context) {
        // mkdir creates only this one level, which works because getExternalFilesDir has already
        // created the parent.
        File dfuDirPath = new File(context.getExternalFilesDir(null).getAbsolutePath() + DIRECTORY_DFU);
        if (!dfuDirPath.exists()) {
            dfuDirPath.mkdir();
        }
        return dfuDirPath.getAbsolutePath();
    }

    public static String getDfuFilePath(Context context) {
        return getDfuDirPath(context) + ZIP_FILE;
    }

    /**
     * Unpacks the zip on every call, overwriting files with the same names, then returns the first
     * top-level file named exactly manifest.json, or null. unpackZip's result is not checked, so
     * the scan still covers whatever the folder already holds.
     */
    public static File getManifest(Context context, String zipFilePath) {
        File unzipDfuDirectoryPath = getUnzipDfuDirectoryPath(context);
        unpackZip(zipFilePath, unzipDfuDirectoryPath.getAbsolutePath());
        File manifest = null;
        for (File file : unzipDfuDirectoryPath.listFiles()) {
            if (file.getName().equals(MANIFEST_FILE)) {
                manifest = file;
                break;
            }
        }
        return manifest;
    }

    /**
     * Returns null when reading throws IOException; the manifest is extracted again on each call.
     */
    public static String getManifestData(Context context) {
        String manifestData = null;
        try {
            manifestData = StreamUtils.convertFileToString(getManifest(context, getDfuFilePath(context)));
        } catch (IOException e) {
            Timber.e(e.getMessage());
        }

        return manifestData;
    }

    public static File getUnzipDfuDirectoryPath(Context context) {
        // Nests a second dfu folder inside the first one, giving dfu/dfu, which keeps the unpacked
        // files apart from dfu.zip one level up.
        File unzipDfuDirectoryPath = new File(getDfuDirPath(context) + DIRECTORY_DFU);
        if (!unzipDfuDirectoryPath.exists()) {
            unzipDfuDirectoryPath.mkdir();
        }

        return unzipDfuDirectoryPath;
    }

    private static boolean unpackZip(String path, String destination) {
        InputStream is = null;
        ZipInputStream zis = null;
        FileOutputStream fout = null;
        try {
            is = new FileInputStream(path);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;

            byte[] buffer = new byte[1024];
            int count;
            // The trailing separator makes the prefix test match whole path segments. With a
            // destination of /x/dfu/dfu, the sibling /x/dfu/dfu2 does not start with /x/dfu/dfu/
            // and so is treated as outside.
            String destinationRoot = new File(destination).getCanonicalPath() + File.separator;

            while ((ze = zis.getNextEntry()) != null) {
                // Example: with a destination of /a/dfu, an entry named ../evil.txt resolves to
                // the canonical path /a/evil.txt, fails the prefix test below, and is skipped.
                String filename = ze.getName();

                // Skip entries that would be written outside the destination directory
                if (!new File(destination, filename).getCanonicalPath().startsWith(destinationRoot)) {
                    zis.closeEntry();
                    continue;
                }

                File outFile = new File(destination, filename);
                if (ze.isDirectory()) {
                    outFile.mkdirs();
                    zis.closeEntry();
                    continue;
                }
                // Parent folders are created because an entry can name a nested file before, or
                // without, a separate directory entry.
                outFile.getParentFile().mkdirs();
                fout = new FileOutputStream(destination + "/" + filename);

                while ((count = zis.read(buffer)) != -1) {
                    fout.write(buffer, 0, count);
                }

                fout.close();
                // Clearing fout after it is closed means the finally block closes only a stream
                // left open by an exception partway through an entry.
                fout = null;
                zis.closeEntry();
            }

            zis.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(fout);
            closeQuietly(zis);
            closeQuietly(is);
        }
    }

    /**
     * Swallows IOException, so cleanup inside finally cannot replace the return value or an
     * exception already in flight.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

}
