/*
 * Holds one pharmacy as parsed from a search reply. Every field is read through a getter, and
 * distance can also be set directly.
 */
package com.melvilia.core.model;

/**
 * The pharmacy of one search result. distance is in miles.
 */
public class ProviderDetails extends BaseModel {
    private String address;
    /**
     * Public, so code may assign it, and getDistance returns whatever was set last.
     */
    public double distance;
    private String facilityName;
    private double geoLat;
    private double geoLong;
    private String phone;
    private String providerName;

    public String getAddress() {
        return address;
    }

    public double getDistance() {
        return distance;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public double getGeoLat() {
        return geoLat;
    }

    public double getGeoLong() {
        return geoLong;
    }

    public String getPhone() {
        return phone;
    }

    public String getProviderName() {
        return providerName;
    }
}
