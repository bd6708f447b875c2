// Stand-in for com.applovin.sdk.AppLovinSdkUtils (AppLovin MAX SDK, not served here): only the Size
// that MaxAdFormat.getAdaptiveSize answers with.
package com.applovin.sdk;

public class AppLovinSdkUtils {
    private AppLovinSdkUtils() {
    }

    /** A width and height in dp. */
    public static final class Size {
        private final int width;
        private final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
