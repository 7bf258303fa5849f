package com.cyvotia.app146965.config;

import android.content.Context;
import android.graphics.Color;
import android.provider.Settings;

import com.cyvotia.app146965.error.ErrorReporter;
import com.cyvotia.app146965.util.JsonUtil;
import com.cyvotia.app146965.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a given JSON config file and returns a valid AppConfig container object.
 */
public abstract class ConfigLoader {
    /**
     * Initializes internal state. Overrides should call this method first.
     *
     * @param appContext top-level context
     */
    public void init(Context appContext) {
    // no-op
    }

    /**
     * Requests for an input stream to fetch config JSON data from.
     *
     * @param appContext top-level context
     * @return input stream to fetch config JSON data from
     * @throws java.io.IOException
     */
    public abstract InputStream openStream(Context appContext) throws IOException;

    /**
     * Closes the given input stream.
     *
     * @param appContext top-level context
     * @param is input stream to close
     * @param jsonObject parsed config data, or null if parsing did not complete
     * @throws IOException
     */
    public abstract void closeStream(Context appContext, InputStream is, JSONObject jsonObject) throws IOException;

    /**
     * Fetches and parses JSON config data specified resource, and returns a valid
     * AppConfig container object.
     *
     * @param appContext top-level context
     * @return config container object
     * @throws java.io.IOException
     * @throws org.json.JSONException
     */
    public final AppConfig loadConfig(Context appContext) throws IOException, JSONException {
        InputStream is = null;
        JSONObject jsonObject = null;
        JSONObject application;

        AppConfig appConfig = new AppConfig();

        // Reads the device id before the config is opened; it is set even if parsing later fails.
        String clientId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        appConfig.setClientId(clientId);

        try {
            is = openStream(appContext);
            jsonObject = JsonUtil.parseJsonStream(is);
            // A missing "application" object throws JSONException and aborts the whole load.
            application = jsonObject.getJSONObject("application");

            appConfig.setHost(JsonUtil.getStringOrEmpty(jsonObject, "cyvotia_host").trim());
            // An empty or non-numeric pk throws NumberFormatException, which is not caught here.
            appConfig.setAppId(Integer.parseInt(JsonUtil.getStringOrEmpty(application, "pk").trim()));
            appConfig.setDisplayName(JsonUtil.getStringOrEmpty(application, "display_name").trim());
            appConfig.setVersionNo(JsonUtil.getStringOrEmpty(application, "version_no").trim());
            appConfig.setUser(JsonUtil.getStringOrEmpty(application, "user").trim());

            // Absent or null means disabled, which overrides the field's default of true.
            appConfig.setSocializeEnabled(application.has("socialize_enabled") && !application.isNull("socialize_enabled") ? application.getBoolean("socialize_enabled") : false);
            appConfig.setSocializeConsumerKey(getOptionalString(application, "socialize_consumer_key"));
            appConfig.setSocializeConsumerSecret(getOptionalString(application, "socialize_consumer_secret"));

            if (jsonObject.has("third_party_auths") && !jsonObject.isNull("third_party_auths")) {
                JSONArray auths = jsonObject.getJSONArray("third_party_auths");
                if (auths.length() > 0) {
                    for (int i = 0; i < auths.length(); i++) {
                        JSONObject auth = auths.getJSONObject(i);
                        if (auth.has("fields") && !auth.isNull("fields")) {
                            JSONObject fields = auth.getJSONObject("fields");
                            if (fields.has("company") && !fields.isNull("company")) {
                                String company = JsonUtil.getStringOrEmpty(fields, "company").trim();
                                if (company.length() > 0) {
                                    // A non-numeric company value throws NumberFormatException and
                                    // aborts the load.
                                    int companyCode = Integer.parseInt(company);
                                    switch (companyCode){
                                        // Only company code 1 supplies a key; with several
                                        // matching entries the last one wins.
                                        case 1:
                                            appConfig.setThirdPartyKey(getOptionalString(fields, "key"));
                                            break;
                                    } /* end switch */
                                } /* end if company string is not empty */
                            } /* end if fields has company */
                        } /* end if third party auth has fields */
                    } /* end loop through auths */
                } /* end if auths length is > 0 */
            } /* end check if jsonObject has auth */

            JSONObject config = jsonObject.getJSONObject("configuration");
            appConfig.setHeaderStyle(parseHeaderStyle(config));
            // Each optional field is wrapped alone, so a failure leaves that field at its default
            // and parsing continues.
            try {
                appConfig.setSplashUrl(JsonUtil.getStringOrEmpty(application, "splash_url"));
            } catch (JSONException e) {/*for now we ignore exceptions here*/}

            try {
                appConfig.setShareUrl(JsonUtil.getStringOrEmpty(application, "share_url"));
            } catch (JSONException e) {/*for now we ignore exceptions here*/}

            try {
                appConfig.setAdTag(JsonUtil.getStringOrEmpty(config, "ad_tag"));
            } catch (JSONException e) {/*for now we ignore exceptions here*/}

            try {
                appConfig.setAdType(JsonUtil.getStringOrEmpty(config, "ad_type"));
            } catch (JSONException e) {/*for now we ignore exceptions here*/}

            try{
                appConfig.setAdUponDisplayType(JsonUtil.getStringOrEmpty(application, "adupon_display_type"));
            } catch (JSONException e) {/*for now we ignore exceptions here*/}

            try {
                // getBoolean throws when "login" is absent, leaving login false.
                appConfig.setLogin(config.getBoolean("login"));
            } catch (JSONException e) {/*for now we ignore exceptions here*/}

            try {
                appConfig.setLoginUrl(JsonUtil.getStringOrEmpty(config, "login_url"));
            } catch (JSONException e) {/*for now we ignore exceptions here*/}

            try {
                appConfig.setAllowUntrustedSsl(application.getBoolean("allow_untrusted_ssl_certificates"));
            } catch (JSONException e) {/*for now we ignore exceptions here*/}

            try {
                appConfig.setUrbanAirshipAppKey(JsonUtil.getStringOrEmpty(application, "urbanairship_app_key"));
            } catch (JSONException e) {/*for now we ignore exceptions here*/}

            try {
                appConfig.setUrbanAirshipAppSecret(JsonUtil.getStringOrEmpty(application, "urbanairship_app_secret"));
            } catch (JSONException e) {/*for now we ignore exceptions here*/}

            // The build object and its pk are required; either missing aborts the load.
            JSONObject build = jsonObject.getJSONObject("build");
            appConfig.setBuildPk(build.getString("pk").trim());

            Map modules = parseModules(jsonObject);
            appConfig.setModules(modules);
            // The first module in JSON order becomes the default; with no modules the default
            // stays null.
            if (modules.size() > 0) {
                appConfig.setDefaultModule(((ModuleConfig) modules.values().iterator().next()));
            }
        } finally {
            // Runs on failure too; jsonObject is null if parsing did not finish, which tells the
            // loader not to cache.
            closeStream(appContext, is, jsonObject);
        }

        return appConfig;
    }

