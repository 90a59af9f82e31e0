// Stand-in for Facebook's AppEventsLogger: keeps every event logged in memory (AppEventsLogger.LOGGED_EVENTS) for tests to read.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppEventsLogger {
    public static final List<LoggedEvent> LOGGED_EVENTS = Collections.synchronizedList(new ArrayList<LoggedEvent>());

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    /**
     * Events are only added to the list, and nothing is flushed or sent to Facebook as the real
     * logger does.
     */
    public void logEvent(String eventName) {
        LOGGED_EVENTS.add(new LoggedEvent(eventName, null));
    }

    public void logEvent(String eventName, Bundle parameters) {
        LOGGED_EVENTS.add(new LoggedEvent(eventName, parameters == null ? null : new Bundle(parameters)));
    }

    /** One logged event: its name and its parameters (null when sent without). */
    public static class LoggedEvent {
        public final String name;
        public final Bundle parameters;

        LoggedEvent(String name, Bundle parameters) {
            this.name = name;
            this.parameters = parameters;
        }

        @Override
        public String toString() {
            return "LoggedEvent{name=" + name + ", parameters=" + parameters + "}";
        }
    }
}
