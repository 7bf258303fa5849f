/*
 * Base for the app's activities: it hides the title bar, passes the create, pause, resume and
 * destroy lifecycle calls on to SocializeInitializer, and exposes a handler built with this
 * activity. Subclasses override the empty handleMessage hook to react to message codes.
 */
package com.cyvotia.app146965.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

public class BaseActivity extends Activity
{

	protected final Handler handler = new ActivityMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content is set, so subclasses call
		// super.onCreate before their setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		com.cyvotia.app146965.social.SocializeInitializer.onCreate(this, savedInstanceState);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		com.cyvotia.app146965.social.SocializeInitializer.onPause(this);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		com.cyvotia.app146965.social.SocializeInitializer.onResume(this);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy()
	{
		com.cyvotia.app146965.social.SocializeInitializer.onDestroy(this);
		super.onDestroy();
	}

	protected void handleMessage(Message message)
	{

	}

	public final Handler getHandler()
	{
		return handler;
	}

}
