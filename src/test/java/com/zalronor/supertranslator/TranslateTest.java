/*
 * Robolectric tests of the translation flow against a local HTTP server on port 8089, started
 * before each test and stopped after it. The tests check that an empty input stays on the home
 * screen and a filled one shows the server's translation. They check that recreating the activity
 * on either screen keeps a single fragment and still delivers the translation. They also check
 * that with no active network a Snackbar appears and the server's request count does not change.
 */
package com.zalronor.supertranslator;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zalronor.supertranslator.screens.MainActivity;
import com.zalronor.supertranslator.screens.fragments.FirstFragment;
import com.zalronor.supertranslator.screens.fragments.MainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import translationserver.TranslationServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TranslateTest extends AppTest {

    private HttpServer server;
    private MainActivity activity;

    @Before
    public void startServerAndApp() throws Exception {
        // 8089 matches the default in Constants.BASE_URL, which applies when no translation.server
        // property is set.
        server = TranslationServer.start(8089);
        activity = launch("restart");
    }

    @After
    public void stopServer() {
        // Stopping with no delay frees the port for the next test's server.
        server.stop(0);
    }

    @Test
    public void convertShowsTranslation() throws Exception {
        View convert = activity.findViewById(R.id.convertButton);
        // An empty input means the click is ignored.
        convert.performClick();
        idle(500);
        assertTrue(shown(activity) instanceof FirstFragment);

        ((EditText) activity.findViewById(R.id.text_input_text)).setText("Hello world");
        convert.performClick();
        idle(500);
        assertTrue(shown(activity) instanceof MainFragment);
        TextView translation = activity.findViewById(R.id.text_output_text);
        // The reply arrives on a network thread, so the main looper runs until the posted text
        // appears.
        waitUntil(() -> translation.length() > 0);
        assertEquals("bonjour monde", translation.getText().toString());
    }

    @Test
    public void recreatedScreensStaySingleAndWork() throws Exception {
        // Recreating on the home screen must not leave a second FirstFragment behind.
        activity.recreate();
        idle(0);
        MainActivity again = MainActivity._INSTANCE;
        assertEquals(1, again.getSupportFragmentManager().getFragments().size());
        ((EditText) again.findViewById(R.id.text_input_text)).setText("Hello world");
        again.findViewById(R.id.convertButton).performClick();
        idle(500);
        // Recreating on MainFragment restores its values from arguments, and onCreateView
        // translates again.
        again.recreate();
        idle(0);
        again = MainActivity._INSTANCE;
        assertTrue(shown(again) instanceof MainFragment);
        assertEquals(1, again.getSupportFragmentManager().getFragments().size());
        TextView translation = again.findViewById(R.id.text_output_text);
        waitUntil(() -> translation.length() > 0);
        assertEquals("bonjour monde", translation.getText().toString());
    }

    @Test
    public void noConnectionShowsErrorAndSendsNothing() throws Exception {
        // Read first so that only requests made by this test could change the count.
        int requests = TranslationServer.REQUESTS.get();
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((EditText) activity.findViewById(R.id.text_input_text)).setText("Hello");
        activity.findViewById(R.id.convertButton).performClick();
        idle(1000);
        TextView message = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.error_no_internet), message.getText().toString());
        assertEquals(requests, TranslationServer.REQUESTS.get());
    }
}
