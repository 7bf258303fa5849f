/*
 * Link handler that passes the URL to IntentLauncher.launch. When that returns false, it shows an
 * error dialog with the url_link_error_message text instead.
 */
package com.cyvotia.app146965.activity;

import com.cyvotia.app146965.R;
import com.cyvotia.app146965.util.ErrorDialog;
import com.cyvotia.app146965.links.IntentLauncher;
import com.cyvotia.app146965.links.LinkHandler;

final class UrlLinkListener implements LinkHandler
{
  final WebViewActivity activity;

  UrlLinkListener(WebViewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handle(String url)
  {
    if (!IntentLauncher.launch(activity, url))
    {
      ErrorDialog.showErrorDialog(activity, activity.getString(R.string.url_link_error_message));
    }
  }
}
