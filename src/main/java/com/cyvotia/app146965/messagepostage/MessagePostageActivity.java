/*
 * Hosts the form for posting a text message, with an optional picture, to a URL received from the
 * launching intent. The activity holds the state that the package's listeners share: the URL,
 * attachment file, camera output file, error code and views. The attach button opens a choice
 * dialog that launches the gallery or camera, and onActivityResult records the picture. The submit
 * button shows a progress dialog and runs the upload task, whose callback swaps that dialog for a
 * success or failure dialog built in onCreateDialog. The URL and attachment path survive
 * recreation through the saved state.
 */
package com.cyvotia.app146965.messagepostage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyvotia.app146965.R;
import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.activity.BaseActivity;
import com.cyvotia.app146965.config.AppConfig;
import com.cyvotia.app146965.storage.StorageSupport;

import java.io.File;
import java.security.InvalidParameterException;

/**
 * 
 * Displays the message submission form.
 *
 */
public class MessagePostageActivity extends BaseActivity {

    /**
     * Request codes passed to startActivityForResult by the choice listener and matched in
     * onActivityResult to tell a gallery pick from a camera shot.
     */
    static final int GALLERY_REQUEST_CODE = 1;
    static final int CAMERA_REQUEST_CODE = 0;

    /**
     * Ids for showDialog and removeDialog; onCreateDialog builds the matching dialog the first
     * time an id is shown, and the platform reuses it until removeDialog drops it.
     */
    static final int CHOICE_DIALOG = 2;
    static final int PROGRESS_DIALOG = 3;
    static final int SUCCESS_DIALOG = 4;
    static final int FAILURE_DIALOG = 5;

    static {
        // Runs once when the class loads, before onCreate asks StorageSupport whether external
        // files are supported.
        StorageSupport.init();
    }

    /**
     * Address the form posts to; onCreate refuses a null or blank value.
     */
    String url;
    /**
     * Taken from the config's untrusted-SSL setting; when true, the submit listener gives each
     * task a client from NetworkUtils.createHttpClient instead of the task's default one.
     */
    boolean useCustomClient;
    EditText messageEditor;
    ImageView attachmentIndicator;
    Button submitButton;
    /**
     * Picture to send, or null for none; set by onActivityResult, cleared after a successful post,
     * and kept across recreation through its saved path.
     */
    File attachmentFile;
    private Button attachmentButton;
    /**
     * Fixed output path handed to the camera app; onCreate rebuilds the same path each time, so a
     * shot taken before recreation is still found.
     */
    File cameraPictureFile;
    int errorCode; //failure dialog is displayed basing on its value

