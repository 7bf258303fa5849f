package com.cyvotia.app146965.login;

import android.view.View;

import com.cyvotia.app146965.util.NetworkUtils;

final class LoginClickListener implements View.OnClickListener {
	
	final LoginActivity activity;
	
	LoginClickListener(final LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		// initialize a callback for handling the login task results
		LoginCallback callback = new LoginCallback(this);
		// show a waiting dialog
		activity.showDialog(0);
		// collect the credentials from the fields
		String username = activity.usernameField.getText().toString();
		String password = activity.passwordField.getText().toString();
		// start the login process
		LoginTask loginTask = new LoginTask(activity.url, username, password, callback);
		// use the HTTP client from NetworkUtils when the setting is enabled
		if (activity.allowUntrustedSsl) {
			// Otherwise the task keeps its own DefaultHttpClient.
			loginTask.setHttpClient(NetworkUtils.createHttpClient());
		}
		loginTask.execute();
	}
}
