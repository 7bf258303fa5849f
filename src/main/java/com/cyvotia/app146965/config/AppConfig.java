/*
 * Holds the application settings that ConfigLoader.loadConfig reads from the JSON config, and
 * exposes them to the rest of the app through getters. The class is final, so its protected
 * setters can be called only from this package, where the loader fills them; a few setters are
 * public. Some fields are read inside a try that swallows JSONException; when such a key cannot be
 * read, the field keeps its initial value of null, false or zero.
 */
package com.cyvotia.app146965.config;

import java.util.Map;

public final class AppConfig {
    /**
     * Set from Settings.Secure.ANDROID_ID, not from the JSON.
     */
    private String clientId;
    /**
     * A LinkedHashMap from module url to ModuleConfig, kept in the order of the modules array; the
     * loader makes its first value the default module.
     */
    private Map modules;

    private String displayName;
    /**
     * Stays null when the modules map is empty.
     */
    private ModuleConfig defaultModule;
    /**
     * Parsed with Integer.parseInt from the trimmed application pk, so a non-numeric value fails
     * the whole load with NumberFormatException.
     */
    private int appId;
    /**
     * Starts empty so getBuildPkValue returns "" rather than null when no build pk was set.
     */
    private String buildPk = "";
    private String host;
    private String adType;
    private String adTag;
    private String adUponDisplayType;
    /**
     * Primitive, so a config without a readable login flag leaves it false.
     */
    private boolean login;
    private String loginUrl;
    private boolean allowUntrustedSsl;
    private String urbanAirshipAppKey;
    private String urbanAirshipAppSecret;
    private HeaderStyle headerStyle;
    private String splashUrl;
    private String shareUrl;

    /**
     * loadConfig always overwrites this, using false when socialize_enabled is absent or null. The
     * true start value therefore holds only for an AppConfig not built by the loader.
     */
    private boolean socializeEnabled = true;
    private String socializeConsumerKey;
    private String socializeConsumerSecret;
    /**
     * Set from the key field of a third_party_auths entry whose company field parses to 1. With
     * several such entries the last one wins, and with none it stays null.
     */
    private String thirdPartyKey;
    private String versionNo;
    private String user;

    public HeaderStyle getHeaderStyle() {
        return headerStyle;
    }

    protected void setHeaderStyle(HeaderStyle headerStyle) {
        this.headerStyle = headerStyle;
    }

    public ModuleConfig getDefaultModule() {
        return defaultModule;
    }

    protected void setDefaultModule(ModuleConfig defaultModule) {
        this.defaultModule = defaultModule;
    }

    public String getDisplayName() {
        return displayName;
    }

    protected void setDisplayName(String name) {
        this.displayName = name;
    }

    public int getAppId() {
        return appId;
    }

    protected void setAppId(int appId) {
        this.appId = appId;
    }

    public String getVersionNo() {
        return versionNo;
    }

    protected void setBuildPk(String buildPk) {
        this.buildPk = buildPk;
    }

    public String getClientId() {
        return clientId;
    }

    protected void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getHost() {
        return host;
    }

    protected void setHost(String host) {
        this.host = host;
    }

    public String getAdType() {
        return adType;
    }

    protected void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdTag() {
        return adTag;
    }

    protected void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    /**
     * Autoboxes the primitive field, so it never returns null.
     */
    public Boolean getLogin() {
        return login;
    }

    protected void setLogin(boolean login) {
        this.login = login;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    protected void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    /**
     * Like getLogin, never null; it is false unless allow_untrusted_ssl_certificates could be read
     * as a boolean.
     */
    public Boolean getAllowUntrustedSsl() {
        return allowUntrustedSsl;
    }

    protected void setAllowUntrustedSsl(boolean allowUntrustedSsl) {
        this.allowUntrustedSsl = allowUntrustedSsl;
    }

    /**
     * Returns the map held in the field, so changes made through it are seen by every holder of
     * this config.
     */
    public Map getModules() {
        return modules;
    }

    protected void setModules(Map modules) {
        this.modules = modules;
    }

    public String getSplashUrl() {
        return splashUrl;
    }

    protected void setSplashUrl(String splashUrl) {
        this.splashUrl = splashUrl;
    }

    /** The address shared with each entry, application.share_url in the config. */
    public String getShareUrl() {
        return shareUrl;
    }

    protected void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSocializeConsumerKey() {
        return socializeConsumerKey;
    }

    public void setSocializeConsumerKey(String socializeConsumerKey) {
        this.socializeConsumerKey = socializeConsumerKey;
    }

    public String getSocializeConsumerSecret() {
        return socializeConsumerSecret;
    }

    public void setSocializeConsumerSecret(String socializeConsumerSecret) {
        this.socializeConsumerSecret = socializeConsumerSecret;
    }

    public String getThirdPartyKey() {
        return thirdPartyKey;
    }

    public void setThirdPartyKey(String thirdPartyKey) {
        this.thirdPartyKey = thirdPartyKey;
    }

    public boolean isSocializeEnabled() {
        return socializeEnabled;
    }

    public void setSocializeEnabled(boolean socializeEnabled) {
        this.socializeEnabled = socializeEnabled;
    }

    public String getBuildPkValue() {
        return buildPk;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getAdUponDisplayType() {
        return adUponDisplayType;
    }

    protected void setAdUponDisplayType(String adUponDisplayType) {
        this.adUponDisplayType = adUponDisplayType;
    }

    public String getUrbanAirshipAppKey() {
        return urbanAirshipAppKey;
    }

    protected void setUrbanAirshipAppKey(String urbanAirshipAppKey) {
        this.urbanAirshipAppKey = urbanAirshipAppKey;
    }

    public String getUrbanAirshipAppSecret() {
        return urbanAirshipAppSecret;
    }

    protected void setUrbanAirshipAppSecret(String urbanAirshipAppSecret) {
        this.urbanAirshipAppSecret = urbanAirshipAppSecret;
    }
}