    private static String getOptionalString(JSONObject obj, String key) throws JSONException {
        // Returns null instead of throwing for absent or JSON-null keys.
        return obj.has(key) && !obj.isNull(key) ? obj.getString(key) : null;
    }

    private static HeaderStyle parseHeaderStyle(JSONObject config) throws JSONException {
        HeaderStyle headerStyle = new HeaderStyle();

        // All fifteen color components are required integers; any missing or non-numeric one
        // aborts the load.
        int red = Integer.parseInt(JsonUtil.getStringOrEmpty(config, "header_bg_red").trim());
        int green = Integer.parseInt(JsonUtil.getStringOrEmpty(config, "header_bg_green").trim());
        int blue = Integer.parseInt(JsonUtil.getStringOrEmpty(config, "header_bg_blue").trim());
        headerStyle.setHeaderBgColor(Color.rgb(red, green, blue));

        red = Integer.parseInt(JsonUtil.getStringOrEmpty(config, "header_title_bg_red").trim());
        green = Integer.parseInt(JsonUtil.getStringOrEmpty(config, "header_title_bg_green").trim());
        blue = Integer.parseInt(JsonUtil.getStringOrEmpty(config, "header_title_bg_blue").trim());
        headerStyle.setHeaderTitleBgColor(Color.rgb(red, green, blue));

        red = Integer.parseInt(JsonUtil.getStringOrEmpty(config, "section_header_bg_red").trim());
        green = Integer.parseInt(JsonUtil.getStringOrEmpty(config, "section_header_bg_green").trim());
        blue = Integer.parseInt(JsonUtil.getStringOrEmpty(config, "section_header_bg_blue").trim());
        headerStyle.setSectionHeaderBgColor(Color.rgb(red,green,blue));

        red = Integer.parseInt(JsonUtil.getStringOrEmpty(config, "row_desc_red").trim());
        green = Integer.parseInt(JsonUtil.getStringOrEmpty(config, "row_desc_green").trim());
        blue = Integer.parseInt(JsonUtil.getStringOrEmpty(config, "row_desc_blue").trim());
        headerStyle.setRowDescColor(Color.rgb(red,green,blue));

        red = Integer.parseInt(JsonUtil.getStringOrEmpty(config, "row_title_red").trim());
        green = Integer.parseInt(JsonUtil.getStringOrEmpty(config, "row_title_green").trim());
        blue = Integer.parseInt(JsonUtil.getStringOrEmpty(config, "row_title_blue").trim());
        headerStyle.setRowTitleColor(Color.rgb(red,green,blue));

        // Built from the row title color values, the last ones read, e.g. 10, 20, 30 gives
        // "rgb(10,20,30)".
        String colorStr = "rgb("+red+","+green+","+blue+")";
        headerStyle.setColorString(colorStr);

        boolean hasHeaderImage;
        String headerImage = null;
        try {
            headerImage = JsonUtil.getStringOrEmpty(config, "header_image");
        } catch (JSONException e) {/*for now we ignore exceptions here*/}
        // A blank or absent header image leaves hasHeaderImage false.
        if (!StringUtil.isEmptyOrNullText(headerImage)) {
            headerStyle.setHeaderImage(headerImage);
            hasHeaderImage = true;
        } else {
            hasHeaderImage = false;
        }
        headerStyle.setHasHeaderImage(hasHeaderImage);

        return headerStyle;
    }