    @Override
    protected void onCreate(Bundle serializedState) {
        super.onCreate(serializedState);
        // A null bundle means a fresh launch, so the URL must come from the intent; otherwise the
        // values written by onSaveInstanceState are read back under the same keys.
        if (serializedState == null) {
            Intent invocationIntent = getIntent();
            if (!invocationIntent.hasExtra("com.cyvotia.app146965.UiExtra.URL")) {
                throw new InvalidParameterException();
            }
            this.url = invocationIntent.getStringExtra("com.cyvotia.app146965.UiExtra.URL");
        } else { //restoring
            this.url = serializedState.getString("com.cyvotia.app146965.UiExtra.URL");
            String attachmentPath = serializedState.getString("attachment_picture_file_path");
            if (attachmentPath != null) {
                this.attachmentFile = new File(attachmentPath);
            }
        }
        // Checked after both branches: a URL of only spaces trims to length 0 and is rejected like
        // a missing one.
        if (this.url == null || this.url.trim().length() == 0) {
            throw new InvalidParameterException();
        }
        AppConfig config = ServiceRegistry.getInstance().getAppSettings().getConfig();
        this.useCustomClient = config.getAllowUntrustedSsl();

        // Without external-files support the path is built by hand; for a package p this gives
        // <external storage>/Android/data/p/files/camera_picture.jpg.
        if (StorageSupport.isExternalFilesSupported()) {
            this.cameraPictureFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera_picture.jpg");
        } else {
            this.cameraPictureFile = new File(
                Environment.getExternalStorageDirectory(), String.format("/Android/data/%s/files/camera_picture.jpg", this.getPackageName()));
        }
        this.setContentView(R.layout.message_postage_activity);
        this.messageEditor = (EditText)findViewById(R.id.message_postage_activity_text_editor);
        this.attachmentButton = (Button)findViewById(R.id.message_postage_activity_attachment_button);
        this.attachmentIndicator = (ImageView)findViewById(R.id.message_postage_activity_attachment_indicator);
        this.submitButton = (Button)findViewById(R.id.message_postage_activity_submission_button);

        this.messageEditor.addTextChangedListener(new SubmitEnablingWatcher(this));
        this.attachmentButton.setOnClickListener(new AttachButtonListener(this));
        this.submitButton.setOnClickListener(new SubmitButtonListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those read in onCreate; the path is written only when a picture is
        // attached, so a restore without it leaves attachmentFile null.
        outState.putString("com.cyvotia.app146965.UiExtra.URL", this.url);
        if (this.attachmentFile != null) {
            outState.putString("attachment_picture_file_path", this.attachmentFile.getPath());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Zero resources switch off the closing animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog dialog = null;
        switch (id) {
            case CHOICE_DIALOG: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The gallery label is passed on so the choice listener can compare the tapped
                // item against it; any other item, here the camera one, starts a capture.
                final String galleryItemName = getString(R.string.message_postage_activity_attachment_dialog_gallery_item_name);
                final CharSequence options[] = new CharSequence[] {
                    galleryItemName,
                    getString(R.string.message_postage_activity_attachment_dialog_camera_item_name)
                };
                builder.setCancelable(true)
                    .setTitle(getString(R.string.message_postage_activity_attachment_dialog_title))
                    .setItems(options, new AttachmentChoiceListener(this, options, galleryItemName));
                dialog = builder.create();
                break;
            }
            case PROGRESS_DIALOG: {
                ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(this.getString(R.string.message_postage_activity_progress_dialog_notification));
                // Not cancelable, so it stays until the submission callback removes it.
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminate(true);
                dialog = progressDialog;
                break;
            }
            case SUCCESS_DIALOG: {
                dialog = createMessageDialog(getString(R.string.message_postage_activity_success_notification));
                break;
            }
            case FAILURE_DIALOG: {
                String errorMessage = null;
//                Error codes:
//                0 - general error occurred
//                1 - server error
//                2 - secure connection establishment error
//                3 - network error
//                4 - attached picture is absent on a device
                switch (this.errorCode) {
                    case 1:
                        errorMessage = this.getString(R.string.message_postage_activity_server_error_notification);
                        break;
                    case 2:
                        errorMessage = this.getString(R.string.message_postage_activity_secure_connection_error_notification);
                        break;
                    case 3:
                        errorMessage = this.getString(R.string.message_postage_activity_network_error_notification);
                        break;
                    case 4:
                        errorMessage = this.getString(R.string.message_postage_activity_attachment_picture_absense_error_notification);
                        break;
                    default:
                        errorMessage = this.getString(R.string.message_postage_activity_general_error_notification);
                        break;
                }
                dialog = createMessageDialog(errorMessage);
                break;
            }
            default: {
                dialog = null;
            }
        }
        return dialog;
    }

    /**
     * Builds a non-cancelable outcome dialog whose only button runs DialogDismissListener; since
     * both outcome dialogs are then removed, the failure text is chosen afresh from the current
     * errorCode on the next failure.
     */
    private AlertDialog createMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false)
            .setMessage(message)
            .setNeutralButton(getString(R.string.outcome_dialog_single_button_caption), new DialogDismissListener(this));
        return builder.create();
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        // A cancelled or failed pick leaves the current attachment unchanged.
        if (result == RESULT_OK) {
            String pickedPicturePath = null;
            switch (request) {
                case GALLERY_REQUEST_CODE: { //picture is picked
                    // The content URI from the gallery is resolved to a file path by reading its
                    // DATA column from the first cursor row.
                    Uri pickedPicture = data.getData();
                    String[] resolveQuery = { MediaStore.Images.Media.DATA };
                    Cursor pictureCursor = managedQuery(pickedPicture, resolveQuery, null, null, null);
                    pictureCursor.moveToFirst();
                    final int pickedPictureColumn = pictureCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    pickedPicturePath = pictureCursor.getString(pickedPictureColumn);
                    this.attachmentFile = new File(pickedPicturePath);
                    break;
                }
                case CAMERA_REQUEST_CODE: {
                    // The camera wrote to the path given in EXTRA_OUTPUT, so that file becomes the
                    // attachment.
                    this.attachmentFile = this.cameraPictureFile;
                    break;
                }
            }
            // Shown after a pick; it is hidden again only after a successful post.
            this.attachmentIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // A screen rebuilt after a rotation still attaches the picture, so it is kept until the
        // screen is left.
        if (isFinishing()) {
            // Only the camera file is removed; a picked gallery file is not touched.
            this.cameraPictureFile.delete();
        }
        super.onDestroy();
    }

}
