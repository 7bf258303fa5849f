/*
 * Shows PhoneGap content as a single tab, with a title caption, an optional ad and a side section
 * list. The launch extras carry the "section" title and are forwarded to the tab's
 * PhoneGapActivityGroup. When ads are on, the ad view is stored in adView before showAd is called,
 * so AdContainerListener can attach it on load. onDestroy detaches the ad view and destroys it if
 * it is a WebView. Back closes the screen without a transition.
 */
package com.cyvotia.app146965.phonegap;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.cyvotia.app146965.R;
import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.a.AdListener;
import com.cyvotia.app146965.section.SectionListBinder;

public class PhoneGapTabActivity extends TabActivity {
	/** Request code of this screen; its result is RESULT_FIRST_USER plus the picked section. */
	public static final int REQUEST_SECTION = 100;

	View adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // Called before setContentView, as Android requires for window features.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.phonegap_view);
	    getWindow().setWindowAnimations(0);

		// A missing "section" leaves the caption as laid out.
		String title = getIntent().getExtras().getString("section");
		if (title != null) {
			TextView caption = (TextView) findViewById(R.id.slider_text);
			caption.setText(title);
		}
		
	    TabHost tabHost = getTabHost();
	    TabHost.TabSpec spec; 
	    Intent intent;

	    intent = new Intent().setClass(this, PhoneGapActivityGroup.class);
	    intent.putExtras(getIntent().getExtras());
	    spec = tabHost.newTabSpec("PhoneGapActivityGroup").setIndicator("PhoneGapActivityGroup",getResources().getDrawable(R.drawable.icon)).setContent(intent);
	    tabHost.addTab(spec);
		tabHost.setCurrentTab(0);

	    /* Multi-view ad code */
	    LinearLayout adContainer = (LinearLayout)findViewById(R.id.ad_marker);
	    // With ads off, adView stays null and the section listener receives null.
	    if (ServiceRegistry.getInstance().getAdManager().isAdsEnabled()) {
			adView = ServiceRegistry.getInstance().getAdManager().createAdView(this, adContainer);
			AdListener adListener = new AdContainerListener(this, adContainer);
			ServiceRegistry.getInstance().getAdManager().showAd(adView, adListener);
	    }

		// Setup side menu
		SectionListBinder.setupSectionList(this, new PhoneGapSectionClickListener(this, adView));
	    /* End Multi-view ad code */
	}	
	
	@Override 
	protected void onDestroy() {
		if (adView != null) {
			// The ad has no parent if onLoaded never ran.
			ViewGroup vg = (ViewGroup)adView.getParent();
			if (vg != null) {
				vg.removeView(adView);
			}
			// Only WebView ads are destroyed; other view types are just detached.
			if (adView instanceof WebView) {
				((WebView) adView).destroy();
			}
			adView = null;
		}
		super.onDestroy();
	}	

	@Override
	public void onBackPressed() {
		finish();
		// Zero animations make the close instant, matching FLAG_ACTIVITY_NO_ANIMATION on launch.
		overridePendingTransition(0, 0);
	}	
}
