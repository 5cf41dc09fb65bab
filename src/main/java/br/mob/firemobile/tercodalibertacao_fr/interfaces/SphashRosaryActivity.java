/*
 * Splash screen that initializes Mobile Ads and requests a Google interstitial in onCreate, then
 * opens RosaryTercoActivity according to the ad's outcome. The listener set in onResume shows the
 * ad when it loads and opens the main screen when it is closed. If loading fails, a timer opens
 * the main screen after secondsDelayed seconds.
 */
package br.mob.firemobile.tercodalibertacao_fr.interfaces;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import br.mob.firemobile.tercodalibertacao_fr.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Timer;
import java.util.TimerTask;

public class SphashRosaryActivity extends AppCompatActivity {
    private static SphashRosaryActivity mInstance;
    Timer waitTimer;
    private InterstitialAd mInterstitialAd;
    /**
     * Wait before opening the main screen after a failed ad load, in seconds.
     */
    private int secondsDelayed = 2;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sphash_rosary);
        Log.d("App_Atividades", "SPLASH Iniciada");
        MobileAds.initialize(this, getString(R.string.id_admob_unit));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
        Log.d("App_Anuncios", "INTER SPLASH Solicitado");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    protected void onResume() {
        super.onResume();
        // Attached in onResume, so each resume replaces the listener with a new one that behaves
        // the same way.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                Log.d("App_Anuncios", "INTER SPLASH Carregado");
                mInterstitialAd.show();
                Log.d("App_Anuncios", "INTER SPLASH Exibido");
            }

            // On a load failure, the main screen opens after secondsDelayed seconds (2 → 2000 ms);
            // the timer thread hands off to the UI thread before starting it, and the timer is
            // cancelled so that its thread ends.
            public void onAdFailedToLoad(int errorCode) {
                Log.d("App_Anuncios", "INTER SPLASH Falhou");
                waitTimer = new Timer();
                waitTimer.schedule(new TimerTask() {
                    public void run() {
                        waitTimer.cancel();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                startActivity();
                                Log.d("App_Atividades", "PRINCIPAL Solicitada pela falha do INTER SPLASH");
                            }
                        });
                    }
                }, secondsDelayed * 1000);
            }

            public void onAdClosed() {
                Log.d("App_Anuncios", "INTER SPLASH Fechado");
                Log.d("App_Atividades", "PRINCIPAL Solicitada pelo fechamento do INTER SPLASH");
                startActivity();
            }
        });
    }

    /**
     * Overload without arguments that opens the main screen and finishes the splash, so back from
     * the main screen does not return here.
     */
    public void startActivity() {
        startActivity(new Intent(this, RosaryTercoActivity.class));
        finish();
        Log.d("App_Atividades", "SPLASH finalizada");
    }
}
