/*
 * Runs one queued job picked by an integer selector. Selector 0 appends one timestamped line to an
 * AnrLogWriter's save file. Before writing, it rotates that file into its backup path once the
 * file exceeds 1 MB. It closes the shared writer after every write, so each run reopens it in
 * append mode. Any other selector hands the target and message to a static helper in the AppLovin
 * library.
 */
package app.anr;

import app.background.PathBuilder;
import app.version.FileUtils;

import android.text.TextUtils;
import android.util.Log;

import com.applovin.impl.t2_2;
import com.applovin.sdk.AppLovinBidTokenCollectionListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Date;

public final class LogWriteTask2 implements Runnable {

    /**
     * 0 selects log writing, and every other value selects the listener callback, with target cast
     * to match.
     */
    public final int kind;
    /**
     * An AnrLogWriter for selector 0, otherwise an AppLovinBidTokenCollectionListener; a
     * mismatched pair fails with ClassCastException.
     */
    public final Object target;
    public final String message;

    public LogWriteTask2(int kind, Object target, String message) {
        this.kind = kind;
        this.target = target;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AnrLogWriter logWriter = (AnrLogWriter) target;
                // The written line is date prefix, message, then newline; without a dateFormat,
                // null is passed in place of the date.
                String join = PathBuilder.join(logWriter.dateFormat != null ? logWriter.dateFormat.format(new Date()) : null, message, "\n");
                String path2 = logWriter.backupFilePath;
                String path = logWriter.saveFilePath;
                // Rotate the log into the backup file once it grows beyond 1 MB.
                if (new File(path).length() > 1048576) {
                    // Clears any old backup first, so the rename or copy starts with no file at
                    // the backup path; this is skipped when no backup path is set.
                    if (!TextUtils.isEmpty(path2)) {
                        FileUtils.delete(new File(path2));
                    }
                    // Checked only after the size test, so a missing path throws only once the log
                    // is over the limit, and the exception escapes run before anything is written.
                    if (TextUtils.isEmpty(path) || TextUtils.isEmpty(path2)) {
                        throw new RuntimeException("Both sourceFilePath and destFilePath cannot be null.");
                    }
                    File file = new File(path);
                    File file2 = new File(path2);
                    if (!file.renameTo(file2)) {
                        // Renaming failed: copy the log into the backup file, then delete the original.
                        String absolutePath = file.getAbsolutePath();
                        String absolutePath2 = file2.getAbsolutePath();
                        FileInputStream fileInputStream = null;
                        try {
                            fileInputStream = new FileInputStream(absolutePath);
                        } catch (FileNotFoundException e) {
                            // If the source cannot be opened, the copy is skipped and control
                            // falls through to deleting the original.
                            Log.e("FileUtil", "copyFile: e = " + e);
                        }
                        if (fileInputStream != null) {
                            File destFile = absolutePath2 != null ? new File(absolutePath2) : null;
                            FileOutputStream fileOutputStream = null;
                            try {
                                // Cuts at the last separator to get the parent directory; for
                                // example, /data/logs/anr_bak.txt gives /data/logs, and a path
                                // with no separator gives an empty string, which skips directory
                                // creation.
                                String absolutePath3 = destFile.getAbsolutePath();
                                if (!TextUtils.isEmpty(absolutePath3)) {
                                    int lastIndexOf = absolutePath3.lastIndexOf(File.separator);
                                    absolutePath3 = lastIndexOf == -1 ? "" : absolutePath3.substring(0, lastIndexOf);
                                }
                                if (!TextUtils.isEmpty(absolutePath3)) {
                                    File file3 = new File(absolutePath3);
                                    if (!file3.exists() || !file3.isDirectory()) {
                                        file3.mkdirs();
                                    }
                                }
                                // Passing false truncates any existing backup instead of appending
                                // to it.
                                fileOutputStream = new FileOutputStream(destFile, false);
                                // Copies in 1024-byte chunks until read returns -1 at end of
                                // stream.
                                byte[] bArr = new byte[1024];
                                while (true) {
                                    int read = fileInputStream.read(bArr);
                                    if (read == -1) {
                                        break;
                                    }
                                    fileOutputStream.write(bArr, 0, read);
                                }
                                fileOutputStream.flush();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                try {
                                    if (fileOutputStream != null) {
                                        fileOutputStream.close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    fileInputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Removes the original after the copy attempt, so the next write starts a
                        // fresh log at the save path.
                        String absolutePath4 = file.getAbsolutePath();
                        if (!TextUtils.isEmpty(absolutePath4)) {
                            FileUtils.delete(new File(absolutePath4));
                        }
                    }
                    // Deletes by path once more, after either the rename or the copy branch.
                    FileUtils.delete(path);
                }
                try {
                    // The writer lives on the AnrLogWriter and is opened lazily in append mode;
                    // because finally closes it and clears it, every run opens a new FileWriter
                    // against the current, possibly rotated, file.
                    if (logWriter.writer == null) {
                        logWriter.writer = new FileWriter(path, true);
                    }
                    Writer writer = logWriter.writer;
                    if (writer != null) {
                        writer.write(join);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        Writer writer2 = logWriter.writer;
                        if (writer2 != null) {
                            writer2.close();
                        }
                        // Resetting the field makes the next run create a new writer instead of
                        // reusing a closed one.
                        logWriter.writer = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                // Forwards the message to the listener through the library's static helper.
                t2_2.x((AppLovinBidTokenCollectionListener) this.target, this.message);
                break;
        }
    }
}