    private static Map parseModules(JSONObject jsonObject) throws JSONException {
        JSONArray modulesJson = jsonObject.getJSONArray("modules");
        int moduleCount = modulesJson.length();
        Map modules = new LinkedHashMap();

        for (int i = 0; i < moduleCount; i++) {
            try {
                // A malformed module is reported and skipped instead of aborting the list.
                JSONObject modulesFields = modulesJson.getJSONObject(i).getJSONObject("fields");

                String name = getOptionalField(modulesFields, "name");
                String url = getOptionalField(modulesFields, "url");

                String type = getOptionalField(modulesFields, "type");

                String cssSnippet = getOptionalField(modulesFields, "css_snippet");
                String jsSnippet = getOptionalField(modulesFields, "js_snippet");

                // Throws NullPointerException when "icon" is absent, which skips the module;
                // otherwise keeps the last path segment, e.g. "a/b/c.png" gives "c.png".
                String[] iconArray = (getOptionalField(modulesFields, "icon")).split("/");
                String iconName = null;
                if(iconArray.length > 0) {
                    iconName = iconArray[iconArray.length - 1];
                }

                ModuleConfig cfg = new ModuleConfig();

                cfg.setIconName(iconName);
                cfg.setUrl(url);
                cfg.setName(name);
                cfg.setType(type);
                cfg.setCssSnippet(cssSnippet);
                cfg.setJsSnippet(jsSnippet);

                // Keyed by URL, so a later module with the same URL replaces the earlier one but
                // keeps the first one's position.
                modules.put(url, cfg);
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
        return modules;
    }

    private static String getOptionalField(JSONObject fields, String field) {
        String result = null;
        try {
            if (fields != null) {
                // JSONObject.get throws for a missing key, so an absent field yields null.
                Object value = fields.get(field);
                if (value != null) {
                    result = value.toString();
                }
            }
        } catch (JSONException e) {}
        
        return result;
    }
}
