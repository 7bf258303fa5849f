/*
 * Shows a non-cancelable error alert with a fixed title and icon and an OK button that dismisses
 * it.
 */
package com.cyvotia.app146965.util;

import android.app.AlertDialog;
import android.content.Context;

import com.cyvotia.app146965.R;
import com.cyvotia.app146965.error.ErrorReporter;

public final class ErrorDialog {

    public static final void showErrorDialog(Context context, CharSequence errorText) {
        // Any failure while building or showing the dialog is reported instead of being thrown to
        // the caller.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(errorText)
                    .setTitle("Error")
                    .setIcon(R.drawable.error)
                    .setCancelable(false)
                    .setPositiveButton("OK", new ErrorDialogListener());
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

}
