/*
 * Shows one feed entry. onCreate reads the "url", "entry_url" and "caption" extras and looks up
 * the feed and the entry in the feed cache. A YouTube watch link, or an entry with a latitude but
 * no content, is passed to another activity. Any other entry becomes an HTML page with a styled
 * header, media link buttons and linkified content, loaded into the WebView. An entry with a
 * playable audio URL also gets an audio bar driven by AudioPlayerController, whose events come
 * back through WebAudioListener and handleMessage. A missing feed URL or entry, or any exception
 * during setup, sends the user back to MainActivity. Listener classes such as AudioSeekBarListener
 * read and write the package-visible fields.
 */
package com.cyvotia.app146965.activity;

import static com.cyvotia.app146965.util.StringUtil.isEmptyOrNullText;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.Spanned;
import android.text.util.Linkify;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.cyvotia.app146965.R;
import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.config.ModuleConfig;
import com.cyvotia.app146965.error.ErrorReporter;
import com.cyvotia.app146965.feed.components.Entity;
import com.cyvotia.app146965.feed.components.Feed;
import com.cyvotia.app146965.links.IntentLauncher;
import com.cyvotia.app146965.links.UrlLoadingClient;
import com.cyvotia.app146965.media.audio.AudioPlayerController;
import com.cyvotia.app146965.modules.LogModule;
import com.cyvotia.app146965.social.SocializeInitializer;
import com.cyvotia.app146965.util.DateParser;
import com.cyvotia.app146965.util.ErrorDialog;
import com.cyvotia.app146965.util.StreamUtil;
import com.cyvotia.app146965.util.StringUtil;
import com.cyvotia.app146965.util.WebViewLayerUtil;

import java.io.IOException;
import java.io.InputStream;

public class WebViewActivity extends BaseActivity
{

    private WebView webView;
    private String url;
    private String entryUrl;
    /**
     * Null until startAudio runs, so only an entry with a playable audio URL gets one. onDestroy
     * sets it back to null.
     */
    AudioPlayerController audioPlayer;
    /**
     * True while the audio bar is shown. showAudioBar and hideAudioBar flip it, and the play and
     * seek listeners ignore input while it is false.
     */
    boolean audioBarVisible = false;
    Entity entry;
    View adView;
    /**
     * AudioSeekBarListener sets this while the user drags, so that WebAudioListener.onProgress
     * stops overwriting the bar position.
     */
    boolean seeking = false;
    /**
     * Null until startAudio runs, which is why handleMessage checks it before applying progress.
     */
    SeekBar audioSeekBar = null;

