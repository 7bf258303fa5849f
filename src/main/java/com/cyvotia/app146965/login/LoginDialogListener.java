package com.cyvotia.app146965.login;

import android.content.DialogInterface;

final class LoginDialogListener implements DialogInterface.OnClickListener {
	
	final LoginActivity activity;
	
	LoginDialogListener(final LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Removes the dialog, so the next failure builds it again with its own message.
		activity.removeDialog(1);
	}
}
