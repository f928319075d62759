/*
 * Robolectric tests of the in-app language setting. Each test opens SettingsActivity from the
 * drawer row of a restarted MainActivity and checks that English is marked; checkOf reads which
 * drawable resource an ImageView was created from. Picking French moves the check mark, and back
 * then finishes both activities and starts MainActivity again with the restart extra, whose
 * convert button then reads in French. Leaving without a pick changes nothing.
 */
package com.zalronor.supertranslator;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronor.supertranslator.screens.MainActivity;
import com.zalronor.supertranslator.screens.SettingsActivity;
import com.zalronor.supertranslator.screens.fragments.FirstFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    private MainActivity main;
    private SettingsActivity settings;

    @Before
    public void openSettings() throws Exception {
        main = launch("restart");
        main.findViewById(R.id.layout_settings_settings).performClick();
        // The Intent the drawer row started is built into a real SettingsActivity.
        settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(R.drawable.ic_check, checkOf(R.id.englishLang));
        assertEquals(R.drawable.ic_uncheck, checkOf(R.id.frenchLang));
    }

    @Test
    public void pickAppliesLanguageAndRestartsMain() {
        settings.findViewById(R.id.linear_french).performClick();
        assertEquals(R.drawable.ic_check, checkOf(R.id.frenchLang));
        assertEquals(R.drawable.ic_uncheck, checkOf(R.id.englishLang));

        // Back after a change restarts main so that it loads the new language.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals("restart", restart.getStringExtra("restart"));
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        idle(0);
        assertTrue(shown(again) instanceof FirstFragment);
        // The restarted main skips the splash and shows French text straight away.
        assertEquals("Traduire", ((TextView) again.findViewById(R.id.convertButton)).getText().toString());
    }

    @Test
    public void backWithoutPickJustCloses() {
        settings.findViewById(R.id.image_back).performClick();
        assertTrue(settings.isFinishing());
        assertFalse(main.isFinishing());
        // No restart Intent is sent when the language was not changed.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals("en", settings.getCurrentLanguage().getLanguage());
    }

    private int checkOf(int id) {
        return shadowOf(((ImageView) settings.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
