/* Stand-in for the Socialize SDK (a social sign-in and sharing service that cannot be had here): only the members the app calls. */
package com.socialize;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.socialize.entity.Entity;
import com.socialize.ui.SocializeEntityLoader;
import com.socialize.ui.actionbar.ActionBarOptions;

public final class ActionBarUtils {
    /** The layout, with a bar under it that opens the entity through the registered entity loader. */
    public static View showActionBar(final Activity activity, int layout, final Entity entity, ActionBarOptions options, Object listener) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        View content = activity.getLayoutInflater().inflate(layout, root, false);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        TextView bar = new TextView(activity);
        bar.setText("Like  ·  Share  ·  Comment");
        bar.setPadding(16, 12, 16, 12);
        bar.setBackgroundColor(0xFF263238);
        bar.setTextColor(0xFFFFFFFF);
        bar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    String name = ConfigUtils.getPreInitConfig().getProperty("socialize.entity.loader");
                    SocializeEntityLoader loader = (SocializeEntityLoader) Class.forName(name).newInstance();
                    if (loader.canLoad(activity, entity)) {
                        loader.loadEntity(activity, entity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        root.addView(bar);
        return root;
    }
}
