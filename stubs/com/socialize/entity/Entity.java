/* Stand-in for the Socialize SDK (a social sign-in and sharing service that cannot be had here): only the members the app calls. */
package com.socialize.entity;

public class Entity {
    private String key;
    private String displayName;
    private String metaData;

    public static Entity newInstance(String key, String name) {
        Entity e = new Entity();
        e.key = key;
        e.displayName = name;
        return e;
    }

    public String getKey() {
        return key;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getMetaData() {
        return metaData;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }
}
