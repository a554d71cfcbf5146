/*
 * Gates entry to the camera screen behind a splash. It asks for storage, camera and microphone
 * permissions, and once all four are held it uses a stored marker to decide whether to jump
 * straight to MainActivity or wait for the start button. Meanwhile initFirebase fetches remote
 * config and picks one of three ad unit IDs at random into mads. On the first successful fetch on
 * this install it also builds and loads an interstitial into mInterstitialAdStart. The button
 * calls showInterstitial, which shows that ad if it has loaded, and calls goToNextLevel either
 * after the ad closes or right away when no ad is ready. Every path into MainActivity finishes
 * this activity 3333 ms later.
 */
package com.android.sourceforge;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.android.sourceforge.camera.MainActivity;
import com.cameraforphone11.camerapromax.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Random;

public class SplashCamxActivityPer extends Activity {
    /**
     * Passed to requestPermissions. onRequestPermissionsResult ignores it and, once every
     * permission was granted, rechecks all four.
     */
    private static final int REQUEST_CODE = 120;
    /**
     * Interstitial for the start button; stays null unless a successful fetch finds no marker in
     * "MyPrefsCamera12", so a tap before that goes straight to MainActivity.
     */
    private InterstitialAd mInterstitialAdStart;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private int mLevel;
    /**
     * Ad unit ID chosen in initFirebase; empty until a fetch succeeds, and newInterstitialAd reads
     * it only after it has been set.
     */
    private String mads = "";
    private Button btspCamx;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_camx_per);
        // The fetch is asynchronous, so the permission check and the button below can run before
        // mads or the interstitial exist.
        initFirebase();
        btspCamx = findViewById(R.id.btSplashCamx);
        btspCamx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInterstitial();
            }
        });

        // The dialog is dismissed after a fixed 3333 ms and waits neither for the fetch nor for
        // the permission dialog.
        final ProgressDialog dialogLoadingFb = ProgressDialog.show(this, "",
                "Loading. Please wait...", true);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogLoadingFb.dismiss();
            }
        }, 3333);


        // With permissions already held, this can start MainActivity at once; otherwise the system
        // dialog appears and onRequestPermissionsResult continues the flow.
        verifyCamxPermission();

    }

    private void initFirebase() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // fetch(999) accepts cached values up to 999 seconds old; the listener is scoped to this
        // activity, so it is removed if the activity stops before the fetch completes.
        mFirebaseRemoteConfig.fetch(999).addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {

                if (task.isSuccessful()) {
                    Toast.makeText(SplashCamxActivityPer.this, "Fetch Succeeded", Toast.LENGTH_SHORT).show();
                    // Fetched values are returned by getString only after activation; without this
                    // call the previously active config would be read.
                    mFirebaseRemoteConfig.activateFetched();
                    String ads1 = FirebaseRemoteConfig.getInstance().getString("ads_start_1");
                    String ads2 = FirebaseRemoteConfig.getInstance().getString("ads_start_2");
                    String ads3 = FirebaseRemoteConfig.getInstance().getString("ads_start_3");
                    String[] rewardAdsStartCode = {ads1, ads2, ads3};
                    Random rand = new Random();
                    // nextInt(3) yields 0, 1 or 2, so each of the three configured IDs is equally
                    // likely.
                    int n = rand.nextInt(rewardAdsStartCode.length);
                    mads = rewardAdsStartCode[n];
                    Toast.makeText(SplashCamxActivityPer.this, n + mads, Toast.LENGTH_SHORT);
                    final int versionCode = 1;
                    // This marker lives in a different preferences file from the one
                    // checkCamxFirstRun uses, so the two first-run decisions are independent.
                    SharedPreferences prefs = getSharedPreferences("MyPrefsCamera12", MODE_PRIVATE);
                    int storedVersionCode = prefs.getInt("1", -1);
                    Toast.makeText(SplashCamxActivityPer.this, storedVersionCode + "x-1", Toast.LENGTH_SHORT);
                    // getInt returns the -1 default when the key is absent, so the ad is built and
                    // loaded only on the first successful fetch on this install.
                    if (storedVersionCode == -1) {
                        mInterstitialAdStart = newInterstitialAd();
                        loadInterstitial();
                    }
                    // Written only inside the success branch, so a failed fetch leaves the marker
                    // absent and a later successful fetch still loads the ad.
                    prefs.edit().putInt("1", versionCode).apply();


                } else {
                    Toast.makeText(SplashCamxActivityPer.this, "Fetch Failed", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    /**
     * All four must be granted to proceed; each is checked against the application context.
     */
    private void verifyCamxPermission() {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };
        if (ContextCompat.checkSelfPermission(getApplicationContext(), permissions[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(), permissions[1]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(), permissions[2]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(), permissions[3]) == PackageManager.PERMISSION_GRANTED) {
            checkCamxFirstRun();
        } else {
            // The system shows its dialog asynchronously and reports back through
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Rechecks only when every requested permission was granted; a denial stops here.
        boolean granted = grantResults.length > 0;
        // An empty grantResults, which Android delivers when the request is interrupted, leaves
        // granted false, so the splash simply stays open.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            verifyCamxPermission();
        }
    }

    /**
     * Uses the marker in "MyPrefscameraMix" to decide whether to skip the splash. A stored 1, or
     * any stored value below 1 other than -1, opens MainActivity. A -1 (no marker) leaves the user
     * on the splash to tap the button, and a stored value above 1 matches no branch, so the user
     * also stays there. Example: on a fresh install getInt returns -1, the second branch runs and
     * 1 is written; on the next launch getInt reads 1 and the first branch starts MainActivity.
     */
    private void checkCamxFirstRun() {
        final int versionCode = 1;
        SharedPreferences prefs = getSharedPreferences("MyPrefscameraMix", MODE_PRIVATE);
        int storedVersionCode = prefs.getInt("1", -1);
        if (versionCode == storedVersionCode) {
            // app's already been run before, and this isn't an upgrade
            Intent i = new Intent(SplashCamxActivityPer.this, MainActivity.class);
            startActivity(i);

            // finish is delayed 3333 ms, so this activity remains behind MainActivity during that
            // window.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 3333);


        } else if (storedVersionCode == -1) {
            // first run ever
            prefs.edit().putBoolean("firstrun", false).commit();
        } else if (versionCode > storedVersionCode) {
            Intent i = new Intent(SplashCamxActivityPer.this, MainActivity.class);
            startActivity(i);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 3333);

        }
        // Runs after every branch, including when MainActivity was already started; apply writes
        // asynchronously.
        prefs.edit().putInt("1", versionCode).apply();
    }

    /**
     * Builds an interstitial for the current mads, so mads must already be set, as initFirebase
     * does just before calling this. Only onAdClosed acts, sending the user on to MainActivity;
     * whether loading succeeded is left to showInterstitial's isLoaded check.
     */
    private InterstitialAd newInterstitialAd() {
        Toast.makeText(this, "lOAD aD", Toast.LENGTH_SHORT);
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(mads);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                goToNextLevel();
            }
        });
        return interstitialAd;
    }


    private void showInterstitial() {
        // Show the ad if it's ready, otherwise go straight to the main screen.
        if (mInterstitialAdStart != null && mInterstitialAdStart.isLoaded()) {
            // The ad is shown 999 ms later under a dialog; its onAdClosed, not this branch, leads
            // on to MainActivity.
            final ProgressDialog dialog = ProgressDialog.show(SplashCamxActivityPer.this, "",
                    "Loading Ads. Please wait...", true);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mInterstitialAdStart.show();
                    dialog.dismiss();
                }
            }, 999);
        } else {
            goToNextLevel();
        }
    }

    /**
     * Requires mInterstitialAdStart to be non-null; initFirebase assigns it just before calling
     * this.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAdStart.loadAd(adRequest);
    }

    /**
     * Shared exit, used after an ad closes and when no loaded ad exists.
     */
    private void goToNextLevel() {
        mLevel = mLevel + 1;
        Intent i = new Intent(SplashCamxActivityPer.this, MainActivity.class);
        startActivity(i);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 3333);
    }
}
