/*
 * When the process starts, the application object starts the configuration module and reads the
 * push key and secret from its config. When both are present, it configures and launches the Urban
 * Airship client and enables push. A missing key or secret only logs a warning and skips push
 * setup. Any exception in the sequence is printed and swallowed, so the app still starts, just
 * without push.
 */
package com.cyvotia.app146965;

import android.app.Application;
import android.util.Log;

import com.cyvotia.app146965.config.AppConfig;
import com.cyvotia.app146965.util.StringUtil;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;

public class CyvoTiaApplication extends Application {
    
    
    @Override
    public void onCreate() {
        super.onCreate();
        
        try {
            // getInstance registers every module on its first call, but only the settings module
            // is started here, before its config is read.
            ServiceRegistry.getInstance().getAppSettings().start( this );
                
            AppConfig config = ServiceRegistry.getInstance().getAppSettings().getConfig();
            
            String appKey = config.getUrbanAirshipAppKey();
            String appSecret = config.getUrbanAirshipAppSecret();
            
            // Both values are required. If either is blank, takeOff is never called and the
            // PushManager lines below are never reached.
            if ( StringUtil.isBlank( appKey ) || StringUtil.isBlank( appSecret ) )  {
                Log.w( "CyvoTia", "No key or secret found to Urban Airship config" );
                return;
            }
            
            // Create an options instance
            AirshipConfigOptions options = AirshipConfigOptions.loadDefaultOptions(this);
            
            options.transport = "helium";
            
            // Populate the options
            options.productionAppKey = appKey;
            options.productionAppSecret = appSecret;
            options.iapEnabled = false;
            // With inProduction true, the library uses the production key pair, which is the only
            // pair filled in above.
            options.inProduction = true;
           
            // takeOff comes before enablePush and PushManager.shared(), which work on the
            // configured airship.
            UAirship.takeOff(this, options);
            PushManager.enablePush();
            Log.i( "CyvoTia", "UA App ID: " + PushManager.shared().getPreferences().getPushId() );
            
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
    
   
}
