/*
 * Produces lowercase hexadecimal MD5 digests, either of a string's bytes or of a whole
 * InputStream, and compares a stream's digest with an expected hex string. Errors are logged and
 * turned into null or an empty string rather than thrown.
 */
package com.dorrodor.utils;

import java.io.InputStream;
import java.security.MessageDigest;

import timber.log.Timber;

public class EncryptionUtils {

    private static final String MD5 = "MD5";

    /**
     * Each byte becomes two lowercase hex digits, so a 16-byte digest gives 32 characters; %02x
     * prints the byte -1 as ff.
     */
    private static String convertHashToString(byte[] md5Bytes) {
        StringBuilder returnVal = new StringBuilder();
        for (byte md5Byte : md5Bytes) {
            returnVal.append(String.format("%02x", md5Byte));
        }
        return returnVal.toString();
    }

    private static String fileToMd5(InputStream inputStream) {
        try {
            byte[] buffer = new byte[1024];
            MessageDigest digest = MessageDigest.getInstance(MD5);
            int numRead = 0;
            // Reads until read returns -1; a read that returns 0 bytes is skipped instead of
            // ending the loop.
            while (numRead != -1) {
                numRead = inputStream.read(buffer);
                if (numRead > 0) {
                    digest.update(buffer, 0, numRead);
                }
            }
            byte[] md5Bytes = digest.digest();
            return convertHashToString(md5Bytes);
        } catch (Exception e) {
            Timber.e(e.getMessage());
            return null;
        } finally {
            // The stream is closed here whatever happens, so callers must not use it afterwards.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    Timber.e(e.getMessage());
                }
            }
        }
    }

    public static boolean isFileMd5Matching(InputStream inputStream, String md5) {
        String fileMd5 = fileToMd5(inputStream);
        // The comparison is case-sensitive against the lowercase digest, so an expected value
        // written in uppercase hex does not match.
        return fileMd5 != null && md5 != null && fileMd5.equals(md5);
    }

    public static String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance(MD5);
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest)
                hexString.append(String.format("%02X", aMessageDigest));
            // Lowercasing gives the same form that convertHashToString produces. A null s throws
            // inside the try and ends at the empty-string return.
            return hexString.toString().toLowerCase();

        } catch (Exception e) {
            Timber.e(e.getMessage());
        }
        return "";
    }
}
