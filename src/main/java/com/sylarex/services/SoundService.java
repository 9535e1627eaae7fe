/*
 * Plays looping music and one-off clips through a single current MediaPlayer, and short effects
 * through a shared static SoundPool. getIdFor turns each audio code into a raw resource id; the
 * splash and quiz loop codes count as music and loop, and every other code counts as a sound
 * effect, each kind gated by its own flag. play and its fading form stop and release the previous
 * player before creating a new one, while playWithoutPausingPreviousSound only replaces the
 * reference. Fades step the integer iVolume on a daemon Timer, and updateVolume maps it to the
 * player's float volume.
 */
package com.sylarex.services;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.sylarex.R;
import com.sylarex.utils.AppPreferences;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class responsible for playing sounds
 *
 */
public class SoundService {
    public static final int AUDIO_SPLASH_LOOP = 0;
    public static final int AUDIO_QUIZ_LOOP = 1;
    public static final int AUDIO_QUIZ_RIGHT_ANSWER = 2;
    public static final int AUDIO_QUIZ_WRONG_ANSWER = 3;
    public static final int AUDIO_HILLARY_EMAIL = 4;
    public static final int AUDIO_TRUMP_WALL = 5;
    /**
     * Codes 6 to 11 walk their clip arrays in order, not at random, sharing one position counter;
     * see getIdFor.
     */
    public static final int AUDIO_HILLARY_RANDOM = 6;
    public static final int AUDIO_TRUMP_RANDOM = 7;
    public static final int AUDIO_BUSH_RANDOM = 8;
    public static final int AUDIO_CARSON_RANDOM = 9;
    public static final int AUDIO_BERNIE_RANDOM = 10;
    public static final int AUDIO_RUBIO_RANDOM = 11;
    /**
     * These two map to one fixed clip each in getIdFor.
     */
    public static final int AUDIO_YES_RANDOM = 12;
    public static final int AUDIO_NO_RANDOM = 13;

    /**
     * With this value a fade ticks every 1500 / 100 = 15 ms for 100 steps.
     */
    public static final int DEFAULT_FADE_DURATION = 1500;

    public static final float DEFAULT_VOLUME = .3f;

    private static final int INT_VOLUME_MAX = 100;
    private static final int INT_VOLUME_MIN = 0;
    private static final float FLOAT_VOLUME_MAX = 1;
    private static final float FLOAT_VOLUME_MIN = 0;

    /**
     * Current fade position, 0 to 100, shared by fade-in and fade-out and written from the Timer
     * thread.
     */
    private int iVolume;
    /**
     * The running fade, if any. stop() cancels it, so it never reaches the next player.
     */
    private Timer fadeTimer;
    /**
     * The only player that stop, fades and volume changes act on; null before the first play and
     * after stop.
     */
    MediaPlayer mediaPlayer;
    HashMap<Integer, Integer> soundCodes;
    Context context;
    private boolean isMusicOn;
    private boolean isSoundOn;

    /**
     * Clip lists read through the shared index field in getIdFor; their lengths are 15, 14, 10, 9,
     * 5 and 8.
     */
    public static int[] deathSoundsTrump = {R.raw.trump1, R.raw.trump2,R.raw.trump3,R.raw.trump4,R.raw.trump5,R.raw.trump6,R.raw.trump7,R.raw.trump8,R.raw.trump9,R.raw.trump10,R.raw.trump11,R.raw.trump12,R.raw.trump13,R.raw.trump14,R.raw.trump15, };
    public static int[] deathSoundsHillary = {R.raw.hillary1, R.raw.hillary2,R.raw.hillary3,R.raw.hillary4,R.raw.hillary5,R.raw.hillary6,R.raw.hillary7,R.raw.hillary8, R.raw.hillary9, R.raw.hillary10, R.raw.hillary11, R.raw.hillary12, R.raw.hillary13, R.raw.hillary14};
    public static int[] deathSoundsCarson = {R.raw.carson1, R.raw.carson2, R.raw.carson3, R.raw.carson4, R.raw.carson5, R.raw.carson6, R.raw.carson7, R.raw.carson8, R.raw.carson9, R.raw.carson10};
    public static int[] deathSoundsBernie= {R.raw.bernie1, R.raw.bernie2, R.raw.bernie3, R.raw.bernie4, R.raw.bernie5, R.raw.bernie6, R.raw.bernie7, R.raw.bernie8, R.raw.bernie9};
    public static int[] deathSoundsBush = {R.raw.bush1, R.raw.bush2, R.raw.bush3, R.raw.bush4, R.raw.bush5};
    public static int[] deathSoundsRubio = {R.raw.rubio1, R.raw.rubio2, R.raw.rubio3, R.raw.rubio4, R.raw.rubio5, R.raw.rubio6, R.raw.rubio7, R.raw.rubio8};

