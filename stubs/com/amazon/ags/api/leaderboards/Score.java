package com.amazon.ags.api.leaderboards;

import com.amazon.ags.api.player.Player;

/**
 * Stand-in for an Amazon GameCircle leaderboard row.
 */
public interface Score {

    int getRank();

    Player getPlayer();

    String getScoreString();
}
