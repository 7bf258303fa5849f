package com.cyvotia.app146965.login;

import android.content.DialogInterface;

final class LoginDialogListener implements DialogInterface.OnClickListener {
	
	final LoginActivity activity;
	
	LoginDialogListener(final LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Only dismisses; since dialog 1 is created once and cached, later failures reuse its
		// first message.
		dialog.dismiss();
	}
}
