// Stand-in for com.google.firebase.storage.StorageReference (Firebase Storage, not served here): a path
// in the bucket. Uploads fail, since there is no storage server; a reference made from a download URL
// reads its bytes from that URL.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;
    private final String url;

    StorageReference(FirebaseStorage storage, String path) {
        this(storage, path, null);
    }

    StorageReference(FirebaseStorage storage, String path, String url) {
        this.storage = storage;
        this.path = path;
        this.url = url;
    }

    /** The reference [pathString] below this one. */
    public StorageReference child(String pathString) {
        String child = pathString.startsWith("/") ? pathString.substring(1) : pathString;
        return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
    }

    public String getPath() {
        return "/" + path;
    }

    /** Reads the file, at most [maxDownloadSizeBytes] of it, on a background thread. */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        TaskCompletionSource<byte[]> source = new TaskCompletionSource<>();
        new Thread(() -> {
            try {
                if (url == null || !url.startsWith("http")) {
                    throw new IOException("Firebase Storage is not available: " + getPath());
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        if (out.size() > maxDownloadSizeBytes) {
                            throw new IOException("the file is larger than " + maxDownloadSizeBytes + " bytes");
                        }
                    }
                }
                source.setResult(out.toByteArray());
            } catch (Exception e) {
                source.setException(e);
            }
        }, "StorageDownload").start();
        return source.getTask();
    }

    /** Starts an upload of [bytes] to this path; it fails at once. */
    public UploadTask putBytes(byte[] bytes) {
        return new UploadTask(new IllegalStateException("Firebase Storage is not available: " + getPath()));
    }
}
