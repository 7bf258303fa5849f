/*
 * Turns the task's outcome into changes on the activity, reached through the submit listener.
 * Success swaps the progress dialog for the success dialog and clears the text, attachment and
 * indicator. Failure stores the code and shows the failure dialog.
 */
package com.cyvotia.app146965.messagepostage;

import android.view.View;

import com.cyvotia.app146965.Callback;

/**
 * 
 * Callback for message submission procedure.
 * 
 */
final class SubmissionCallback implements Callback {

    final SubmitButtonListener submitter;

    SubmissionCallback(SubmitButtonListener submitter) {
        this.submitter = submitter;
    }

    @Override
    public final void onComplete() {
        this.submitter.activity.removeDialog(MessagePostageActivity.PROGRESS_DIALOG);
        this.submitter.activity.showDialog(MessagePostageActivity.SUCCESS_DIALOG);
        this.submitter.activity.messageEditor.setText("");
        this.submitter.activity.attachmentFile = null;
        this.submitter.activity.attachmentIndicator.setVisibility(View.GONE);
    }

    @Override
    public final void onComplete(int errorCode) {
        // Stored before showDialog because onCreateDialog reads it when it builds the failure
        // dialog.
        this.submitter.activity.errorCode = errorCode;
        this.submitter.activity.removeDialog(MessagePostageActivity.PROGRESS_DIALOG);
        this.submitter.activity.showDialog(MessagePostageActivity.FAILURE_DIALOG);
    }

}
