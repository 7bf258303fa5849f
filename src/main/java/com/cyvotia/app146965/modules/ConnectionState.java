/*
 * Connection states tracked by ConnectivityModule: connected, or airplane mode.
 */
package com.cyvotia.app146965.modules;

public enum ConnectionState {
	CONNECTED,
	AIRPLANE_MODE
}
