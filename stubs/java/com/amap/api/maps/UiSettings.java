// Stand-in for AMap's UiSettings (maps renderer), written from the app's calls: the stand-in draws no logo,
// controls or gestures of its own, so the settings change nothing.
package com.amap.api.maps;

public final class UiSettings {

    public void setLogoBottomMargin(int margin) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }
}
