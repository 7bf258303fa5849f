/*
 * Hosts PhoneGapActivity inside this group, passes along the launch extras, and shows its window
 * as this group's content.
 */
package com.cyvotia.app146965.phonegap;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class PhoneGapActivityGroup extends ActivityGroup {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    Intent intent = new Intent(this, PhoneGapActivity.class);
	    Bundle extras = getIntent().getExtras();
	    // PhoneGapTabActivity forwards its own launch extras here, including "section" and "url".
	    intent.putExtras(extras);
	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    Window window = getLocalActivityManager()
	    				.startActivity("PhoneGapActivity", intent);
	    setContentView(window.getDecorView());
	}
}
