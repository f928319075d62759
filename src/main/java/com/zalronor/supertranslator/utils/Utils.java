/*
 * Shared helpers for the translator screens: persisting string settings, hiding the keyboard,
 * converting dp to pixels, showing snackbars, wiring drawer rows and showing a searchable language
 * picker. The two preference methods share one lazily created static SharedPreferences and editor,
 * so either can be called first. The picker writes the chosen language name into a TextView,
 * stores its matching locale in the view's tag, and uses hideKeyboard and hasNavBar along the way.
 */
package com.zalronor.supertranslator.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.an.customfontview.CustomEditText;
import com.zalronor.supertranslator.R;
import com.zalronor.supertranslator.adapter.LanguagesAdapter;
import com.zalronor.supertranslator.screens.MainActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;

public class Utils {

    /**
     * Created on the first savePref or getPref call and reused afterwards, so later calls ignore
     * which Activity they are given.
     */
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    /**
     * Stores under a private file named after the app_name string; commit writes synchronously
     * before returning.
     */
    public static void savePref(Activity act, String label, String value) {
        if (preferences == null) {
            preferences = act.getSharedPreferences(
                    act.getString(R.string.app_name), Activity.MODE_PRIVATE);
            editor = preferences.edit();
        }
        editor.putString(label, value);
        editor.commit();
    }

    /**
     * Returns an empty string when the label was never saved.
     */
    public static String getPref(Activity act, String label) {
        if (preferences == null) {
            preferences = act.getSharedPreferences(
                    act.getString(R.string.app_name), Activity.MODE_PRIVATE);
            editor = preferences.edit();
        }
        return preferences.getString(label, "");
    }

    /**
     * Emulator builds, whose fingerprint starts with "generic", are treated as having a navigation
     * bar; otherwise the framework's config_showNavigationBar flag is read, and a missing resource
     * (id 0) gives false.
     */
    public static boolean hasNavBar(Resources resources) {
        boolean hasNavBar = false;
        if (Build.FINGERPRINT.startsWith("generic")) {
            hasNavBar = true;
        } else {
            int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0) {
                hasNavBar = resources.getBoolean(id);
            }
        }
        return hasNavBar;
    }

    /**
     * Uses the display's density, e.g. 16 gives 48 on a 3x screen.
     */
    public static int dpToPx(int inputValue) {
        // Uses the system display metrics, so no Activity or Context is needed.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // The cast truncates, so 15 dp at density 1.5 gives 22.5, returned as 22.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, inputValue, displayMetrics);
    }

    /**
     * Does nothing when there is no activity, window or decor view.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            if (activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                //Hide the keyboard
                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    /**
     * The list and localeList arrays are parallel: the name at an index in list is shown, and the
     * entry at the same index in localeList becomes the tag of edit.
     */
    public static void showSelectionDialog(Activity activity, TextView edit, String[] list, String[] localeList, View layout_interchange) {
        // The expanded dialog is 70 pixels shorter than the stored device height.
        int dialogHeight = Constants.DEVICE_HEIGHT - 70;
        ArrayList<String> languagesList = new ArrayList<>(Arrays.asList(list));
        LanguagesAdapter adapter = new LanguagesAdapter(activity, languagesList);
        DialogPlus dialog = DialogPlus.newDialog(activity)
                .setContentBackgroundResource(R.drawable.dialog_selection_card_bg)
                .setOverlayBackgroundResource(0)
                .setOutMostMargin(0, 0, 0, hasNavBar(activity.getResources()) ? 170 : 0)
                .setAdapter(adapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        try {
                            // The position refers to the adapter's current, possibly filtered,
                            // items, so the text is looked up again in the full list to find the
                            // index that is shared with localeList.
                            String s = adapter.getItem(position).toString();
                            // A name not found gives -1, and the array access below then throws
                            // into the catch, leaving the selection unchanged.
                            int indexOf = Arrays.asList(list).indexOf(s);
                            // Choosing the entry at index 12 or index 0 of the supported input
                            // languages does nothing and leaves the dialog open.
                            if (list[indexOf].equals(Constants.SUPPORTED_INPUT_LANGUAGES[12])) {
                                return;
                            }
                            if (list[indexOf].equals(Constants.SUPPORTED_INPUT_LANGUAGES[0])) {
                                return;
                            }
                            edit.setText(list[indexOf]);
                            edit.setTag(localeList[indexOf]);
                            if (list.equals(Constants.SUPPORTED_INPUT_LANGUAGES)) {
                                if (indexOf == 1) {
                                    layout_interchange.setAlpha(0.2f);
                                    layout_interchange.setClickable(false);
                                } else {
                                    layout_interchange.setAlpha(1f);
                                    layout_interchange.setClickable(true);
                                }
                            }
                            // The keyboard is hidden before dismissing because the search field in
                            // the header may still hold focus.
                            hideKeyboard(activity);
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setExpanded(true, dialogHeight)
                .setHeader(R.layout.item_dialog_button_done)
                .create();

        dialog.show();

        // The Done button and search field belong to the header layout, so they are looked up on
        // the built dialog rather than on the activity.
        dialog.findViewById(R.id.button_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(activity);
                dialog.dismiss();
            }
        });

        final CustomEditText text_search_text = (CustomEditText) dialog.findViewById(R.id.text_search_text);
        text_search_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-filters the adapter, which changes the positions that onItemClick
                // receives.
                adapter.getFilter().filter(s);
            }
        });

    }

    /**
     * Any failure while building or showing the snackbar is printed and ignored.
     */
    public static void showSnackBar(View view, String error, Activity activity) {
        try {
            Snackbar snackbar = Snackbar.make(view, error, Snackbar.LENGTH_SHORT);
            snackbar.getView().setBackgroundResource(R.drawable.bg_header);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hooks the settings, recommendations and unlock rows of the drawer view to the matching
     * MainActivity navigation methods.
     */
    public static void handleDrawer(MainActivity mainActivity, View inflatedView) {
        inflatedView.findViewById(R.id.layout_settings_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.moveToSettings();
            }
        });

        inflatedView.findViewById(R.id.layout_settings_recommendations).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.moveToRecommend();
            }
        });

        inflatedView.findViewById(R.id.layout_settings_unlock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.moveToUnlock();
            }
        });
    }
}
