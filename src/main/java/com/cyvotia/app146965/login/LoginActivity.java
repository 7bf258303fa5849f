/*
 * Shows the login form for a service URL. The URL comes from the launching intent's extra, or from
 * saved state after recreation, and InvalidParameterException is thrown when it is missing or
 * blank. The fields, button, URL, SSL flag and error code are package-visible so the login helper
 * classes can use them: LoginTextWatcher enables the button, LoginClickListener shows dialog 0 and
 * starts LoginTask, and LoginCallback stores the error code and replaces dialog 0 with dialog 1.
 * onCreateDialog builds those two dialogs.
 */
package com.cyvotia.app146965.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.cyvotia.app146965.R;
import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.activity.BaseActivity;

import java.security.InvalidParameterException;

public class LoginActivity extends BaseActivity {

	String url;
	boolean allowUntrustedSsl;

	EditText usernameField;
	EditText passwordField;
    Button submitButton;

	int errorCode;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// if this is the first run...
		if (savedInstanceState == null) {
			// ...just fetch the URL from the intent
			Intent intent = getIntent();
			// if the intent contains the necessary param...
			if (intent.hasExtra("com.cyvotia.app146965.UiExtra.URL")) {
				url = intent.getStringExtra("com.cyvotia.app146965.UiExtra.URL");
			} else {
				// ...the intent itself contains invalid data
				throw new InvalidParameterException();
			}
		} else {
			// After recreation the intent is not consulted; the URL comes only from what
			// onSaveInstanceState stored, so a missing key leaves url null and fails the check
			// below.
			url = savedInstanceState.getString("com.cyvotia.app146965.UiExtra.URL");
		}

		// if the URL is not initialized due to errors...
		if (url == null || url.trim().length() == 0) {
			// ...the URL is invalid
			throw new InvalidParameterException();
		}
		
		// Read once here; LoginClickListener uses it to decide whether LoginTask gets the client
		// from NetworkUtils.createHttpClient.
		allowUntrustedSsl = ServiceRegistry.getInstance().getAppSettings().getConfig().getAllowUntrustedSsl();

		// -- WIDGETS --
		setContentView(R.layout.login_activity);

		// initialize fields
		usernameField = (EditText) findViewById(R.id.login_activity_username_field);
		passwordField = (EditText) findViewById(R.id.login_activity_password_field);

		// initialize button
		submitButton = (Button) findViewById(R.id.login_activity_submission_button);

		// catch the TextChanged events of the fields
		LoginTextWatcher loginTextWatcher = new LoginTextWatcher(this);
		usernameField.addTextChangedListener(loginTextWatcher);
		passwordField.addTextChangedListener(loginTextWatcher);

		// catch the buttons click events...
		submitButton.setOnClickListener(new LoginClickListener(this));
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the URL is saved; allowUntrustedSsl is read again from settings in onCreate.
		outState.putString("com.cyvotia.app146965.UiExtra.URL", url);
	}

	// -- DIALOGS --
	@Override
    protected Dialog onCreateDialog(final int dialogId) {
        Dialog dialog = null;

        switch (dialogId) {
        case 0:
        	// create an indeterminate ProgressDialog
        	ProgressDialog progressDialog = new ProgressDialog(this);
        	dialog = progressDialog;
        	// prepare the dialog box
        	progressDialog.setMessage(getString(R.string.login_activity_progress_dialog_notification));
        	// Not cancelable, so it stays until LoginCallback removes dialog 0 on failure or
        	// finishes the activity on success.
        	progressDialog.setCancelable(false);
        	progressDialog.setIndeterminate(true);
        	break;
        case 1:
        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        	String message;
        	// errorCode is read when the dialog is built, and LoginDialogListener removes dialog 1
        	// when it is dismissed, so each failure rebuilds it. For example, code 3 from an
        	// SSLException selects the secure connection message, and any unlisted code selects
        	// the general one.
        	switch (errorCode) {
        		case 1: {
        			message = getString(R.string.login_activity_invalid_credentials_error_notification);
        			break;
        		}
        		case 2: {
        			message = getString(R.string.login_activity_server_error_notification);
        			break;
        		}
        		case 3: {
        			message = getString(R.string.login_activity_secure_connection_error_notification);
        			break;
        		}
        		case 4: {
                	message = getString(R.string.login_activity_network_error_notification);
        			break;
        		}
        		default: {
        			message = getString(R.string.login_activity_general_error_notification);
        			break;
        		}
        	}
        	builder.setCancelable(false)
            	   .setMessage(message)
                   .setNeutralButton(getString(R.string.outcome_dialog_single_button_caption),
                                     new LoginDialogListener(this));
        	dialog = builder.create();
        }
        
        return dialog;
	}
}
