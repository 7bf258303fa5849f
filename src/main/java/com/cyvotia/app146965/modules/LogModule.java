/*
 * Owns one AndroidLogger, reset on each init, and exposes it statically through the registry's
 * logger service.
 */
package com.cyvotia.app146965.modules;

import android.content.Context;

import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.log.AndroidLogger;
import com.cyvotia.app146965.log.Logger;

public final class LogModule extends ModuleBase {

	private AndroidLogger logger;

	public LogModule() {
		logger = new AndroidLogger();
	}

	@Override
	protected boolean onInit(Context context) {
		if (logger != null) {
			logger.reset();
		}

		return true;
	}

	public static Logger getLogger() {
		// Looks the module up in ServiceRegistry on every call, so the logger is only reachable
		// once that service is registered.
		LogModule logModule = (LogModule) ServiceRegistry.getInstance()
				.getService(ServiceRegistry.loggerId);
		return logModule.logger;
	}
}
