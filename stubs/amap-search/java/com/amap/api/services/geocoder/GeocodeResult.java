// Stand-in for the AMap search SDK geocoding result.
package com.amap.api.services.geocoder;

import java.util.List;

public class GeocodeResult {
    /**
     * Both arguments are dropped, where the SDK's result keeps the query and the address list for
     * its getters.
     */
    public GeocodeResult(Object query, List<?> addresses) {
    }
}
