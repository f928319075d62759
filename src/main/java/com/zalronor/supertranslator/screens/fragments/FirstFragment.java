/*
 * Home screen fragment. It inflates fragment_first, fills in default languages and sends every
 * click to one onClick switch. Each language TextView keeps its display name as text and its
 * locale code as tag, and the pickers and the swap always change both together. Convert hands the
 * trimmed text, both names and both codes to MainActivity.moveToMainFragment, which moves on to
 * the translation screen.
 */
package com.zalronor.supertranslator.screens.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalronor.supertranslator.R;
import com.zalronor.supertranslator.screens.MainActivity;
import com.zalronor.supertranslator.utils.Constants;
import com.zalronor.supertranslator.utils.Utils;

/**
 * The home screen: the text to translate, its language and the target language, each picked from
 * a searchable list, and the buttons that MainFragment takes over.
 */
public class FirstFragment extends Fragment implements View.OnClickListener {

    /**
     * Public so other classes can reach these views; DrawerTest opens and checks drawerLayout
     * through this field.
     */
    public DrawerLayout drawerLayout;
    public EditText text_input_text;
    public View convertButton, speakButton, cameraButton;
    /**
     * Text holds the name shown to the user and the tag holds the locale code sent to the server;
     * every change here sets both so they stay paired.
     */
    private TextView text_input_language, text_output_language;
    private View layout_interchange;

    public static FirstFragment newInstance() {
        return new FirstFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first, container, false);
        drawerLayout = view.findViewById(R.id.drawer_layout);
        text_input_text = view.findViewById(R.id.text_input_text);
        convertButton = view.findViewById(R.id.convertButton);
        speakButton = view.findViewById(R.id.speakButton);
        cameraButton = view.findViewById(R.id.cameraButton);
        text_input_language = view.findViewById(R.id.text_input_language);
        text_output_language = view.findViewById(R.id.text_output_language);
        layout_interchange = view.findViewById(R.id.layout_interchange);
        // English to French until the user picks others.
        text_input_language.setText(Constants.SUPPORTED_INPUT_LANGUAGES[2]);
        text_input_language.setTag(Constants.SUPPORTED_INPUT_LANGUAGES_LOCALE[2]);
        // The output index is one higher because the output lists lack the "Detect Language"
        // entry, so output index 3 is French ("fr") while input index 2 is English ("en").
        text_output_language.setText(Constants.SUPPORTED_OUTPUT_LANGUAGES[3]);
        text_output_language.setTag(Constants.SUPPORTED_OUTPUT_LANGUAGES_LOCALE[3]);
        text_input_language.setOnClickListener(this);
        text_output_language.setOnClickListener(this);
        layout_interchange.setOnClickListener(this);
        convertButton.setOnClickListener(this);
        view.findViewById(R.id.image_menu).setOnClickListener(this);
        // Drawer wiring is shared with MainFragment; the cast needs the host to be a MainActivity
        // and would throw ClassCastException otherwise.
        Utils.handleDrawer((MainActivity) getActivity(), view);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_input_language:
                // The swap view is passed along so the dialog can change it; LanguagesTest shows
                // that picking Detect Language leaves it at alpha 0.2 and unclickable.
                Utils.showSelectionDialog(getActivity(), text_input_language, Constants.SUPPORTED_INPUT_LANGUAGES,
                        Constants.SUPPORTED_INPUT_LANGUAGES_LOCALE, layout_interchange);
                break;
            case R.id.text_output_language:
                Utils.showSelectionDialog(getActivity(), text_output_language, Constants.SUPPORTED_OUTPUT_LANGUAGES,
                        Constants.SUPPORTED_OUTPUT_LANGUAGES_LOCALE, layout_interchange);
                break;
            case R.id.layout_interchange:
                // The input's name and tag are saved first, because copying the output over the
                // input would otherwise lose them; English/en to French/fr becomes French/fr to
                // English/en.
                CharSequence inputLanguage = text_input_language.getText();
                Object inputLocale = text_input_language.getTag();
                text_input_language.setText(text_output_language.getText());
                text_input_language.setTag(text_output_language.getTag());
                text_output_language.setText(inputLanguage);
                text_output_language.setTag(inputLocale);
                break;
            case R.id.convertButton:
                // Trimmed before the check, so empty or whitespace-only input does nothing and the
                // screen stays on FirstFragment, as TranslateTest checks with an empty click.
                String input = text_input_text.getText().toString().trim();
                if (input.length() > 0) {
                    ((MainActivity) getActivity()).moveToMainFragment(input,
                            text_input_language.getText().toString(), text_input_language.getTag().toString(),
                            text_output_language.getText().toString(), text_output_language.getTag().toString());
                }
                break;
            case R.id.image_menu:
                // Same edge that DrawerTest checks with isDrawerOpen(GravityCompat.END).
                drawerLayout.openDrawer(GravityCompat.END);
                break;
        }
    }
}
