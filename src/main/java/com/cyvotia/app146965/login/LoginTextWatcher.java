package com.cyvotia.app146965.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the submit button enabled only while both fields hold text that is not blank.
 */
final class LoginTextWatcher implements TextWatcher {

	final LoginActivity activity;
	
	LoginTextWatcher(final LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(final Editable editable) {
		String username = activity.usernameField.getText().toString();
		String password = activity.passwordField.getText().toString();

		// if either the username or password value is not provided the submit button must be disabled
		if (username == null || username.trim().length() == 0
				|| password == null || password.trim().length() == 0) {
			activity.submitButton.setEnabled(false);
		} else {
			activity.submitButton.setEnabled(true);
		}
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        // do nothing
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // do nothing
	}
}
