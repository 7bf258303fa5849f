package com.cyvotia.app146965.messagepostage;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 
 * Handles user's choice of the way an image should be attached.
 * 
 */
final class AttachmentChoiceListener implements DialogInterface.OnClickListener {

    final MessagePostageActivity activity;
    final CharSequence[] choices;
    final String choiceLabel;

    AttachmentChoiceListener(MessagePostageActivity activity, CharSequence[] choices, String choiceLabel) {
        this.activity = activity;
        this.choices = choices; //to find out user's choice
        this.choiceLabel = choiceLabel; //label of the choice which uses the Gallery app to pick a picture
    }

    @Override
    public final void onClick(DialogInterface dialog, int item) {
        if (this.choices[item].equals(this.choiceLabel)) {
            this.activity.startActivityForResult(
                new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), MessagePostageActivity.GALLERY_REQUEST_CODE);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(this.activity.cameraPictureFile));
            this.activity.startActivityForResult(intent, MessagePostageActivity.CAMERA_REQUEST_CODE);
        }
    }

}
