/*
 * Fills DataCache with a bio for one character, opens the character selector, and reads the bio
 * fragment and the coming-soon banner back from its views. showBio clicks the button whose text is
 * exactly BIO and returns the view of the fragment it finds by tag. The same screen is reused
 * after the saved character changes, so each bio shown reflects the current pick.
 */
package com.sylarex.activities;

import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sylarex.R;
import com.sylarex.TestSupport;
import com.sylarex.cache.DataCache;
import com.sylarex.model.QuoteResult;
import com.sylarex.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The character screen's BIO button shows the saved character's cached bio; a coming-soon pick shows the banner. */
@RunWith(RobolectricTestRunner.class)
public class CharacterBioTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showBioShowsCachedBioOrUnavailableAndComingSoonPicksTheBanner() {
        // DataCache is static; clearing it first means only the bio given below is cached.
        TestSupport.resetDataCache();
        // Gson's default reader accepts the unquoted names and single quotes; the bio sets only a
        // full name, an age and likes.
        DataCache.updateCache(app, new Gson().fromJson("{results:[{name:'bernie', quotes:[],"
                + " bio:{fullName:'The Senator', age:'74', likes:'Town squares'}}]}", QuoteResult.class));
        AppPreferences.setGameCharacter(app, "bernie");
        CharacterSelectorActivity screen = Robolectric.buildActivity(CharacterSelectorActivity.class).setup().get();

        View bio = showBio(screen);
        assertEquals("The Senator", ((TextView) bio.findViewById(R.id.full_name)).getText().toString());
        assertEquals("74", ((TextView) bio.findViewById(R.id.dob)).getText().toString());
        assertEquals(View.VISIBLE, bio.findViewById(R.id.strengths).getVisibility());
        assertEquals(View.GONE, bio.findViewById(R.id.alterego).getVisibility());
        assertEquals(View.GONE, bio.findViewById(R.id.bio_unavailable).getVisibility());
        // The first bio is closed and the looper idled before the next pick is shown.
        bio.findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // carson has no entry in the cache, so the bio shows the unavailable notice and hides the
        // bio container.
        AppPreferences.setGameCharacter(app, "carson");
        bio = showBio(screen);
        assertEquals(View.VISIBLE, bio.findViewById(R.id.bio_unavailable).getVisibility());
        assertEquals(View.GONE, bio.findViewById(R.id.bio_container).getVisibility());

        // Only a coming-soon pick shows the coming-soon banner.
        ViewPager pager = screen.findViewById(R.id.photo_pager);
        TextView banner = screen.findViewById(R.id.coming_soon);
        // jeb is found among the pager's children by view tag; the banner stays INVISIBLE after
        // its click.
        pager.findViewWithTag("jeb").performClick();
        assertEquals(View.INVISIBLE, banner.getVisibility());

        // Moving to item 7 and idling brings biden's page among the pager's children, so
        // findViewWithTag can find it.
        pager.setCurrentItem(7);
        shadowOf(Looper.getMainLooper()).idle();
        pager.findViewWithTag("biden").performClick();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Joe Biden COMING SOON!", banner.getText().toString());
    }

    private static View showBio(CharacterSelectorActivity screen) {
        ArrayList<View> buttons = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any text that contains BIO, ignoring case, so the loop
        // clicks only views whose text is exactly BIO.
        screen.getWindow().getDecorView().findViewsWithText(buttons, "BIO", View.FIND_VIEWS_WITH_TEXT);
        for (View button : buttons) {
            if ("BIO".equals(((TextView) button).getText().toString())) {
                button.performClick();
            }
        }
        // Idling runs the queued fragment transaction, so the bio fragment exists when it is
        // looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().findFragmentByTag(CharacterSelectorActivity.TAG_BIO_FRAGMENT).getView();
    }
}