    //methods and members used for short soundbites
    public static SoundPool soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    /**
     * Static, so shared by every instance, as is soundPool, which plays at most five streams at
     * once on the music stream.
     */
    public static float volume = DEFAULT_VOLUME;
    /**
     * -1 makes the next candidate clip request return element 0.
     */
    private int index = -1;

    public SoundService(Context context){
        this.context = context;
        this.isMusicOn = AppPreferences.isMusicPrefOn(context);
        this.isSoundOn = AppPreferences.isSoundPrefOn(context);
    }

    public void play(int audioCode){

        boolean isSplashOrQuiz = (audioCode == AUDIO_SPLASH_LOOP || audioCode == AUDIO_QUIZ_LOOP);

        // && binds tighter than ||, so this reads as music allowed for the loop codes, or sound
        // allowed for every other code.
        if((isSplashOrQuiz && isMusicOn) || !isSplashOrQuiz && isSoundOn) {
            initToPlay(audioCode);
        try {
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void playWithoutPausingPreviousSound(int audioCode){

        boolean isSplashOrQuiz = (audioCode == AUDIO_SPLASH_LOOP || audioCode == AUDIO_QUIZ_LOOP);
        if((isSplashOrQuiz && isMusicOn) || !isSplashOrQuiz && isSoundOn) {
            try {

                // The earlier player is not stopped, only replaced in the field, so stop and later
                // fades act on this new one alone.
                mediaPlayer = MediaPlayer.create(this.context, getIdFor(audioCode));
                mediaPlayer.setLooping(isSplashOrQuiz);
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void initToPlay(int audioCode){

        // If getIdFor or create throws, mediaPlayer stays null after stop, so callers must
        // tolerate a null player.
        try {
            //Ensure previous sound is stopped
            stop();
            boolean isSplashOrQuiz = (audioCode == AUDIO_SPLASH_LOOP || audioCode == AUDIO_QUIZ_LOOP);
            mediaPlayer = MediaPlayer.create(this.context, getIdFor(audioCode));
            mediaPlayer.setLooping(isSplashOrQuiz);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop(){

        if (fadeTimer != null) {
            fadeTimer.cancel();
        }
        try {
            if(mediaPlayer != null){
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }catch (Exception e){

        }


    }

    /**
     * The six candidate codes advance the shared index before reading, so after resetIndex the
     * first call returns element 0. Because the counter is shared, moving between arrays continues
     * from its current value and wraps to 0 only when it passes that array's length.
     */
    private int getIdFor(int audioCode){
        switch (audioCode) {
            case AUDIO_TRUMP_RANDOM:
                index = index + 1;
                if ( index < 0 || index >= deathSoundsTrump.length) {
                    index = 0;
                }
                // Example: after the fifth Bush clip index is 4; a Trump call then gives index 5
                // and trump6, and a following Bush call sees 6 >= 5 and returns bush1.
                return deathSoundsTrump[index];
            case AUDIO_HILLARY_RANDOM:
                index = index + 1;
                if ( index < 0 || index >= deathSoundsHillary.length) {
                    index = 0;
                }
                return deathSoundsHillary[index];
            case AUDIO_CARSON_RANDOM:
                index = index + 1;
                if ( index < 0 || index >= deathSoundsCarson.length) {
                    index = 0;
                }
                return deathSoundsCarson[index];
            case AUDIO_BUSH_RANDOM:
                index = index + 1;
                if ( index < 0 || index >= deathSoundsBush.length) {
                    index = 0;
                }
                return deathSoundsBush[index];
            case AUDIO_BERNIE_RANDOM:
                index = index + 1;
                if ( index < 0 || index >= deathSoundsBernie.length) {
                    index = 0;
                }
                return deathSoundsBernie[index];
            case AUDIO_RUBIO_RANDOM:
                index = index + 1;
                if ( index < 0 || index >= deathSoundsRubio.length) {
                    index = 0;
                }
                return deathSoundsRubio[index];
            default:
                if (soundCodes == null){
                    soundCodes = new HashMap<Integer, Integer>();
                    soundCodes.put(AUDIO_SPLASH_LOOP, R.raw.start_theme_loop_android);
                    soundCodes.put(AUDIO_QUIZ_LOOP, R.raw.quiz_theme_loop_android);
                    soundCodes.put(AUDIO_QUIZ_RIGHT_ANSWER, R.raw.correct);
                    soundCodes.put(AUDIO_QUIZ_WRONG_ANSWER, R.raw.incorrect);
                    soundCodes.put(AUDIO_TRUMP_WALL, R.raw.trump3);
                    soundCodes.put(AUDIO_HILLARY_EMAIL,R.raw.hillary2);
                    soundCodes.put(AUDIO_YES_RANDOM, R.raw.yes1);
                    soundCodes.put(AUDIO_NO_RANDOM, R.raw.no1);
                }
                // Only codes outside 0 to 13 are missing from the map; they give null, and
                // unboxing it to int throws NullPointerException, which the callers catch.
                return soundCodes.get(audioCode);
        }


    }

    public void setSoundAndMusicPref(boolean soundPerf, boolean musicPref){

        this.isSoundOn = soundPerf;
        this.isMusicOn = musicPref;
    }


    /**
     * Plays with a fade-in over roughly duration ms, or at full volume when duration is 0 or less.
     */
    public void play(int audioCode, int duration){

        boolean isSplashOrQuiz = (audioCode == AUDIO_SPLASH_LOOP || audioCode == AUDIO_QUIZ_LOOP);
        if((isSplashOrQuiz && isMusicOn) || !isSplashOrQuiz && isSoundOn) {

        if(duration > 0) {
            iVolume = INT_VOLUME_MIN;
        }else{
            iVolume = INT_VOLUME_MAX;
        }
            initToPlay(audioCode);

            // This must follow initToPlay because it sets the volume on the player that call
            // creates; with iVolume at 0 the clip starts silent.
            updateVolume(0);
        try {
            if(mediaPlayer != null && !mediaPlayer.isPlaying()){
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            }

            if(duration > 0) {
                // Daemon timer, so it does not keep the process alive; the task cancels its own
                // local timer, not fadeTimer, which a later fade may have replaced.
                final Timer timer = fadeTimer = new Timer(true);
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        updateVolume(1);
                        if(iVolume == INT_VOLUME_MAX) {
                            timer.cancel();
                            timer.purge();
                        }
                    }
                };
                // 100 one-unit steps take iVolume from 0 to 100, so a tick every duration / 100 ms
                // gives a fade of about duration ms; 1500 gives 15 ms, and anything under 100
                // gives 0, which is raised to 1 ms.
                int delay = duration / 100;
                if(delay == 0){
                    delay= 1;
                }
                timer.schedule(timerTask, delay, delay);
            }
        }
    }

    /**
     * Fades the current player from full volume to 0 over roughly duration ms, then pauses it
     * without releasing it; with duration 0 or less the volume drops to 0 at once and the player
     * is not paused.
     */
    public void stopWithFade(int duration){

        if(mediaPlayer != null) {

            if (duration > 0) {
                iVolume = INT_VOLUME_MAX;
            } else {
                iVolume = INT_VOLUME_MIN;
            }

            updateVolume(0);
            if (duration > 0) {
                final Timer timer = fadeTimer = new Timer(true);
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        updateVolume(-1);
                        if (iVolume == INT_VOLUME_MIN) {
                            try {
                                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                    mediaPlayer.pause();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            timer.cancel();
                            timer.purge();
                        }
                    }
                };
                int delay = duration / 100;
                if (delay == 0) {
                    delay = 1;
                }
                timer.schedule(timerTask, delay, delay);
            }
        }
    }

    /**
     *
     * @param adjustment is + for fade in and - for fade out
     */
    private void updateVolume(int adjustment) {
        iVolume = iVolume + adjustment;
        if (iVolume < INT_VOLUME_MIN){
            iVolume = INT_VOLUME_MIN;
        } else if(iVolume > INT_VOLUME_MAX){
            iVolume = INT_VOLUME_MAX;
        }
        // Log curve 1 - ln(100 - v) / ln(100): v = 0 gives 0, v = 50 about 0.15, v = 90 gives 0.5
        // and v = 99 gives 1; v = 100 gives ln(0) = -Infinity, so the result is +Infinity, which
        // the clamp below turns into 1.
        float fVolume = 1 - (float) Math.log(INT_VOLUME_MAX - iVolume) / (float) Math.log(INT_VOLUME_MAX);
        if(fVolume < FLOAT_VOLUME_MIN){
            fVolume = FLOAT_VOLUME_MIN;
        }else if(fVolume > FLOAT_VOLUME_MAX) {
            fVolume = FLOAT_VOLUME_MAX;
        }
        try {
            if(mediaPlayer != null) {
                mediaPlayer.setVolume(fVolume, fVolume);
            }
        }catch (Exception e){

        }
    }

    /**
     * SoundId must be an id from this SoundPool; it plays once (loop 0) at rate 1 and priority 0,
     * with the static volume on both channels, gated only by the sound flag.
     */
    public void playShortSound(int SoundId){
        if(isSoundOn) {
            soundPool.play(SoundId, volume, volume, 0, 0, 1);
        }
    }

    /**
     * Makes the next candidate clip request start again at element 0 of whichever array it uses.
     */
    public void resetIndex(){
        index = -1;
    }

}
