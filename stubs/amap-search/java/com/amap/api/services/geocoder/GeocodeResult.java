// Stand-in for the AMap search SDK geocoding result.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
