/*
 * Click listener for the error dialog's OK button; it dismisses the dialog.
 */
package com.cyvotia.app146965.util;

import android.content.DialogInterface;

final class ErrorDialogListener implements DialogInterface.OnClickListener {

    final ErrorCallback callback = null;



    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.callback != null) {
        }
    }

}
