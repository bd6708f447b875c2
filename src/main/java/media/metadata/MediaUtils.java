/*
 * Static helpers around Android media and POSIX calls: turning an int or long array held as a
 * Serializable into a long array, handing a MediaDataSource to a MediaMetadataRetriever, and
 * closing, duplicating or seeking a file descriptor through android.system.Os. None of the helpers
 * keep state.
 */
package media.metadata;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.system.Os;

import java.io.FileDescriptor;
import java.io.Serializable;

public final class MediaUtils {
    /**
     * An int[] is widened into a fresh long[] element by element. A long[] is returned as the same
     * instance. Anything else, null included, yields null.
     */
    public static long[] toLongArray(Serializable value) {
        if (value instanceof int[]) {
            int[] intArray = (int[]) value;
            long[] longArray = new long[intArray.length];
            for (int i = 0; i < intArray.length; i++) {
                longArray[i] = intArray[i];
            }
            return longArray;
        } if (value instanceof long[]) {
            return (long[]) value;
        } else {
            return null;
        }
    }

    public static final class MetadataSetter {
        public static void setDataSource(MediaMetadataRetriever retriever, MediaDataSource dataSource) {
            retriever.setDataSource(dataSource);
        }
    }

    public static final class FileDescriptorOps {
        public static void close(FileDescriptor fd) throws android.system.ErrnoException {
            Os.close(fd);
        }

        public static FileDescriptor dup(FileDescriptor fd) throws android.system.ErrnoException {
            return Os.dup(fd);
        }

        public static long seek(FileDescriptor fd, long offset, int whence) throws android.system.ErrnoException {
            return Os.lseek(fd, offset, whence);
        }
    }
}
