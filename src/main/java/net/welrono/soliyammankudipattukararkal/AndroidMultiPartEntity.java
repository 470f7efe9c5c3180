/*
 * Sends a browser-compatible multipart body and, while the parent class writes it, counts every
 * byte passed to the output stream and hands the running total to a ProgressListener.
 */
package net.welrono.soliyammankudipattukararkal;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A multipart request body that reports how many bytes of it are written.
 */
@SuppressWarnings("deprecation")
public class AndroidMultiPartEntity extends MultipartEntity {
    private final ProgressListener listener;

    public AndroidMultiPartEntity(final ProgressListener listener) {
        super(HttpMultipartMode.BROWSER_COMPATIBLE);
        this.listener = listener;
    }

    @Override
    public void writeTo(final OutputStream outstream) throws IOException {
        // A fresh wrapper is made on each call, so the count starts at zero every time the entity
        // is written. The listener gets the running total, not each chunk's size: chunks of 4096
        // and 100 bytes report 4096, then 4196.
        super.writeTo(new FilterOutputStream(outstream) {
            private long transferred = 0;

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                // The whole block goes to the wrapped stream at once. FilterOutputStream's default
                // would call write(int) once per byte, and the overridden write(int) would then
                // count those bytes a second time.
                out.write(b, off, len);
                transferred += len;
                listener.transferred(transferred);
            }

            @Override
            public void write(int b) throws IOException {
                out.write(b);
                transferred++;
                listener.transferred(transferred);
            }
        });
    }

    public interface ProgressListener {
        void transferred(long num);
    }
}
