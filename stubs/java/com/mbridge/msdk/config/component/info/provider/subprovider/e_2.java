// Stand-in for an internal class of the Mintegral SDK (not served here) under its shrunk name. The app's
// merged callback classes name it in branches that only the real SDK runs; the stand-in SDK never
// does, so the member does nothing.
package com.mbridge.msdk.config.component.info.provider.subprovider;

import android.content.Context;

public class e_2 {
    public static void a(e_2 provider, Context context) {
    }
}
