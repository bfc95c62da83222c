// Stand-in for Firebase Crashlytics: com.google.firebase.crashlytics.FirebaseCrashlytics, only the
// members the app calls. Breadcrumbs and non-fatal reports are written to logcat (tag
// "FirebaseCrashlytics") instead of being uploaded.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** A breadcrumb line, which Crashlytics would attach to the next report. */
    public void log(String message) {
        Log.d(TAG, message);
    }

    /** A non-fatal report; a null throwable is ignored, as Crashlytics does. */
    public void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "A null value was passed to recordException. Ignoring.");
            return;
        }
        Log.w(TAG, "Non-fatal exception recorded", throwable);
    }
}
