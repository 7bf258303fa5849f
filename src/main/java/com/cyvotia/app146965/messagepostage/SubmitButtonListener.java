/*
 * Starts one upload per click: a progress dialog is shown, then a new task is built from the
 * activity's URL, current text and attachment. The submission callback removes the dialog when the
 * task ends.
 */
package com.cyvotia.app146965.messagepostage;

import android.view.View;

import com.cyvotia.app146965.Callback;
import com.cyvotia.app146965.util.NetworkUtils;

/**
 * 
 * Shows the progress dialog while the message with the optional attached image is being sent to
 * the server.
 * 
 */
final class SubmitButtonListener implements View.OnClickListener {

    final MessagePostageActivity activity;

    SubmitButtonListener(MessagePostageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Callback callback = new SubmissionCallback(this);
        this.activity.showDialog(MessagePostageActivity.PROGRESS_DIALOG);
        String messageText = this.activity.messageEditor.getText().toString();
        MessageSubmitTask task = new MessageSubmitTask(
            this.activity.url, messageText, this.activity.attachmentFile, callback);
        // The replacement client must be set before execute, because the task reads it on the
        // background thread.
        if (this.activity.useCustomClient) {
            task.setHttpClient(NetworkUtils.createHttpClient());
        }
        task.execute();
    }

}
