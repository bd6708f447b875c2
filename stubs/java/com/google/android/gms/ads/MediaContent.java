// Stand-in for com.google.android.gms.ads.MediaContent (Google Mobile Ads SDK, not served here): the media of a native ad.
// The stand-in's native ads have none.
package com.google.android.gms.ads;

public interface MediaContent {
    float getAspectRatio();
}