    @Override
    protected void onNewIntent(Intent intent)
    {
	// Only delegates: the activity keeps the entry it was created with, and getIntent still
	// returns the first intent.
	super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
	super.onCreate(savedInstanceState);
	try
	{
	    Feed feed = null;
	    // Requires extras on the launching intent. If they are missing, the exception falls to the
	    // catch at the end and the user returns to main.
	    url = getIntent().getExtras().getString("url");
	    entryUrl = getIntent().getExtras().getString("entry_url");
	    String entryTitle = getIntent().getExtras().getString("caption");
	    // The registry and database are started before the layout and feed cache are used.
	    ServiceRegistry.getInstance().start(this);
	    ServiceRegistry.getInstance().getDatabase().start(this);

	    setContentView(SocializeInitializer.createActionBar(this, R.layout.feed_web_view, url, entryUrl, entryTitle));

	    // setup webview
	    webView = (WebView) findViewById(R.id.feed_entry_webview);
	    WebViewLayerUtil.applyLayer(webView);

	    WebSettings webSettings = webView.getSettings();

	    // JavaScript is on so that a module's JS snippet, appended to the page head below, can
	    // run.
	    webSettings.setJavaScriptEnabled(true);
	    webSettings.setPluginsEnabled(true);
	    webSettings.setGeolocationEnabled(true);

	    LogModule.getLogger().debug("Loading entry for URL " + entryUrl);

	    if (url != null)
	    {

		// lookup feed so we know the base URL to work with
		feed = ServiceRegistry.getInstance().getFeeds().getFeedCache().getFeed(url);
		// and look up the entry for this URL
		entry = ServiceRegistry.getInstance().getFeeds().getFeedCache().getEntity(feed.getUrl(), entryUrl);

		if (entry != null)
		{
		    boolean shouldLoadInWebview = true;

		    // if it's youtube, pop it in
		    if (!isEmptyOrNullText(entry.getLink()) && entry.getLink().toLowerCase().contains("http://www.youtube.com/watch"))
		    {
			// The check runs on the lowercased link, so the match ignores case. If no intent
			// resolves, nothing is launched, but the page is still not loaded.
			Intent i = IntentLauncher.resolveViewIntent(this, entry.getLink());

			if (i != null)
			{
			    // Request code 9000 makes onActivityResult finish this activity when the launched
			    // one returns.
			    startActivityForResult(i, 9000);
			}
			shouldLoadInWebview = false;
		    }
		    else if (shouldLoadInWebview && !isEmptyOrNullText(entry.getGeoPointLat()) && isEmptyOrNullText(entry.getContent()))
		    {
			// we're just an address, no content
			Intent intent = new Intent(WebViewActivity.this, MapViewActivity.class);
			// Only an entry with a latitude and no content goes straight to the map. An entry that
			// also has content gets a map button in the page instead.
			intent.putExtra("lat", entry.getGeoPointLat());
			intent.putExtra("long", entry.getGeoPointLong());
			intent.putExtra("caption", entry.getTitle());
			startActivityForResult(intent, 9000);
			shouldLoadInWebview = false;
		    }

		    if (shouldLoadInWebview)
		    {
			// let's start it up if it exists
			if (!isEmptyOrNullText(entry.getPlayableAudioUrl()))
			{
			    // startAudio receives entryUrl as its parameter, which hides the url field of the
			    // same name inside that method.
			    startAudio(entryUrl);
			}

			// The header CSS repeats the configured header colour for the title, author and date,
			// at 16, 12 and 10 points.
			StringBuilder entryHtml = new StringBuilder();
			entryHtml.append("<style>");
			entryHtml.append("#cyvotia-header-title {font-size:16pt;color:");
			entryHtml.append(ServiceRegistry.getInstance().getAppSettings().getConfig().getHeaderStyle().getColorString());
			entryHtml.append("}");

			entryHtml.append("#cyvotia-header-author {font-size:12pt;color:");
			entryHtml.append(ServiceRegistry.getInstance().getAppSettings().getConfig().getHeaderStyle().getColorString());
			entryHtml.append("}");

			entryHtml.append("#cyvotia-header-date {font-size:10pt;color:");
			entryHtml.append(ServiceRegistry.getInstance().getAppSettings().getConfig().getHeaderStyle().getColorString());
			entryHtml.append("}");

			entryHtml.append("</style>");

			if (!isEmptyOrNullText(entry.getTitle()))
			{
			    entryHtml.append("<p id='cyvotia-header-title'>");
			    // The title and author are HTML-escaped. The entry content appended later is not.
			    entryHtml.append(TextUtils.htmlEncode(entry.getTitle()));
			    entryHtml.append("</p>");
			}

			if (!isEmptyOrNullText(entry.getAuthorName()))
			{
			    entryHtml.append("<p id='cyvotia-header-author'>");
			    entryHtml.append(TextUtils.htmlEncode(entry.getAuthorName()));
			    entryHtml.append("</p>");
			}

			if (entry.getPubdate() != null)
			{
			    entryHtml.append("<p id='cyvotia-header-date'>");
			    // Dates use DateParser's short date-time format, and the date row is left out when
			    // there is no publish date.
			    entryHtml.append(DateParser.shortDateTime.format(entry.getPubdate()));
			    entryHtml.append("</p>");
			}

			if (!isEmptyOrNullText(entry.getPlayableAudioUrl()))
			{
			    // These links use custom schemes that match the audio, video and map listeners
			    // given to the UrlLoadingClient below.
			    entryHtml.append("<a href='playaudio://this-does-not-matter' id='cyvotia-media-audio' class='UIButton UIButton-audio'><span>");
			    entryHtml.append(this.getString(R.string.button_audio));
			    entryHtml.append("</span></a>");
			}

			if (!isEmptyOrNullText(entry.getPlayableVideoUrl()))
			{
			    entryHtml.append("<a href='playvideo://this-does-not-matter' id='cyvotia-media-video' class='UIButton UIButton-video'><span>");
			    entryHtml.append(this.getString(R.string.button_video));
			    entryHtml.append("</span></a>");
			}
			if (!isEmptyOrNullText(entry.getGeoPointLat()))
			{
			    entryHtml.append("<a href='showmap://this-does-not-matter' id='cyvotia-media-geo' class='UIButton UIButton-geo'><span>");
			    entryHtml.append(this.getString(R.string.button_map));
			    entryHtml.append("</span></a>");
			}

			// Replace newlines
			String replaced = isEmptyOrNullText(entry.getContent()) ? "" : entry.getContent().replaceAll("\n", " ");

			// The content is turned into plain text and linkified. Only when Linkify finds a web
			// address or email address is the HTML rebuilt from that text, which drops the
			// original markup. For example, bold text holding a web address comes back as plain
			// linked text without the bold. Otherwise the original HTML, with its newlines
			// replaced, is used unchanged.
			Spanned scontent = Html.fromHtml(replaced);
			SpannableString ss = new SpannableString(scontent.toString());
			String content = "";
			if (Linkify.addLinks(ss, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES))
			{
			    content = Html.toHtml(ss);
			}
			else
			{
			    content = replaced;
			}
			entryHtml.append(content);
			String entryCont = entryHtml.toString();
			// The head holds main.css first, then any module CSS and JS snippets. The entry HTML
			// follows.
			StringBuilder htmlhead = new StringBuilder();
			InputStream is = null;
			try
			{
			    try
			    {
				is = getAssets().open("main.css");
				// The asset is read as UTF-8. If it cannot be read, the error is reported and the
				// page goes without the base stylesheet.
				String toAdd = StreamUtil.readStreamAsString(is, "UTF-8");
				htmlhead.append("<style>");
				htmlhead.append(toAdd);
				htmlhead.append("</style>");

			    }
			    catch (IOException ex)
			    {
				ErrorReporter.report(ex);
			    }
			}
			finally
			{
			    // The stream is closed in finally so it is released even when reading fails, and a
			    // close failure is only reported.
			    try
			    {
				if (is != null)
				{
				    is.close();
				}
			    }
			    catch (IOException ex)
			    {
				ErrorReporter.report(ex);
			    }
			}

			// The links work whether or not main.css could be read.
			UrlLoadingClient webViewClient = new UrlLoadingClient(new AudioOpenListener(this), new VideoOpenListener(this, this, entry), new MapOpenListener(this, this, entry), new UrlLinkListener(this));
			webView.setWebViewClient(webViewClient);

			// Module settings are keyed by the feed URL from the extras. Their snippets are
			// appended raw, so any style or script tags must be part of the snippet itself.
			ModuleConfig config = (ModuleConfig) ServiceRegistry.getInstance().getAppSettings().getConfig().getModules().get(url);
			if (config != null)
			{
			    if (!StringUtil.isBlank(config.getCssSnippet()))
			    {
				htmlhead.append(config.getCssSnippet());
			    }
			    if (!StringUtil.isBlank(config.getJsSnippet()))
			    {
				htmlhead.append(config.getJsSnippet());
			    }
			}
			// insert the ads

			StringBuilder html = htmlhead.append(entryCont);

			LinearLayout adLayout = (LinearLayout) this.findViewById(R.id.web_ad_marker);
			if (ServiceRegistry.getInstance().getAdManager().isAdsEnabled())
			{
			    // The ad view is kept in adView so that onDestroy can detach and destroy it.
			    this.adView = ServiceRegistry.getInstance().getAdManager().createAdView(this, adLayout);
			    ServiceRegistry.getInstance().getAdManager().showAd(adView, new WebAdLoadListener(this, adLayout));
			}

			// The feed's base URL resolves relative links and images in the content.
			webView.loadDataWithBaseURL(feed.getBaseUrl(), html.toString(), "text/html", "utf-8", null);
		    }
		}
		else
		{
		    // The entry was not found in the cache, so there is nothing to show.
		    returnToMain();
		}
	    }
	    else
	    {
		returnToMain();
	    }
	}
	catch (Exception ex)
	{
	    // Any exception during setup, including a missing extra, is reported and the user is sent
	    // back to main.
	    ErrorReporter.report(ex);
	    returnToMain();
	}
    }

