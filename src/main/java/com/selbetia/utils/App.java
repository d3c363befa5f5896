package com.selbetia.utils;

import android.app.Application;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application. It tracks screen views and events; the analytics service is not served here,
 * so each one is written to the log.
 */
public class App extends Application {
    private static final String TAG = "App";
    private static App mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized App getInstance() {
        return mInstance;
    }

    /** The one request queue that every screen sends its requests through. */
    public synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        return mRequestQueue;
    }

    public void trackScreenView(String screenName) {
        Log.i(TAG, "screen " + screenName);
    }

    public void trackEvent(String category, String action, String label) {
        Log.i(TAG, "event " + category + " / " + action + " / " + label);
    }
}
