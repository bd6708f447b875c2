// Stand-in for com.google.firebase.storage.StorageReference (Firebase Storage, not served here): a path
// in the bucket. Uploads fail, since there is no storage server.
package com.google.firebase.storage;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /** The reference [pathString] below this one. */
    public StorageReference child(String pathString) {
        String child = pathString.startsWith("/") ? pathString.substring(1) : pathString;
        return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
    }

    public String getPath() {
        return "/" + path;
    }

    /** Starts an upload of [bytes] to this path; it fails at once. */
    public UploadTask putBytes(byte[] bytes) {
        return new UploadTask(new IllegalStateException("Firebase Storage is not available: " + getPath()));
    }
}
