package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AWS Mobile Analytics event client: keeps recorded events in order until
 * submitEvents writes one log line per event and clears them.
 */
public class EventClient {

    private final List<AnalyticsEvent> events = new ArrayList<>();

    public AnalyticsEvent createEvent(String eventType) {
        return new AnalyticsEvent(eventType);
    }

    public void recordEvent(AnalyticsEvent event) {
        events.add(event);
    }

    public void submitEvents() {
        for (AnalyticsEvent event : events) {
            Log.i(MobileAnalyticsManager.TAG, event.eventType + " " + event.attributes);
        }
        events.clear();
    }
}