    // Restarts the main flow
    @Override
    public void onBackPressed()
    {
	// MainActivity is started only when this activity is the root of its task. Otherwise the
	// normal back behaviour returns to the previous activity.
	if (this.isTaskRoot())
	{
	    returnToMain();
	}
	else
	{
	    super.onBackPressed();
	}
    }

    // Brings the first activity upto the front
    private final void returnToMain()
    {
	Intent intent = new Intent(this, MainActivity.class);
	// The no-animation flag together with overridePendingTransition(0, 0) switches screens without
	// a transition. finish then removes this activity.
	intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	overridePendingTransition(0, 0);
	startActivity(intent);
	finish();
    }

    // Shows the audio bar, sliding it down, unless it is already shown
    static void showAudioBar(WebViewActivity activity)
    {
	if (!activity.audioBarVisible)
	{
	    View view = activity.findViewById(R.id.audio_player);
	    // Moved to the end of its parent's child order so the bar draws above its siblings.
	    view.getParent().bringChildToFront(view);
	    view.setVisibility(View.VISIBLE);
	    // Perform animation
	    Animation anim = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
	    anim.setFillAfter(true);
	    view.startAnimation(anim);
	    activity.audioBarVisible = true;
	    // Progress tracking runs only while the bar is shown, and hideAudioBar stops it.
	    activity.audioPlayer.startTracking();
	}
    }

