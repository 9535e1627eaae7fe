/*
 * Shows a web page inside the app in a JavaScript-enabled WebView with zoom, a close button and a
 * stop/refresh button. The Intent gives either a direct URL, which is loaded at once, or an
 * intermediate URL. For an intermediate URL, a background task fetches JSON to find the page to
 * load. That task is built in onCreate, started in onResume, cancelled in onPause and restarted on
 * each resume until a page loads.
 */
package com.sylarex.activities;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.sylarex.R;
import com.sylarex.utils.Util;

import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public class InAppWebview extends BaseActivity implements View.OnClickListener {

	/**
	 * Intent extra keys, prefixed with the class's simple name; when both are set, the
	 * intermediate URL wins.
	 */
	public static final String URL_PARAM = InAppWebview.class
			.getSimpleName() + ".url";
	public static final String URL_INTERMEDIATE_URL = InAppWebview.class
			.getSimpleName() + ".intermediateurl";
	private WebView webView;
	private ProgressBar progressBar1;
	/**
	 * True between onPageStarted and onPageFinished; onClick reads it to choose between stopping
	 * and reloading.
	 */
	private boolean loading = false;
	private ImageView stopRefreshButton;
	/**
	 * Non-null only while a final URL still has to be fetched; onPostExecute clears it after a
	 * successful fetch.
	 */
	DownloadFinalUrlTask downloadTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String intermediateUrl = getIntent()
				.getStringExtra(URL_INTERMEDIATE_URL);
		String loadUrl = getIntent().getStringExtra(URL_PARAM);
		setContentView(R.layout.activity_inappwebview);
		webView = (WebView) findViewById(R.id.webview);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		stopRefreshButton = (ImageView) findViewById(R.id.button_stop_refresh);
		webView.getSettings().setJavaScriptEnabled(true);
		ImageView closeButton = (ImageView) findViewById(R.id.button_close);
		closeButton.setOnClickListener(this);
		stopRefreshButton.setOnClickListener(this);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setLoadWithOverviewMode(true);
		if (!TextUtils.isEmpty(intermediateUrl)) {
			progressBar1.setVisibility(View.VISIBLE);
			// Only constructed here, not executed: onResume runs after onCreate and starts the
			// fetch, and the spinner stays up until the page finishes or the fetch fails.
			downloadTask = new DownloadFinalUrlTask(intermediateUrl);
		} else if (!TextUtils.isEmpty(loadUrl)) {
			loadWebUrl(loadUrl);
		} else {
			// With neither extra, the view stays blank and only the message shows; the activity
			// stays open.
			Toast.makeText(this,
					"Something went wrong, please try again later!",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * The client is installed before loading so that the first page's start and finish callbacks
	 * already drive the spinner and the loading flag.
	 */
	private void loadWebUrl(String url) {
		webView.setWebViewClient(new GenericWebViewClient());
		webView.loadUrl(url);
	}

	@Override
	protected void onResume() {
		if (webView != null
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.onResume();
		}
		// A cancelled AsyncTask never calls onPostExecute, so a fetch cut off by onPause starts
		// over from the intermediate URL.
		if (downloadTask != null) {
			downloadTask.cancel(true);
			// An AsyncTask runs only once, so a fresh one is needed on every resume
			downloadTask = new DownloadFinalUrlTask(downloadTask.intermediateUrl);
			downloadTask.execute();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (webView != null
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.onPause();
		}
		if (downloadTask != null) {
			downloadTask.cancel(true);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public class DownloadFinalUrlTask extends AsyncTask<Void, Void, String> {
		String intermediateUrl;

		public DownloadFinalUrlTask(String intermediateUrl) {
			this.intermediateUrl = intermediateUrl;
		}

		/**
		 * Downloads the intermediate URL's content and parses it as a JSON object; a non-empty
		 * news_url is returned, and a missing or empty one falls back to a fixed page. Any network
		 * or parsing failure returns null.
		 */
		@Override
		protected String doInBackground(Void... arg0) {
			FileOutputStream outputStream = null;
			boolean streamOpened = false;
			String newsUrl = null;
			try {
				String configJSON = Util
						.remoteUrlContentsToString(this.intermediateUrl);
				JSONObject config = new JSONObject(configJSON);
				if (config.has("news_url")
						&& !TextUtils.isEmpty(config
								.getString("news_url"))) {
					newsUrl = config.getString("news_url");
				} else {
					newsUrl = "https://www.washingtonpost.com/";
				}
			} catch (Exception e) {
				return newsUrl;
			} finally {
				if (streamOpened) {
					try {
						outputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return newsUrl;
		}

		/**
		 * A null result ends the spinner with the error message. A page loaded once is kept: the
		 * task is cleared, so later resumes do not fetch and reload it.
		 */
		@Override
		protected void onPostExecute(String result) {
			if (result == null) {
				progressBar1.setVisibility(View.GONE);
				Toast.makeText(InAppWebview.this,
						"Something went wrong, please try again later!",
						Toast.LENGTH_LONG).show();
				return;
			}
			downloadTask = null;
			loadWebUrl(result);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_close:
			finish();
			break;
		case R.id.button_stop_refresh:
			if (loading) {
				webView.stopLoading();
			} else {
				webView.reload();
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back steps through the WebView's history first and leaves the activity only when there
		// is nothing to go back to.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	private class GenericWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Load the URL that was clicked
			view.loadUrl(url);
			// Returning true tells the WebView the load is handled here, so links stay in this
			// view instead of opening elsewhere.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Also hides the spinner shown during the intermediate fetch, and turns the shared
			// button back into a reload.
			loading = false;
			progressBar1.setVisibility(View.GONE);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			loading = true;
			progressBar1.setVisibility(View.VISIBLE);
		}
	}
}
