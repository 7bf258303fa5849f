/*
 * Ties the submit button's enabled state to whether the editor holds any non-blank text.
 */
package com.cyvotia.app146965.messagepostage;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 
 * Enables/disables a submission button when a message editor's text is changed.
 * 
 */
final class SubmitEnablingWatcher implements TextWatcher {

    final MessagePostageActivity activity;

    SubmitEnablingWatcher(MessagePostageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String text = editable.toString();
        // Uses the same trim test as the task constructor: "  " disables the button, while " hi "
        // enables it.
        if (text == null || text.trim().length() == 0) {
            this.activity.submitButton.setEnabled(false);
        } else {
            this.activity.submitButton.setEnabled(true);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }

}
