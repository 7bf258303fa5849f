/*
 * Ends the PhoneGap screen when a section is picked, returning RESULT_FIRST_USER plus the action
 * as the result code.
 */
package com.cyvotia.app146965.phonegap;

import android.app.Activity;
import android.view.View;

import com.cyvotia.app146965.config.ModuleConfig;
import com.cyvotia.app146965.section.SectionClickListener;

public final class PhoneGapSectionClickListener extends SectionClickListener {

	public PhoneGapSectionClickListener(Activity activity, View adView) {
		super(activity, adView);
	}
	
	@Override
	protected final void openEntry(ModuleConfig entry, int action) {
		// For example, action 3 gives result code RESULT_FIRST_USER + 3, which is 4.
		activity.setResult(Activity.RESULT_FIRST_USER + action);
		activity.finish();
		activity.overridePendingTransition(0, 0);
	}
}
