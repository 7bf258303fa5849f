/*
 * Attaches a new SectionAdapter and the given click listener to the activity's section list.
 */
package com.cyvotia.app146965.section;

import android.app.Activity;
import android.widget.ListView;

import com.cyvotia.app146965.R;

public final class SectionListBinder
{
    /**
     * Holds the adapter from the most recent call; each call replaces it.
     */
    private static SectionAdapter adapter;

    public static final void setupSectionList(Activity activity,
                                              SectionClickListener clickListener)
    {
        ListView sectionList = (ListView) activity.findViewById(R.id.section_list);
        adapter = new SectionAdapter(activity);
        sectionList.setAdapter(adapter);
        sectionList.setOnItemClickListener(clickListener);
    }
}
