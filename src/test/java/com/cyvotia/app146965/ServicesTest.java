package com.cyvotia.app146965;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cyvotia.app146965.activity.MainActivity;
import com.cyvotia.app146965.activity.SplashActivity;
import com.cyvotia.app146965.activity.WebViewActivity;
import com.cyvotia.app146965.login.LoginActivity;
import com.cyvotia.app146965.messagepostage.MessagePostageActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ServicesTest extends AppTest {

    /** The device's media store: scanned files get an address, and every picture's file is not there. */
    public static class MediaStoreProvider extends android.content.ContentProvider {
        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, android.net.Uri.parse("content://media/external/file?path=" + arg));
            return out;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] columns, String where, String[] args, String order) {
            // Whatever URI, selection or order is given, the cursor has exactly one row, with only
            // the DATA column filled.
            MatrixCursor row = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            row.addRow(new Object[] {"/sdcard/DCIM/gone.jpg"});
            return row;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "image/jpeg";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // Insert, delete and update do nothing, because the tests only resolve and read media.
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    /** Waits for the outcome dialog that follows the progress dialog. */
    private static boolean outcome(long millis) throws InterruptedException {
        // While the request runs, the progress dialog is itself the latest alert dialog, so the
        // wait skips it and ends only on the dialog that follows. It returns false if none appears
        // within millis.
        return Host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog), millis);
    }

    private static String dialogText() {
        // Reads the message of whichever alert dialog was shown last, so it is meaningful only
        // after outcome has seen the result dialog.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void closeDialog() {
        // The outcome dialogs are closed through their neutral button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
    }

    private LoginActivity login() throws Exception {
        // Turns login on and the splash address off in the served config, so the splash hands over
        // to the login screen.
        Host.serveConfig(NO_SPLASH[0], NO_SPLASH[1], "\"login\": false", "\"login\": true");
        Host.launch(SplashActivity.class, null);
        return (LoginActivity) Host.launch(Host.nextStarted(0));
    }

    private static void signIn(LoginActivity login, String user, String password) throws Exception {
        ((EditText) login.findViewById(R.id.login_activity_username_field)).setText(user);
        ((EditText) login.findViewById(R.id.login_activity_password_field)).setText(password);
        login.findViewById(R.id.login_activity_submission_button).performClick();
        // Only a screen that is still open waits for its outcome dialog, for up to 8 seconds; a
        // successful login finishes the screen and shows none.
        if (!login.isFinishing()) {
            outcome(8000);
        }
    }

    @Test
    public void loginOpensTheMainScreenOnlyForAKnownAccount() throws Exception {
        LoginActivity login = login();
        Button submit = login.findViewById(R.id.login_activity_submission_button);
        // Submit stays disabled until both fields are filled, and a password of a single space
        // still leaves it disabled.
        assertFalse(submit.isEnabled());
        ((EditText) login.findViewById(R.id.login_activity_username_field)).setText("demo");
        assertFalse(submit.isEnabled());
        ((EditText) login.findViewById(R.id.login_activity_password_field)).setText(" ");
        assertFalse(submit.isEnabled());

        signIn(login, "demo", "wrong");
        assertEquals(login.getString(R.string.login_activity_invalid_credentials_error_notification), dialogText());
        // A rejected password is cleared from its field, while the dialog shows the
        // invalid-credentials text.
        assertEquals("", ((EditText) login.findViewById(R.id.login_activity_password_field)).getText().toString());
        closeDialog();

        signIn(login, "demo", "secret");
        assertEquals(MainActivity.class.getName(), Host.nextStarted(0).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void eachLoginFailureHasItsOwnDialog() throws Exception {
        LoginActivity login = login();
        // Without the accounts file on the server, the same valid credentials produce the
        // server-error text instead of the invalid-credentials text.
        new File(server.getRoot(), "accounts.properties").delete();
        signIn(login, "demo", "secret");
        assertEquals(login.getString(R.string.login_activity_server_error_notification), dialogText());
        closeDialog();
        // With the server stopped the request cannot connect, which gives the network-error text,
        // a different message from the server error.
        server.stop();
        try {
            signIn(login, "demo", "secret");
            assertEquals(login.getString(R.string.login_activity_network_error_notification), dialogText());
        } finally {
            server.start(com.cyvotia.standin.StandInServer.PORT);
        }
    }

    private MessagePostageActivity messages() throws Exception {
        // The provider is registered before the screen starts, so its media lookups reach
        // MediaStoreProvider.
        org.robolectric.Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        MainActivity main = startMain();
        ((ListView) main.findViewById(R.id.section_list)).performItemClick(null, 4, 0);
        return (MessagePostageActivity) Host.launch(Host.nextStarted(0));
    }

    @Test
    public void aMessageWithACameraPhotoIsPostedAndTheFormCleared() throws Exception {
        MessagePostageActivity screen = messages();
        Button send = screen.findViewById(R.id.message_postage_activity_submission_button);
        // Send depends only on the text: it is disabled while the editor is empty and enabled once
        // it has text, with no attachment needed.
        assertFalse(send.isEnabled());
        ((EditText) screen.findViewById(R.id.message_postage_activity_text_editor)).setText("Hello from the harbour");
        assertTrue(send.isEnabled());

        screen.findViewById(R.id.message_postage_activity_attachment_button).performClick();
        // Position 1 of the attachment dialog starts the camera; position 0, used in the gallery
        // test, starts a pick.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 0);
        Intent camera = Host.nextStarted(0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        byte[] photo = Files.readAllBytes(new File(server.getRoot(), "images/market.png").toPath());
        // The camera is played by the test: it writes the photo bytes to the path in the
        // EXTRA_OUTPUT URI, then returns RESULT_OK with no data intent.
        File output = new File(((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getQueryParameter("path"));
        Files.write(output.toPath(), photo);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        ImageView attached = screen.findViewById(R.id.message_postage_activity_attachment_indicator);
        assertEquals(View.VISIBLE, attached.getVisibility());

        // the screen is rebuilt, as after a rotation, and still sends its photo
        screen = (MessagePostageActivity) Host.controller(screen).recreate().get();
        // After recreate the views are looked up again, because the earlier references belong to
        // the destroyed instance.
        send = screen.findViewById(R.id.message_postage_activity_submission_button);
        attached = screen.findViewById(R.id.message_postage_activity_attachment_indicator);
        send.performClick();
        assertTrue(outcome(8000));
        assertEquals(screen.getString(R.string.message_postage_activity_success_notification), dialogText());
        // The server's first recorded message holds the text, the device and application identity,
        // and the photo, compared byte for byte with the file written above.
        Map<String, Object> posted = server.messages.get(0);
        assertEquals("Hello from the harbour", posted.get("message"));
        assertEquals("a1b2c3d4e5f60718", posted.get("device_id"));
        assertEquals("146965", posted.get("application_id"));
        assertEquals("CyvoTia Live", posted.get("application_name"));
        assertArrayEquals(photo, (byte[]) posted.get("photo"));
        // After a successful send the editor is emptied and the attachment indicator is hidden.
        assertEquals("", ((EditText) screen.findViewById(R.id.message_postage_activity_text_editor)).getText().toString());
        assertEquals(View.GONE, attached.getVisibility());
    }

    @Test
    public void aGalleryPhotoThatIsGoneAndAnUnreachableServerEachSayWhy() throws Exception {
        MessagePostageActivity screen = messages();
        ((EditText) screen.findViewById(R.id.message_postage_activity_text_editor)).setText("Hi");
        screen.findViewById(R.id.message_postage_activity_attachment_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent gallery = Host.nextStarted(0);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        android.net.Uri picked = android.net.Uri.parse("content://media/external/images/media/7");
        // The picked URI resolves through the provider to a path with no file behind it, so the
        // send fails with the picture-absence message.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        screen.findViewById(R.id.message_postage_activity_submission_button).performClick();
        assertTrue(outcome(8000));
        assertEquals(screen.getString(R.string.message_postage_activity_attachment_picture_absense_error_notification), dialogText());
        closeDialog();

        // With the server stopped, the same send now fails with the network-error message.
        server.stop();
        try {
            screen.findViewById(R.id.message_postage_activity_submission_button).performClick();
            assertTrue(outcome(8000));
            assertEquals(screen.getString(R.string.message_postage_activity_network_error_notification), dialogText());
        } finally {
            server.start(com.cyvotia.standin.StandInServer.PORT);
        }
        // Neither failure left a message on the server.
        assertTrue(server.messages.isEmpty());
    }
}
