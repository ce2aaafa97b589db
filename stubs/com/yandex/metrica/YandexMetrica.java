// Stand-in for the analytics library: the served one refuses the app's placeholder API key, and
// analytics is a remote service. Each call is only logged; nothing is sent.
package com.yandex.metrica;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

public final class YandexMetrica {
    private static final String TAG = "YandexMetrica";

    public static void activate(Context context, String apiKey) {
        Log.i(TAG, "activate " + apiKey);
    }

    public static void enableActivityAutoTracking(Application application) {
        Log.i(TAG, "enableActivityAutoTracking");
    }

    public static void onResumeActivity(Activity activity) {
        Log.i(TAG, "onResumeActivity " + activity.getLocalClassName());
    }

    public static void onPauseActivity(Activity activity) {
        Log.i(TAG, "onPauseActivity " + activity.getLocalClassName());
    }

    public static void reportEvent(String eventName) {
        Log.i(TAG, "reportEvent " + eventName);
    }
}
