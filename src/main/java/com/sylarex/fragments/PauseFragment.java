/*
 * Shows the pause dialog with a sound switch and a Resume control. Turning the switch saves the
 * choice in AppPreferences and passes it, with the stored music setting, to the sound service. The
 * switch then restyles its own text to match the on or off state. The host activity is the
 * OnPauseActionsListener, and it is told to resume both when Resume is touched and when the
 * fragment detaches.
 */
package com.sylarex.fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.sylarex.R;
import com.sylarex.SylaRexApplication;
import com.sylarex.utils.AppPreferences;
import com.sylarex.views.CustomFontTextView;

public class PauseFragment extends DialogFragment {
    OnPauseActionsListener mCallback;

    public interface OnPauseActionsListener {
       void onResumeClicked();
    }

    public static PauseFragment createPauseFragment() {
        return new PauseFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.QuizDialogTheme);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_pause, container, false);
        final Switch sounds_switch = (Switch)mainView.findViewById(R.id.sounds_switch);


        boolean isSoundOn = AppPreferences.isSoundPrefOn(getContext());
        sounds_switch.setChecked(isSoundOn);
        // The text style follows the on or off state, both here at start and in the listener after
        // each toggle.
        sounds_switch.setSwitchTextAppearance(getActivity(), isSoundOn ? R.style.SwitchTextAppearanceOn : R.style.SwitchTextAppearanceOff);

        // Loaded once here and set again after each style change in the listener, so the switch
        // text keeps this font.
        final Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/slkscrb.ttf");
        sounds_switch.setSwitchTypeface(font);

        sounds_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                AppPreferences.setIsSoundPrefOn(getContext(), isChecked);
                SylaRexApplication.getFlappyInstance().getSoundService().setSoundAndMusicPref(isChecked, AppPreferences.isMusicPrefOn(getContext()));
                sounds_switch.setSwitchTextAppearance(getActivity(), isChecked ? R.style.SwitchTextAppearanceOn : R.style.SwitchTextAppearanceOff);
                sounds_switch.setSwitchTypeface(font);
            }
        });

        CustomFontTextView resumeView = (CustomFontTextView)mainView.findViewById(R.id.resume);
        // Reacts to the first touch event of any kind rather than to a click. Returning false
        // leaves the event to the view's own handling.
        resumeView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                mCallback.onResumeClicked();
                return false;
            }
        });


        return mainView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The host activity has to implement OnPauseActionsListener; otherwise attaching
            // throws a ClassCastException.
            mCallback = (OnPauseActionsListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnScoreUpdatedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Resume is signalled here too, so closing the dialog by any route resumes the game. After
        // the Resume control, the listener is called once from the touch and once here.
        mCallback.onResumeClicked();
        mCallback = null;
    }
}
