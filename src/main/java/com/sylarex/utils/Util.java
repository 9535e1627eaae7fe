/*
 * Static helpers for an Android game that decode drawable resources into ALPHA_8 bitmaps at a
 * fixed scale, run view and property animations, check connectivity and airplane mode, time named
 * sections, pick a game client and store by device manufacturer, launch share and store intents,
 * and fetch a remote URL as text. Every member is static, and state shared across calls lives in
 * static fields: the timing map, the cached height scale factor and the connection result counter.
 * startTime must run before stopTime for a key to be logged. For network reads,
 * getInputStreamFromRemoteUrl opens the stream, remoteUrlContentsToString passes it to
 * inputStreamToString and then closes it.
 */
package com.sylarex.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.sylarex.R;
import com.sylarex.activities.GameServiceBaseActivity;
import com.sylarex.clients.FirephoneGameClient;
import com.sylarex.clients.GameClient;
import com.sylarex.clients.PlaystoreGameClient;
import com.sylarex.services.VibrateService;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Scanner;

public class Util {

	/**
	 * Log tag for the HTTP helper; stopTime logs under its own literal tag instead.
	 */
	private static final String TAG = Util.class.getName();
	
	public static boolean isAmazonSignInShown = false;

	/**
	 * Maps a caller-chosen label to its start time in epoch milliseconds. startTime writes it and
	 * stopTime reads and removes it, so a second startTime for the same key overwrites the first
	 * start.
	 */
	private static HashMap<String, Long> durationMap = new HashMap<String, Long>();

	/**
	 * Used as inDensity so that inTargetDensity / 1024 is the decode scale. The large base keeps
	 * the integer target density fine-grained, e.g. factor 1 gives (int)(1024 * 1.2007505) = 1229,
	 * a scale of about 1.2002.
	 */
	private static final int DEFAULT_DENSITY = 1024;

	public static final float CHARACTER_SCALE_FACTOR = 0.27f;

	public static final float MAIN_CHARACTER_SCALE_FACTOR = 1f;
	
	/**
	 * Milliseconds, applied to both the connect and the read timeout in
	 * getInputStreamFromRemoteUrl.
	 */
	public static final int HTTP_TIMEOUT = 2500;

	/**
	 * -1 means not computed yet; getFlappyScaleFactor fills it on first use and returns the cached
	 * value after that.
	 */
	private static float xScaleFactor = -1f;

	private static float yScaleFactor = -1f;

	public static boolean isAppInPauseState = false;

	public static boolean appPreviousStateIsOnResume = false;


	/**
	 * Decodes a resource as an ALPHA_8 bitmap scaled by the given factor.
	 */
	public static Bitmap getScaledBitmapAlpha8(Context context, int id,
			float factor) {

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ALPHA_8;

		// Because inDensity is already non-zero, decodeResource keeps 1024 rather than the density
		// of the resource folder. With factor 0.27 the target is (int)(1229.57 * 0.27) = 331, so
		// the bitmap comes out at 331/1024, about 0.32 of the source size.
		options.inScaled = true;
		options.inDensity = DEFAULT_DENSITY;
		options.inTargetDensity = (int) (DEFAULT_DENSITY * getScaleFactor() * factor);

		Bitmap b = BitmapFactory.decodeResource(context.getResources(), id,
				options);
		// Tagging the bitmap with the display density means drawing it on a display-density canvas
		// does not rescale it a second time.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		b.setDensity(metrics.densityDpi);

		return b;
	}

