package com.cyvotia.app146965;

import android.content.Context;

import com.cyvotia.app146965.error.ErrorReporter;
import com.cyvotia.app146965.modules.ActionModule;
import com.cyvotia.app146965.modules.AdManager;
import com.cyvotia.app146965.modules.AnalyticsModule;
import com.cyvotia.app146965.modules.CacheModule;
import com.cyvotia.app146965.modules.ConfigModule;
import com.cyvotia.app146965.modules.ConnectivityModule;
import com.cyvotia.app146965.modules.ContentSwitcher;
import com.cyvotia.app146965.modules.DatabaseModule;
import com.cyvotia.app146965.modules.FeedActionRegistry;
import com.cyvotia.app146965.modules.FeedModule;
import com.cyvotia.app146965.modules.LocationModule;
import com.cyvotia.app146965.modules.LogModule;
import com.cyvotia.app146965.modules.Module;
import com.cyvotia.app146965.modules.PlatformModule;
import com.cyvotia.app146965.modules.Preferences;
import com.cyvotia.app146965.modules.SessionModule;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class ServiceRegistry implements Module {
    private static ServiceRegistry instance = new ServiceRegistry();

    private Map services = new TreeMap();
    private List startOrder = Collections.synchronizedList( new LinkedList() );
    private List stopOrder = Collections.synchronizedList( new LinkedList() );
    
    private boolean started = false;
    
    private ServiceRegistry() {
    }
    
    /*
     * Registers the required modules on the only instance when it is not started yet
     */
    public static ServiceRegistry getInstance() {
        if ( ! instance.started ) {
            ServiceRegistry registry = instance;
            registry.register( loggerId, new LogModule() );
            registry.register( preferencesId, new Preferences() );
            registry.register( settingsId, new ConfigModule() );
            registry.register( storageId, new PlatformModule() );
            registry.register( analyticsId, new CacheModule() );
            registry.register( behaviourId, new DatabaseModule() );
            registry.register( pushId, new FeedActionRegistry() );
            registry.register( locationId, new ActionModule() );
            registry.register( adsPrefId, new AdManager() );
            registry.register( adsId, new AnalyticsModule() );
            registry.register( transportId, new ContentSwitcher() );
            registry.register( serviceId, new SessionModule() );
            registry.register( networkId, new ConnectivityModule() );
            registry.register( sharingId, new FeedModule() );
            registry.register( crashId, new LocationModule() );
            instance.started = true;
        }
        return instance;
    }
    

    /*
     * Used by the runtime to know if the module
     * can execute code
     * @see com.cyvotia.app146965.modules.Module#isEnabled()
     */
    @Override
    public final boolean isEnabled() {
        return true;
    }
    
    /*
     * Usage: ServiceRegistry.getInstance().getLogger() 
     */
    public final LogModule getLogger() {
        return (LogModule) getService( loggerId );
    }
    
    public final Preferences getPreferences() {
        return (Preferences) getService( preferencesId );
    }
    
    public final ConfigModule getAppSettings()  {
        return (ConfigModule) getService( settingsId );
    }
    
    public final PlatformModule getStorage() {
        return (PlatformModule) getService( storageId );
    }
    
    public final CacheModule getAnalytics() {
        return (CacheModule) getService( analyticsId );
    }
    
    public final FeedActionRegistry getNetwork() {
        return (FeedActionRegistry) getService( pushId );
    }
    
    public final ActionModule getTransport() {
        return (ActionModule) getService( locationId );
    }
    
    public final AdManager getAdsPrefs() {
        return (AdManager) getService( adsPrefId );
    }

    public final AnalyticsModule getBehaviour() {
        return (AnalyticsModule) getService( adsId );
    }
    
    public final ContentSwitcher getService()  {
        return (ContentSwitcher) getService( transportId );
    }
    
    public final ConnectivityModule getSharing()  {
        return (ConnectivityModule) getService( networkId );
    }
    
    public final DatabaseModule getPush() {
        return (DatabaseModule) getService( behaviourId );
    }
    
    public final FeedModule getLocation() {
        return (FeedModule) getService( sharingId );
    }
    
    public final LocationModule getCrash() {
        return (LocationModule) getService( crashId );
    }
    

    /*
     * defined a service id to be used to invoke the methods to manage this service.
     */
    public static int loggerId    = 10;
    public static int preferencesId = 20;
    public static int settingsId  = 30;
    public static int storageId   = 40;
    public static int analyticsId = 50;
    public static int pushId = 60;
    public static int locationId = 70;
    public static int adsPrefId = 80;
    public static int adsId = 90;
    public static int transportId = 100;
    public static int serviceId = 110;
    public static int networkId = 120;
    public static int behaviourId = 130;
    public static int sharingId = 140;
    public static int crashId = 150;

    
    public final Module getService( int id ) {
        return (Module) services.get( id );
    }
    
    private void register( int id, Module service ) {
        services.put( id, service );
        startOrder.add( service );
    }
    

    @Override
    public final synchronized void start( Context context ) {
        // Recreate stop order
        stopOrder.clear();
        stopOrder.addAll( startOrder );
        Collections.reverse( stopOrder );
        
        Iterator it = startOrder.iterator();
        while ( it.hasNext() ) {
            try {
                Module service = (Module) it.next();
                if ( service.isEnabled() ) {
                    LogModule.getLogger().info( "Creating " + service.getClass().getSimpleName() );
                    service.start( context );
                }
            } catch (Exception e) {
                ErrorReporter.report( e );
            }
        }
        LogModule.getLogger().info( "System Manager Created" );

    }
    
    @Override
    public final synchronized void stop( Context context ) {
        Iterator it = stopOrder.iterator();
        while ( it.hasNext() ) {
            try {
                Module service = (Module) it.next();
                if ( service.isEnabled() ) {
                    LogModule.getLogger().info( "Destroying " + service.getClass().getSimpleName() );
                    service.stop( context );
                }
            } catch (Exception e) {
                ErrorReporter.report( e );
            }
        }
        services.clear();
        startOrder.clear();
        started = false;
        LogModule.getLogger().info( "System Manager Destroyed" );
    }
    
    // To handle activity specific, there are onStart and onStop.
    @Override
    public final synchronized void onStart( Context context ) {
        Iterator it = startOrder.iterator();
        while ( it.hasNext() ) {
            try {
                Module service = (Module) it.next();
                if ( service.isEnabled() ) {
                    service.onStart( context );
                }
            } catch (Exception e) {
                ErrorReporter.report( e );
            }
        }        
    }
    
    @Override
    public final synchronized void onStop( Context context ) {
        Iterator it = startOrder.iterator();
        while ( it.hasNext() ) {
            try {
                Module service = (Module) it.next();
                if ( service.isEnabled() ) {
                    service.onStop( context );
                }
            } catch (Exception e) {
                ErrorReporter.report( e );
            }
        }        
    }


    @Override
    public final synchronized void onPause( Context context ) {
        Iterator it = startOrder.iterator();
        while ( it.hasNext() ) {
            try {
                Module service = (Module) it.next();
                if ( service.isEnabled() ) {
                    service.onPause( context );
                }
            } catch (Exception e) {
                ErrorReporter.report( e );
            }
        }
    }
    
    @Override
    public final synchronized void onResume( Context context ) {
        Iterator it = startOrder.iterator();
        while ( it.hasNext() ) {
            try {
                Module service = (Module) it.next();
                if ( service.isEnabled() ) {
                    service.onResume( context );
                }
            } catch (Exception e) {
                ErrorReporter.report( e );
            }
        }
    }
    
}
