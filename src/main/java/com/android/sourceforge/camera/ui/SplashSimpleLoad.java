/*
 * Shows a splash screen that may display one interstitial ad before starting MainActivity.
 * onCreate starts loading a Facebook interstitial, then checkCTApp decides the timing. A recent
 * show time, stored as seconds since local midnight, schedules a direct move on. A mobile or Wi-Fi
 * connection schedules showInterstitial after 3688 ms and fetches the country once if none is
 * cached. showInterstitial falls back to the Google interstitial, which is created and loaded only
 * after the Facebook ad reports an error. Dismissal, timing and failure paths lead to
 * nextActivity, whose checkintent flag lets only its first call start MainActivity and finish the
 * splash.
 */
package com.android.sourceforge.camera.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.android.sourceforge.camera.MainActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashSimpleLoad extends Activity {

    /**
     * Country code read from the lookup response; US or SG turns checkShowAds off.
     */
    private  String checkLocal = "";
    /**
     * Raw lookup response text, cached under camera11checkData. An empty value means no lookup has
     * been cached, and fetchData appends the response to it.
     */
    private String data = "";
    /**
     * When false, neither interstitial is shown. It is set by the country lookup and reloaded from
     * its cache on each connected launch.
     */
    private Boolean checkShowAds = true;
    /**
     * Where the country lookup goes; a test points it at a server on this machine.
     */
    static String countryLookupUrl = "http://ip-api.com/json/";
    /**
     * Copied from countryLookupUrl when the activity is constructed, so changing the static
     * afterwards affects only new instances.
     */
    String urlData = countryLookupUrl;
    /**
     * Minimum gap in seconds between interstitial shows. It is overwritten from the stored
     * "fbltshow" value, which defaults to 40, and raised to 90 after an ad click.
     */
    private long camera11AdslimitTime = 60 ;
    /**
     * Becomes true once MainActivity has been started or the activity is destroyed; nextActivity
     * does nothing while it is true.
     */
    private boolean checkintent = false;

    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    /** Facebook Ads **/
    private InterstitialAd interstitialAd;
    /**
     * Seconds-since-midnight time of the last shown interstitial, loaded from and saved to the
     * camera11lastTime preferences.
     */
    private long camera11fbltsInterstitial = -999000;

    /**
     * Called when the activity is first created.
     * @param savedInstanceState If the activity is being re-initialized after
     * previously being shut down then this Bundle contains the data it most
     * recently supplied in onSaveInstanceState(Bundle). Note: Otherwise it is null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook ad starts loading here, before checkCTApp schedules the showInterstitial
        // call that checks isAdLoaded.
        interstitialAd = newInterstitialAd();
        this.checkCTApp();
    }

    /**
     * Creates the Facebook interstitial, registers its callbacks and starts loading it; it also
     * assigns the field itself. Dismissal moves on to MainActivity. A load error creates and loads
     * the Google interstitial that showInterstitialGG later uses. A click raises the gap to 90
     * seconds and saves it.
     */
    private InterstitialAd newInterstitialAd() {
        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                nextActivity();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                mInterstitialAd = newInterstitialAdGG();
                loadInterstitial();
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                camera11AdslimitTime = 60 + 30;
                doSaveLastTime();
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
        return interstitialAd;
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        // Delayed tasks still pending must neither start MainActivity nor touch the ads.
        checkintent = true;
        mInterstitialAd = null;
        super.onDestroy();
    }

    /**
     * Shows the Facebook ad only when at least camera11AdslimitTime seconds have passed since the
     * last show, the ad is loaded and checkShowAds is true. The show time is saved before the ad
     * is shown. In every other case it tries the Google ad 888 ms later.
     */
    private void showInterstitial(){
        long currentTime = this.getCurrentTime();
        SharedPreferences sharedPreferences = getSharedPreferences("camera11lastTime",0);
        if(sharedPreferences != null){
            camera11fbltsInterstitial = sharedPreferences.getLong("camera11fbltsInterstitialApp",0);
            camera11AdslimitTime = sharedPreferences.getLong("fbltshow",40);
        }


        if(currentTime - camera11fbltsInterstitial >= camera11AdslimitTime){
            if(interstitialAd != null && interstitialAd.isAdLoaded() && checkShowAds){
                camera11fbltsInterstitial = currentTime;
                this.doSaveLastTime();
                interstitialAd.show();
            }else{
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showInterstitialGG();
                    }
                },888);
            }
        }else{
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInterstitialGG();
                }
            },888);
        }
    }

    /**
     * Starts MainActivity at most once and finishes the splash 2688 ms later. Several delayed
     * tasks can reach this method; checkintent turns the later calls into no-ops.
     */
    private void nextActivity(){
        if(!checkintent){
            Intent i = new Intent(this,MainActivity.class);
            startActivity(i);
            checkintent = true;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },2688);
        }
    }

    /**
     * Persists the last show time, the gap and checkShowAds; the first two are read back before
     * every timing decision.
     */
    public void doSaveLastTime(){
        SharedPreferences sharedPreferences = getSharedPreferences("camera11lastTime",0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("camera11fbltsInterstitialApp",camera11fbltsInterstitial);
        editor.putLong("fbltshow",camera11AdslimitTime);
        editor.putBoolean("checkShowAds",checkShowAds);
        editor.apply();
    }

    /**
     * Caching the response text makes the next connected launch skip the lookup, because fetchData
     * is started only while data is empty.
     */
    public void doSaveCheckCountry(){
        SharedPreferences sharedPreferencesCoutry = getSharedPreferences("camera11UserCountry",0);
        SharedPreferences.Editor coutry = sharedPreferencesCoutry.edit();
        coutry.putBoolean("camera11checkShowAds",checkShowAds);
        coutry.putString("camera11checkData",data);
        coutry.apply();
    }

    /**
     * Returns seconds since local midnight, 0 to 86399; 13:05:20 gives 13 * 3600 + 5 * 60 + 20 =
     * 47120. The count restarts at midnight, so a difference against a time stored the previous
     * day goes negative.
     */
    private long getCurrentTime() {
        final Calendar c = Calendar.getInstance();
        int hours = c.get(Calendar.HOUR_OF_DAY);
        int mHours = hours * 3600;
        int minutes = c.get(Calendar.MINUTE);
        int mMinutes = minutes * 60;
        int seconds = c.get(Calendar.SECOND);

        long currentTime = mHours + mMinutes + seconds;
        return currentTime;
    }

    private void checkCTApp(){
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        long currentTime = this.getCurrentTime();

        SharedPreferences sharedPreferences = getSharedPreferences("camera11lastTime",0);
        if(sharedPreferences != null){
            camera11fbltsInterstitial = sharedPreferences.getLong("camera11fbltsInterstitialApp",0);
            camera11AdslimitTime = sharedPreferences.getLong("fbltshow",40);
        }
        // The skip threshold is five seconds below the gap. With the default 40, a last show at
        // 47100 and a current time of 47120 give 20 < 35, so MainActivity is scheduled without
        // waiting for an ad.
        Long timeskip = camera11AdslimitTime - 5;
        if(currentTime - camera11fbltsInterstitial < timeskip){


            // A negative difference means the stored time is from before midnight; resetting it to
            // now restarts the gap from the current time.
            if(currentTime - camera11fbltsInterstitial < 0){
                camera11fbltsInterstitial = currentTime;
                this.doSaveLastTime();
            }
            // This branch does not return, so the network check below still runs; whichever
            // delayed call reaches nextActivity first starts MainActivity.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nextActivity();
                }
            },2688);
        }

        // Only mobile and Wi-Fi connections count. With neither, no ad is attempted.
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)){
            SharedPreferences sharedPreferencesCoutry = getSharedPreferences("camera11UserCountry",0);
            if(sharedPreferencesCoutry != null){
                data = sharedPreferencesCoutry.getString("camera11checkData","");
                checkShowAds = sharedPreferencesCoutry.getBoolean("camera11checkShowAds",true);
            }

            // The lookup is asynchronous and not awaited; showInterstitial runs 3688 ms later with
            // whatever checkShowAds holds by then.
            if(data.equals("")){
                fetchData process = new fetchData();
                process.execute();
            }
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInterstitial();
                }
            },3688);

        }else{
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nextActivity();
                }
            },2688);
        }
    }

    /**
     * Builds the Google interstitial without loading it, so loadInterstitial must follow. A failed
     * load moves on to MainActivity after 2688 ms, closing the ad moves on at once, and a click
     * raises the gap to 90 seconds.
     */
    private com.google.android.gms.ads.InterstitialAd newInterstitialAdGG() {
        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nextActivity();
                    }
                },2688);
            }

            @Override
            public void onAdClosed() {
                nextActivity();
            }

            @Override
            public void onAdClicked() {
                camera11AdslimitTime = 60 + 30;
                doSaveLastTime();
            }
        });
        return interstitialAd;
    }

    /**
     * Applies the same gap and checkShowAds test as the Facebook path. If the gap has not passed,
     * or the Google ad is absent or not loaded, it moves straight on to MainActivity.
     */
    private void showInterstitialGG(){
        long currentTime = this.getCurrentTime();
        SharedPreferences sharedPreferences = getSharedPreferences("camera11lastTime",0);
        if(sharedPreferences != null){
            camera11fbltsInterstitial = sharedPreferences.getLong("camera11fbltsInterstitialApp",0);
            camera11AdslimitTime = sharedPreferences.getLong("fbltshow",40);
        }
        if(currentTime - camera11fbltsInterstitial >= camera11AdslimitTime){

            if(mInterstitialAd != null && mInterstitialAd.isLoaded() && checkShowAds){
                camera11fbltsInterstitial = currentTime;
                this.doSaveLastTime();
                mInterstitialAd.show();
            }else{
                nextActivity();
            }
        }else{
            nextActivity();
        }
    }

    /**
     * Expects mInterstitialAd to have just been set by newInterstitialAdGG; the Facebook error
     * callback calls the two in that order.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * On a background thread, appends every line of the lookup response to data, parses it as JSON
     * and reads countryCode. The result is cached only when parsing succeeds; on a network or JSON
     * error the stack trace is printed and nothing is saved. The reader and connection are closed
     * in finally however the method ends.
     */
    public class fetchData extends AsyncTask<Void,Void,Void>{
        @Override
        protected Void doInBackground(Void... voids) {
            HttpURLConnection httpURLConnection = null;
            BufferedReader bufferedReader = null;
            try{
                URL url = new URL(urlData);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                InputStream inputStream = httpURLConnection.getInputStream();
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                String line = bufferedReader.readLine();
                while (line != null){
                    data = data+line;
                    line = bufferedReader.readLine();
                }
                JSONObject jbData = new JSONObject(data);
                checkLocal = "" + jbData.get("countryCode");


                if(checkLocal.equals("US") || checkLocal.equals("SG")){
                    checkShowAds = false;
                }
                doSaveCheckCountry();
            }catch (MalformedURLException e){
                e.printStackTrace();
            }catch (IOException e){
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            return null;
        }

        /**
         * Adds nothing; the result reaches the activity only through the shared fields that
         * doInBackground sets.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

}
