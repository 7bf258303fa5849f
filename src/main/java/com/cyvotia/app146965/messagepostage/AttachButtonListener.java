package com.cyvotia.app146965.messagepostage;

import android.view.View;

/**
 * 
 * Shows the dialog for choosing the way an image should be attached.
 * 
 */
final class AttachButtonListener implements View.OnClickListener {

    final MessagePostageActivity activity;

    AttachButtonListener(MessagePostageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.showDialog(MessagePostageActivity.CHOICE_DIALOG);
    }

}
