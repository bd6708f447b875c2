/*
 * Probes media and merges media. getLocalMediaDuration runs ffprobe through mobile-ffmpeg's
 * Config, parses its JSON into MediaInfo and returns format.duration in milliseconds, or 0 when
 * the path is empty, ffprobe fails or the JSON cannot be parsed. merge serialises on
 * MediaMerger.INSTANCE and joins a video file with an audio file. It writes the merged file to the
 * given Uri, falls back to writing the video alone, and logs an analytics event for each outcome.
 */
package com.synerix.android.all.watermark;

import app.util3.EventAgent;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Keep;

import com.arthenica.mobileffmpeg.Config;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import feature.FFmpegFeature;

import java.io.File;
import java.util.ArrayList;

import media.MediaInfo;
import media.StreamInfo;

import merger.MediaMerger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public final class FFmpegFeatureImpl implements FFmpegFeature {
    public long getLocalMediaDuration(String path) {
        int index = 0;
        long duration;
        // A null or empty path returns 0 without running ffprobe.
        boolean isEmpty = path == null || path.length() == 0;
        if (isEmpty) {
            duration = 0L;
        } else {
            // Asks ffprobe for errors only and no banner, with the format and stream sections
            // printed as JSON.
            int returnCode = Config.nativeFFprobeExecute(new String[]{"-v", "error", "-hide_banner", "-print_format", "json", "-show_format", "-show_streams", "-i", path});
            com.arthenica.mobileffmpeg.a_2 configState = Config.a;
            String durationText = null;
            MediaInfo mediaInfo;
            if (returnCode == 0) {
                String output = Config.b();
                try {
                    JSONObject json = new JSONObject(output);
                    JSONArray streams = json.optJSONArray("streams");
                    ArrayList<StreamInfo> streamList = new ArrayList<>();
                    // The loop also guards against a missing "streams" array, and entries that are
                    // not JSON objects are skipped.
                    for (; streams != null && index < streams.length(); index++) {
                        JSONObject stream = streams.optJSONObject(index);
                        if (stream != null) {
                            streamList.add(new StreamInfo(stream));
                        }
                    }
                    mediaInfo = new MediaInfo(json, streamList);
                } catch (JSONException e) {
                    Log.e("mobile-ffmpeg", "MediaInformation parsing failed.", e);
                    e.printStackTrace();
                    mediaInfo = null;
                }
            } else {
                Log.w("mobile-ffmpeg", Config.b());
                mediaInfo = null;
            }
            JSONObject format = mediaInfo != null ? mediaInfo.json.optJSONObject("format") : null;
            if (format != null && format.has("duration")) {
                durationText = format.optString("duration");
            }
            // Seconds become milliseconds; for example, "12.5" gives 12500. A non-numeric duration
            // string makes parseFloat throw NumberFormatException out of this method.
            duration = durationText != null ? (long) (Float.parseFloat(durationText) * 1000) : 0L;
        }
        return duration;
    }

    @Override
    public Uri merge(Context context, String videoPath, String audioPath, Uri uri) {
        MediaMerger merger = MediaMerger.INSTANCE;
        Uri result;
        // Locking on the shared merger runs only one merge-and-write at a time across all callers.
        synchronized (merger) {
            result = null;
            // Both paths must be non-empty; otherwise only the url_empty event is logged and the
            // result is null.
            if (videoPath != null && videoPath.length() != 0 && audioPath != null && audioPath.length() != 0) {
                File file;
                try {
                    file = merger.mergeVideoAudio(context, videoPath, audioPath);
                } catch (Throwable error) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                    Bundle bundle = new Bundle();
                    bundle.putString("VERSION", Build.VERSION.RELEASE);
                    bundle.putString("MODE", Build.MODEL);
                    EventAgent.INSTANCE.logEvent(context, "tech_merge_video_audio_exception", bundle);
                    file = null;
                }
                if (file != null) {
                    EventAgent.INSTANCE.logEvent(context, "tech_merge_video_audio_success", null);
                    // Exceptions from writeToUri on this success path are not caught here, unlike
                    // the fallback below.
                    result = MediaMerger.INSTANCE.writeToUri(context, file, uri);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("VERSION", Build.VERSION.RELEASE);
                    bundle.putString("MODE", Build.MODEL);
                    EventAgent.INSTANCE.logEvent(context, "tech_merge_video_audio_fail", bundle);
                    // fall back to the unmerged video file
                    try {
                        result = MediaMerger.INSTANCE.writeToUri(context, new File(videoPath), uri);
                    } catch (Throwable unused) {
                        // If even the plain video cannot be written, the caller receives null.
                        result = null;
                    }
                }
            } else {
                EventAgent.INSTANCE.logEvent(context, "tech_merge_video_audio_url_empty", null);
            }
        }
        return result;
    }
}
