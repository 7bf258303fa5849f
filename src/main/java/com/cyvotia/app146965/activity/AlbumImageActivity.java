/*
 * Shows one album image full screen: onCreate reads the image URL, parent feed URL and caption
 * from the intent extras, wraps the album layout in an action bar, and hands the flipper, image
 * and caption views to an ImageLoadCallback. The image cache load reports back through a
 * HandlerMessageListener bound to this activity, and message code 10002 is passed on to that
 * controller. onDestroy recycles the shared drawable, and Back at the root of the task opens
 * MainActivity instead of leaving.
 */
package com.cyvotia.app146965.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cyvotia.app146965.R;
import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.listeners.HandlerMessageListener;
import com.cyvotia.app146965.imageloader.ImageLoadCallback;
import com.cyvotia.app146965.modules.LogModule;
import com.cyvotia.app146965.social.SocializeInitializer;

public class AlbumImageActivity extends BaseActivity
{
	/**
	 * Created in onCreate and used by handleMessage; once set it is never null again, which gates
	 * the recycle in onDestroy.
	 */
	private ImageLoadCallback imageController;
	private HandlerMessageListener imageListener;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setFlags(flags, flags);

		// The launching intent must carry extras, because getExtras() returns null otherwise and
		// these reads throw.
		String imageUrl = getIntent().getExtras().getString("url");
		String parentUrl = getIntent().getExtras().getString("feed_url");
		String title = getIntent().getExtras().getString("caption");
		View content = SocializeInitializer.createActionBar(this, R.layout.album_image_view, parentUrl, imageUrl, title);

		setContentView(content);

		ViewFlipper viewFlipper = (ViewFlipper) findViewById(R.id.album_content_flipper);
		ImageView imageContainer = (ImageView) findViewById(R.id.album_image);
		TextView textContainer = (TextView) findViewById(R.id.album_caption);
		viewFlipper.setDisplayedChild(0);
		if (imageController != null)
		{
			LogModule.getLogger().log("Disposing image");
			// A static call, not tied to this instance's controller.
			ImageLoadCallback.recycleSharedDrawable();
		}
		imageController = new ImageLoadCallback(viewFlipper, imageContainer, textContainer, imageUrl, title);
		imageListener = new HandlerMessageListener(this);
		// The load starts only after the controller exists, since handleMessage forwards to it
		// without a null check.
		ServiceRegistry.getInstance().getCache().getImageCache().load(imageUrl, imageListener);
	}

	@Override
	protected final void handleMessage(Message message)
	{
		switch (message.what)
		{
		case 10002:
			imageController.handleMessage(this, message);
			break;
		}
	}

	@Override
	protected void onDestroy()
	{
		if (imageController != null)
		{
			LogModule.getLogger().log("Disposing image");
			ImageLoadCallback.recycleSharedDrawable();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK && isTaskRoot())
		{
			// in case we are being shown and we are the root of our task, show
			// the main activity
			// instead of going back
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
			result = true;
		}
		else
		{
			// Any other key, or Back when another activity lies below in the task, keeps the
			// default handling.
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
