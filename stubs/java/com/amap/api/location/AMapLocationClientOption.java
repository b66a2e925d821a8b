// Stand-in for AMap's AMapLocationClientOption (location device), written from the app's calls.
package com.amap.api.location;

public class AMapLocationClientOption {
    /** Only high accuracy is asked for: GPS and network fixes both. */
    public enum AMapLocationMode {Hight_Accuracy}

    private long interval = 2000;

    /** The client always asks both providers, which is what this mode means. */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    /** Milliseconds between fixes. */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
