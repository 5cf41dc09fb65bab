/*
 * Preference screen loaded from R.xml.preferencias that reacts to two keys. Toggling "alarme"
 * enables or disables the ReceptorBoot component and sets or cancels its alarm. Changing
 * "horario_alarme" cancels the alarm and sets it again. The listener is registered in onResume and
 * removed in onPause, so it only sees changes made while the screen is in front. Back shows
 * interstitials and finishes.
 */
package br.mob.firemobile.tercodalibertacao_fr.interfaces;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import br.mob.firemobile.tercodalibertacao_fr.R;
import br.mob.firemobile.tercodalibertacao_fr.provider.ReceptorBoot;

import com.appbrain.AppBrain;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.inlocomedia.android.ads.AdRequest;
import com.inlocomedia.android.ads.interstitial.InterstitialAd;

public class SettingAtivity extends PreferenceActivity {

    /**
     * Stays null until onResume runs, and the change listener reads through it.
     */
    SharedPreferences preferencias = null;
    private InterstitialAd interstitialAd;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Kept in a field so the same instance can be unregistered in onPause.
     */
    SharedPreferences.OnSharedPreferenceChangeListener onChange = new SharedPreferences.OnSharedPreferenceChangeListener() {

        public void onSharedPreferenceChanged(SharedPreferences shared, String chave) {
            int flag;
            if ("alarme".equals(chave)) {
                // A missing value counts as disabled.
                boolean habilitado = preferencias.getBoolean(chave, false);
                if (habilitado) {
                    flag = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
                } else {
                    flag = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
                }
                ComponentName componente = new ComponentName(SettingAtivity.this, ReceptorBoot.class);
                // DONT_KILL_APP keeps the app process alive when the component's enabled state
                // changes.
                getPackageManager().setComponentEnabledSetting(componente, flag, PackageManager.DONT_KILL_APP);
                if (habilitado) {
                    ReceptorBoot.configurarAlarme(SettingAtivity.this);
                } else {
                    ReceptorBoot.cancelarAlarme(SettingAtivity.this);
                }
            } else if ("horario_alarme".equals(chave)) {
                // Cancelling first clears the alarm for the old time before the new one is
                // scheduled; any other key is ignored.
                ReceptorBoot.cancelarAlarme(SettingAtivity.this);
                ReceptorBoot.configurarAlarme(SettingAtivity.this);
            }
        }
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferencias);
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {
        }
        AppBrain.init(this);
        initLocoAd();
    }

    private void initLocoAd() {
        interstitialAd = new InterstitialAd(this);
        AdRequest locoAdRequest = new AdRequest();
        locoAdRequest.setAdUnitId(getString(R.string.interstitial_ad_inlocomedia));
        interstitialAd.loadAd(locoAdRequest);
    }

    protected void onResume() {
        super.onResume();
        preferencias = PreferenceManager.getDefaultSharedPreferences(this);
        preferencias.registerOnSharedPreferenceChangeListener(this.onChange);
    }

    protected void onPause() {
        preferencias.unregisterOnSharedPreferenceChangeListener(this.onChange);
        super.onPause();
    }

    /**
     * Back does not call super; displayAd finishes the activity after the ads.
     */
    public void onBackPressed() {
        displayAd();
    }

    private void displayAd() {
        interstitialAd.show();
        AppBrain.getAds().maybeShowInterstitial(this);
        finish();
    }
}
