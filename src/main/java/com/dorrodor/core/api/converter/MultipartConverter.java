/*
 * Decodes response bodies for a Retrofit client. A body requested as MimeMultipart is parsed from
 * its raw stream under a fixed multipart/mixed content type. Every other type, and every request
 * body, goes to a GsonConverter built from the given Gson. The inner DataSource only wraps the
 * response stream so that MimeMultipart can read it.
 */
package com.dorrodor.core.api.converter;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

import javax.activation.DataSource;
import javax.mail.internet.MimeMultipart;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class MultipartConverter implements Converter {

    private final Converter mDelegate;

    public MultipartConverter(Gson gson) {
        mDelegate = new GsonConverter(gson);
    }

    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        // Only an exact match on the MimeMultipart class takes this path; a subclass or a generic
        // type is passed to Gson instead.
        if (type.equals(MimeMultipart.class)) {
            try {
                return new MimeMultipart(new InputStreamDataSource(body.in(), "multipart/mixed"));
            } catch (Exception e) {
                // Any parse or I/O failure is rethrown unchecked.
                throw new RuntimeException(e);
            }
        }
        return mDelegate.fromBody(body, type);
    }

    public TypedOutput toBody(Object object) {
        return mDelegate.toBody(object);
    }

    /**
     * Read-only view over one response stream: each getInputStream call returns the same stream
     * object, and getOutputStream always throws.
     */
    private class InputStreamDataSource implements DataSource {

        private InputStream mIs;
        private String mName;
        private String mContentType;

        public InputStreamDataSource(InputStream is, String contentType) {
            mIs = is;
            mContentType = contentType;
        }

        public String getContentType() {
            return mContentType;
        }

        public InputStream getInputStream() {
            return mIs;
        }

        public String getName() {
            return mName;
        }

        public OutputStream getOutputStream() {
            throw new UnsupportedOperationException();
        }
    }
}
