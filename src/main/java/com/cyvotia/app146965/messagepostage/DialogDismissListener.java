package com.cyvotia.app146965.messagepostage;

import android.content.DialogInterface;

/**
 * 
 * An action invoked when a dialog is dismissed.
 * 
 */
final class DialogDismissListener implements DialogInterface.OnClickListener {

    final MessagePostageActivity activity;

    DialogDismissListener(MessagePostageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Removes the outcome dialogs, so the next outcome builds its own message.
        this.activity.removeDialog(MessagePostageActivity.SUCCESS_DIALOG);
        this.activity.removeDialog(MessagePostageActivity.FAILURE_DIALOG);
    }

}
