/*
 * Supplies one row per configured module to a list, using a snapshot of the module map taken when
 * the adapter is built. Each row shows the module name and an icon decoded from the tabbar_images
 * assets folder. Rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.cyvotia.app146965.section;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvotia.app146965.R;
import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.config.ModuleConfig;
import com.cyvotia.app146965.error.ErrorReporter;
import com.cyvotia.app146965.ui.ViewHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class SectionAdapter extends BaseAdapter
{
    private LayoutInflater inflater;

    private Activity activity;

    /**
     * Copied once in the constructor, so later config changes do not show until a new adapter is
     * made.
     */
    private List items;

    /** construct the adapter */
    public SectionAdapter(Activity activity)
    {
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        // Row order follows the iteration order of the module map's values.
        items = new ArrayList(ServiceRegistry.getInstance().getAppSettings().getConfig().getModules().values());
    }

    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int position)
    {
        return items.get(position);
    }

    public final long getItemId(int position)
    {
        // The id is just the position.
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        if (convertView == null)
        {
            // Inflated without a parent; the holder keeps the view lookups so recycled rows skip
            // findViewById.
            convertView = inflater.inflate(R.layout.section_entry, null);
            holder = new ViewHolder();

            holder.imageView = (ImageView) convertView.findViewById(R.id.sectionIcon);

            holder.title = (TextView) convertView.findViewById(R.id.sectionName);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        ModuleConfig section = (ModuleConfig) items.get(position);
        holder.title.setText(section.getName());

        // Cleared first, so a recycled row without an icon does not show the previous module's.
        holder.imageView.setImageBitmap(null);
        if (section.getIconName() != null)
        {
            InputStream iconStream = null;
            // The icon name is a path under tabbar_images in the app's assets; for example,
            // "news.png" opens "tabbar_images/news.png".
            String imagePath = "tabbar_images/" + section.getIconName();

            try
            {
                iconStream = activity.getAssets().open(imagePath);
                // Decoded on every bind; decodeStream returns null for data it cannot decode,
                // which leaves the row without an icon.
                Bitmap bitmap = BitmapFactory.decodeStream(iconStream);
                holder.imageView.setImageBitmap(bitmap);
            } catch (IOException e)
            {
                // A missing asset is reported and the row keeps the cleared image.
                ErrorReporter.report(e);
            } finally
            {
                if (iconStream != null)
                {
                    try
                    {
                        iconStream.close();
                    } catch (IOException e)
                    {
                        ErrorReporter.report(e);
                    }
                }
            }
        }

        convertView.setTag(holder);
        return convertView;
    }
}
