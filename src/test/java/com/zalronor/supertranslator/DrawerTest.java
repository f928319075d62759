/*
 * Robolectric tests of the side drawer on both screens. Each test starts from a restart launch
 * that opens straight on FirstFragment. One test opens the drawer from the menu icon and checks
 * that its rows start WebViewActivity on the configured pages. The other checks that back closes
 * an open drawer before leaving a screen, first on FirstFragment and then on MainFragment, which
 * is reached offline so no request goes out. Drawer slides are advanced by hand through settle.
 */
package com.zalronor.supertranslator;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.zalronor.supertranslator.screens.MainActivity;
import com.zalronor.supertranslator.screens.WebViewActivity;
import com.zalronor.supertranslator.screens.fragments.FirstFragment;
import com.zalronor.supertranslator.screens.fragments.MainFragment;
import com.zalronor.supertranslator.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends AppTest {

    private MainActivity activity;

    @Before
    public void home() throws Exception {
        // The "restart" extra skips the splash, so FirstFragment is shown at once.
        activity = launch("restart");
    }

    @Test
    public void menuOpensDrawerWhoseRowsStartTheirScreens() {
        FirstFragment home = (FirstFragment) shown(activity);
        activity.findViewById(R.id.image_menu).performClick();
        // Opening is animated; without settling, isDrawerOpen would still report false.
        settle(home.drawerLayout);
        assertTrue(home.drawerLayout.isDrawerOpen(GravityCompat.END));

        assertPage(R.id.layout_settings_recommendations, Constants.recommendUrl);
        assertPage(R.id.layout_settings_unlock, Constants.unlockUrl);
    }

    @Test
    public void backClosesDrawerThenLeavesMainFragment() {
        FirstFragment home = (FirstFragment) shown(activity);
        // Passing false opens without animation, so the drawer is open immediately.
        home.drawerLayout.openDrawer(GravityCompat.END, false);
        activity.onBackPressed();
        settle(home.drawerLayout);
        assertFalse(home.drawerLayout.isDrawerOpen(GravityCompat.END));
        // Still the same FirstFragment instance: back was spent on the drawer, not on fragment
        // navigation.
        assertSame(home, shown(activity));

        // Offline: no server runs here.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((EditText) activity.findViewById(R.id.text_input_text)).setText("cat");
        activity.findViewById(R.id.convertButton).performClick();
        // Gives the switch to MainFragment time to complete.
        idle(500);
        MainFragment translation = (MainFragment) shown(activity);
        translation.drawerLayout.openDrawer(GravityCompat.END, false);
        activity.onBackPressed();
        settle(translation.drawerLayout);
        assertFalse(translation.drawerLayout.isDrawerOpen(GravityCompat.END));
        // The first back only closed the drawer; the next one, with no drawer open, finishes the
        // activity instead of returning to FirstFragment.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Robolectric draws no frames, so nothing calls computeScroll: the test moves the slide on. */
    private static void settle(DrawerLayout drawer) {
        // 60 steps of 16 ms is about one second of frames, enough for the slide to end.
        for (int frame = 0; frame < 60; frame++) {
            idle(16);
            drawer.computeScroll();
        }
    }

    private void assertPage(int row, String url) {
        activity.findViewById(row).performClick();
        // The row's click starts an activity; its Intent is built into a real WebViewActivity to
        // read the address it loaded.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ViewGroup page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get().findViewById(android.R.id.content);
        // WebViewActivity sets the WebView as its content view, so it is the first child of
        // android.R.id.content.
        assertEquals(url, shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl());
    }
}
