// Stand-in for an internal class of the Vungle SDK (not served here). The app's merged callback
// classes name it; a() opens an object stream over the given input, as the SDK's helper does.
package com.vungle.ads.internal.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class FileUtility {
    public interface ObjectInputStreamProvider {
        ObjectInputStream provideObjectInputStream(InputStream input) throws IOException;
    }

    /** Reads serialized objects from the stream. */
    public static ObjectInputStream a(InputStream input) throws IOException {
        return new ObjectInputStream(input);
    }
}
