package com.cyvotia.app146965.activity;

import android.location.Address;
import android.location.Geocoder;

import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The platform's geocoding service: it answers every look-up with the addresses a test gives. */
@Implements(Geocoder.class)
public class HostGeocoder {
    static List<Address> addresses = Collections.emptyList();

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return addresses;
    }
}