    /**
     * Called from onDestroy. It does nothing unless showAudioBar ran, so an entry without audio,
     * where audioPlayer is null, never reaches stopTracking.
     */
    final void hideAudioBar()
    {
	if (audioBarVisible)
	{
	    View view = findViewById(R.id.audio_player);
	    Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_up);
	    anim.setAnimationListener(new AudioBarHideListener(this, view));
	    anim.setFillAfter(true);
	    view.startAnimation(anim);
	    audioBarVisible = false;
	    audioPlayer.stopTracking();
	}
    }

    /**
     * Creates the controller and shows only the spinner until a player event swaps in play or
     * pause. It connects with the feed URL field, the entry title, the entry URL parameter and the
     * audio URL, then wires up the seek bar and buttons. It returns false after reporting any
     * exception, and onCreate ignores the result.
     */
    private final boolean startAudio(String url)
    {
	boolean result = false;
	try
	{
	    this.audioPlayer = new AudioPlayerController();
	    View view = findViewById(R.id.audio_player);
	    ImageView btnPlay = (ImageView) view.findViewById(R.id.audiobar_play);
	    ImageView btnPause = (ImageView) view.findViewById(R.id.audiobar_pause);
	    ImageView btnClose = (ImageView) view.findViewById(R.id.audiobar_close);
	    ProgressBar spinner = (ProgressBar) view.findViewById(R.id.audiobar_spinner);
	    audioSeekBar = (SeekBar) view.findViewById(R.id.audiobar_progress);

	    spinner.setVisibility(View.VISIBLE);
	    btnPlay.setVisibility(View.GONE);
	    btnPause.setVisibility(View.GONE);

	    this.audioPlayer.connect(this, this.url, entry.getTitle(), url, entry.getPlayableAudioUrl(), new WebAudioListener(this, spinner, btnPlay, btnPause));
	    audioSeekBar.setOnSeekBarChangeListener(new AudioSeekBarListener(this));
	    btnPlay.setOnClickListener(new AudioPlayClickListener(this));
	    btnPause.setOnClickListener(new AudioPauseClickListener(this));
	    btnClose.setOnClickListener(new AudioBarCloseClickListener(this));

	    result = true;
	}
	catch (Exception ex)
	{
	    ErrorReporter.report(ex);
	}

	return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
	super.onCreateOptionsMenu(menu);
	MenuInflater inflater = getMenuInflater();
	inflater.inflate(R.menu.entry_context_menu, menu);
	// The first two menu items are disabled when there is no entry or the entry has no link. This
	// relies on their order in entry_context_menu.
	if (entry == null || StringUtil.isEmptyOrNullText(entry.getLink()))
	{
	    menu.getItem(0).setEnabled(false);
	    menu.getItem(1).setEnabled(false);
	}

	return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
	Intent intent;
	switch (item.getItemId())
	{

	case R.id.mnu_share:

	    String longurl = ServiceRegistry.getInstance().getAppSettings().getConfig().getShareUrl();

	    intent = new Intent(Intent.ACTION_SEND);
	    intent.setType("text/plain");
	    intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.share_title));
	    // share_content is formatted with the entry title, the entry URL and the configured share
	    // URL, in that order.
	    intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content, entry.getTitle(), entry.getUrl(), longurl));
	    intent.putExtra(Intent.EXTRA_SUBJECT, entry.getTitle());
	    startActivity(Intent.createChooser(intent, "Share"));

	    return true;
	case R.id.mnu_link:
	    // If no activity opens the URL, an error dialog is shown and the break leads to return
	    // false.
	    if (!IntentLauncher.launch(this, entry.getUrl()))
	    {
		ErrorDialog.showErrorDialog(this, getString(R.string.url_link_error_message) + ": " + entry.getUrl());
		break;
	    }
	    return true;

	}
	return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
	super.onActivityResult(requestCode, resultCode, data);
	// 9000 is the request code used for the YouTube and map launches, so returning from either
	// also closes this entry.
	if (requestCode == 9000)
	{
	    finish();
	}
    }

    @Override
    protected void onDestroy()
    {
	// The bar is hidden first so tracking stops while audioPlayer is still set.
	this.hideAudioBar();

	if (audioPlayer != null)
	{
	    audioPlayer.resume();
	    audioPlayer = null;
	}
	if (webView != null)
	{
	    // remove the web view from its parent
	    ViewGroup parent = (ViewGroup) webView.getParent();
	    if (parent != null)
	    {
		parent.removeView(webView);
	    }
	    webView.destroy();
	    webView = null;
	}
	if (adView != null)
	{
	    ViewGroup parent = (ViewGroup) adView.getParent();
	    if (parent != null)
	    {
		parent.removeView(adView);
	    }
	    // Only an ad view that is a WebView is destroyed. Any other kind is only detached.
	    if (adView instanceof WebView)
	    {
		((WebView) adView).destroy();
	    }
	    adView = null;
	}
	super.onDestroy();
    }

    @Override
    protected final void handleMessage(Message msg)
    {
	switch (msg.what)
	{
	// 10001 comes from WebAudioListener.onProgress and sets the thumb position. 10002 comes from
	// onBufferUpdate and sets the secondary, buffered progress.
	case 10001:
	    // Null when no audio was started for this entry.
	    if (audioSeekBar != null)
	    {
		int percent = msg.getData().getInt("progress");
		audioSeekBar.setProgress(percent);
	    }
	    break;
	case 10002:
	    LogModule.getLogger().debug("Buffer update " + msg.getData().getInt("progress"));
	    if (audioSeekBar != null)
	    {
		int percent = msg.getData().getInt("progress");
		audioSeekBar.setSecondaryProgress(percent);
	    }
	    break;
	}
    }
}
