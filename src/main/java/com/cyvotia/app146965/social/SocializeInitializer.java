/*
 * Prepares Socialize from the app config, then forwards each activity lifecycle call to Socialize.
 * Before each forward, when Socialize is enabled, it writes a private socialize.properties file
 * with the consumer key, secret and optional Facebook app id if that file does not yet exist. It
 * then fills the Socialize pre-init config with the same values and the entity loader class.
 * createActionBar wraps a layout in the Socialize action bar for an entity keyed by entry URL, and
 * falls back to plain inflation when Socialize is off or setup throws.
 */
package com.cyvotia.app146965.social;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.config.AppConfig;
import com.cyvotia.app146965.util.StringUtil;
import com.socialize.ActionBarUtils;
import com.socialize.ConfigUtils;
import com.socialize.Socialize;
import com.socialize.config.SocializeConfig;
import com.socialize.entity.Entity;
import com.socialize.ui.actionbar.ActionBarOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public final class SocializeInitializer
{
    /**
     * Nothing sets this flag, so the check below runs on every lifecycle call.
     */
    static boolean configured = false;

    /**
     * Runs before every Socialize lifecycle call, so the credentials are set before Socialize
     * reads them; a null config or Socialize turned off leaves everything untouched.
     */
    private static void writeSocializeProperties(Activity activity)
    {
        // Creates a socialize configuration
        if (!configured)
        {

            AppConfig appConfig = ServiceRegistry.getInstance().getAppSettings().getConfig();

            // Can only proceed if socialize is enabled.
            if (appConfig != null && appConfig.isSocializeEnabled())
            {

                // Only want to create the socialize properties if it does not already exist.
                File f = activity.getFileStreamPath("socialize.properties");
                if(!f.exists()){
                    Properties p = new Properties();
                    // Properties is a Hashtable, so a null key or secret throws
                    // NullPointerException here, outside the try below, and the exception leaves
                    // the lifecycle method.
                    p.put("socialize.consumer.key", appConfig.getSocializeConsumerKey());
                    p.put("socialize.consumer.secret", appConfig.getSocializeConsumerSecret());

                    if (!StringUtil.isBlank(appConfig.getThirdPartyKey()))
                    {
                        p.put("facebook.app.id", appConfig.getThirdPartyKey());
                    }

                    FileOutputStream fos = null;

                    try
                    {
                        // MODE_PRIVATE writes to the same app files directory that
                        // getFileStreamPath checked above, so the exists test finds this file next
                        // time.
                        fos = activity.openFileOutput("socialize.properties", Context.MODE_PRIVATE);
                        p.store(fos, null);
                    } catch (Exception e)
                    {
                        // A failed write is only printed; the pre-init config below is still
                        // filled.
                        e.printStackTrace();
                    } finally
                    {
                        if (fos != null)
                        {
                            try
                            {
                                fos.close();
                            } catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                String consumerKey = appConfig.getSocializeConsumerKey();
                String consumerSecret = appConfig.getSocializeConsumerSecret();
                String facebookAppId = appConfig.getThirdPartyKey();

                // The pre-init config is filled in on every run; only the file is written once.
                SocializeConfig config = ConfigUtils.getPreInitConfig();
                // Register the entity loader used for comments.
                config.setProperty("socialize.entity.loader",WebViewEntityLoader.class.getName());
                config.setSocializeCredentials(consumerKey, consumerSecret);
                // Passed even when blank, unlike the file, which leaves the id out in that case.
                config.setFacebookAppId(facebookAppId);
            }
        }
    }

    public static void onCreate(Activity activity, Bundle savedInstanceState)
    {
        writeSocializeProperties(activity);
        Socialize.onCreate(activity, savedInstanceState);
    }

    public static void onPause(Activity activity)
    {
        writeSocializeProperties(activity);
        Socialize.onPause(activity);
    }

    public static void onResume(Activity activity)
    {
        writeSocializeProperties(activity);
        Socialize.onResume(activity);
    }

    public static void onDestroy(Activity activity)
    {
        writeSocializeProperties(activity);
        Socialize.onDestroy(activity);
    }

    /**
     * Inflates the given layout, wrapped in the Socialize action bar when Socialize is enabled.
     */
    public static View createActionBar(Activity activity, int layoutResource, String feedURL,
            String entryURL, String caption)
    {

        // Display the actionbar if we are using Socialize.
        try{
            // A null config throws here and is caught, which leads to the plain layout below.
            if (ServiceRegistry.getInstance().getAppSettings().getConfig().isSocializeEnabled())
            {
                Entity entity = Entity.newInstance(entryURL, caption);
                // The feed URL rides along as meta data; the entity key is the entry URL.
                entity.setMetaData(feedURL);
    
                ActionBarOptions options = new ActionBarOptions();
                options.setAddScrollView(false);
    
                return ActionBarUtils.showActionBar(activity, layoutResource, entity, options, null);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        
        // Inflated without a parent view.
        return ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResource, null);

    }

}
