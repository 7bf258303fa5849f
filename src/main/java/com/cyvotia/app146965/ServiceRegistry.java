/*
 * A process-wide singleton registry that holds the app's modules under integer ids and drives
 * their lifecycle. getInstance fills the registry on first use, and again after stop. Typed
 * getters look modules up by id. start, stop and the activity callbacks forward to each enabled
 * module. start and the activity callbacks walk modules in registration order, while stop walks
 * them in the reverse order that start captured. A failure in one module is reported and the loop
 * moves on to the next. The registry is itself a Module and is always enabled.
 */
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
    /**
     * Static initializers run in textual order, so this runs before the id fields below are
     * assigned. That is harmless only because the constructor is empty; any id read there would
     * still be 0.
     */
    private static ServiceRegistry instance = new ServiceRegistry();

    /**
     * Keys are autoboxed Integer ids, and the TreeMap holds one module per id, so a repeated id
     * replaces the earlier entry.
     */
    private Map services = new TreeMap();
    /**
     * Registration order, which is the order in which modules are started and receive onStart,
     * onStop, onPause and onResume.
     */
    private List startOrder = Collections.synchronizedList( new LinkedList() );
    /**
     * Filled only by start, as a reversed copy of startOrder, so it stays empty until start runs.
     */
    private List stopOrder = Collections.synchronizedList( new LinkedList() );
    
    /**
     * Means the modules are registered, not that they were started. stop resets it.
     */
    private boolean started = false;
    
    private ServiceRegistry() {
    }
    
    /*
     * Registers the required modules on the only instance when it is not started yet
     */
    public static ServiceRegistry getInstance() {
        // Runs on the first call and again on the first call after stop, each time creating
        // fifteen new modules. The call order below decides start order, not the id values. For
        // example, DatabaseModule (id 130) starts sixth, before FeedActionRegistry (id 60).
        if ( ! instance.started ) {
            ServiceRegistry registry = instance;
            registry.register( loggerId, new LogModule() );
            registry.register( preferencesId, new Preferences() );
            registry.register( settingsId, new ConfigModule() );
            registry.register( storageId, new PlatformModule() );
            registry.register( cacheId, new CacheModule() );
            registry.register( databaseId, new DatabaseModule() );
            registry.register( feedActionsId, new FeedActionRegistry() );
            registry.register( actionsId, new ActionModule() );
            registry.register( adManagerId, new AdManager() );
            registry.register( analyticsId, new AnalyticsModule() );
            registry.register( contentSwitcherId, new ContentSwitcher() );
            registry.register( sessionId, new SessionModule() );
            registry.register( connectivityId, new ConnectivityModule() );
            registry.register( feedsId, new FeedModule() );
            registry.register( locationId, new LocationModule() );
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
        // Each typed getter casts the result of getService. A registry reference kept across stop
        // returns null here until getInstance is called again.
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
    
    public final CacheModule getCache() {
        return (CacheModule) getService( cacheId );
    }
    
    public final FeedActionRegistry getFeedActions() {
        return (FeedActionRegistry) getService( feedActionsId );
    }
    
    public final ActionModule getActions() {
        return (ActionModule) getService( actionsId );
    }
    
    public final AdManager getAdManager() {
        return (AdManager) getService( adManagerId );
    }

    public final AnalyticsModule getAnalytics() {
        return (AnalyticsModule) getService( analyticsId );
    }
    
    public final ContentSwitcher getContentSwitcher()  {
        return (ContentSwitcher) getService( contentSwitcherId );
    }
    
    public final ConnectivityModule getConnectivity()  {
        return (ConnectivityModule) getService( connectivityId );
    }
    
    public final DatabaseModule getDatabase() {
        return (DatabaseModule) getService( databaseId );
    }
    
    public final FeedModule getFeeds() {
        return (FeedModule) getService( feedsId );
    }
    
    public final LocationModule getLocation() {
        return (LocationModule) getService( locationId );
    }
    

    /*
     * defined a service id to be used to invoke the methods to manage this service.
     */
    public static int loggerId    = 10;
    /**
     * Ids are spaced by ten and only key the map. sessionId has no typed getter, so its module is
     * reached through getService(sessionId). These fields are not final and the getters read them
     * on every call, so reassigning one loses the module registered under the old value.
     */
    public static int preferencesId = 20;
    public static int settingsId  = 30;
    public static int storageId   = 40;
    public static int cacheId = 50;
    public static int feedActionsId = 60;
    public static int actionsId = 70;
    public static int adManagerId = 80;
    public static int analyticsId = 90;
    public static int contentSwitcherId = 100;
    public static int sessionId = 110;
    public static int connectivityId = 120;
    public static int databaseId = 130;
    public static int feedsId = 140;
    public static int locationId = 150;

    
    public final Module getService( int id ) {
        // Boxes id for the lookup. An unknown id returns null, and a module of the wrong type
        // surfaces as a ClassCastException in the typed getter that casts it.
        return (Module) services.get( id );
    }
    
    private void register( int id, Module service ) {
        // A duplicate id replaces the map entry but adds a second startOrder entry, so the
        // replaced module still gets lifecycle calls.
        services.put( id, service );
        startOrder.add( service );
    }
    

    @Override
    public final synchronized void start( Context context ) {
        // Recreate stop order
        stopOrder.clear();
        // Rebuilt on every start from the current startOrder. With LogModule registered first and
        // LocationModule last, stop handles LocationModule first and LogModule after every other
        // module.
        stopOrder.addAll( startOrder );
        Collections.reverse( stopOrder );
        
        Iterator it = startOrder.iterator();
        while ( it.hasNext() ) {
            // The try sits inside the loop, so one module's exception is reported and the
            // remaining modules still start.
            try {
                Module service = (Module) it.next();
                // isEnabled is asked on each pass, so a module that is disabled now is skipped
                // here.
                if ( service.isEnabled() ) {
                    LogModule.getLogger().info( "Creating " + service.getClass().getSimpleName() );
                    service.start( context );
                }
            } catch (Exception e) {
                ErrorReporter.report( e );
            }
        }
        // Logged after every module has been tried, including any that failed.
        LogModule.getLogger().info( "System Manager Created" );

    }
    
    @Override
    public final synchronized void stop( Context context ) {
        // If start never ran, stopOrder is empty and no module is stopped, but the registry is
        // still cleared below.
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
        // Dropping every module and resetting started makes the next getInstance register new
        // instances. stopOrder keeps its old entries until the next start rebuilds it.
        services.clear();
        startOrder.clear();
        started = false;
        LogModule.getLogger().info( "System Manager Destroyed" );
    }
    
    // To handle activity specific, there are onStart and onStop.
    @Override
    public final synchronized void onStart( Context context ) {
        // The activity callbacks use forward registration order, including onStop, unlike stop,
        // which uses the reversed order.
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
        // Same forward order as onStart. A failing module is reported and the rest still get
        // onStop.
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
        // Enabled modules are paused in registration order, and each failure is reported without
        // ending the loop.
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
        // Enabled modules are resumed in registration order, with failures reported per module.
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
