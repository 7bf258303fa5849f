/*
 * Handles a tap in the section list. It closes the sliding drawer, reloads the ad when an ad view
 * was given, and opens the tapped module through the registry's action service. The module is
 * looked up by position in a list built here from the module map, so its order has to match the
 * list the rows were drawn from.
 */
package com.cyvotia.app146965.section;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SlidingDrawer;

import com.cyvotia.app146965.R;
import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.activity.BaseActivity;
import com.cyvotia.app146965.config.ModuleConfig;
import com.cyvotia.app146965.modules.ContentSwitcher;

import java.util.ArrayList;
import java.util.List;

public class SectionClickListener implements AdapterView.OnItemClickListener
{

    protected Activity activity;

    private List items;

    private View adView;

    public SectionClickListener(Activity activity, View adView)
    {
        this.activity = activity;
        this.items =
                new ArrayList(ServiceRegistry.getInstance().getAppSettings().getConfig().getModules().values());
        this.adView = adView;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {

        // Looked up on each tap; an activity without the drawer just skips closing it.
        SlidingDrawer drawer = (SlidingDrawer) activity.findViewById(R.id.slider);
        // hide the sections
        if (drawer != null)
        {
            drawer.close();
        }

        if (adView != null)
        {
            // Reloads the ad on each tap when an ad view was given.
            ServiceRegistry.getInstance().getAdManager().showAd(adView, null);
        }

        ModuleConfig item = (ModuleConfig) items.get(position);
        openEntry(item, position);
    }

    protected void openEntry(ModuleConfig item, int position)
    {
        // The module type name is turned into the content id the action module expects.
        int contentType = ContentSwitcher.idForName(item.getType());

        // The activity must be a BaseActivity, or this cast throws ClassCastException.
        ServiceRegistry.getInstance().getActions().performAction((BaseActivity) activity, item.getUrl(),
                item.getName(), contentType);
    }

}
