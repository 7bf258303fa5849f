/*
 * Updates the shared ConnectivityModule on each broadcast it receives: AIRPLANE_MODE while
 * airplane mode is on, otherwise CONNECTED.
 */
package com.cyvotia.app146965.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.modules.ConnectionState;
import com.cyvotia.app146965.modules.ConnectivityModule;
import com.cyvotia.app146965.modules.LogModule;
import com.cyvotia.app146965.util.NetworkUtils;

/**
 * @see BroadcastReceiver
 */
public class ConnectivityReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {

        ConnectivityModule connectivityModule = ServiceRegistry.getInstance().getConnectivity();

        // The intent is not read, so any broadcast outside airplane mode sets CONNECTED whatever
        // the actual network state.
        if (NetworkUtils.isAirplaneModeOn(context)) {
            LogModule.getLogger().info("Airplane mode on");
            connectivityModule.setState(ConnectionState.AIRPLANE_MODE);
        }
        else {
            connectivityModule.setState(ConnectionState.CONNECTED);
        }
    }

}
