/*
 * Rebuilds a p_2 from a Bundle by reading entries under key constants held on p_2, copying them
 * into a p_2.a_2 builder and constructing p_2 from it. CharSequence fields are read
 * unconditionally, so absent keys leave null; int and boolean fields are set only when their key
 * is present, because getInt and getBoolean would otherwise return 0 or false. Two nested bundles
 * are decoded through x_2.b.
 */
package app.ui2

import android.net.Uri
import android.os.Bundle
import com.google.android.exoplayer2.f_2
import com.google.android.exoplayer2.p_2
import com.google.android.exoplayer2.x_2
import listeners.ListenerRegistry
import playback.PlaybackListener

class MediaBundleCreator : f_2.a_2, ListenerRegistry.Event {
    override fun e(bundle: Bundle): f_2 {
        val builder = p_2.a_2()
        builder.a = bundle.getCharSequence(p_2.J)
        builder.b = bundle.getCharSequence(p_2.K)
        builder.c = bundle.getCharSequence(p_2.L)
        builder.d = bundle.getCharSequence(p_2.M)
        builder.e = bundle.getCharSequence(p_2.N)
        builder.f = bundle.getCharSequence(p_2.O)
        builder.g = bundle.getCharSequence(p_2.P)
        val artworkData = bundle.getByteArray(p_2.S)
        // Yields null rather than 0 when the key is missing, so an absent type stays distinct from
        // a stored 0.
        val artworkType = if (bundle.containsKey(p_2.l0)) bundle.getInt(p_2.l0) else null
        // Cloning keeps the built object from sharing the bundle's array; a missing array stays
        // null.
        builder.j = artworkData?.clone()
        builder.k = artworkType
        builder.l = bundle.getParcelable<Uri>(p_2.T)
        builder.x = bundle.getCharSequence(p_2.e0)
        builder.y = bundle.getCharSequence(p_2.f0)
        builder.z = bundle.getCharSequence(p_2.g0)
        builder.C = bundle.getCharSequence(p_2.j0)
        builder.D = bundle.getCharSequence(p_2.k0)
        builder.E = bundle.getCharSequence(p_2.m0)
        builder.G = bundle.getBundle(p_2.p0)
        // The nested bundle goes to x_2.b.e and the result is cast to x_2; a key holding a
        // non-bundle value makes getBundle return null, and the field is skipped.
        if (bundle.containsKey(p_2.Q)) {
            bundle.getBundle(p_2.Q)?.let {
                builder.h = x_2.b.e(it) as x_2
            }
        }
        if (bundle.containsKey(p_2.R)) {
            bundle.getBundle(p_2.R)?.let {
                builder.i = x_2.b.e(it) as x_2
            }
        }
        if (bundle.containsKey(p_2.U)) {
            builder.m = bundle.getInt(p_2.U)
        }
        if (bundle.containsKey(p_2.V)) {
            builder.n = bundle.getInt(p_2.V)
        }
        if (bundle.containsKey(p_2.W)) {
            builder.o = bundle.getInt(p_2.W)
        }
        if (bundle.containsKey(p_2.o0)) {
            builder.p = bundle.getBoolean(p_2.o0)
        }
        if (bundle.containsKey(p_2.X)) {
            builder.q = bundle.getBoolean(p_2.X)
        }
        if (bundle.containsKey(p_2.Y)) {
            builder.r = bundle.getInt(p_2.Y)
        }
        if (bundle.containsKey(p_2.Z)) {
            builder.s = bundle.getInt(p_2.Z)
        }
        if (bundle.containsKey(p_2.a0)) {
            builder.t = bundle.getInt(p_2.a0)
        }
        if (bundle.containsKey(p_2.b0)) {
            builder.u = bundle.getInt(p_2.b0)
        }
        if (bundle.containsKey(p_2.c0)) {
            builder.v = bundle.getInt(p_2.c0)
        }
        if (bundle.containsKey(p_2.d0)) {
            builder.w = bundle.getInt(p_2.d0)
        }
        if (bundle.containsKey(p_2.h0)) {
            builder.A = bundle.getInt(p_2.h0)
        }
        if (bundle.containsKey(p_2.i0)) {
            builder.B = bundle.getInt(p_2.i0)
        }
        if (bundle.containsKey(p_2.n0)) {
            builder.F = bundle.getInt(p_2.n0)
        }
        return p_2(builder)
    }

    /**
     * Only casts o; any argument that is not a PlaybackListener, null included, makes the cast
     * throw.
     */
    override fun invoke(o: Any?) {
        o as PlaybackListener
    }
}
