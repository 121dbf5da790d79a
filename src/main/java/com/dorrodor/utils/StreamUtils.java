/*
 * Static helpers that copy data between input streams, files and strings.
 */
package com.dorrodor.utils;

import timber.log.Timber;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class StreamUtils {

	@NonNull
	public static String convertFileToString(@NonNull File file) throws IOException {
		String result;
		InputStream is = new FileInputStream(file);
		result = convertInputStreamToString(is);
		is.close();
		return result;
	}

	@Nullable
	public static File convertInputStreamToFile(@Nullable InputStream inputStream, @NonNull String pathOfNewFile) throws IOException {
		// The target file is created or truncated before any byte is read.
		OutputStream outputStream = new FileOutputStream(pathOfNewFile);
		try {
			int read = 0;
			byte[] bytes = new byte[1024];

			// Copies in 1024-byte chunks until read returns -1 at the end of the stream.
			while ((read = inputStream.read(bytes)) > 0) {
				outputStream.write(bytes, 0, read);
			}

			outputStream.flush();
		} finally {
			// The output is closed first and the input after it, in a nested finally, so the input
			// is still closed if closing the output throws.
			try {
				outputStream.close();
			} finally {
				inputStream.close();
			}
		}

		// By this point the data has been flushed and both streams closed.
		File file = new File(pathOfNewFile);

		return file;
	}

	/**
	 * Reads text line by line in the platform default charset and ends every line with '\n', so
	 * "a\r\nb" becomes "a\nb\n" and an empty stream gives "". A read error is logged and the text
	 * read so far is returned. The passed stream is closed here.
	 */
	public static String convertInputStreamToString(@NonNull InputStream is) {

		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;

		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line).append('\n');
			}
		} catch (IOException e) {
			Timber.e(e.getMessage());
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				Timber.e(e.getMessage());
			}
		}

		return sb.toString();
	}
}
