/*
 * Holds one longitude and latitude pair, passed in that order to the constructor.
 */
package com.norvabex.sspsdk;

public class QyLocation {
    public double mLongitude;
    public double mLatitude;

    public QyLocation(double longitude, double latitude) {
        this.mLongitude = longitude;
        this.mLatitude = latitude;
    }
}
