/*
 * Keeps the latest location from the network provider. At init it registers for updates if coarse
 * location permission is granted, and it removes them on release. getLastLocation returns null
 * until the first update arrives.
 */
package com.cyvotia.app146965.modules;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Provides the most recent location reported by the network provider.
 * 
 */
public final class LocationModule extends ModuleBase implements LocationListener {
	private Location lastLocation;
	
	@Override
	protected boolean onInit(Context context) {
		// Without the permission no updates are requested, and the last location stays null.
		if (context.getPackageManager().checkPermission("android.permission.ACCESS_COARSE_LOCATION", context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
			LocationManager locationManager = (LocationManager) context
	                .getSystemService(Context.LOCATION_SERVICE);
			
			// Zero minimum time and distance ask for every update, until the module is released.
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
		}
		return true;
	}

	@Override
	protected void onRelease(Context context) {
		((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
	}

	@Override
	public final void onLocationChanged(final Location location) {
		// Each update replaces the previous one, with no filtering by accuracy or age.
		lastLocation = location;
	}
	
	/**
	 * Provider and status changes are ignored; only onLocationChanged stores data.
	 */
	@Override
	public final void onProviderDisabled(final String provider) {
	}

	@Override
	public final void onProviderEnabled(final String provider) {
	}

	@Override
	public final void onStatusChanged(final String provider, final int status, Bundle extras) {	
	}

	public Location getLastLocation() {
		return lastLocation;
	}
}
