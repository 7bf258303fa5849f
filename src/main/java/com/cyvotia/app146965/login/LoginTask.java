package com.cyvotia.app146965.login;

import android.os.AsyncTask;

import com.cyvotia.app146965.Callback;
import com.cyvotia.app146965.modules.LogModule;
import com.cyvotia.app146965.util.JsonUtil;
import com.cyvotia.app146965.util.NetworkUtils;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLException;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Communicates with the remote service using the credentials provided by the user to obtain
 * authentication, then asynchronously returns its result to a given Callback.
 */
public final class LoginTask extends AsyncTask<Void, Integer, Boolean> {

	private final String url;
	private final String username;
	private final String password;
	private final Callback listener;

	private HttpClient httpClient = new DefaultHttpClient();

	private int errorCode;

	/**
	 * Constructs a LoginTask that will talk to the remote service at the given
	 * URL using the given credentials, then asynchronously returns its result
	 * to the given Callback.
	 * 
	 * @param url
	 *            the URL of the remote service; should not be null, neither
	 *            empty; an exception is raised in case of those.
	 * @param username
	 *            the username credential to be used for the login; should not
	 *            be null, neither empty; an exception is raised in case of
	 *            those.
	 * @param password
	 *            the password credential to be used for the login; should not
	 *            be null, neither empty; an exception is raised in case of
	 *            those.
	 * @param listener
	 *            the receiver of the login result; null-valued listeners are accepted but their
	 *            callbacks will never be invoked.
	 */
	public LoginTask(final String url, final String username, final String password,
			final Callback listener) {
        // All three values are trimmed for the check only; the originals are stored and sent
        // unchanged.
        if (url == null || url.trim().length() == 0
				|| username == null || username.trim().length() == 0
				|| password == null || password.trim().length() == 0) {
			throw new InvalidParameterException();
		}
		
		this.url = url;
		this.username = username;
		this.password = password;
        this.listener = listener;
	}
	
	@Override
	protected final Boolean doInBackground(final Void[] args) {
        return login();
	}

	@Override
	protected final void onPostExecute(final Boolean result) {
		if (listener != null) {
			// if there login was successfull...
			if (result) {
				listener.onComplete();
			} else {
				// ...otherwise pass the saved error code
				listener.onComplete(errorCode);
			}
		}
	}

	private Boolean login() {
		Boolean outcome;

        try {
			// preparing the credentials
            List<NameValuePair> pairs = new ArrayList<>(2);
            // The credentials are sent form-encoded in the POST body as username and password
            // fields.
            pairs.add(new BasicNameValuePair("username", username));
            pairs.add(new BasicNameValuePair("password", password));

			// create a new POST request and configure it with the credentials
            HttpPost request = new HttpPost(url);
            request.setEntity(new UrlEncodedFormEntity(pairs));
			LogModule.getLogger().log(String.format("started submitting login credentials through HTTP POST (URL=%s)", url));

			// submit the request to the server and collect its response
            HttpResponse response = httpClient.execute(request);

			int statusCode = response.getStatusLine().getStatusCode();
			// if the server responded with success...
			if (NetworkUtils.isSuccessStatusCode(statusCode)) {
				LogModule.getLogger().log(String.format("login credentials were successfully delivered (StatusCode=%s)", statusCode));
				try {
					// parse the server data and use its "authenticated" field as the outcome
					if (JsonUtil.parseJsonStream(response.getEntity().getContent()).getBoolean("authenticated")) {
						// success
                        outcome = true;
                        LogModule.getLogger().log("login succeeded");
					} else {
						// invalid credentials
                        outcome = false;
                        errorCode = 1;
                        LogModule.getLogger().log("login failed due to invalid credentials");
					}
				} catch (IOException e) {
					// the server response content could not be read
                    outcome = false;
                    errorCode = 2;
                    LogModule.getLogger().log("login failed because the server response content could not be represented as a stream of data");
                } catch (Exception e) {
					// the server response is not in the expected structure
                    outcome = false;
                    errorCode = 2;
                    LogModule.getLogger().log("login failed because the server response is not in the correct JSON "
                                                            + "format");
                }
           } else {
				// the server's responde contained a non-success status code
                outcome = false;
                errorCode = 2;
                LogModule.getLogger().log(String.format("login failed because of a non-success HTTP status code received from the server (StatusCode=%s)", statusCode));
            }
		} catch (ClientProtocolException e) {
			// treated as a network error
            outcome = false;
            errorCode = 4;
            LogModule.getLogger().log(String.format("a ClientProtocolException occurred while sending login credentials: %s", e.getMessage()));
        } catch (IOException e) {
			// an SSLException is reported as a secure connection error, any other IOException as a
			// network error
            outcome = false;
            // SSLException is a subclass of IOException, so it has to be singled out inside this
            // catch.
            if (e instanceof SSLException) {
                errorCode = 3;
                LogModule.getLogger().log(String.format("an SSLException occurred while sending login credentials: %s", e.getMessage()));
            } else {
                errorCode = 4;
                LogModule.getLogger().log(String.format("an IOException occurred while sending login credentials: %s", e.getMessage()));
            }
		} finally {
			// The task's own client is shut down, which also frees the response's connection.
			httpClient.getConnectionManager().shutdown();
		}

		return outcome;
	}

	/**
	 * This must be called before execute, because login() reads the field on the background
	 * thread.
	 */
	public final void setHttpClient(final HttpClient httpClient) {
		this.httpClient = httpClient;
	}
}
