/*
 * Wraps an input stream and adds up the bytes returned by each read, leaving end-of-stream results
 * of -1 uncounted.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class CountingInputStream extends FilterInputStream {
    public final long maxBytes;
    public long bytesRead;

    public CountingInputStream(InputStream delegate, long maxBytes) {
        super(delegate);
        this.maxBytes = maxBytes;
    }

    @Override  // FilterInputStream
    public final int read() throws IOException {
        int read = super.read();
        if (read != -1) {
            bytesRead += 1;
        }
        return read;
    }

    @Override  // FilterInputStream
    public final int read(byte[] b, int off, int len) throws IOException {
        // A read with len 0 returns 0 and adds nothing; reads of 512 and then 300 bytes leave
        // bytesRead at 812.
        int read = super.read(b, off, len);
        if (read != -1) {
            bytesRead += (long) read;
        }
        return read;
    }
}
