/*
 * Runs the start screen: a ViewPager of characters from the app config, a play button, and buttons
 * for settings, news, top scores and rating. The play button switches to a coming-soon state for
 * characters the config lists as such. Each resume downloads quiz questions and bios, refreshes
 * the play button for the saved character and starts the splash music. Each pause cancels the
 * download and fades the music out. The first download after creation runs with a progress bar
 * shown and the window ignoring touches until the task reports completion or failure.
 */
package com.sylarex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sylarex.SylaRexApplication;
import com.sylarex.R;
import com.sylarex.analytics.MobileAnalytics;
import com.sylarex.analytics.Values;
import com.sylarex.model.CharacterInfo;
import com.sylarex.network.DownloadGameDataTask;
import com.sylarex.network.ResultCallback;
import com.sylarex.services.SoundService;
import com.sylarex.utils.AppPreferences;
import com.sylarex.utils.AppRater;
import com.sylarex.utils.Util;
import com.sylarex.views.CustomFontTextView;
import com.sylarex.views.adapters.CharacterPagerAdapter;

import java.util.ArrayList;

/**
 * Splash Screen Activity with the character selection and the main menu
 * 
 */
public class SplashScreenActivity extends GameServiceBaseActivity {

	public static final String medaille_key 			= "medaille_key";
	public static final String medaille_save 			= "medaille_save";
	
	CustomFontTextView startGameView;

	private ProgressBar progressBar;

	private DownloadGameDataTask downloadGameDataTask;
	
	/**
	 * Filled by getCharactersInfoList while the pager adapter is built; getIndexByname reads it,
	 * so it must be called after that.
	 */
	ArrayList<CharacterInfo> characterInfolist;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		
		AppRater.appLaunched(this);

		final ViewPager viewPager 	= (ViewPager) findViewById(R.id.photo_pager);
		viewPager.setAdapter(new CharacterPagerAdapter(this, new CharacterPagerAdapter.ResponseListener() {

			@Override
			public void onCharacterSelected(String charcterName, int currentPosition) {

				showComingSoonIfNeeded(charcterName);

				SylaRexApplication.getFlappyInstance().getSoundService().resetIndex();

				// Moves the pager one page left of the chosen position, clamped at 0, the same
				// offset used for the saved character below; for example, position 3 shows page 2
				// and position 0 stays at 0.
				int leftItemIndex 	= currentPosition - 1 < 0 ? 0 : currentPosition - 1; 

				viewPager.setCurrentItem(leftItemIndex);

			}
		}, getCharactersInfoList()));

		//setCurrentItem to Saved index position
		int currentItem = getIndexByname(AppPreferences.getGameCharacter(SplashScreenActivity.this))-1;

		viewPager.setCurrentItem(currentItem < 0 ? 0 : currentItem);

		this.progressBar			= (ProgressBar) findViewById(R.id.progressBar);

