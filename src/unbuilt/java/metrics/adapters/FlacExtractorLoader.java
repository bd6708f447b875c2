/*
 * Gathers small unrelated helpers: releasing a resource by its runtime type, finding a FLAC
 * extractor constructor by reflection only when the FLAC library reports itself available, and
 * reading a secure settings string. release and rethrow work together so that checked exceptions
 * from close or termination pass out unwrapped without a throws clause.
 */
package metrics.adapters;

import android.content.ContentResolver;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.provider.Settings;

import common.Listeners;

import extract.DefaultExtractors;
import extract.StreamExtractor;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public final class FlacExtractorLoader
        implements Listeners.Event, DefaultExtractors.ExtensionLoader.ConstructorSupplier,
        com.applovin.impl.sdk.l_2.d_2 {
    // Closes or releases the resource according to its runtime type.
    public static void release(Cursor cursor) {
        try {
            // AutoCloseable is tested first, so a type that is both closeable and one of the later
            // types is only closed.
            if (cursor instanceof AutoCloseable) {
                ((AutoCloseable) cursor).close();
                return;
            }
            if (cursor instanceof ExecutorService) {
                ExecutorService service = (ExecutorService) cursor;
                // Shutting down the common pool has no effect, so it is skipped.
                if (service != ForkJoinPool.commonPool()) {
                    boolean terminated = service.isTerminated();
                    if (!terminated) {
                        service.shutdown();
                        boolean interrupted = false;
                        // Waits in one-day steps until the service terminates; the first interrupt
                        // switches to shutdownNow, later ones are swallowed, and the interrupt
                        // status is restored after the loop.
                        while (!terminated) {
                            try {
                                terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                            } catch (InterruptedException e) {
                                if (!interrupted) {
                                    service.shutdownNow();
                                    interrupted = true;
                                }
                            }
                        }
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
                return;
            }
            if (cursor instanceof TypedArray) {
                ((TypedArray) cursor).recycle();
                return;
            }
            if (cursor instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) cursor).release();
                return;
            }
            // Any type not matched above, including null, reaches this check and gets
            // IllegalArgumentException.
            if (!((Object) cursor instanceof MediaDrm)) {
                throw new IllegalArgumentException();
            }
            ((MediaDrm) (Object) cursor).release();
        } catch (Throwable thrown) {
            // rethrow throws the original throwable itself, so callers see the same exception
            // type, checked or not; the return statement only satisfies the compiler.
            throw rethrow(thrown);
        }
    }

    @Override
    public Constructor getConstructor() throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // Boolean.TRUE.equals tolerates a null result from isAvailable; a missing class or method
        // throws instead of returning null.
        if (Boolean.TRUE.equals(
                Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null))) {
            return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(StreamExtractor.class)
                    .getConstructor(int.class);
        }
        // Null means the library is present but reports itself unavailable.
        return null;
    }

    @Override
    public String a(ContentResolver contentResolver, String str) {
        return Settings.Secure.getString(contentResolver, str);
    }

    @Override
    public void invoke(Object o) {
        PlaybackListener listener = (PlaybackListener) o;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
