/*
 * Robolectric tests of how MainActivity starts. A plain launch shows SplashFragment, then after
 * 2000 ms exactly one FirstFragment with no back stack, and records the home screen name on the
 * analytics tracker; that test also prints the visible text and renders the window to a PNG under
 * target. Other tests check that the first launch adopts the device language and keeps it on later
 * launches, and that the restart extra skips the splash. A further test checks that recreating the
 * activity during the splash still ends on a single home screen.
 */
package com.zalronor.supertranslator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.zalronor.supertranslator.screens.MainActivity;
import com.zalronor.supertranslator.screens.fragments.FirstFragment;
import com.zalronor.supertranslator.screens.fragments.SplashFragment;
import com.zalronor.supertranslator.utils.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTest {

    /** The start: splash, then the home screen, which it prints and saves to target/home-screen.png. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launchShowsSplashThenHome() throws Exception {
        MainActivity activity = launch(null);
        assertTrue(shown(activity) instanceof SplashFragment);
        idle(2000);
        assertTrue(shown(activity) instanceof FirstFragment);
        // One fragment only: the splash was replaced, not stacked under the home screen.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        // "&cd" is the tracker's screen-name field, so this checks which screen was reported last.
        assertEquals("Home-Home Screen", ((TranslateApplication) activity.getApplication()).getDefaultTracker().get("&cd"));

        View screen = activity.getWindow().getDecorView();
        System.out.println("Home screen:");
        print(screen);
        // The NATIVE graphics mode set on this test is what makes drawing produce real pixels
        // here.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream creates no directories, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home-screen.png");
    }

    @Test
    @Config(qualifiers = "fr")
    public void firstLaunchAdoptsDeviceLanguageOnce() throws Exception {
        LocalizationActivity first = launch(null);
        assertEquals("fr", first.getCurrentLanguage().getLanguage());
        // The "first" preference becomes "false" after the first launch, which keeps the device
        // language from being adopted again.
        assertEquals("false", Utils.getPref(first, "first"));

        // The device switches to German; the French chosen on the first launch must still win.
        RuntimeEnvironment.setQualifiers("de");
        LocalizationActivity later = launch(null);
        assertEquals("fr", later.getCurrentLanguage().getLanguage());
        // Checks that French resources are actually loaded, not just that the locale is recorded.
        assertEquals("Traduire", later.getString(R.string.translate));
    }

    @Test
    public void restartSkipsSplash() throws Exception {
        MainActivity activity = launch("restart");
        assertTrue(shown(activity) instanceof FirstFragment);
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void recreatedDuringSplashStillLeadsHome() throws Exception {
        // Recreating before the 2000 ms splash ends must still lead to one FirstFragment.
        launch(null).recreate();
        idle(0);
        idle(2000);
        // The recreated activity is a new object, so it is read from MainActivity._INSTANCE
        // instead of the one launch returned.
        MainActivity again = MainActivity._INSTANCE;
        assertTrue(shown(again) instanceof FirstFragment);
        assertEquals(1, again.getSupportFragmentManager().getFragments().size());
    }

    private static void print(View view) {
        // A hidden view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text views print their hint in parentheses so blank fields still show up in
            // the dump.
            System.out.println("  " + view.getClass().getSimpleName() + ": "
                    + (text.length() > 0 ? text.getText() : "(" + text.getHint() + ")"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
