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

/**
 * Opens the module behind a tapped section row, after closing the section drawer.
 */
public class SectionClickListener implements AdapterView.OnItemClickListener
{

    protected Activity activity;

    private List items;

    private View header;

    public SectionClickListener(Activity activity, View header)
    {
        this.activity = activity;
        // Must hold the same modules in the same order as SectionAdapter, or a tap opens a
        // different module than the row shows.
        this.items =
                new ArrayList(ServiceRegistry.getInstance().getAppSettings().getConfig().getModules().values());
        this.header = header;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {

        // The drawer may be absent from the layout, so a null result is allowed.
        SlidingDrawer d = (SlidingDrawer) activity.findViewById(R.id.slider);
        // hide the sections
        if (d != null)
        {
            d.close();
        }

        if (header != null)
        {
            // Reloads the ads in the header on each tap when a header was given.
            ServiceRegistry.getInstance().getAdManager().showAd(header, null);
        }

        ModuleConfig item = (ModuleConfig) items.get(position);
        openEntry(item, position);
    }

    protected void openEntry(ModuleConfig item, int position)
    {
        ServiceRegistry.getInstance().getContentSwitcher();
        // The module type name is turned into the content id the transport expects.
        int contentType = ContentSwitcher.idForName(item.getType());

        ServiceRegistry.getInstance().getActions().performAction((BaseActivity) activity, item.getUrl(),
                item.getName(), contentType);
    }

}
