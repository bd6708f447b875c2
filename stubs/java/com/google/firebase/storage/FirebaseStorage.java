// Stand-in for com.google.firebase.storage.FirebaseStorage (Firebase Storage, not served here). It
// names a bucket and hands out references; there is no storage server, so uploads fail. A download URL is
// fetched from its own host.
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

public class FirebaseStorage {
    private final FirebaseApp app;
    private final String bucketUrl;

    private FirebaseStorage(FirebaseApp app, String bucketUrl) {
        this.app = app;
        this.bucketUrl = bucketUrl;
    }

    public static FirebaseStorage getInstance() {
        return getInstance(FirebaseApp.getInstance(), null);
    }

    public static FirebaseStorage getInstance(String url) {
        return getInstance(FirebaseApp.getInstance(), url);
    }

    public static FirebaseStorage getInstance(FirebaseApp app) {
        return getInstance(app, null);
    }

    public static FirebaseStorage getInstance(FirebaseApp app, String url) {
        return new FirebaseStorage(app, url);
    }

    /** The file at [url]: a storage download URL (http or https) is fetched from there; a gs:// one has no server. */
    public StorageReference getReferenceFromUrl(String url) {
        String path = android.net.Uri.parse(url).getPath();
        return new StorageReference(this, path == null ? "" : path.replaceFirst("^/", ""), url);
    }

    /** The root of the bucket. */
    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