		ImageView settingsBtn = (ImageView)findViewById(R.id.settings_btn);
		settingsBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(SplashScreenActivity.this,SettingsActivity.class));
			}
		});
		// Blocks touches until the download started in onResume reports back through its callback.
		progressBar(true);

		startGameView = (CustomFontTextView) findViewById(R.id.play_now);
		startGameView.setOnTouchFeedback(new CustomFontTextView.OnTouchFeedbackListener() {

			@Override
			public void onEndAnimation() {
				startGame();
			}
		});

		CustomFontTextView showNewsview = (CustomFontTextView) findViewById(R.id.news);
		showNewsview.setOnTouchFeedback(new CustomFontTextView.OnTouchFeedbackListener() {

			@Override
			public void onEndAnimation() {
				// Acts only when a network is up; the config's news URL is passed as the
				// intermediate URL, so InAppWebview fetches its JSON to find the final page.
				if (Util.isConnectedOrConnecting(getApplicationContext())) {
					MobileAnalytics.logShowNews();
					Intent browserIntent = new Intent(getApplicationContext(), InAppWebview.class);
					browserIntent.putExtra(InAppWebview.URL_INTERMEDIATE_URL, 
							SylaRexApplication.getFlappyInstance().getAppConfig().getNewsUrl());
					startActivity(browserIntent);

				} else {
					Util.showNoConnectionMessage(getApplicationContext(), Util.isAirplaneModeOn(getApplicationContext()));
				}
			}
		});

		CustomFontTextView topScoreview = (CustomFontTextView) findViewById(R.id.top_scores);
		topScoreview.setOnTouchFeedback(new CustomFontTextView.OnTouchFeedbackListener() {

			@Override
			public void onEndAnimation() {
				MobileAnalytics.logShowLeaderBoard(Values.SPLASH_SCREEN);
				gameClient.showTopScores(SplashScreenActivity.this);
			}
		});

		CustomFontTextView rateAppView = (CustomFontTextView) findViewById(R.id.rate_app_view);
		rateAppView.setOnTouchFeedback(new CustomFontTextView.OnTouchFeedbackListener() {

			@Override
			public void onEndAnimation() {
				MobileAnalytics.logRateApp();
				Util.launchPlayStoreApp(SplashScreenActivity.this);
			}
		});

	}
	

	/**
	 * Switches the play button to the coming soon state if the character is not available yet
	 * 
	 * @param savedCharcter
	 */
	private void showComingSoonIfNeeded(String savedCharcter) {

		// Each call sets background, text and enabled state together, so the button never keeps
		// the state of the previously shown character.
		if (SylaRexApplication.getFlappyInstance().getAppConfig().getCharactersComingSoon()
				.contains(savedCharcter)) {

			startGameView.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_coming_soon_bg));
			startGameView.setText("COMING SOON");
			startGameView.disableItself();
			return;
		}
		startGameView.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_red_splash_bg));
		startGameView.setText("PLAY NOW");
		startGameView.enableItself();
		return;
	}

	private void progressBar(final boolean isVisible) {

		// Posted to the UI thread so the task callbacks can call it whatever thread they run on;
		// FLAG_NOT_TOUCHABLE makes the window ignore touches while the bar shows, and clearing the
		// flag restores them.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				if(progressBar != null){
					
					if(isVisible){
						
						getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, 
						WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
						getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, 
								WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
					}
					else{
						getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);	
					}
					
					progressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
				}
			}
		});
	}

	private void fetchQuestionsAndQuotes() {
		
		// Built anew on each call; success and failure alike hide the bar and give touches back to
		// the window.
		downloadGameDataTask = new DownloadGameDataTask(SylaRexApplication.getFlappyInstance().getAppConfig()
				.getQuizQuestionsUrl(), SylaRexApplication.getFlappyInstance().getAppConfig().getBioUrl(),
				new ResultCallback() {

			@Override
			public void onTaskFailed() {

				progressBar(false);
			}

			@Override
			public void onTaskComplete() {

				progressBar(false);
			}
		}, SplashScreenActivity.this);
		downloadGameDataTask.execute();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	public void startGame(){

		startActivity(new Intent(this,GameActivity.class));
	}
	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, not only the first, so coming back from the game or settings
		// downloads the data again.
		fetchQuestionsAndQuotes();

		showComingSoonIfNeeded(AppPreferences.getGameCharacter(SplashScreenActivity.this));

		SylaRexApplication.getFlappyInstance().getSoundService().play(SoundService.AUDIO_SPLASH_LOOP, SoundService.DEFAULT_FADE_DURATION);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the download from running on while paused; the next onResume starts a new one.
		if(downloadGameDataTask != null){
			downloadGameDataTask.cancel(true);
		}

		SylaRexApplication.getFlappyInstance().getSoundService().stopWithFade(SoundService.DEFAULT_FADE_DURATION);
	}

	@Override
	protected void onDestroy() {

		if(downloadGameDataTask != null){

			downloadGameDataTask = null;
		}

		super.onDestroy();
	}
	/**
	 * Returns IndexPosition of saved character name
	 * @param name saved character name
	 * @return integer value of index position
	 */
	public int getIndexByname(String name){

		// Returns the index of the first character whose code matches case-insensitively; a null
		// name, an empty list or no match all give 0; for example, codes x, y, z and name Y give
		// 1.
		if(name != null){

			if(characterInfolist != null && !characterInfolist.isEmpty()){
				
			
				for(CharacterInfo itemInfo : characterInfolist){

					if(itemInfo.getCode().equalsIgnoreCase(name)){

						return characterInfolist.indexOf(itemInfo);
					}
				}
				
			}
		
		}
		
		return 0;
	}
	private ArrayList<CharacterInfo> getCharactersInfoList() {
		
		// Copies the config map's values into a new list; the pager and getIndexByname both use
		// this list, so page order is the map's iteration order.
		characterInfolist = new ArrayList<CharacterInfo>(
				SylaRexApplication.getFlappyInstance().getAppConfig().getCharacters().values());
		
		return characterInfolist;
	}
}
