/*
 * Binds four switches to stored preferences. Each switch starts at its saved value. On every
 * change it writes that value to AppPreferences, passes the current sound and music preferences to
 * the shared SoundService, and logs the new value under the switch's analytics attribute.
 */
package com.sylarex.activities;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.sylarex.R;
import com.sylarex.SylaRexApplication;
import com.sylarex.analytics.Attributes;
import com.sylarex.analytics.MobileAnalytics;
import com.sylarex.utils.AppPreferences;

/**
 * Music, sound, vibration and quiz switches. Each change is saved, handed to the sound service
 * and logged.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        bindSwitch(R.id.music_switch, AppPreferences.isMusicPrefOn(this), Attributes.MUSIC);
        bindSwitch(R.id.sound_switch, AppPreferences.isSoundPrefOn(this), Attributes.SOUNDS);
        bindSwitch(R.id.vibration_switch, AppPreferences.isVibratePrefOn(this), Attributes.VIBRATION);
        bindSwitch(R.id.quiz_switch, AppPreferences.getShowQuiz(this), Attributes.QUIZ_QUESTIONS);
    }

    /**
     * The attribute is final because the anonymous listener captures it for logging.
     */
    private void bindSwitch(int id, boolean isOn, final String attribute) {
        Switch settingSwitch = (Switch) findViewById(id);
        // Set before the listener is attached, so showing the stored value does not save, push or
        // log anything.
        settingSwitch.setChecked(isOn);
        settingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Saved first because the next call reads sound and music back from the
                // preferences. Both are pushed on every change, including vibration and quiz,
                // which leave them unchanged.
                saveSetting(compoundButton.getId(), isChecked);
                SylaRexApplication.getFlappyInstance().getSoundService().setSoundAndMusicPref(
                        AppPreferences.isSoundPrefOn(SettingsActivity.this), AppPreferences.isMusicPrefOn(SettingsActivity.this));
                MobileAnalytics.logSettingsChanged(attribute, String.valueOf(isChecked));
            }
        });
    }

    private void saveSetting(int id, boolean isChecked) {
        // Chooses the preference by the view id the listener reports. An id not listed here stores
        // nothing, but it is still pushed and logged.
        switch (id) {
            case R.id.music_switch:
                AppPreferences.setMusicPrefOn(this, isChecked);
                break;
            case R.id.sound_switch:
                AppPreferences.setIsSoundPrefOn(this, isChecked);
                break;
            case R.id.vibration_switch:
                AppPreferences.setVibratePrefOn(this, isChecked);
                break;
            case R.id.quiz_switch:
                AppPreferences.setShowQuiz(this, isChecked);
                break;
        }
    }
}
