/*
 * Groups several adapters, chosen by interface and, for bundle parsing, by kind: copying a track
 * holder's items into a list, building track group lists or single track group entries from a
 * Bundle, creating LinkedTreeMaps, and turning an App Check task into a token result task. The
 * constructors set kind to 0 or 3 or take it directly, and e and invoke read it.
 */
package metrics.adapters;

import analytics.AnalyticsCallback;

import android.os.Bundle;

import appcheck.AppToken;

import collect.ImmutableLists;

import com.bytedance.sdk.openadsdk.oj.hn.hnj;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;

import common.Listeners;

import functions.Fallbacks;
import functions.Mapper;

import model.MediaEntry;

import source.TrackGroupInfo;
import source.TrackGroupList;

import tokens.TokenResultImpl;

import track.TrackHolder;

import util.BundleLists;
import util.ListenerList;

import java.util.ArrayList;
import java.util.Objects;

public final class ResultAdapter
        implements Listeners.Event, Mapper, com.google.android.exoplayer2.f_2.a_2, ListenerList.Event, Continuation,
        ObjectConstructor {
    public final int kind;

    public ResultAdapter(int kind) {
        this.kind = kind;
    }

    public static hnj apply(String value) {
        hnj request = new hnj();
        request.hn(value);
        return request;
    }

    /**
     * Joins prefix, first, separator and second in that order; join(640, 480, "size ", "x") gives
     * "size 640x480".
     */
    public static String join(int first, int second, String prefix, String separator) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }

    @Override
    public Object apply(Object o) {
        return ImmutableLists.copyOf(((TrackHolder) o).items);
    }

    @Override
    public Object construct() {
        return new LinkedTreeMap<>();
    }

    @Override
    public com.google.android.exoplayer2.f_2 e(Bundle o) {
        // Kind 2 parses a single track group entry; every other kind, through default, parses a
        // whole list of groups.
        switch (this.kind) {
          default:
            ArrayList<Bundle> arrayList = o.getParcelableArrayList(TrackGroupList.groupsKey);
            // A missing list key gives an empty TrackGroupList rather than a failure.
            return arrayList == null ? new TrackGroupList() :
                    new TrackGroupList((TrackGroupInfo[]) BundleLists.fromBundleList(TrackGroupInfo.creator, arrayList)
                            .toArray(new TrackGroupInfo[0]));
          case 2:

            // The group bundle is required: a missing key makes requireNonNull throw
            // NullPointerException.
            TrackGroupInfo trackGroup2 =
                    (TrackGroupInfo) TrackGroupInfo.creator.fromBundle(
                            Objects.requireNonNull(o.getBundle(com.google.android.exoplayer2.E_2.a_2.f)));

            // The fallback handed to orElse is a zero-filled array sized to the group's length, so
            // a group of length 3 gets {0, 0, 0} here and {false, false, false} below.
            int[] trackSupport2 =
                    (int[]) Fallbacks.orElse(
                            o.getIntArray(com.google.android.exoplayer2.E_2.a_2.g),
                            new int[trackGroup2.length]);

            boolean[] adaptiveSupport2 =
                    (boolean[]) Fallbacks.orElse(
                            o.getBooleanArray(com.google.android.exoplayer2.E_2.a_2.h),
                            new boolean[trackGroup2.length]);

            // A missing flag reads as false.
            boolean trtd2 =
                    o.getBoolean(
                            com.google.android.exoplayer2.E_2.a_2.i, false);

            return new com.google.android.exoplayer2.E_2.a_2(
                    trackGroup2,
                    trtd2,
                    trackSupport2,
                    adaptiveSupport2);

        }
    }

    @Override
    public void invoke(Object o) {
        // Kind 0 expects a PlaybackListener; every other kind, such as 3 from the analytics
        // constructor, expects an AnalyticsCallback.
        switch (kind) {
            case 0:
                PlaybackListener listener = (PlaybackListener) o;
                return;
            default:
                AnalyticsCallback listener2 = (AnalyticsCallback) o;
                return;
        }
    }

    @Override
    public Object then(Task task) {
        // A failed task still yields a successful task, holding a fixed token string and a
        // FirebaseException that copies the original message and keeps the original as its cause,
        // so callers check the result's error rather than catch a failure.
        return task.isSuccessful()
                ? Tasks.forResult(TokenResultImpl.fromToken((AppToken) task.getResult()))
                : Tasks.forResult(
                        new TokenResultImpl(
                                "eyJlcnJvciI6IlVOS05PV05fRVJST1IifQ==",
                                Preconditions.checkNotNull(new FirebaseException(
                                        task.getException().getMessage(),
                                        task.getException()))));
    }

    public ResultAdapter(PlaybackListener.EventInfo eventInfo, MediaEntry entry) {
        kind = 0;
    }

    public ResultAdapter(AnalyticsCallback.EventInfo eventInfo) {
        kind = 3;
    }
}
