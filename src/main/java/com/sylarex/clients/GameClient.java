/*
 * Common contract for leaderboard services: initialize connects, isSignedIn gates score and
 * leaderboard calls, reset disconnects, and a counter is held for callers.
 */
package com.sylarex.clients;

import android.app.Activity;
import android.content.Context;

public interface GameClient {

	public void initialize(Activity ctx, boolean shouldShowNotConnectedToast);

	public void submitScore(int highScore);

	public void showLeaderboard(Activity ctx);

	public void showTopScores(Activity ctx);

	public void reset();

	public boolean isSignedIn();

	public int getGameClientInitializationCount();

	public void setGameClientInitializationCount(int count);

	public void initHighScore(Context context);

}
