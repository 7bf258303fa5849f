/*
 * Builds an ad request URL as slash-separated segments. It starts with a base URL from the app
 * properties and a j/ or f/ mode segment, then adds network and site ids, fixed ad-space and size
 * segments, and prefixed device, random, app and optional location values. Values come from the
 * app properties, the app config, the device settings and the location module, all reached through
 * ServiceRegistry.
 */
package com.cyvotia.app146965.a.a;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;

import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.config.AppConfig;
import com.cyvotia.app146965.config.AppProperties;
import com.cyvotia.app146965.modules.LocationModule;
import com.cyvotia.app146965.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class AduponUrlBuilder {

	/**
	 * Constructs the adupon request URL used to load an advertisement.
	 * 
	 * @param context
	 * @return AdUpon URL
	 */
	public static String buildUrl(Context context) {

		StringBuilder url = new StringBuilder();

		AppProperties properties = ServiceRegistry.getInstance().getAppSettings().getPreferences();
		AppConfig config = ServiceRegistry.getInstance().getAppSettings().getConfig();

		// The property falls back to the built-in default. The mode segment is appended right
		// after it, so the base must end with a slash.
		url.append( properties.getPropertyOrDefault("ads.adupon.url", "http://adproxy.mobi/mproxy/") );
		
		String displayType = config.getAdUponDisplayType();
		// Same display-type test as AduponAdProvider.loadAd, which keeps the path mode and the way
		// the URL is loaded in step.
		if (StringUtil.isBlank(displayType) || displayType.equalsIgnoreCase("JS")){
		    url.append("j/");
		}else{
		    url.append("f/");	    
		}
		
        // network id
        url.append(properties.getRawProperty("ads.adupon.network.id"));

        // The network and site ids are appended as raw property values, with no URL encoding.
        url.append("/");

        // site id
        url.append( properties.getRawProperty("ads.adupon.site.id"));

        url.append("/");

        // place holder for ad space id
        url.append("0");

        url.append("/");

        // width and height
        String defaultSize = "w.320/h.50";

        // The size is fixed at 320 by 50 in every request.
        url.append(defaultSize);
        url.append("/");

        // device id
        String deviceId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The ANDROID_ID value from the secure settings is appended as is.
        url.append("d.").append(deviceId);

        url.append("/");

        // device name
        url.append("mmn.").append(Build.DEVICE);

        url.append("/");

        // random number
        url.append("rn.").append(String.valueOf(Math.random()));

        // The rn. segment above holds a Math.random() value in [0, 1), such as rn.0.4817, so
        // consecutive URLs differ.
        int appId = config.getAppId();
        url.append("/").append("aid.").append(String.valueOf(appId));

        String appName = null;
        try {
            // The display name is form-encoded, so "My App" becomes "My+App". Every Java platform
            // supports UTF-8, so the unencoded fallback is not expected to run.
            appName = URLEncoder.encode(config.getDisplayName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            appName = config.getDisplayName();
        }
        url.append("/").append("app.").append(appName);
        
        LocationModule locationModule = ServiceRegistry.getInstance().getLocation();

        // The lt. and lg. segments appear only when the module exists and has a last location.
        if(locationModule != null){
          
            Location location = locationModule.getLastLocation();

            if (location != null) {
                url.append("/").append("lt.").append(location.getLatitude())
                .append("/").append("lg.").append(location.getLongitude());
            }
        }

        // A full result looks like
        // <base>j/12/34/0/w.320/h.50/d.<id>/mmn.<device>/rn.0.5/aid.7/app.My+App/, always with
        // this trailing slash.
        url.append("/"); // trailing slash...

        return url.toString();
    }
}
