/*
 * Shows the configured characters in a swipeable pager that opens on the character saved in
 * preferences. onCreate builds the list from the app config, keeps it in characterInfolist and
 * hands it to the adapter, and getIndexByname then searches that same list, so the list must exist
 * before the pager position is set. When the adapter reports a selection whose code is in the
 * coming-soon set, a banner pops up and then animates back out. Separate click handlers open a bio
 * dialog for the saved character or confirm that character and close the screen.
 */
package com.sylarex.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import com.sylarex.SylaRexApplication;
import com.sylarex.R;
import com.sylarex.fragments.BioFragment;
import com.sylarex.model.CharacterInfo;
import com.sylarex.utils.AppPreferences;
import com.sylarex.utils.Util;
import com.sylarex.views.CustomFontTextView;
import com.sylarex.views.adapters.CharacterPagerAdapter;

import java.util.ArrayList;

public class CharacterSelectorActivity extends BaseActivity {
    /**
     * Used to find an attached bio dialog so that only one is ever added.
     */
    public static final String TAG_BIO_FRAGMENT = "bio-frag";
    /**
     * Filled by getCharactersInfoList during onCreate; while it is null, getIndexByname returns 0.
     */
    ArrayList<CharacterInfo> characterInfolist;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_character_selector);
        ViewPager viewPager = (ViewPager) findViewById(R.id.photo_pager);
        viewPager.setAdapter(new CharacterPagerAdapter(this, new CharacterPagerAdapter.ResponseListener() {
            @Override
            public void onCharacterSelected(String charcterCode, int position) {
                showComingSoonIfNeeded(charcterCode);
            }
        }, getCharactersInfoList()));
        // setAdapter above has already filled characterInfolist; an unsaved or unknown character
        // falls back to page 0.
        viewPager.setCurrentItem(getIndexByname(AppPreferences.getGameCharacter(this)));

    }

    /**
     * Case-insensitive search by code that returns 0 for a null name, a null or empty list, or no
     * match; with codes [A, B, C], "b" gives 1.
     */
    public int getIndexByname(String pName) {
        int index = 0;
        if (pName != null && characterInfolist != null && !characterInfolist.isEmpty()) {
            for (CharacterInfo item : characterInfolist) {
                if (item.getCode().equalsIgnoreCase(pName)) {
                    // The for-each loop keeps no counter, so the position is looked up from the
                    // matched item.
                    index = characterInfolist.indexOf(item);
                    break;
                }
            }
        }
        return index;
    }

    private ArrayList<CharacterInfo> getCharactersInfoList() {
        // Page order follows the iteration order of the config map's values(), so positions depend
        // on that map.
        characterInfolist = new ArrayList<CharacterInfo>(SylaRexApplication.getFlappyInstance().getAppConfig().getCharacters().values());
        return characterInfolist;
    }

    private void showComingSoonIfNeeded(String charcterCode) {
        // Codes outside the coming-soon set do nothing here.
        if (!SylaRexApplication.getFlappyInstance().getAppConfig().getCharactersComingSoon().contains(charcterCode)) {
            return;
        }
        final CustomFontTextView comingSoonView = (CustomFontTextView) findViewById(R.id.coming_soon);
        comingSoonView.setText(com.sylarex.views.entities.characters.Character.getReadableName(charcterCode) + " COMING SOON!");
        Util.popUp(this, comingSoonView, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs the reverse pop-up once the pop-up ends, so the banner hides itself without
                // another tap.
                Util.inversePopUp(CharacterSelectorActivity.this, comingSoonView, null, 1000, 500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        }, 20, 500, true);
    }

    /**
     * Takes a View so it fits a layout click handler; it reports the character saved in
     * preferences, not the current pager page, and then closes the screen.
     */
    public void selectCharacter(View view) {
        Toast.makeText(this, "Selected " + com.sylarex.views.entities.characters.Character.getReadableName(AppPreferences.getGameCharacter(this)), Toast.LENGTH_LONG).show();
        finish();
    }

    public void showBio(View view) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment f = fm.findFragmentByTag(TAG_BIO_FRAGMENT);
        FragmentTransaction t = fm.beginTransaction();
        // Adds the dialog only when none is attached, so repeated taps do not stack copies;
        // commitAllowingStateLoss lets the commit go through even after state has been saved.
        if (f == null) {
            Fragment dialog = BioFragment.createBioFragment(AppPreferences.getGameCharacter(this));
            t.add(dialog, TAG_BIO_FRAGMENT);
            t.commitAllowingStateLoss();
        }
    }
}
