/*
 * Wires crash reporting and Flurry analytics into the module lifecycle. onInit reads the Flurry id
 * and starts Crittercism with three raw preference values. When the config has a positive app id,
 * it also attaches app metadata. onStart and onStop are gated by the "flurry.enabled" preference
 * and flip sessionStarted. reportError checks that flag, so errors go to Flurry only between a
 * start and a stop. The same five app fields go to both services.
 */
package com.cyvotia.app146965.modules;

import android.content.Context;

import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.config.AppConfig;
import com.cyvotia.app146965.config.AppProperties;
import com.cyvotia.app146965.error.ErrorReporter;
import com.cyvotia.app146965.util.StackTraceUtil;
import com.crittercism.app.Crittercism;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class AnalyticsModule extends ModuleBase {

	private static final AnalyticsModule instance = new AnalyticsModule();
	private String flurryId = null;
	/**
	 * Set true only at the end of onStart and cleared in onStop. While it is false, reportError
	 * and onStop do nothing.
	 */
	private boolean sessionStarted = false;

	@Override
	protected synchronized boolean onInit(Context context) {
		getFlurryId();

                String crittercismId = ServiceRegistry.getInstance().getAppSettings().getPreferences().getRawProperty("crittercism.id");
                String crittercismAppKey = ServiceRegistry.getInstance().getAppSettings().getPreferences().getRawProperty("crittercism.key");
                String crittercismUserId = ServiceRegistry.getInstance().getAppSettings().getPreferences().getRawProperty("crittercism.secret");
                Crittercism.init(context.getApplicationContext(), crittercismId, crittercismAppKey, crittercismUserId);

                try{
                    AppConfig config = ServiceRegistry.getInstance().getAppSettings().getConfig();
                    int appId = config.getAppId();
                    // A zero or negative app id means no metadata is sent.
                    if (appId > 0) {
                        JSONObject jsonMetadata = new JSONObject();
                        jsonMetadata.put("APP_ID", String.valueOf(appId));
                        jsonMetadata.put("BUILD_ID", config.getBuildPkValue());
                        jsonMetadata.put("USER_ID", config.getUser());
                        jsonMetadata.put("Display name", config.getDisplayName());
                        jsonMetadata.put("Revision", config.getVersionNo());
                        Crittercism.setMetadata(jsonMetadata);
                    }
                } catch(Exception ex) {
                    // A failure while building or setting the metadata is reported, but init still
                    // returns true.
                    ErrorReporter.report(ex);
                }

		return true;
	}

	public void reportError(Throwable e) {
		if (isFlurryEnabled()) {
			if (sessionStarted) {
				String errorMessage = e.getMessage();
				// An exception without a message falls back to its class's simple name, so a bare
				// NullPointerException reports "NullPointerException".
				if (errorMessage == null) {
					errorMessage = e.getClass().getSimpleName();
				}
				String stackTrace = StackTraceUtil.stackTraceToString(e);
				// Traces are cut to their first 255 characters; a 1000-character trace sends
				// characters 0 through 254.
				if (stackTrace != null && stackTrace.length() > 255) {
					stackTrace = stackTrace.substring(0, 255);
				}
				com.flurry.android.e.a(errorMessage, stackTrace, e.getClass().getSimpleName());
			}
		}
	}

	@Override
	public void onStart(Context context) throws IOException {
		super.onStart(context);
		
		if (isFlurryEnabled()) {
			LogModule.getLogger().info("Flurry start session");
			// These calls run before sessionStarted is set, so if either throws, the flag stays
			// false.
			com.flurry.android.e.a();
			com.flurry.android.e.a(context, getFlurryId());
			// report the app parms associated to an app
			AppConfig config = ServiceRegistry.getInstance().getAppSettings()
					.getConfig();
	    	int appId = config.getAppId();
	    	if (appId > 0) {
	    		Map<String, String> params = new HashMap<String,String>();
	    		params.put("APP_ID", String.valueOf(appId));
	    		params.put("BUILD_ID", config.getBuildPkValue());
	    		params.put("USER_ID", config.getUser());
	    		params.put("Display name", config.getDisplayName());
	    		params.put("Revision", config.getVersionNo());
	    		com.flurry.android.e.a("SESSION", params);
	    	}
			sessionStarted = true;
		}
	}

	@Override
	public void onStop(Context context) {
		super.onStop(context);
		
		if (isFlurryEnabled()) {
			// A stop without a matching start makes no Flurry call.
			if (sessionStarted) {
				LogModule.getLogger().info("Flurry end session");
				com.flurry.android.e.a(context); 
				sessionStarted = false;
			}
		}
	}

	private String getFlurryId() {
		// The id is cached after the first read. Null is the unset marker, so a missing property
		// is read again on every call.
		if (flurryId == null) {
			flurryId = ServiceRegistry.getInstance().getAppSettings()
					.getPreferences().getRawProperty("flurry.id");
		}
		return flurryId;
	}
	
	private static boolean isFlurryEnabled() {
		AppProperties props = ServiceRegistry.getInstance().getAppSettings().getPreferences();
		// Missing preferences count as Flurry being disabled.
		return props != null ? props.getBooleanProperty("flurry.enabled") : false;
	}
}
