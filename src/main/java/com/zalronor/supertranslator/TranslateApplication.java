/*
 * Holds the application's single analytics Tracker. It is built lazily from the ga_tracking_id
 * string resource, under the object's lock, so concurrent first calls share one instance.
 */
package com.zalronor.supertranslator;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class TranslateApplication extends Application {

    private Tracker mTracker;

    /**
     * The app's one analytics Tracker, made on first use.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return mTracker;
    }
}
