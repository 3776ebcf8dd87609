/*
 * Stand-in for Play services' old Places place (the place picker is no longer served, and the
 * service can't be had here): the members the app reads of a picked place.
 */
package com.google.android.gms.location.places;

public interface Place {

    LatLng getLatLng();

    CharSequence getAddress();

    class LatLng {
        public double latitude;
        public double longitude;
    }
}
