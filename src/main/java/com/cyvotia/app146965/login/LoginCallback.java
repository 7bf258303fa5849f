package com.cyvotia.app146965.login;

import android.content.Intent;

import com.cyvotia.app146965.Callback;
import com.cyvotia.app146965.activity.MainActivity;

final class LoginCallback implements Callback {

	final LoginClickListener clickListener;
	
	LoginCallback(final LoginClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public final void onComplete() {
		// at this point the entire login process has been finished therefore one may navigate the
		// user to the application's main interface
		Intent intent = new Intent(clickListener.activity, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		clickListener.activity.startActivity(intent);
		// finish the login activity otherwise using the device's back button will wrongfully display
		// this activity again
		clickListener.activity.finish();
		// override the transition to disable the default transition animation
		clickListener.activity.overridePendingTransition(0, 0);
	}

	@Override
	public final void onComplete(final int errorCode) {
		// clear out the password field on invalid credentials
		if (errorCode == 1) {
			// Code 1 is the invalid credentials code from LoginTask.
			clickListener.activity.passwordField.setText("");
		}
		// save the error code for displaying purposes
		clickListener.activity.errorCode = errorCode;
		// close the currently open login dialog
		clickListener.activity.removeDialog(0);
		// show the login failure dialog
		clickListener.activity.showDialog(1);
	}	
}
