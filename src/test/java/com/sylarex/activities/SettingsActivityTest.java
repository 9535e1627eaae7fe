/*
 * Flips all four switches on the settings screen. It checks that each choice is saved in
 * AppPreferences, that the app's SoundService then stays silent, and that each change is reported
 * under the MobileAnalytics log tag once the screen pauses.
 */
package com.sylarex.activities;

import android.util.Log;
import android.widget.Switch;

import com.sylarex.R;
import com.sylarex.SylaRexApplication;
import com.sylarex.TestSupport;
import com.sylarex.services.SoundService;
import com.sylarex.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void eachSwitchIsSavedAppliedAndLogged() throws Exception {
        // Done before the screen is built, since the sound check below relies on it.
        TestSupport.installMediaPlayer();
        SylaRexApplication app = SylaRexApplication.getFlappyInstance();
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();

        Switch music = settings.findViewById(R.id.music_switch);
        // Music starts on, so one click turns it off; the other three switches are expected off
        // after one click as well.
        assertTrue(music.isChecked());
        music.performClick();
        settings.findViewById(R.id.sound_switch).performClick();
        settings.findViewById(R.id.vibration_switch).performClick();
        settings.findViewById(R.id.quiz_switch).performClick();
        assertFalse(AppPreferences.isMusicPrefOn(app));
        assertFalse(AppPreferences.isSoundPrefOn(app));
        assertFalse(AppPreferences.isVibratePrefOn(app));
        assertFalse(AppPreferences.getShowQuiz(app));

        app.getSoundService().play(SoundService.AUDIO_SPLASH_LOOP);
        app.getSoundService().play(SoundService.AUDIO_QUIZ_RIGHT_ANSWER);
        // With music and sounds off, neither the splash loop nor the answer effect leaves a
        // current sound.
        assertNull(TestSupport.currentSound());

        // The analytics entries are read only after pause.
        controller.pause();
        String logged = "";
        // Only INFO entries of the tag are joined into one string, which also serves as the
        // failure message of each check.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobileAnalytics")) {
            if (item.type == Log.INFO) {
                logged += item.msg + "\n";
            }
        }
        // Each key is matched exactly as it is written to the log.
        assertTrue(logged, logged.contains("SettingsChanged {Muisc=false}"));
        assertTrue(logged, logged.contains("SettingsChanged {Sounds=false}"));
        assertTrue(logged, logged.contains("SettingsChanged {Vibration=false}"));
        assertTrue(logged, logged.contains("SettingsChanged {QuizQuestions=false}"));
    }
}
