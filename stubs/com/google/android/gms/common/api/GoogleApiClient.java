/*
 * Unlike Google Play services, where connect() can fail and reach the failure listener, this stub
 * always connects on the main thread and ignores the listener, APIs and scopes given to its
 * builder.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for the Google Play services client: connect() always succeeds, reporting
 * onConnected(null) on the main thread, and the client stays connected until disconnect().
 */
public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {

        private ConnectionCallbacks callbacks;

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(callbacks);
        }
    }

    private static int sessions;

    private final int sessionId = ++sessions;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;
    private final Runnable connection;

    private GoogleApiClient(final ConnectionCallbacks callbacks) {
        connection = new Runnable() {
            @Override
            public void run() {
                connected = true;
                callbacks.onConnected(null);
            }
        };
    }

    public void connect() {
        if (!connected) {
            handler.removeCallbacks(connection);
            handler.post(connection);
        }
    }

    public void disconnect() {
        handler.removeCallbacks(connection);
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return !connected && handler.hasCallbacks(connection);
    }

    public int getSessionId() {
        return sessionId;
    }
}
