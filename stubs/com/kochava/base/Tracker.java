// Stand-in for Kochava's Tracker (SDK v3): keeps the configuration and every event sent in memory (Tracker.SENT_EVENTS) for tests to read.
package com.kochava.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tracker {
    public static final List<Event> SENT_EVENTS = Collections.synchronizedList(new ArrayList<Event>());
    private static Configuration configuration;

    private Tracker() {
    }

    public static void configure(Configuration config) {
        // Only stored here; Kochava's Tracker starts its SDK with this configuration.
        configuration = config;
    }

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static void sendEvent(Event event) {
        // Only kept in SENT_EVENTS; Kochava's Tracker sends the event to its servers.
        SENT_EVENTS.add(event);
    }

    public static class Configuration {
        private String appGuid;
        private int logLevel;

        public Configuration(Context context) {
        }

        public Configuration setAppGuid(String appGuid) {
            this.appGuid = appGuid;
            return this;
        }

        public Configuration setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public String getAppGuid() {
            return appGuid;
        }

        public int getLogLevel() {
            return logLevel;
        }
    }

    public static class Event {
        private final int eventType;
        private String name;
        private String origin;
        private String contentId;
        private String success;

        public Event(int eventType) {
            this.eventType = eventType;
        }

        public Event setName(String name) {
            this.name = name;
            return this;
        }

        public Event setOrigin(String origin) {
            this.origin = origin;
            return this;
        }

        public Event setContentId(String contentId) {
            this.contentId = contentId;
            return this;
        }

        public Event setSuccess(String success) {
            this.success = success;
            return this;
        }

        public int getEventType() {
            return eventType;
        }

        public String getName() {
            return name;
        }

        public String getOrigin() {
            return origin;
        }

        public String getContentId() {
            return contentId;
        }

        public String getSuccess() {
            return success;
        }

        @Override
        public String toString() {
            return "Event{type=" + eventType + ", name=" + name + ", origin=" + origin + ", contentId=" + contentId
                    + ", success=" + success + "}";
        }
    }
}
