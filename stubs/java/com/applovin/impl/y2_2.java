// Stand-in for an internal class of the AppLovin SDK (not served here) under its shrunk name. The app's
// merged callback classes name it in branches that only the real SDK runs; the stand-in SDK never
// does, so the member does nothing.
package com.applovin.impl;

public class y2_2 {
    public static Object t(h5 value) {
        return null;
    }

    public static Object x(h5 value) {
        return null;
    }
}
