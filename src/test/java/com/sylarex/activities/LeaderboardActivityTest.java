/*
 * Opens the leaderboard screen and checks its layout. The list's parent is a vertical LinearLayout
 * holding only the list, and it is the first view under the content root. The list is visible and
 * has no rows.
 */
package com.sylarex.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardActivityTest {

    @Test
    public void opensWithItsListLayout() {
        LeaderboardActivity leaderboard = Robolectric.buildActivity(LeaderboardActivity.class).setup().get();
        ListView list = leaderboard.getListView();
        // activity_leaderboard: a vertical LinearLayout holding the list alone, shown and empty.
        LinearLayout root = (LinearLayout) list.getParent();
        assertEquals(LinearLayout.VERTICAL, root.getOrientation());
        assertEquals(1, root.getChildCount());
        // Being the first child of android.R.id.content makes this LinearLayout the root of the
        // inflated layout.
        assertSame(root, ((ViewGroup) leaderboard.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(0, list.getCount());
    }
}
