// Stand-in for com.applovin.mediation.MaxAd (AppLovin MAX SDK, not served here). A loaded ad of the
// stand-in SDK: it names its unit and format and carries no revenue, since no real ad is served.
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;

    public MaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    /** The network that filled the ad: the stand-in SDK fills every ad itself. */
    public String getNetworkName() {
        return "AppLovin";
    }

    /** Nothing is earned from a stand-in ad. */
    public double getRevenue() {
        return 0.0;
    }

    public String getRevenuePrecision() {
        return "undefined";
    }

    @Override
    public String toString() {
        return "MaxAd{adUnitId=" + adUnitId + ", format=" + format + "}";
    }
}