	/**
	 * preScale(1, -1) mirrors the image top to bottom. The result is tagged DENSITY_DEFAULT rather
	 * than the display density that the decoders use, so it may be scaled differently when drawn.
	 */
	public static Bitmap flip(Bitmap src) {
		Matrix m = new Matrix();
		m.preScale(1, -1);
		Bitmap dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
				src.getHeight(), m, false);
		dst.setDensity(DisplayMetrics.DENSITY_DEFAULT);
		return dst;
	}

	/**
	 * Same decode as getScaledBitmapAlpha8 without a factor, but the target is capped at 1024.
	 * With the current multiplier, min(1229, 1024) = 1024, so the bitmap decodes at 1:1.
	 */
	public static Bitmap getDownScaledBitmapAlpha8_(Context context, int id) {

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ALPHA_8;

		options.inScaled = true;
		options.inDensity = DEFAULT_DENSITY;
		// never scale above the source density
		options.inTargetDensity = Math.min(
				(int) (DEFAULT_DENSITY * getScaleFactor()), DEFAULT_DENSITY);
		Bitmap b = BitmapFactory.decodeResource(context.getResources(), id,
				options);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		b.setDensity(metrics.densityDpi);

		return b;

	}

	/**
	 * No density options are set, so the normal resource density scaling applies. ALPHA_8 keeps
	 * only the alpha channel, at one byte per pixel.
	 */
	public static Bitmap getBitmapAlpha8(Context context, int id) {

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ALPHA_8;

		return BitmapFactory.decodeResource(context.getResources(), id,
				options);
	}

	/**
	 * Fixed multiplier shared by both scaled decoders; changing it resizes every bitmap they
	 * produce.
	 */
	private static float getScaleFactor() {
		return 1.2007505f;
	}

	/**
	 * Does nothing when view or context is null. fillAfter keeps the view at its slid-out position
	 * after the animation ends, because a view Animation does not move the view's real layout
	 * position. The view is made VISIBLE so the slide can be seen.
	 */
	public static void slideOutToLeft(Context context, View view,
			Animation.AnimationListener listener, long offset, int duration) {
		if (view != null && context != null) {
			Animation slideOutAnim = AnimationUtils.loadAnimation(context,
					R.anim.slide_out_to_left);
			if (listener != null) {
				slideOutAnim.setAnimationListener(listener);
			}
			slideOutAnim.setStartOffset(offset);
			slideOutAnim.setDuration(duration);
			slideOutAnim.setFillEnabled(true);
			slideOutAnim.setFillAfter(true);

			view.startAnimation(slideOutAnim);
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same pattern as slideOutToLeft with the slide-in resource; offset delays the start and
	 * duration overrides the duration set in the XML.
	 */
	public static void slideInFromRight(Context context, View view,
			Animation.AnimationListener listener, long offset, int duration) {
		if (view != null && context != null) {
			Animation slideInAnim = AnimationUtils.loadAnimation(context,
					R.anim.slide_in_from_right);
			slideInAnim.setFillEnabled(true);
			slideInAnim.setFillAfter(true);
			slideInAnim.setDuration(duration);

			if (listener != null) {
				slideInAnim.setAnimationListener(listener);
			}

			slideInAnim.setStartOffset(offset);
			view.startAnimation(slideInAnim);

			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same as slideInFromRight but uses the slide-in-from-bottom animation resource.
	 */
	public static void slideInFromBottom(Context context, View view,
			Animation.AnimationListener listener, long offset, int duration) {
		if (view != null && context != null) {
			Animation slideInAnim = AnimationUtils.loadAnimation(context,
					R.anim.slide_in_from_bottom);
			slideInAnim.setFillEnabled(true);
			slideInAnim.setFillAfter(true);
			slideInAnim.setDuration(duration);

			if (listener != null) {
				slideInAnim.setAnimationListener(listener);
			}

			slideInAnim.setStartOffset(offset);
			view.startAnimation(slideInAnim);

			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Property animators change the view's real translation and alpha, so it stays at
	 * targetX/targetY with alpha 0 when the set ends. The move starts from the view's current
	 * translation. All three animators share the speed duration and offset delay.
	 */
	public static void animateFromAtoBAndFadeOut(View view, float sourceX,
			float sourceY, float targetX, float targetY,
			Animator.AnimatorListener listener, int speed, long offset) {
		if (view != null) {
			ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f,
					0f);
			ObjectAnimator mover1 = ObjectAnimator.ofFloat(view,
					"translationX", targetX);
			ObjectAnimator mover2 = ObjectAnimator.ofFloat(view,
					"translationY", targetY);

			AnimatorSet animSetXY = new AnimatorSet();
			animSetXY.playTogether(mover1, mover2, fadeOut);
			animSetXY.setDuration(speed);
			animSetXY.setStartDelay(offset);
			if (listener != null) {
				animSetXY.addListener(listener);
			}
			animSetXY.start();
		}
	}

	/**
	 * ObjectAnimator reaches the view through setProgress(int), so progressview must expose that
	 * setter. The decelerate interpolator slows the bar as it nears progressTo.
	 */
	public static void animateProgress(View progressview,
			Animator.AnimatorListener listener, int speed, int progressFrom,
			int progressTo) {
		if (progressview != null) {
			ObjectAnimator animation = ObjectAnimator.ofInt(progressview,
					"progress", progressFrom, progressTo);
			animation.setDuration(speed);
			animation.setInterpolator(new DecelerateInterpolator());
			animation.addListener(listener);
			animation.start();
		}
	}

	/**
	 * Relies on getPackageInfo throwing NameNotFoundException for a package that is not installed;
	 * the returned info is not used.
	 */
	public static boolean isPackageExisted(Context context, String targetPackage) {
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(targetPackage,
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return true;
	}

	/**
	 * When the active network is neither connected nor connecting, it falls back to isOnWiFi,
	 * which accepts an available Wi-Fi, Ethernet or dummy network even if it is not yet connected.
	 * No active network gives false either way.
	 */
	public static boolean isConnectedOrConnecting(Context ctx) {
		boolean connected = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null && ni.isConnectedOrConnecting()) {
				connected = true;
			} else {
				connected = isOnWiFi(cm);
			}
		} catch (Exception e) {
			// any connectivity manager exception is treated as not connected
		}
		return connected;
	}

	public static boolean isOnWiFi(Context context) {
		return isOnWiFi((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE));
	}

	/**
	 * Needs only isAvailable(), not a live connection. Mobile and every other network type return
	 * false.
	 */
	public static boolean isOnWiFi(ConnectivityManager cm) {
		boolean onWiFi = false;
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()) {
			switch (networkInfo.getType()) {
			case ConnectivityManager.TYPE_DUMMY:
			case ConnectivityManager.TYPE_ETHERNET:
			case ConnectivityManager.TYPE_WIFI:
				onWiFi = true;
				break;
			}
		}
		return onWiFi;
	}

	public static void showNoConnectionMessage(Context context,
			boolean airPlaneModeEnabled) {
		// Picks the airplane-mode message when that flag is set, otherwise the generic
		// no-connection message.
		int resId = airPlaneModeEnabled ? R.string.no_connection_airplane_mode
				: R.string.no_connection_available;
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}

	/**
	 * The airplane-mode setting is in Settings.System below API 17 and in Settings.Global from API
	 * 17 on. A missing value defaults to 0, which reads as off.
	 */
	public static boolean isAirplaneModeOn(Context context) {
		boolean isAirplaneModeOn = false;
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			isAirplaneModeOn = Settings.System.getInt(
					context.getContentResolver(),
					Settings.System.AIRPLANE_MODE_ON, 0) != 0;
		} else {
			isAirplaneModeOn = Settings.Global.getInt(
					context.getContentResolver(),
					Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
		}

		return isAirplaneModeOn;
	}

	public static void startTime(String key) {
		try {
			durationMap.put(key, Calendar.getInstance().getTimeInMillis());
		} catch (Exception e) {
			// ignored
		}
	}

	/**
	 * Logs the elapsed milliseconds and removes the key, e.g. a start at 1000 and a stop at 1350
	 * logs "key : 350". Calling it again without a new startTime logs nothing.
	 */
	public static void stopTime(String key) {
		try {
			if (durationMap.containsKey(key)) {
				long timeDiff = Calendar.getInstance().getTimeInMillis()
						- durationMap.get(key);
				Log.d("UTIL", "$$$$$$ " + key + " : " + timeDiff);
				durationMap.remove(key);
			}
		} catch (Exception e) {
			// ignored
		}
	}

	/**
	 * The view is made VISIBLE before the animation starts so the fade can be seen. No fillAfter
	 * is needed because the end alpha of 1 matches the view's normal state. The parameter order
	 * here is duration, then offset, which is the reverse of fadeOut.
	 */
	public static void fadeIn(View view, Animation.AnimationListener animationListener,
			long duration, long startOffset) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
			Animation fadeImage = new AlphaAnimation(0, 1);
			fadeImage.setDuration(duration);
			fadeImage.setStartOffset(startOffset);
			if (animationListener != null) {
				fadeImage.setAnimationListener(animationListener);
			}
			view.startAnimation(fadeImage);
		}

	}

	/**
	 * When isOverShoot is true, the OvershootInterpolator replaces any interpolator set in the
	 * XML, so the scale passes its end value and springs back.
	 */
	public static void popUp(Context context, View view,
			Animation.AnimationListener listener, long offset, long duration,
			boolean isOverShoot) {
		if (view != null && context != null) {
			Animation slideInAnim = AnimationUtils.loadAnimation(context,
					R.anim.scale_opening_anim);
			slideInAnim.setFillEnabled(true);
			slideInAnim.setFillAfter(true);

			if (listener != null) {
				slideInAnim.setAnimationListener(listener);
			}
			slideInAnim.setStartOffset(offset);
			slideInAnim.setDuration(duration);
			if (isOverShoot) {
				slideInAnim.setInterpolator(new OvershootInterpolator());
			}
			view.startAnimation(slideInAnim);
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Plays the reverse scale animation and sets the view GONE in the same call.
	 */
	public static void inversePopUp(Context context, View view,
			Animation.AnimationListener listener, long offset, long duration) {
		if (view != null && context != null) {
			Animation slideInAnim = AnimationUtils.loadAnimation(context,
					R.anim.inverse_scale_opening_anim);
			slideInAnim.setFillEnabled(true);
			slideInAnim.setFillAfter(true);

			if (listener != null) {
				slideInAnim.setAnimationListener(listener);
			}
			slideInAnim.setStartOffset(offset);
			slideInAnim.setDuration(duration);

			view.startAnimation(slideInAnim);
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Views that are already INVISIBLE or GONE are skipped, so their listener never fires.
	 * fillAfter keeps the view drawn transparent, but its visibility is left as it was.
	 */
	public static void fadeOut(View view, Animation.AnimationListener animationListener,
			long startOffset, long duration) {
		if (view != null && view.getVisibility() != View.INVISIBLE
				&& view.getVisibility() != View.GONE) {
			Animation fadeImage = new AlphaAnimation(1, 0);
			fadeImage.setDuration(duration);
			if (animationListener != null) {
				fadeImage.setAnimationListener(animationListener);
			}
			fadeImage.setFillEnabled(true);
			fadeImage.setFillAfter(true);
			fadeImage.setStartOffset(startOffset);
			view.startAnimation(fadeImage);
		}
	}

	/**
	 * ArgbEvaluator blends each colour channel between colorFrom and colorTo. On every frame the
	 * blended colour is set on the TextView, so the final frame leaves colorTo.
	 */
	public static void updateTextViewColor(final TextView view,
			Integer colorFrom, Integer colorTo,
			WapoAnimatorListener mAnimatorListener, long duration) {
		ValueAnimator colorAnimation = ValueAnimator.ofObject(
				new ArgbEvaluator(), colorFrom, colorTo);
		colorAnimation.setDuration(duration); // milliseconds
		colorAnimation
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animator) {
						view.setTextColor((Integer) animator
								.getAnimatedValue());
					}
				});
		if (mAnimatorListener != null) {
			colorAnimation.addListener(mAnimatorListener);
		}
		colorAnimation.start();
	}

	/**
	 * The dialog ignores touches outside it, though back-key cancelling keeps its default. The
	 * message is a fixed string and not a resource.
	 */
	public static ProgressDialog createProgressDialog(Context ctx) {
		ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog
				.setMessage("Please wait while we connect to Amazon GameCircle");
		return progressDialog;

	}

	/**
	 * Uses the same case-insensitive manufacturer test as isAmazon to choose the client
	 * implementation.
	 */
	public static GameClient createGameClient(GameServiceBaseActivity activity) {
		if (android.os.Build.MANUFACTURER.equalsIgnoreCase("amazon")) {
			return new FirephoneGameClient(activity);
		} else {
			return new PlaystoreGameClient(activity);
		}
	}

	public static boolean isAmazon() {
		return android.os.Build.MANUFACTURER.equalsIgnoreCase("amazon");
	}

	/**
	 * The bounds are inclusive. For min 3 and max 5, nextInt(3) yields 0..2, which becomes 3..5.
	 * max == min returns min, and max < min makes the bound zero or negative, so nextInt throws
	 * IllegalArgumentException.
	 */
	public static int getRandomBetween(int min, int max) {
		return new Random().nextInt((max - min) + 1) + min;
	}

	/**
	 * Starts ACTION_SEND directly, without a chooser. If no installed app handles plain text,
	 * startActivity throws ActivityNotFoundException.
	 */
	public static void genericShare(Context context, String text) {
		if (context != null) {
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
			sharingIntent.setType("text/plain");
			context.startActivity(sharingIntent);
		}
	}

	/**
	 * The content is URL-encoded as UTF-8 into the tweet intent URL. Every activity that can view
	 * the URL is checked, and if any package starts with "com.twitter" the intent is pinned to it,
	 * with the last match winning. Otherwise any handler, such as a browser, opens the link.
	 */
	public static void shareContentToTwitter(Context ctx, String content) {
		String tweetUrl = null;
		try {
			tweetUrl = String.format("https://twitter.com/intent/tweet?text=%s",
					URLEncoder.encode(content, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tweetUrl));

		// Narrow down to official Twitter app, if available:
		List matches = ctx.getPackageManager().queryIntentActivities(intent, 0);
		for (Object info : matches) {
			ResolveInfo ri = (ResolveInfo) info;
			if (ri.activityInfo.packageName.toLowerCase().startsWith(
					"com.twitter")) {
				intent.setPackage(ri.activityInfo.packageName);
			}
		}

		ctx.startActivity(intent);
	}

	/**
	 * Width over height in the current orientation, e.g. a 1080x1920 portrait screen gives 0.5625.
	 */
	public static float getDeviceAspectRatio(Context ctx) {
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		return (float) dm.widthPixels / (float) dm.heightPixels;
	}

	/**
	 * Computed only once, from the screen height at first call, e.g. a height of 1920 gives 1280 /
	 * 1920 ≈ 0.667.
	 */
	public static float getFlappyScaleFactor(Context ctx) {
		if (xScaleFactor == -1) {
			DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
			xScaleFactor = 1280 / (float) dm.heightPixels;
		}
		return xScaleFactor;
	}

	/**
	 * Process-wide counter that starts at 0. This class only increments it and never resets it.
	 */
	private static int connection_result_count = 0;

	public static int getConnectionResultCount() {
		return connection_result_count;
	}

	public static void incrementConnectionResultCount() {
		connection_result_count++;
	}

	/**
	 * Does nothing if the Facebook SDK is not initialized or the dialog cannot show link content.
	 * A null uri still builds and shows link content, just without a URL.
	 */
	public static void shareContentToFacebook(Activity activity, Uri uri) {
		if (FacebookSdk.isInitialized()) {
			ShareDialog shareDialog = new ShareDialog(activity);
			if (ShareDialog.canShow(ShareLinkContent.class)) {
				ShareLinkContent linkContent = null;
				if (uri != null) {
					linkContent = new ShareLinkContent.Builder()
							.setContentUrl(uri).build();
				} else {
					linkContent = new ShareLinkContent.Builder().build();
				}

				shareDialog.show(linkContent);
			}
		}
	}

	public static void shareContentThroughEmail(Activity activity,
			String subject, String text) {
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		// The mailto: scheme with ACTION_SENDTO limits the handlers to email apps.
		intent.setData(Uri.parse("mailto:")); // only email apps should handle
												// this
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
		activity.startActivity(intent);
	}

	/**
	 * Takes an {@link InputStream} and returns its contents as a {@link String}.
	 */
	public static String inputStreamToString(final InputStream inputStream) {
		InputStream stream;
		// A stream that is already buffered is used as is; any other stream is wrapped in a
		// BufferedInputStream. Neither is closed here, so the caller must close the stream.
		if (BufferedInputStream.class.isInstance(inputStream)) {
			stream = inputStream;
		} else {
			stream = new BufferedInputStream(inputStream);
		}

		// Delimit the input string using the regular expression \A, which
		// matches the beginning of input.
		// We use the Scanner class then call next() to return the complete
		// string
		Scanner s = new Scanner(stream).useDelimiter("\\A");
		// An empty stream has no token, so this returns "" rather than throwing. The Scanner
		// decodes with the platform default charset.
		return s.hasNext() ? s.next() : "";
	}

	/**
	 * Takes a remote (network) URL as a {@link String} fetches its contents and converts them to {@link String}.
	 *
	 * @param url A {@link String} containing a network (http:// or https://) URL.
	 *
	 * @return The fetched contents as a {@link String}.
	 *
	 */
	public static String remoteUrlContentsToString(String url) throws IOException {
		// The result stays null when the server answers with anything but 200. IOExceptions from
		// connecting or reading propagate, but the finally block still closes the stream and
		// ignores any failure to close it.
		String retValue = null;
		InputStream inputStream = null;

		try {
			inputStream = getInputStreamFromRemoteUrl(url);
			if (inputStream != null) {
				retValue = inputStreamToString(inputStream);
			}
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
				}
			}
		}

		return retValue;
	}

	/**
	 * Creates a URL/URI connection, examines response code and returns input stream.
	 *
	 */
	public static InputStream getInputStreamFromRemoteUrl(String fetchUrl) throws IOException {
		InputStream inputStream = null;

		URL url = null;
		URLConnection connection = null;
		HttpURLConnection httpConnection = null;

		url = new URL(fetchUrl);
		connection = url.openConnection();
		// The cast assumes an http or https URL; other schemes produce a connection that is not an
		// HttpURLConnection, and the cast throws ClassCastException.
		httpConnection = (HttpURLConnection) connection;
		httpConnection.setReadTimeout(HTTP_TIMEOUT);
		httpConnection.setConnectTimeout(HTTP_TIMEOUT);

		// Any status other than 200 closes the connection and returns null; no exception is
		// thrown. The timeout of 2500 ms applies to connecting and to each read separately.
		if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
			Log.d(TAG, "Opened Connection And got a " + HttpURLConnection.HTTP_OK + " Response Code");
			// The stream is returned open and the caller is responsible for closing it.
			inputStream = httpConnection.getInputStream();
		} else {
			httpConnection.disconnect();
		}

		return inputStream;
	}

	public static int getAppVersionCode(Context ctx) {
		// Returns -1 if this app's own package cannot be looked up.
		int result = -1;
		try {
			PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			result = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {

		}
		return result;
	}

	/**
	 * The chosen string resource is a format string whose placeholder receives this app's package
	 * name before the URL is parsed and opened.
	 */
	public static void launchPlayStoreApp(Context context) {
		int string_id;

		if (Util.isAmazon()) {
			string_id = R.string.amazon_store_intent_url;
		} else {
			string_id = R.string.playstore_intent_url;
		}

		context.startActivity(new Intent(
				Intent.ACTION_VIEW,
				Uri.parse(String.format(context.getResources().getString(string_id),
						context.getPackageName()))));
	}

	public static void shake(Context context, View view, int duration, WapoAnimatorListener listener) {
		// The device vibrates before the animation starts. The keyframes, in pixels, swing the
		// view vertically with amplitudes growing to ±35 and shrinking back to 0, spaced evenly
		// across duration, so the view ends where it began.
		VibrateService.vibrateOnDead(context);
		final ObjectAnimator a = ObjectAnimator.ofFloat(view, "translationY", 0f, 6f, -6f, 15f,
				-15f, 25f, -25f, 35f, -35f, 25f,
				-25f, 15f, -15f, 6f, -6f, 0f).setDuration(duration);
		a.addListener(listener);
		a.start();
	}

	/**
	 * Same store choice as launchPlayStoreApp, but returns the formatted URL string with the
	 * package name filled in instead of opening it.
	 */
	public static String getStoreUrl(Context context) {
		if (isAmazon()) {
			return context.getResources().getString(R.string.amazon_store_url, context.getPackageName());
		}

		return context.getResources().getString(R.string.playstore_url, context.getPackageName());
	}
}
