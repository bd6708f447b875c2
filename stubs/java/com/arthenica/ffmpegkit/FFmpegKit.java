// Replacement for com.arthenica.ffmpegkit.FFmpegKit (ffmpeg-kit, retired and not served here): runs
// Debian's `ffmpeg` binary (found on PATH) through ProcessBuilder, synchronously, with the same
// arguments the library would take. Only the members the app uses.
package com.arthenica.ffmpegkit;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpegKit {
    private FFmpegKit() {
    }

    /** Runs ffmpeg with [arguments] and waits for it to end. */
    public static FFmpegSession executeWithArguments(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        // The library never reads a terminal; without this ffmpeg could wait on stdin (e.g. to ask
        // about overwriting a file).
        command.add("-nostdin");
        command.addAll(Arrays.asList(arguments));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            process.getOutputStream().close();
            String output = readAll(process.getInputStream());
            int code = process.waitFor();
            return new FFmpegSession(arguments, SessionState.COMPLETED, code, output);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return new FFmpegSession(arguments, SessionState.FAILED, -1, String.valueOf(e));
        } catch (Exception e) {
            return new FFmpegSession(arguments, SessionState.FAILED, -1, String.valueOf(e));
        }
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}
