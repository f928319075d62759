/*
 * Translation screen. It is built with five strings packed into its arguments, reads them back in
 * onCreate, shows them in onCreateView and starts a translation at once. A convert tap sends the
 * current contents of the editable input again. translate gets a Service from BasicApiClient and
 * gives up if it is null; otherwise it enqueues an asynchronous call, and a successful reply is
 * posted to text_output_text on the UI thread, followed by an interstitial request.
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

import com.google.gson.JsonObject;
import com.zalronor.supertranslator.R;
import com.zalronor.supertranslator.network.BasicApiClient;
import com.zalronor.supertranslator.network.Service;
import com.zalronor.supertranslator.screens.MainActivity;
import com.zalronor.supertranslator.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the text from FirstFragment beside its translation, which it asks the server for on
 * opening and on each tap of convertButton.
 */
public class MainFragment extends Fragment implements View.OnClickListener {

    public DrawerLayout drawerLayout;
    private EditText text_input_text;
    private TextView text_output_text;
    private String input, inputLanguage, inputLanguageLocale, outputLanguage, outputLanguageLocale;

    /** The fragment manager re-creates the fragment with this after a configuration change. */
    public MainFragment() {
    }

    /**
     * The values go into arguments rather than fields because the framework rebuilds the fragment
     * through the empty constructor and restores only its arguments. TranslateTest recreates the
     * activity on this screen and still gets the translation.
     */
    public MainFragment(String input, String inputLanguage, String inputLanguageLocale,
                        String outputLanguage, String outputLanguageLocale) {
        Bundle arguments = new Bundle();
        // The order is fixed: onCreate reads indexes 0 to 4 back in exactly this order.
        arguments.putStringArray("values", new String[]{input, inputLanguage, inputLanguageLocale,
                outputLanguage, outputLanguageLocale});
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments set by the five-argument constructor or restored by the
        // framework; a fragment made with the empty constructor and no arguments would throw
        // NullPointerException here.
        String[] values = getArguments().getStringArray("values");
        input = values[0];
        inputLanguage = values[1];
        inputLanguageLocale = values[2];
        outputLanguage = values[3];
        outputLanguageLocale = values[4];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        drawerLayout = view.findViewById(R.id.drawer_layout);
        text_input_text = view.findViewById(R.id.text_input_text);
        text_output_text = view.findViewById(R.id.text_output_text);
        ((TextView) view.findViewById(R.id.text_input_language)).setText(inputLanguage);
        ((TextView) view.findViewById(R.id.text_output_language)).setText(outputLanguage);
        // The field stays editable, and translate reads its current text rather than input, so
        // edits are what the next convert tap sends.
        text_input_text.setText(input);
        view.findViewById(R.id.convertButton).setOnClickListener(this);
        view.findViewById(R.id.image_menu).setOnClickListener(this);
        Utils.handleDrawer((MainActivity) getActivity(), view);
        // Runs on every view creation, including after recreation, so the output fills without a
        // tap.
        translate(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_menu) {
            drawerLayout.openDrawer(GravityCompat.END);
        } else {
            // convertButton is the only other view given this listener; the clicked view goes to
            // BasicApiClient along with the activity.
            translate(v);
        }
    }

    private void translate(View view) {
        Service service = BasicApiClient.getInstance(getActivity(), view);
        // A null Service ends the attempt with no request. When TranslateTest runs offline, this
        // is the path where a no-internet Snackbar appears and the server counts nothing.
        if (service == null) {
            return;
        }
        // Captured before enqueueing because the callback runs later, when getActivity() can
        // already return null after the fragment detaches.
        final MainActivity activity = (MainActivity) getActivity();
        service.translate(text_input_text.getText().toString(), inputLanguageLocale, outputLanguageLocale)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                        // Non-2xx replies and empty bodies are dropped without a message, so the
                        // output keeps its previous text.
                        if (!response.isSuccessful() || response.body() == null) {
                            return;
                        }
                        // Off Android, Retrofit calls back on its own thread: the views are set on
                        // the main thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Reads the "translatedText" member, the field Service's reply
                                // carries the translation in.
                                text_output_text.setText(response.body().get("translatedText").getAsString());
                                // An interstitial is requested only after a translation has been
                                // shown.
                                activity.showInterstitial();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Failures such as a refused connection or a timeout are only printed; the
                        // screen does not change.
                        t.printStackTrace();
                    }
                });
    }
}
