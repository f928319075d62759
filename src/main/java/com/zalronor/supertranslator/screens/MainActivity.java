/*
 * Hosts the single fragment container and moves the user from a splash to the first screen, then
 * to the main translation screen, and out to settings and web pages. On first launch it applies
 * the system language before its own setup. It keeps references to the current first and main
 * fragments so a back press can close their end-side drawers before it touches the back stack. It
 * also preloads an interstitial ad and reloads it after each close, and it reports screen names to
 * an analytics tracker. A static _INSTANCE lets the settings screen finish this activity when the
 * language changes.
 */
package com.zalronor.supertranslator.screens;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.view.Window;
import android.view.WindowManager;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.zalronor.supertranslator.R;
import com.zalronor.supertranslator.TranslateApplication;
import com.zalronor.supertranslator.screens.fragments.FirstFragment;
import com.zalronor.supertranslator.screens.fragments.MainFragment;
import com.zalronor.supertranslator.screens.fragments.SplashFragment;
import com.zalronor.supertranslator.utils.Constants;
import com.zalronor.supertranslator.utils.TransitionAnim;
import com.zalronor.supertranslator.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Locale;

public class MainActivity extends LocalizationActivity {
    private Tracker mTracker;
    /**
     * Set to the newest instance in onCreate and never cleared in this class. SettingsActivity
     * uses it to finish this activity before starting a fresh one.
     */
    public static MainActivity _INSTANCE;
    /**
     * Filled by onAttachFragment, by the splash and restart paths, and by moveToMainFragment.
     * onBackPressed reads these to check the drawers.
     */
    private FirstFragment firstFragment;
    private MainFragment mainFragment;
    private FragmentManager fragmentManager;
    private InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the language is set before the activity's own setup.
        handleDefaultLocale();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        _INSTANCE = this;
        initUI();
        interstitialAdSetup();
        // After a configuration change the fragments come back by themselves and
        // onAttachFragment points the fields at them. A splash alone has lost its delayed step
        // with the old activity: it is popped and started over.
        if (savedInstanceState != null) {
            if (firstFragment != null || mainFragment != null) {
                return;
            }
            fragmentManager.popBackStackImmediate();
        }
        // SettingsActivity sends the "restart" extra after a language change. That path skips the
        // splash and adds the first screen at once, with no back stack entry.
        if (getIntent().getStringExtra("restart") != null) {
            firstFragment = FirstFragment.newInstance();
            addTempFragment(firstFragment);
        } else {
            startSplash();
        }
    }

    private void handleDefaultLocale() {
        // An empty stored "first" value counts as the first launch. Once "false" is saved, the
        // system language is not applied again, so a language picked later in settings stays.
        String isFirst = Utils.getPref(this, "first");
        if (isFirst.length() == 0) {
            String lang;
            // From Android N onward the locale list's first entry is the primary one. Only the
            // language code is kept, for example "de" for German (Germany).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                lang = Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
            } else {
                lang = Resources.getSystem().getConfiguration().locale.getLanguage();
            }
            setLanguage(new Locale(lang));
            Utils.savePref(this, "first", "false");
        }
    }

    /**
     * Requests an ad right away and requests the next one after each close, so showInterstitial
     * usually finds one ready.
     */
    public void interstitialAdSetup() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
        loadAd();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAd();
            }
        });
    }

    private void startSplash() {
        try {
            // The splash goes on the back stack so the delayed step below can pop it.
            addFragment(SplashFragment.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Two seconds later, the splash is popped if anything is on the back stack and the first
        // screen is added without a back stack entry.
        findViewById(R.id.frame).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (fragmentManager.getBackStackEntryCount() > 0)
                        fragmentManager.popBackStack();
                    firstFragment = FirstFragment.newInstance();
                    addTempFragment(firstFragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2000);

    }

    private void initUI() {
        setNotificationBarColor(R.color.colorAccent);
        fragmentManager = getSupportFragmentManager();
        TranslateApplication application = (TranslateApplication) getApplication();
        mTracker = application.getDefaultTracker();

    }

    /**
     * Shows the ad only if it is fully loaded. Otherwise it starts a load for the next call and
     * shows nothing now.
     */
    public void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            loadAd();
        }
    }

    private void loadAd() {
        // Skips the request while one is already loading or an ad is already waiting, so duplicate
        // loads are not sent.
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Adds the fragment without a back stack entry, so back cannot remove it. It uses
     * commitAllowingStateLoss, so it still runs from delayed callbacks after state has been saved.
     */
    public void addTempFragment(Fragment fragment) {
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.add(R.id.frame, fragment);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the fragment with a time-based tag and a back stack entry. A plain commit throws once
     * state has been saved; the catch only prints the stack trace, so the fragment is then not
     * added.
     */
    public void addFragment(Fragment fragment) {
        try {
            String tag = System.currentTimeMillis() + "";
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.add(R.id.frame, fragment, tag);
            ft.addToBackStack(null);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof FirstFragment) {
            firstFragment = (FirstFragment) fragment;
        } else if (fragment instanceof MainFragment) {
            mainFragment = (MainFragment) fragment;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenName("Home Screen");
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open end-side drawer, checking the main screen before the first
        // screen. Only when neither drawer is open does it navigate.
        if (mainFragment != null && mainFragment.drawerLayout.isDrawerOpen(GravityCompat.END)) {
            mainFragment.drawerLayout.closeDrawer(GravityCompat.END);
        } else if (firstFragment != null && firstFragment.drawerLayout.isDrawerOpen(GravityCompat.END)) {
            firstFragment.drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                // A single back stack entry finishes the activity instead of popping it, while two
                // or more entries pop the top one.
                if (fragmentManager.getBackStackEntryCount() == 1) {
                    finish();
                } else {
                    fragmentManager.popBackStack();
                }
            } else {
                super.onBackPressed();
            }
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

    public void moveToSettings() {
        Intent i = new Intent(MainActivity.this, SettingsActivity.class);
        startActivity(i);
        // The hit goes out as the other screen starts, and onResume reports the home screen again
        // when the user returns.
        setScreenName("Setting Screen");
        overridePendingTransition(R.anim.anim_slide_top_in, R.anim.anim_none);
    }

    public void moveToRecommend() {
        Intent i = new Intent(MainActivity.this, WebViewActivity.class);
        i.putExtra("url", Constants.recommendUrl);
        startActivity(i);
        setScreenName("Recommended Screen");
        overridePendingTransition(R.anim.anim_slide_top_in, R.anim.anim_none);
    }

    public void moveToUnlock() {
        Intent i = new Intent(MainActivity.this, WebViewActivity.class);
        i.putExtra("url", Constants.unlockUrl);
        startActivity(i);
        setScreenName("Unblock Screen");
        overridePendingTransition(R.anim.anim_slide_top_in, R.anim.anim_none);
    }

    public void moveToMainFragment(String input, String inputLanguage, String inputLanguageLocale,
                                   String outputLanguage, String outputLanguageLocale) {
        // The main screen gets the typed text plus a display name and a locale for each of the two
        // languages.
        mainFragment = new MainFragment(input, inputLanguage, inputLanguageLocale,
                outputLanguage, outputLanguageLocale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mainFragment.setSharedElementEnterTransition(new TransitionAnim());
            mainFragment.setSharedElementReturnTransition(new TransitionAnim());
        }
        // firstFragment must be set here, since its views are the shared elements. Names "1" to
        // "4" pair each of them with the view on the main screen that carries the same transition
        // name.
        ViewCompat.setTransitionName(firstFragment.convertButton, "1");
        ViewCompat.setTransitionName(firstFragment.speakButton, "2");
        ViewCompat.setTransitionName(firstFragment.cameraButton, "3");
        ViewCompat.setTransitionName(firstFragment.text_input_text, "4");
        fragmentManager.beginTransaction()
                .addSharedElement(firstFragment.convertButton, "1")
                .addSharedElement(firstFragment.speakButton, "2")
                .addSharedElement(firstFragment.cameraButton, "3")
                .addSharedElement(firstFragment.text_input_text, "4")
                .replace(R.id.frame, mainFragment).addToBackStack(null).commit();
    }

    /**
     * Every name is prefixed with "Home-", for example "Home-Setting Screen". Local hits are
     * dispatched at once instead of waiting for the next batch.
     */
    private void setScreenName(String screenName) {
        mTracker.setScreenName("Home-" + screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        GoogleAnalytics.getInstance(this).dispatchLocalHits();
    }

}
