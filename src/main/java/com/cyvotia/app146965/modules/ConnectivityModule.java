/*
 * Holds the current connection state, seeded from airplane mode at init; setState can overwrite
 * it.
 */
package com.cyvotia.app146965.modules;

import android.content.Context;

import com.cyvotia.app146965.util.NetworkUtils;

public final class ConnectivityModule extends ModuleBase {

	/**
	 * Stays CONNECTED until onInit checks airplane mode.
	 */
	private ConnectionState state = ConnectionState.CONNECTED;

	@Override
	protected synchronized boolean onInit(Context context) {
		if (NetworkUtils.isAirplaneModeOn(context)) {
			this.state = ConnectionState.AIRPLANE_MODE;
		} else {
			this.state = ConnectionState.CONNECTED;
		}
		return true;
	}

	public ConnectionState getState() {
		return state;
	}

	/**
	 * The value set here lasts until the next onInit, which runs only after a stop.
	 */
	public void setState(ConnectionState state) {
		this.state = state;
	}
}
