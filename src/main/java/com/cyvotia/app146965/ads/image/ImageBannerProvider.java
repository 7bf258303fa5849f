/*
 * Ad provider that shows the bundled banner image. createView ignores parentView, loadAd reports
 * success at once to any non-null listener since nothing is fetched, and isEnabled is always true.
 */
package com.cyvotia.app146965.ads.image;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.cyvotia.app146965.R;
import com.cyvotia.app146965.a.AdListener;
import com.cyvotia.app146965.a.AdProvider;

public final class ImageBannerProvider implements AdProvider
{
	@Override
	public View createView(Activity activity, View parentView)
	{
		ImageView imageView = new ImageView(activity);
		imageView.setImageResource(R.drawable.banner);
		return imageView;
	}

	@Override
	public void loadAd(View adView, AdListener listener)
	{
		if (listener != null)
		{
			listener.onLoaded();
		}
	}

	@Override
	public boolean isEnabled()
	{
		return true;
	}

}
