/* Stand-in for the Socialize SDK (a social sign-in and sharing service that cannot be had here): only the members the app calls. */
package com.socialize.ui;

import android.app.Activity;
import android.content.Context;

import com.socialize.entity.Entity;

public interface SocializeEntityLoader {
    boolean canLoad(Context context, Entity entity);

    void loadEntity(Activity activity, Entity entity);
}
