/* Stand-in for the Socialize SDK (a social sign-in and sharing service that cannot be had here): only the members the app calls. */
package com.socialize.config;

import java.util.Properties;

public class SocializeConfig {
    private final Properties properties = new Properties();

    public void setProperty(String key, String value) {
        if (value != null) {
            properties.setProperty(key, value);
        }
    }

    public String getProperty(String key) {
        return properties.getProperty(key);
    }

    public void setSocializeCredentials(String key, String secret) {
        setProperty("socialize.consumer.key", key);
        setProperty("socialize.consumer.secret", secret);
    }

    public void setFacebookAppId(String id) {
        setProperty("facebook.app.id", id);
    }
}
