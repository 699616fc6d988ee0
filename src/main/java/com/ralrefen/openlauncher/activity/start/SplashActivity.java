/*
 * First-run welcome screen that lets the user reach PermissionActivity only after ticking the
 * terms checkbox, with an optional default-launcher choice. When that choice is ticked, the
 * selected intro page picks the wallpaper. If setup is already complete, onCreate goes straight on
 * to PermissionActivity. Otherwise it binds the views, wires up the pager, privacy link and
 * Continue button, and then starts an ad request plus a thread that waits for the ad config. The
 * listener classes in this package read the package-private view fields directly.
 * startPermissionActivity is where setup gets marked complete.
 */
package com.ralrefen.openlauncher.activity.start;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alnolor.base.dao.BaseConfig;
import com.alnolor.base.dao.BaseTypeface;
import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;

import base.BaseActivity;

import ads.AdListener;
import ads.AdsManager;

import permission.PermissionHelper;

import utils.AppUtils;
import utils.Logger;

import adapter.IntroPagerAdapter;

import app.popup.AppSettings;
import app.popup.SessionManager;

public class SplashActivity extends BaseActivity {

    /**
     * The logo, app name and spinner form the splash overlay, which is hidden by an ad callback,
     * the wait thread or onStop, whichever runs first.
     */
    ImageView splashLogo;

    TextViewExt appNameText;
    ProgressBar loadingProgress;

    /**
     * ContinueClickListener reads this box to decide whether the wallpaper step runs before the
     * permission request.
     */
    AppCompatCheckBox defaultLauncherCheckBox;

    /**
     * Continue does nothing useful until this is checked; an unchecked click only plays the scale
     * nudge.
     */
    AppCompatCheckBox agreeCheckBox;
    TextViewExt continueButton;
    /**
     * ContinueClickListener uses the current item as an index into WallpaperResources.wallpapers.
     */
    ViewPager introPager;
    /**
     * Shown while the wallpaper is set on a background thread.
     */
    ProgressBar continueProgress;
    TextViewExt privacyPolicyText;
    TextViewExt termsText;

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the setup check, so it happens on both the skip path and the layout path.
        PermissionHelper.init();

        // Once setup is complete (startPermissionActivity marks it) this screen is skipped. The
        // layout below therefore appears only until the first-run setup has been done.
        if (SessionManager.getInstance().isSetupComplete()) {
            // Finishing after the start keeps this screen off the back stack, so pressing back
            // from PermissionActivity cannot return here.
            startPermissionActivity();
            finish();
            return;
        }

        handler = new Handler();

        setContentView(R.layout.activity_start);

        splashLogo = findViewById(R.id.splash_logo);
        appNameText = findViewById(R.id.app_name);
        loadingProgress = findViewById(R.id.loading);

        continueButton = findViewById(R.id.continue_button);

        introPager = findViewById(R.id.intro_pager);
        continueProgress = findViewById(R.id.continueProgress);

        defaultLauncherCheckBox = findViewById(R.id.set_default_launcher);
        privacyPolicyText = findViewById(R.id.privacy_policy);
        termsText = findViewById(R.id.terms_of_use);
        agreeCheckBox = findViewById(R.id.agree);

        // The string's placeholder token is replaced with the highlighted phrase; if the token is
        // missing, String.replace leaves the text unchanged.
        termsText.setText(getString(R.string.term_of_use).replace("xxxxxx", getString(R.string.term_of_use_highlight)));

        // findViewById returns null when the id is absent from the inflated layout, hence this
        // guard and the one before the listener.
        if (this.agreeCheckBox != null) {
            this.agreeCheckBox.setText(getString(R.string.term_of_use_new) + " " + getString(R.string.term_second_new));
        }

        appNameText.setText(getString(R.string.app_name) + " " + getString(R.string.product_launcher));

        defaultLauncherCheckBox.setTypeface(BaseTypeface.getRegular());
        defaultLauncherCheckBox.setText(getString(R.string.set_as_default_launcher).replace("xxxxxx", getString(R.string.app_name)));
        // Starts checked only when the stored default launcher package equals this app's package.
        defaultLauncherCheckBox.setChecked(AppSettings.getInstance().getDefaultLauncherPackage().equals(getPackageName()));

