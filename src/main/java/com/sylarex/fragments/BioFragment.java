/*
 * Shows one character's bio in a full-screen-style dialog and lets the player pick that character
 * for the game. createBioFragment puts the character code into the arguments, and onCreateView
 * looks up its bio in DataCache. When there is no bio, only an unavailable message is shown, and a
 * touch on the root view closes the dialog. With a bio, each optional field is shown only when its
 * text is non-empty, and the select button stores the code in AppPreferences before closing.
 */
package com.sylarex.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sylarex.SylaRexApplication;
import com.sylarex.R;
import com.sylarex.cache.DataCache;
import com.sylarex.model.Bio;
import com.sylarex.utils.AppPreferences;
import com.sylarex.views.CustomFontTextView;

public class BioFragment extends DialogFragment {
    public static final String PARAM_CHARACTER = "papam.character";


    /**
     * Keeps the code in the arguments bundle, which Android restores when it re-creates the
     * fragment, rather than in a field.
     */
    public static BioFragment createBioFragment(String character) {
        BioFragment bioFragment = new BioFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_CHARACTER, character);
        bioFragment.setArguments(args);
        return bioFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same QuizDialogTheme as GameOverFragment and PauseFragment.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.QuizDialogTheme);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_bio, container, false);
        // Falls back to a fixed code when the argument is absent, so the bio and icon lookups
        // below get a non-null key.
        String charCode = getArguments().getString(PARAM_CHARACTER, "trump");
        LinearLayout bioContainer = (LinearLayout)mainView.findViewById(R.id.bio_container);
        Bio bioData = DataCache.getBioForCharacter(getContext(), charCode);

        CustomFontTextView unavaibleView = (CustomFontTextView)mainView.findViewById(R.id.bio_unavailable);

        ImageView closeView = (ImageView)mainView.findViewById(R.id.close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // No bio: the bio container is hidden and the unavailable text is shown instead. A touch
        // on the root view dismisses the dialog, and returning true consumes that touch.
        if(bioData == null) {
            bioContainer.setVisibility(View.GONE);
            unavaibleView.setVisibility(View.VISIBLE);
            mainView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    dismiss();
                    return true;
                }
            });
        } else {

            CustomFontTextView selectView = (CustomFontTextView)mainView.findViewById(R.id.select);
            selectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores the character whose bio is shown and names it.
                    AppPreferences.setGameCharacter(getContext(), charCode);
                    // The toast reads the character back from AppPreferences rather than using
                    // charCode, so it names the value that was stored.
                    Toast.makeText(getContext(),
                            "Selected " + com.sylarex.views.entities.characters.Character.getReadableName(AppPreferences.getGameCharacter(getContext())), Toast.LENGTH_LONG).show();
                    dismiss();
                }
            });


            CustomFontTextView fullNameView = (CustomFontTextView)mainView.findViewById(R.id.full_name);
            if(!TextUtils.isEmpty(bioData.getFullName())) {
                fullNameView.setVisibility(View.VISIBLE);
                fullNameView.setText(bioData.getFullName());
            }

            ImageView charIconView = (ImageView)mainView.findViewById(R.id.char_icon);
            // The icon comes from the app config's character collection, keyed by the same code as
            // the bio.
            charIconView.setBackgroundResource(SylaRexApplication.getFlappyInstance().getAppConfig().getCharacters().get(charCode).getResId());


            CustomFontTextView ageView = (CustomFontTextView)mainView.findViewById(R.id.dob);
            CustomFontTextView ageTitleView= (CustomFontTextView)mainView.findViewById(R.id.dob_title);
            // These blocks only ever set views to VISIBLE, so an empty field keeps the visibility
            // the layout gives it. The same pattern repeats for each field below.
            if(!TextUtils.isEmpty(bioData.getAge())) {
                ageView.setVisibility(View.VISIBLE);
                ageTitleView.setVisibility(View.VISIBLE);
                ageView.setText(bioData.getAge());
            }


            CustomFontTextView alteEgoView = (CustomFontTextView)mainView.findViewById(R.id.alterego);
            CustomFontTextView alterEgoTitleView= (CustomFontTextView)mainView.findViewById(R.id.alterego_title);
            if(!TextUtils.isEmpty(bioData.getAlterEgo())) {
                alteEgoView.setVisibility(View.VISIBLE);
                alterEgoTitleView.setVisibility(View.VISIBLE);
                alteEgoView.setText(bioData.getAlterEgo());
            }

            CustomFontTextView likesView = (CustomFontTextView)mainView.findViewById(R.id.strengths);
            CustomFontTextView likesTitleView= (CustomFontTextView)mainView.findViewById(R.id.strengths_title);
            // The likes text goes into the views with the strengths ids, and the dislikes text
            // into the weaknesses ids.
            if(!TextUtils.isEmpty(bioData.getLikes())) {
                likesTitleView.setVisibility(View.VISIBLE);
                likesView.setVisibility(View.VISIBLE);
                likesView.setText(bioData.getLikes());
            }


            CustomFontTextView dislikesView = (CustomFontTextView)mainView.findViewById(R.id.weaknesses);
            CustomFontTextView dislikesTitleView= (CustomFontTextView)mainView.findViewById(R.id.weaknesses_title);
            if(!TextUtils.isEmpty(bioData.getDislikes())) {
                dislikesTitleView.setVisibility(View.VISIBLE);
                dislikesView.setVisibility(View.VISIBLE);
                dislikesView.setText(bioData.getDislikes());
            }
        }


        return mainView;
    }
}
