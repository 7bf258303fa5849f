/*
 * Posts a multipart form with device id, app id and name, message text and an optional photo to a
 * URL, off the UI thread. doInBackground runs send, which records a numeric error code on failure.
 * onPostExecute then, on the UI thread, reports either success or that code to the callback. The
 * HTTP client is a default one unless setHttpClient replaced it, and send shuts it down on every
 * path, so each task uses its client once.
 */
package com.cyvotia.app146965.messagepostage;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import android.os.AsyncTask;

import com.cyvotia.app146965.Callback;
import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.config.AppConfig;
import com.cyvotia.app146965.modules.LogModule;
import com.cyvotia.app146965.util.NetworkUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;

import javax.net.ssl.SSLException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 
 * Sends message with an optional attachment to the server.
 * 
 */
public final class MessageSubmitTask extends AsyncTask<Void, Void, Boolean> {

    private final String url;
    private final String message;
    private final File photo;
    /**
     * Written by send on the background thread and read in onPostExecute: 1 server status, 2 SSL,
     * 3 network or protocol, 4 missing file.
     */
    private int errorCode;
    private final Callback callback;
    private HttpClient httpClient = new DefaultHttpClient();

    public MessageSubmitTask(String url, String message, File photo, Callback callback) {
        // Blank text is rejected, since "  " trims to length 0; photo and callback may be null.
        if (url == null || url.trim().length() == 0 || message == null || message.trim().length() == 0) {
            throw new InvalidParameterException();
        }
        this.url = url;
        this.message = message;
        this.photo = photo;
        this.callback = callback;
    }

    @Override
    protected final Boolean doInBackground(Void... parameters) {
        return send();
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        // With a null callback the outcome goes unreported.
        if (this.callback != null) {
            if (result) {
                this.callback.onComplete();
            } else {
                this.callback.onComplete(this.errorCode);
            }
        }
    }

    /**
     * Returns true only when a response arrives with a status NetworkUtils treats as success;
     * every other returning path sets errorCode first.
     */
    private Boolean send() {
        boolean successful = true;
        try {
            AppConfig config = ServiceRegistry.getInstance().getAppSettings().getConfig();
            String deviceId = config.getClientId();
            String applicationName = config.getDisplayName();
            String applicationId = Integer.toString(config.getAppId());
            HttpPost request = new HttpPost(this.url);
            MultipartEntity parameters = new MultipartEntity();
            parameters.addPart("device_id", new StringBody(deviceId));
            parameters.addPart("application_id", new StringBody(applicationId));
            parameters.addPart("application_name", new StringBody(applicationName));
            parameters.addPart("message", new StringBody(this.message));
            if (this.photo != null) {
                parameters.addPart("photo", new FileBody(this.photo));
            }
            request.setEntity(parameters);

            LogModule.getLogger().log(String.format("started submitting a message through HTTP POST (URL=%s)", this.url));

            HttpResponse response = this.httpClient.execute(request);

            int responseStatusCode = response.getStatusLine().getStatusCode();
            // A reply that is not a success status still counts as a failure, with code 1.
            if (NetworkUtils.isSuccessStatusCode(responseStatusCode)) { //successful
                LogModule.getLogger().log(String.format("a message was successfully delivered (StatusCode=%s)", responseStatusCode));
            } else {
                successful = false;
                this.errorCode = 1;
                LogModule.getLogger().log(String.format(
                    "message delivery failed because of a non-success HTTP status code received from the server (StatusCode=%s)",
                    responseStatusCode));
            }
        } catch (UnsupportedEncodingException exception) {
            // An encoding failure while building the string parts is not reported through the
            // callback but escapes as an unchecked exception.
            throw new RuntimeException(exception);
        } catch (ClientProtocolException exception) {
            // ClientProtocolException extends IOException, so this catch has to come before the
            // IOException one.
            successful = false;
            this.errorCode = 3;
            LogModule.getLogger().log(String.format(
                "a ClientProtocolException occurred while sending a message: %s", exception.getMessage()));
        } catch (IOException exception) {
            successful = false;
            // SSLException and FileNotFoundException, such as one from reading the photo, are
            // IOException subclasses told apart by instanceof; any other IOException counts as a
            // network error.
            if (exception instanceof SSLException) {
                this.errorCode = 2;
                LogModule.getLogger().log(
                    String.format(
                        "an SSLException occurred while sending a message: %s", exception.getMessage()));
            } else if (exception instanceof FileNotFoundException) {
                this.errorCode = 4;
                LogModule.getLogger().log(String.format(
                    "a FileNotFoundException occurred while reading an attachment picture from the device during message submission: %s",
                    exception.getMessage()));
            } else {
                this.errorCode = 3;
                LogModule.getLogger().log(String.format(
                    "an IOException occurred while sending a message: %s", exception.getMessage()));
            }
        } finally {
            // The task's own client is shut down, which also frees the response's connection.
            this.httpClient.getConnectionManager().shutdown();
        }
        return successful;
    }
    
    /**
     * Takes effect only if called before execute, since send reads the field when it runs.
     */
    public final void setHttpClient(HttpClient client) {
        this.httpClient = client;
    }

}
