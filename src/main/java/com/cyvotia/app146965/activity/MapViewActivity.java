/*
 * Shows one location on a Google map: onCreate reads longitude, latitude and caption strings from
 * the intent extras, converts them to a GeoPoint, centers and zooms the map on it, and adds a
 * marker overlay that uses the caption as title and snippet. The options menu offers an address
 * lookup that reverse-geocodes the stored coordinates and opens the first address in a map viewer.
 * A result for request code 9000 finishes the activity.
 */
package com.cyvotia.app146965.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.cyvotia.app146965.R;
import com.cyvotia.app146965.error.ErrorReporter;
import com.cyvotia.app146965.map.MarkerOverlay;
import com.cyvotia.app146965.util.AddressFormatter;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class MapViewActivity extends MapActivity
{

	/**
	 * Stored by onCreate for the later address lookup.
	 */
	private double longitude;
	private double latitude;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setFlags(flags, flags);
		setContentView(R.layout.feed_map_view);

		MapView mapView = (MapView) findViewById(R.id.feed_map_view);
		mapView.setBuiltInZoomControls(true);
		String longitudeString = getIntent().getExtras().getString("long");
		String latitudeString = getIntent().getExtras().getString("lat");
		String title = getIntent().getExtras().getString("caption");
		// Both extras must be present and numeric, because parseDouble throws on null or bad text.
		longitude = Double.parseDouble(longitudeString);
		latitude = Double.parseDouble(latitudeString);
		// GeoPoint takes integer microdegrees: a latitude of 40.7128 becomes 40712800, and
		// intValue truncates toward zero.
		Double mapLong = longitude * 1E6;
		Double mapLat = latitude * 1E6;
		GeoPoint location = new GeoPoint(mapLat.intValue(), mapLong.intValue());

		List<Overlay> mapOverlays = mapView.getOverlays();
		Drawable marker = getResources().getDrawable(R.drawable.maps_icon);
		MarkerOverlay markerOverlay = new MarkerOverlay(marker);

		OverlayItem overlayItem = new OverlayItem(location, title, title);
		mapView.getController().animateTo(location);
		// The span is in microdegrees, so 10000 asks for about 0.01 degrees in each direction.
		mapView.getController().zoomToSpan(10000, 10000);

		markerOverlay.addItem(overlayItem);
		// The overlay is added to the map only after it holds its item.
		mapOverlays.add(markerOverlay);
	}

	@Override
	protected boolean isRouteDisplayed()
	{
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.map_context_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = false;
		// Handle item selection
		switch (item.getItemId())
		{
		case R.id.mnu_find_address:
			Geocoder geocoder = new Geocoder(this, Locale.getDefault());
			try
			{
				// At most one result is requested. An empty list does nothing, a lookup
				// IOException is reported, and the item counts as handled in either case.
				List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
				if (addresses.size() > 0)
				{
					Address address = addresses.get(0);
					String addressStr = AddressFormatter.formatAddress(address);
					// The address goes URI-encoded into the query of a geo URI, so spaces and
					// commas survive.
					Uri uri = Uri.parse("geo:0,0?q=" + Uri.encode(addressStr));
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			}
			catch (IOException e)
			{
				ErrorReporter.report(e);
			}
			result = true;
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 9000)
		{
			finish();
		}
	}
}
