package com.cyvotia.app146965.config;

import android.content.Context;

import com.cyvotia.app146965.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Container class for app-specific properties defined in the standard app.conf file.
 */
public final class AppProperties {
    /**
     * Single shared instance; values stay empty until load succeeds.
     */
    private static final AppProperties INSTANCE = new AppProperties();

    private final Properties properties = new Properties();
    private boolean loaded = false;

    public static final AppProperties getInstance() {
        return INSTANCE;
    }

    /**
     * Same as getRawProperty(), but returns specified default value if property is undefined
     * or blank.
     */
    public String getProperty(String key, String defVal) {
        String value = getRawProperty(key);
        // Same result as getPropertyOrDefault; blank values count as missing.
        return !StringUtil.isBlank(value) ? value : defVal;
    }

    /**
     * Looks up property with specified key name and returns its value. If the property is
     * undefined, the method returns null.
     */
    public String getRawProperty(String key) {
        return properties.getProperty(key);
    }

    /**
     * Looks up property with specified key name and returns its value. If the property is
     * undefined or blank, the specified default is returned.
     *
     * @param defaultValue default value, returned if the property is undefined
     * @return property value, or the default value if property is not defined
     */
    public String getPropertyOrDefault(String key, String defaultValue) {
        String value = getRawProperty(key);
        return !StringUtil.isBlank(value) ? value : defaultValue;
    }

    /**
     * Looks up property with specified key name and returns its value as a floating point number.
     * If the property is undefined, this method returns 0.
     *
     * @throws NumberFormatException if property exists and is not a valid floating-point number
     */
    public float getFloatProperty(String key) {
        String value = getRawProperty(key);
        if (value != null)
            return Float.parseFloat(value);
        // Returns 0 for a missing key, with no caller-supplied default.
        return 0f;
    }

    /**
     * Looks up property with specified key name and returns its value as a simple integer number.
     * If the property is undefined, this method returns the specified default value.
     *
     * @param key        property name
     * @param defaultValue default value, returned if the property is undefined
     * @return property value
     * @throws java.lang.NumberFormatException if property exists and is not a valid decimal number
     */
    public int getIntProperty(String key, int defaultValue) {
        String value = getRawProperty(key);
        if (value != null)
            return Integer.parseInt(value);
        return defaultValue;
    }

    /**
     * Looks up property with specified key name and returns its value as a long integer number.
     * If the property is undefined, this method returns the specified default value.
     *
     * @param key        property name
     * @param defaultVal default value, returned if the property is undefined
     * @return property value
     * @throws java.lang.NumberFormatException if property exists and is not a valid decimal number
     */
    public long getLongProperty(String key, long defaultVal) {
        String value = getRawProperty(key);
        if (value != null)
            return Long.parseLong(value);
        return defaultVal;
    }

    /**
     * Looks up property with specified key name and returns its boolean value. If the property
     * is undefined, this method returns <code>true</code>. True is returned if the property
     * exists and is set to "true" (case insensitive), and false otherwise.
     */
    public boolean getBooleanProperty(String key) {
        String value = getRawProperty(key);
        if (value != null)
            return Boolean.parseBoolean(value);
        return true;
    }

    /**
     * Loads app properties from "app.conf" asset file. This method does nothing if the object
     * has already been initialized.
     *
     * @param appContext app-global context
     * @throws IOException
     */
    public synchronized void load(Context appContext) throws IOException {
        // Synchronized with a flag so concurrent or repeated calls read the file once.
        if (!loaded) {
            InputStream in = null;
            try {
                in = appContext.getAssets().open("app.conf");
                properties.load(in);
            } finally {
                if (in != null) {
                    in.close();
                }
            }

            // Set only after a successful read; if opening or parsing throws, a later call
            // retries.
            loaded = true;
        }
    }
}
