// Stand-in for AMap's GeocodeResult (search server): only a parameter type of the listener; the app makes no forward geocode.
package com.amap.api.services.geocoder;

public class GeocodeResult {
    private GeocodeResult() {
    }
}
