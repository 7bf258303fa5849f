/*
 * Sends sessions to an analytics server with an HTTP GET. configure must run first: it reads the
 * app config and preferences, disables sending when the session.enabled preference is off or no
 * host is set, and otherwise builds two signed URLs. accept then picks the URL by session type and
 * reports whether the server answered 200.
 */
package com.cyvotia.app146965.session.send;

import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.config.AppConfig;
import com.cyvotia.app146965.modules.LogModule;
import com.cyvotia.app146965.util.Md5Hex;
import com.cyvotia.app146965.util.StringUtil;
import com.cyvotia.app146965.session.Session;
import com.cyvotia.app146965.session.SessionFilter;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.IOException;

public final class SessionSender implements SessionFilter {
	private boolean enabled = true;
	private String sessionUrl;
	private String downloadUrl;

	public final void configure() {
		AppConfig appConfig = ServiceRegistry.getInstance().getAppSettings().getConfig();

		if(!ServiceRegistry
						.getInstance().getAppSettings().getPreferences()
						.getBooleanProperty("session.enabled") ||
				StringUtil.isEmptyOrNullText(appConfig.getHost())) {
			enabled = false;

			return;
		}

		String uid = appConfig.getClientId();
		int appId = appConfig.getAppId();
		String buildPk = appConfig.getBuildPkValue();

		// The k parameter is the uppercase MD5 hex of a constant prefix followed by the client id
		// and app id.
		String key =
				Md5Hex.md5Hex("SESSION_SALT_PLACEHOLDER" + uid + appId)
						.toUpperCase();

		// Both URLs have the form host + path +
		// "?udid=<clientId>&app=<appId>&build=<buildPk>&k=<key>", with the path taken from a
		// preference or the default shown.
		downloadUrl =
				appConfig.getHost() +
				ServiceRegistry.getInstance().getAppSettings().getPreferences()
						.getProperty("download.url.root", "/analytics/log_application_new_user") +
				"?udid=" +
				uid +
				"&app=" + appId + "&build=" + buildPk + "&k=" + key;
        sessionUrl =
				appConfig.getHost() +
				ServiceRegistry.getInstance().getAppSettings().getPreferences()
						.getProperty("session.url.root", "/analytics/log_application_session") +
				"?udid=" +
				uid +
				"&app=" + appId + "&build=" + buildPk + "&k=" + key;
	}

    /**
     * Return true if successful. False otherwise.
     * @inheritDoc
     */
    @Override
    public final boolean accept(Session s) {
        if(enabled) {
            DefaultHttpClient client = null;
            try {

                client = new DefaultHttpClient();

                HttpGet request = null;
				String url = sessionUrl;

                // Only DOWNLOAD sessions go to downloadUrl; every other type uses sessionUrl.
                switch(s.getType()) {
					case DOWNLOAD:
						url = downloadUrl;
						break;
					default:
						url = sessionUrl;
						break;
				}

                LogModule.getLogger().info("Calling session api [" + url +
                                        "]");
                request = new HttpGet(url);

                HttpResponse response = client.execute(request);

                Integer statusCode = response.getStatusLine()
                                     .getStatusCode();

                // Only status 200 counts as success; any other status, such as 500, falls through
                // to return false.
                if(statusCode == 200) {
                    return true;
                }

                LogModule.getLogger().warn("Session api responded with [" +
                                        statusCode +
                                        "].  Session will be queued");
            } catch(IOException e) {
                // accept() declares no checked exceptions, so pass it on unchecked
                throw new RuntimeException(e);
            } finally {
                // Each call creates its own client and shuts its connections down here, whatever
                // the outcome.
                client.getConnectionManager().shutdown();
            }
            
            // When we get here, the session failed
            return false;
        } else {
            // Sending is disabled, so the session is treated as handled without any request.
            return true;
        }
    }
}
