/*
 * Adapts a MetadataReader.StreamReader to MediaDataSource so the platform can pull bytes by
 * absolute position. currentPosition tracks where the reader is, and readAt seeks only when a
 * request starts somewhere else. After a failed or ended read, -1 in that field marks the position
 * as unknown.
 */
package media.metadata;

import android.media.MediaDataSource;

import java.io.IOException;

public final class ReaderDataSource extends MediaDataSource {
    public final MetadataReader.StreamReader reader;
    /**
     * Offset the next sequential read would come from. A value of -1 means unknown, and it also
     * skips the end-of-data check before the next seek.
     */
    public long currentPosition;

    public ReaderDataSource(MetadataReader.StreamReader streamReader) {
        this.currentPosition = 0;
        this.reader = streamReader;
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
    }

    @Override // android.media.MediaDataSource
    public final long getSize() throws IOException {
        // Returning -1 tells MediaDataSource that the total size is unknown.
        return -1;
    }

    @Override // android.media.MediaDataSource
    public final int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        int bytesRead;
        // A zero-length request returns 0 before any position check or stream access.
        if (size == 0) {
            return 0;
        }
        if (position < 0) {
            return -1;
        }
        try {
            MetadataReader.StreamReader streamReader = reader;
            long current = currentPosition;
            if (current != position) {
                if (current >= 0) {
                    // Rejects positions at or beyond what the stream reports as still available
                    // from the current offset. For example, at offset 100 with 50 bytes available,
                    // a request at 150 returns -1 without seeking.
                    if (position >= streamReader.stream.available() + current) {
                        return -1;
                    }
                }
                reader.seek(position);
                currentPosition = position;
            }
            // Clamps the request to the bytes the stream reports as available, so a request for
            // 4096 with 1000 available reads at most 1000.
            int maxReadSize = size > reader.stream.available() ? reader.stream.available() : size;
            int read = reader.read(buffer, offset, maxReadSize);
            if (read >= 0) {
                currentPosition += read;
                bytesRead = read;
            } else {
                // A negative read, like an IOException below, leaves the position unknown, so the
                // next call seeks without the availability check.
                currentPosition = -1L;
                bytesRead = -1;
            }
            return bytesRead;
        } catch (IOException e) {
            this.currentPosition = -1L;
            return -1;
        }
    }
}
