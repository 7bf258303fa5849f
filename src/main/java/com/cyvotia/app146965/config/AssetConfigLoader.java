package com.cyvotia.app146965.config;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * Fetches and parses JSON config resource, identified by the resource name, and returns a valid
 * AppConfig container object.
 */
public class AssetConfigLoader extends ConfigLoader {
    private String assetName;

    public AssetConfigLoader(String assetName) {
        this.assetName = assetName;
    }

    @Override
    public InputStream openStream(Context appContext) throws IOException {
        // Opens a file bundled in the app's assets under the given name.
        return appContext.getAssets().open(assetName);
    }

    @Override
    public void closeStream(Context appContext, InputStream is, JSONObject jsonObject) throws IOException {
        // Null check covers the case where openStream threw before a stream existed.
        if (is != null)
            is.close();
    }

    /**
     * Final so subclasses can derive cache paths from the same name.
     */
    protected final String getAssetName() {
        return assetName;
    }
}
