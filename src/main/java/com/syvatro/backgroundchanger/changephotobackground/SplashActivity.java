/*
 * Holds the splash layout for two seconds, then moves on. Premium users go straight to
 * LandingActivity. Other users trigger the application's showAdIfAvailable with a
 * SplashLoadListener, falling back to LandingActivity if that call throws.
 */
package com.syvatro.backgroundchanger.changephotobackground;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.ads.SplashLoadListener;
import app.ads.AdManager;

public class SplashActivity extends Activity {
    public static final int INITIAL_INDEX = 0;
    public int launchCount = 0;
    /** Runs the delayed steps below; leaving the splash drops those still waiting. */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        navigateNext();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void navigateNext() {

        if (!AdManager.isPremium(this)) {

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The cast and the ad call share one try, so any exception, including an
                    // application of another class, sends the user straight to LandingActivity.
                    try {
                        ChangePhotoBackApp application = (ChangePhotoBackApp) getApplication();
                        application.showAdIfAvailable(SplashActivity.this,
                                new SplashLoadListener(SplashActivity.this));
                    } catch (Exception e) {
                        startActivity(new Intent(SplashActivity.this, LandingActivity.class));
                        // Finishing removes the splash, so Back from the landing screen does not
                        // return here.
                        finish();
                    }
                }
            }, 2_000);
        } else {

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashActivity.this, LandingActivity.class));
                    finish();
                }
            }, 2_000);


        }

    }
}
