package com.sylarex.network;

/**
 * Quiz download outcome. Completion also covers a skipped download. Failure means bundled
 * questions were cached instead.
 */
public interface ResultCallback {

    //call back for task complete
    public void onTaskComplete();

    //callback for failed task
    public void onTaskFailed();
}
