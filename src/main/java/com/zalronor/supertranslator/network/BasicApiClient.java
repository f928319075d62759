/*
 * Lazily builds one Retrofit-backed Service for the app's base URL and caches it. It is handed out
 * only while the device reports a connection. When offline, the caller gets null, and a snackbar
 * with the no-internet message appears on the given view shortly afterwards, so callers must
 * handle the null return.
 */
package com.zalronor.supertranslator.network;

import android.app.Activity;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalronor.supertranslator.R;
import com.zalronor.supertranslator.utils.Connectivity;
import com.zalronor.supertranslator.utils.Constants;
import com.zalronor.supertranslator.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BasicApiClient {

    /**
     * Shared by all callers once built. Nothing here resets it, so the base URL and converter stay
     * fixed for the process.
     */
    private static Service instance = null;

    @Nullable
    public static Service getInstance(final Activity activity, final View view) {
        if (Connectivity.isConnected(activity)) {
            if (instance == null) {
                // Lenient Gson also accepts responses that are not strictly valid JSON.
                Gson gson = new GsonBuilder()
                        .setLenient()
                        .create();
                Retrofit retrofit = new Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .baseUrl(Constants.BASE_URL)
                        .build();
                instance = retrofit.create(Service.class);
            }
            return instance;
        } else {
            // new Handler() binds to the calling thread's looper, so this branch needs a thread
            // that has one, such as the UI thread. The snackbar shows 200 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utils.showSnackBar(view, activity.getString(R.string.error_no_internet), activity);
                }
            }, 200);
            return null;
        }
    }
}
