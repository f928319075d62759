/*
 * Lets the user pick the app's display language from six options, with one check mark showing the
 * choice. A tap only records the code and moves the mark; nothing is applied until back, whether
 * from the back icon or the system key. On back with a pending choice, the language is set, the
 * running main activity is finished, and a new one starts with a restart flag. With no choice, the
 * screen simply closes.
 */
package com.zalronor.supertranslator.screens;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.zalronor.supertranslator.R;
import com.zalronor.supertranslator.utils.Utils;

import java.util.Locale;

public class SettingsActivity extends LocalizationActivity implements View.OnClickListener {

    /**
     * prevView is the icon that currently shows the check, so changeCheck can clear it before
     * marking the next one.
     */
    ImageView englishLang, chineseLang, prevView;
    ImageView germanLang, frenchLang, spanishLang, arabicLang;
    /**
     * Language code chosen during this visit. Empty means back applies nothing, while any tap,
     * even on the language already active, triggers a restart.
     */
    String currentLocale = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initUI();
        handleClickListeners();
    }

    private void initUI() {
        setNotificationBarColor(R.color.colorAccent);
        englishLang = findViewById(R.id.englishLang);
        germanLang = findViewById(R.id.germanLang);
        chineseLang = findViewById(R.id.chineseLang);
        frenchLang = findViewById(R.id.frenchLang);
        spanishLang = findViewById(R.id.spanishLang);
        arabicLang = findViewById(R.id.arabicLang);
        boolean hasNavBar = Utils.hasNavBar(getResources());
        if (hasNavBar) {
            // With an on-screen navigation bar, which the translucent navigation flag lets the
            // layout run under, the base layout gets bottom padding from Utils.dpToPx(170).
            findViewById(R.id.layout_base).setPadding(0, 0, 0, Utils.dpToPx(170));
        }
        // Marks the language in effect when the screen opens. currentLocale stays empty until a
        // row is tapped.
        String current = getCurrentLanguage().getLanguage();
        changeCheck(current);
    }

    /**
     * Clears the previous mark first. A code outside the six cases, such as "ja", leaves every row
     * unchecked.
     */
    private void changeCheck(String current) {
        if (prevView != null)
            prevView.setImageResource(R.drawable.ic_uncheck);
        switch (current) {
            case "en":
                englishLang.setImageResource(R.drawable.ic_check);
                prevView = englishLang;
                break;
            case "de":
                germanLang.setImageResource(R.drawable.ic_check);
                prevView = germanLang;
                break;
            case "zh":
                chineseLang.setImageResource(R.drawable.ic_check);
                prevView = chineseLang;
                break;
            case "fr":
                frenchLang.setImageResource(R.drawable.ic_check);
                prevView = frenchLang;
                break;
            case "es":
                spanishLang.setImageResource(R.drawable.ic_check);
                prevView = spanishLang;
                break;
            case "ar":
                arabicLang.setImageResource(R.drawable.ic_check);
                prevView = arabicLang;
                break;
        }
    }

    private void handleClickListeners() {
        findViewById(R.id.image_back).setOnClickListener(this);
        findViewById(R.id.linear_chinese).setOnClickListener(this);
        findViewById(R.id.linear_english).setOnClickListener(this);
        findViewById(R.id.linear_french).setOnClickListener(this);
        findViewById(R.id.linear_german).setOnClickListener(this);
        findViewById(R.id.linear_spanish).setOnClickListener(this);
        findViewById(R.id.linear_arabic).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // For example, tapping French sets "fr". Back then applies that locale, finishes the main
        // activity through its static reference, and starts a new one with the "restart" extra,
        // which skips the splash there.
        if (currentLocale != null && currentLocale.length() > 0) {
            setLanguage(new Locale(currentLocale));
            if (MainActivity._INSTANCE != null)
                MainActivity._INSTANCE.finish();
            Intent i = new Intent(SettingsActivity.this, MainActivity.class);
            i.putExtra("restart", "restart");
            startActivity(i);
            finish();
            overridePendingTransition(R.anim.anim_slide_bottom_in, R.anim.anim_slide_bottom_out);
        } else {
            finish();
            overridePendingTransition(R.anim.anim_none, R.anim.anim_slide_bottom_out);
        }

    }

    @Override
    public void onClick(View v) {
        // Each row maps to a two-letter code that both changeCheck and the back path use, and
        // repeating a tap just marks the same row again.
        switch (v.getId()) {
            case R.id.image_back:
                onBackPressed();
                break;
            case R.id.linear_english:
                currentLocale = "en";
                changeCheck(currentLocale);
                break;
            case R.id.linear_chinese:
                currentLocale = "zh";
                changeCheck(currentLocale);
                break;
            case R.id.linear_french:
                currentLocale = "fr";
                changeCheck(currentLocale);
                break;
            case R.id.linear_german:
                currentLocale = "de";
                changeCheck(currentLocale);
                break;
            case R.id.linear_spanish:
                currentLocale = "es";
                changeCheck(currentLocale);
                break;
            case R.id.linear_arabic:
                currentLocale = "ar";
                changeCheck(currentLocale);
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setNotificationBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

}
