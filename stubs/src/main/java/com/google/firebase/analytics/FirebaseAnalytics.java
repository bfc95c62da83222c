// Stand-in for Firebase Analytics: com.google.firebase.analytics.FirebaseAnalytics, only the members
// the app calls. Events are written to logcat (tag "FirebaseAnalytics") instead of being uploaded.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import java.util.TreeSet;
import java.util.regex.Pattern;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    /** Event names: 1 to 40 letters, digits or underscores, starting with a letter. */
    private static final Pattern EVENT_NAME = Pattern.compile("[A-Za-z][A-Za-z0-9_]{0,39}");
    private static final String[] RESERVED_PREFIXES = {"firebase_", "google_", "ga_"};

    private static FirebaseAnalytics instance;

    private final String packageName;

    private FirebaseAnalytics(String packageName) {
        this.packageName = packageName;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics(context.getApplicationContext().getPackageName());
        }
        return instance;
    }

    /** Logs the event with its parameters; a name Firebase would reject is dropped with a warning. */
    public void logEvent(String name, Bundle params) {
        if (name == null || !EVENT_NAME.matcher(name).matches() || hasReservedPrefix(name)) {
            Log.w(TAG, "Invalid event name, event dropped: " + name);
            return;
        }
        StringBuilder line = new StringBuilder("Logging event: ").append(name).append(" {");
        if (params != null) {
            String separator = "";
            for (String key : new TreeSet<>(params.keySet())) {
                line.append(separator).append(key).append('=').append(params.get(key));
                separator = ", ";
            }
        }
        line.append("} app=").append(packageName);
        Log.i(TAG, line.toString());
    }

    private static boolean hasReservedPrefix(String name) {
        for (String prefix : RESERVED_PREFIXES) {
            if (name.startsWith(prefix)) return true;
        }
        return false;
    }

    /** Event names. */
    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
    }

    /** Event parameter names. */
    public static class Param {
        public static final String ITEM_NAME = "item_name";
    }
}
