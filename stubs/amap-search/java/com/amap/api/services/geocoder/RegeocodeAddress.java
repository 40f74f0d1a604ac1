// Stand-in for the AMap search SDK address; no geocoder is rebuilt, so every part is empty.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    public String getFormatAddress() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }
}