        IntroPagerAdapter adapter = new IntroPagerAdapter(getSupportFragmentManager());
        introPager.setAdapter(adapter);
        introPager.setClipToPadding(false);
        // With clipToPadding off, the 78dp padding on each side lets neighbouring pages show at
        // the edges, and the 31dp margin keeps them apart.
        introPager.setPadding(AppUtils.dpToPx(this, 78), 0, AppUtils.dpToPx(this, 78), 0);
        introPager.setPageMargin(AppUtils.dpToPx(this, 31));
        introPager.setOffscreenPageLimit(1);
        introPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Forwards each newly selected index to the adapter.
                adapter.onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The span runs from 0 to the string's length, so the whole label is a link; the click
        // listener below opens the same address through AppUtils.
        SpannableString s = new SpannableString(getString(R.string.term_second_new));
        s.setSpan(new URLSpan("https://policy.example/privacy"), 0, s.length(), 0);
        privacyPolicyText.setText(s);
        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openUrl(SplashActivity.this, "https://policy.example/privacy");
            }
        });

        // Listen for agreeCheckBox
        if (this.agreeCheckBox != null) {
            // Only the look changes here, because the click itself is gated inside
            // ContinueClickListener.
            this.agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    continueButton.setTextColor(ContextCompat.getColor(SplashActivity.this, R.color.dialog_button_text));
                    continueButton.setBackgroundResource(R.drawable.background_rounded_rectangle_primary);
                } else {
                    continueButton.setTextColor(ContextCompat.getColor(SplashActivity.this, R.color.dialog_button_text_disable));
                    continueButton.setBackgroundResource(R.drawable.background_rounded_rectangle_disable);
                }
            });
        }

        // Once the wallpaper step starts, ContinueClickListener replaces this with a
        // ProceedClickListener.
        continueButton.setOnClickListener(new ContinueClickListener(SplashActivity.this));

        AdsManager.getInstance().requestAd(this, new AdListener() {
            @Override
            public void onAdReady() {
                if (appNameText != null) {
                    appNameText.setVisibility(View.GONE);
                }
                if (loadingProgress != null) {
                    loadingProgress.setVisibility(View.GONE);
                }
                // The logo is hidden after 1000 ms through the view's own queue, so onStop's
                // handler cleanup does not cancel it.
                if (splashLogo != null && splashLogo.getVisibility() == View.VISIBLE) {
                    AdsManager.getInstance().dismissAd();
                    splashLogo.postDelayed(this::hideLogo, 1000);
                }
            }


            @Override
            public void onAdLoaded(Object ad) {
                if (appNameText != null) {
                    appNameText.setVisibility(View.GONE);
                }
                if (loadingProgress != null) {
                    loadingProgress.setVisibility(View.GONE);
                }
                if (splashLogo != null) {
                    splashLogo.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdFailed() {
                if (appNameText != null) {
                    appNameText.setVisibility(View.GONE);
                }
                if (loadingProgress != null) {
                    loadingProgress.setVisibility(View.GONE);
                }
                if (splashLogo != null) {
                    splashLogo.setVisibility(View.GONE);
                }
            }

            private void hideLogo() {
                splashLogo.setVisibility(View.GONE);
            }
        });
        // Wait up to 10s for the ads config, then show popupSplash
        Thread thread = new Thread() {
            // Polls every 100 ms and leaves early once the ads flag equals 1. A failed check still
            // counts toward the 100 tries, so the wait is about 10 s at most. Either way the
            // overlay is hidden and the ad is shown, unless the screen is finishing or gone by then.
            @Override
            public void run() {
                int i = 0;
                while (i < 100) {
                    try {
                        Thread.sleep(100);
                        if (BaseConfig.GetConfigAds().getAds_new_enable() == 1) {
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    i++;
                }
                // The views may only be changed on the main thread, so the UI work is posted there
                // from the wait thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing() || isDestroyed()) return;
                        Logger.debug("hết thời gian chờ popupSplash");
                        if (appNameText != null) {
                            appNameText.setVisibility(View.GONE);
                        }
                        if (loadingProgress != null) {
                            loadingProgress.setVisibility(View.GONE);
                        }
                        if (splashLogo != null) {
                            splashLogo.setVisibility(View.GONE);
                        }
                        AdsManager.getInstance().showAd(null);
                    }
                });
            }
        };
        thread.start();
        // The checked-change listener fires only on changes, so the disabled look has to be
        // applied once here.
        continueButton.setTextColor(ContextCompat.getColor(SplashActivity.this, R.color.dialog_button_text_disable));
        continueButton.setBackgroundResource(R.drawable.background_rounded_rectangle_disable);
    }

    /**
     * The flag is set before startActivity, so it stays set even if the start throws, and the next
     * launch skips the splash. Every caller finishes this activity afterwards.
     */
    final void startPermissionActivity() {
        try {
            SessionManager.getInstance().markSetupComplete();
            Intent intent = new Intent(SplashActivity.this, PermissionActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            Logger.error("startPermission", e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // handler stays null on the skip path because onCreate returns before creating it.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Hides the overlay so the intro content, not the splash, is showing when the user
        // returns.
        if (splashLogo != null && splashLogo.getVisibility() == View.VISIBLE) {
            splashLogo.setVisibility(View.GONE);
        }
        if (appNameText != null) {
            appNameText.setVisibility(View.GONE);
        }
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.GONE);
        }
    }
}
