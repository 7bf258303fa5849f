/*
 * Plain holder for one entry of the config's modules array, filled by ConfigLoader.parseModules.
 * Any field whose key is missing from the entry's fields object stays null.
 */
package com.cyvotia.app146965.config;

public final class ModuleConfig {
    private String name;
    /**
     * The last segment of the icon path split on "/", so "img/icons/home.png" becomes "home.png".
     */
    private String iconName;
    /**
     * Also the key of this entry in the modules map.
     */
    private String url;

    private String type;
    private String cssSnippet;
    private String jsSnippet;

    public String getName() {
        return name;
    }

    public String getIconName() {
        return iconName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCssSnippet() {
        return cssSnippet;
    }

    public void setCssSnippet(String cssSnippet) {
        this.cssSnippet = cssSnippet;
    }

    public String getJsSnippet() {
        return jsSnippet;
    }

    public void setJsSnippet(String jsSnippet) {
        this.jsSnippet = jsSnippet;
    }
}
