/*
 * Robolectric tests of the language pickers and the swap on FirstFragment. The picker is a
 * DialogPlus list: shownLanguages reads the adapter past the list's header views, and pick clicks
 * an entry by name, adding the header count back to get a list position. The tests check that
 * section headers do nothing and that typing in the search box filters the list, with the filter
 * finishing off the main thread. They also check that Done keeps the current choice and that
 * swapping is disabled once Detect Language is the input.
 */
package com.zalronor.supertranslator;

import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalronor.supertranslator.screens.MainActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class LanguagesTest extends AppTest {

    private MainActivity activity;
    private TextView input, output;
    private View swap;

    @Before
    public void home() throws Exception {
        activity = launch("restart");
        input = activity.findViewById(R.id.text_input_language);
        output = activity.findViewById(R.id.text_output_language);
        swap = activity.findViewById(R.id.layout_interchange);
    }

    @Test
    public void dialogIgnoresHeadersFiltersAndPicks() throws Exception {
        input.performClick();
        idle(500);
        // "Popular" is a section header: clicking it leaves English picked and the dialog open,
        // since the search field is still found next.
        pick("Popular");
        assertEquals("English", input.getText().toString());
        EditText search = activity.findViewById(R.id.text_search_text);
        search.setText("fr");
        // Filtering completes on another thread, so the main looper runs until only French
        // remains.
        waitUntil(() -> shownLanguages().equals(List.of("French")));

        pick("French");
        assertEquals("French", input.getText().toString());
        assertEquals("fr", input.getTag());
        // The dialog closes once a language is picked.
        assertNull(activity.findViewById(R.id.text_search_text));

        output.performClick();
        idle(500);
        // Done without a pick closes the dialog and keeps the default French.
        activity.findViewById(R.id.button_done).performClick();
        idle(1000);
        assertNull(activity.findViewById(R.id.text_search_text));
        assertEquals("French", output.getText().toString());
    }

    @Test
    public void swapExchangesLanguagesUntilDetectIsPicked() {
        // The defaults English/en and French/fr swap in both text and tag.
        swap.performClick();
        assertEquals("French", input.getText().toString());
        assertEquals("fr", input.getTag());
        assertEquals("English", output.getText().toString());
        assertEquals("en", output.getTag());

        input.performClick();
        idle(500);
        pick("Detect Language");
        assertEquals("auto", input.getTag());
        // Detect Language has no counterpart in the output list, so the swap is dimmed and no
        // longer clickable.
        assertEquals(0.2f, swap.getAlpha(), 0.001f);
        assertFalse(swap.isClickable());
    }

    private ListView list() {
        return activity.findViewById(com.orhanobut.dialogplus.R.id.dialogplus_list);
    }

    private List<Object> shownLanguages() {
        ListAdapter adapter = list().getAdapter();
        List<Object> shown = new ArrayList<>();
        // A ListView with headers reports them in its adapter too, so counting starts after them.
        for (int i = list().getHeaderViewsCount(); i < adapter.getCount(); i++) {
            shown.add(adapter.getItem(i));
        }
        return shown;
    }

    private void pick(String language) {
        // For example, with one header view, French at shown index 0 is clicked at list position
        // 1.
        int position = shownLanguages().indexOf(language) + list().getHeaderViewsCount();
        list().performItemClick(null, position, position);
        // Leaves time for the dialog to close after the pick.
        idle(1000);
    }
}
